package com.rallaro.viewmodel;

import androidx.lifecycle.LiveData;

import com.rallaro.model.MessageStatusResponse;

public class LocationViewModel extends ApiViewModel {

    /** Turns a target page off (0) or on (1); status false on failure. */
    public LiveData<MessageStatusResponse> loadZone(String userId, int targetId, int power) {
        return live(api.targetPower(userId, targetId, power), new MessageStatusResponse());
    }

    /** Deletes a target page; status false on failure. */
    public LiveData<MessageStatusResponse> loadAddress(String userId, int targetId) {
        return live(api.deleteTarget(userId, targetId), new MessageStatusResponse());
    }
}

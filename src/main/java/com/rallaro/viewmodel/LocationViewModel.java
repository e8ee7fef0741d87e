/*
 * Target page power and delete calls. Both mark failure with a new MessageStatusResponse, whose
 * status is false, unlike AuthViewModel, which marks it with message "-1".
 */
package com.rallaro.viewmodel;

import androidx.lifecycle.LiveData;

import com.rallaro.model.MessageStatusResponse;

public class LocationViewModel extends ApiViewModel {

    /** Turns a target page off (0) or on (1); status false on failure. */
    public LiveData<MessageStatusResponse> setTargetPower(String token, int targetId, int power) {
        return live(api.targetPower(token, targetId, power), new MessageStatusResponse());
    }

    /** Deletes a target page; status false on failure. */
    public LiveData<MessageStatusResponse> deleteTarget(String token, int targetId) {
        return live(api.deleteTarget(token, targetId), new MessageStatusResponse());
    }
}

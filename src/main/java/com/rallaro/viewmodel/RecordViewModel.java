/*
 * Page power switch as LiveData; power -500 marks failure, a value outside the 0 and 1 the server
 * returns.
 */
package com.rallaro.viewmodel;

import androidx.lifecycle.LiveData;

import com.rallaro.model.DeviceStatus;

public class RecordViewModel extends ApiViewModel {

    /** Turns a page off (0) or on (1); power -500 on failure. */
    public LiveData<DeviceStatus> setPower(String token, int pageId, int power) {
        DeviceStatus failure = new DeviceStatus();
        failure.setPower(-500);
        return live(api.power(token, pageId, power), failure);
    }
}

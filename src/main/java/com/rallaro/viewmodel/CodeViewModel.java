/*
 * Plans as LiveData; failure posts null, so observers must null-check before reading.
 */
package com.rallaro.viewmodel;

import androidx.lifecycle.LiveData;

import com.rallaro.model.PlansResponse;

public class CodeViewModel extends ApiViewModel {

    /** The price plans; null on failure. */
    public LiveData<PlansResponse> fetchPlans(String token) {
        return live(api.plans(token), null);
    }
}

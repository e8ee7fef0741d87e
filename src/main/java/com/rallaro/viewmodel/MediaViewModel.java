/*
 * Credit reads go through LiveData and credit writes through a Single; both use the same failure
 * value, userCharge -1000.
 */
package com.rallaro.viewmodel;

import androidx.lifecycle.LiveData;

import com.rallaro.model.ChargeResponse;

import io.reactivex.rxjava3.core.Single;

public class MediaViewModel extends ApiViewModel {

    /** The page's and the account's credit; userCharge -1000 on failure. */
    public LiveData<ChargeResponse> loadCharge(String token, int pageId) {
        return live(api.charge(token, pageId), failure());
    }

    /** Sets the page's credit; userCharge -1000 on failure. */
    public Single<ChargeResponse> updateCharge(String token, int pageId, int amount) {
        // Nothing subscribes here; when the caller does, any error turns into that failure value
        // instead of reaching onError.
        return api.setCharge(token, pageId, amount).onErrorReturn(error -> failure());
    }

    private static ChargeResponse failure() {
        ChargeResponse failure = new ChargeResponse();
        failure.setUserCharge(-1000);
        return failure;
    }
}

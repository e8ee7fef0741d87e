/*
 * Sign-in call as LiveData; a failed call or one with no body posts a LoginPagesResponse whose
 * token is "-1".
 */
package com.rallaro.viewmodel;

import androidx.lifecycle.LiveData;

import com.rallaro.model.LoginPagesResponse;

public class LoginViewModel extends ApiViewModel {

    /** Token "-1" on failure. */
    public LiveData<LoginPagesResponse> login(String phone, String password) {
        LoginPagesResponse failure = new LoginPagesResponse();
        failure.setToken("-1");
        return live(api.login(phone, password), failure);
    }
}

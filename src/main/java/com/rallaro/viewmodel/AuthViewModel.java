/*
 * Profile and password calls, each turned into LiveData by live with a marker that callers test
 * for: mobile "-1" for the profile, and message "-1" for the save and password calls.
 */
package com.rallaro.viewmodel;

import androidx.lifecycle.LiveData;

import com.rallaro.model.MessageStatusResponse;
import com.rallaro.model.UserProfile;

public class AuthViewModel extends ApiViewModel {

    /** The user's profile; mobile "-1" on failure. */
    public LiveData<UserProfile> loadProfile(String token) {
        UserProfile failure = new UserProfile();
        failure.setMobile("-1");
        return live(api.profile(token), failure);
    }

    /** Saves name, email and mobile; message "-1" on failure. */
    public LiveData<MessageStatusResponse> updateProfile(String token, String name, String email, String mobile) {
        return live(api.updateProfile(token, name, email, mobile), failure());
    }

    /** Changes the password; message "-1" on failure. */
    public LiveData<MessageStatusResponse> changePassword(String token, String password, String confirm) {
        return live(api.changePassword(token, password, confirm), failure());
    }

    /**
     * Builds a fresh instance on each call, so changing one returned object never affects another
     * call's failure value; being package-private, it is reachable from the other view models in
     * this package.
     */
    static MessageStatusResponse failure() {
        MessageStatusResponse failure = new MessageStatusResponse();
        failure.setMessage("-1");
        return failure;
    }
}

package com.rallaro.viewmodel;

import androidx.lifecycle.LiveData;

import com.rallaro.model.MessageStatusResponse;
import com.rallaro.model.UserProfile;

public class AuthViewModel extends ApiViewModel {

    /** The user's profile; mobile "-1" on failure. */
    public LiveData<UserProfile> loadUser(String userId) {
        UserProfile failure = new UserProfile();
        failure.setMobile("-1");
        return live(api.profile(userId), failure);
    }

    /** Saves name, email and mobile; message "-1" on failure. */
    public LiveData<MessageStatusResponse> register(String userId, String name, String email, String mobile) {
        return live(api.updateProfile(userId, name, email, mobile), failure());
    }

    /** Changes the password; message "-1" on failure. */
    public LiveData<MessageStatusResponse> verify(String userId, String password, String confirm) {
        return live(api.changePassword(userId, password, confirm), failure());
    }

    static MessageStatusResponse failure() {
        MessageStatusResponse failure = new MessageStatusResponse();
        failure.setMessage("-1");
        return failure;
    }
}

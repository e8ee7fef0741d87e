/*
 * Policy text and help questions, neither of which takes a token; failure is data "-1" for the
 * policy and status false for the questions.
 */
package com.rallaro.viewmodel;

import androidx.lifecycle.LiveData;

import com.rallaro.model.DataResponse;
import com.rallaro.model.SecurityQuestionsResponse;

public class ProfileViewModel extends ApiViewModel {

    /** The policy text; data "-1" on failure. */
    public LiveData<DataResponse> loadPolicy() {
        DataResponse failure = new DataResponse();
        failure.setData("-1");
        return live(api.policy(), failure);
    }

    /** The questions and answers; status false on failure. */
    public LiveData<SecurityQuestionsResponse> loadQuestions() {
        return live(api.questions(), new SecurityQuestionsResponse());
    }
}

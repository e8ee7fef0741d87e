/*
 * Gson-mapped question and answer pair for the help list.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A question and its answer. The checked flag is the row's expanded state and is not sent.
 */
public class SecurityQuestion {

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("answer")
    @Expose
    private String answer;

    /**
     * Starts false, so each row begins collapsed until setChecked flips it.
     */
    private boolean checked;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

/*
 * Keeps the app's state as strings in one private SharedPreferences file, written with apply() and
 * read back with defaults. Sign-in runs saveUser, then updateSession once the first dashboard has
 * been shown, and loadUser gathers token, name, running flag and login state into a UserSession.
 * The seventeen dashboard settings share one numbered key scheme through setSetting and
 * getSetting, so each public setter or getter only picks its number.
 */
package com.rallaro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallaro.model.UserSession;

/**
 * The app's stored state: the signed-in user, the intro flag, the service running flag, the login
 * state and the seventeen settings that the dashboard sends.
 */
public class UserPrefs {

    /**
     * File name shared with the tests' signIn helper, which writes the same token and loginState
     * keys directly; renaming it here would split the two.
     */
    private static final String NAME = "rallaro";
    private final SharedPreferences prefs;

    public UserPrefs(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** "0" until the intro has been shown. */
    public String getSeenIntro() {
        return prefs.getString("seenIntro", "0");
    }

    public void setSeenIntro(String value) {
        // apply() updates memory at once and disk in the background, so a getSeenIntro right after
        // already sees the new value.
        prefs.edit().putString("seenIntro", value).apply();
    }

    /** A fresh sign-in: the token is stored and the login state is "TRU". */
    public void saveUser(UserSession user) {
        // The running flag is left as it was; only token, name and loginState change.
        prefs.edit().putString("token", user.getToken()).putString("name", user.getName())
                .putString("loginState", "TRU").apply();
    }

    /** The stored user; its token is "TOKEN" when nobody is signed in. */
    public UserSession loadUser() {
        // Each missing key falls back to its default, so an empty store gives token "TOKEN", name
        // "", running "0" and loginState "".
        UserSession user = new UserSession();
        user.setToken(prefs.getString("token", "TOKEN"));
        user.setName(prefs.getString("name", ""));
        user.setRunning(prefs.getString("running", "0"));
        user.setLoginState(prefs.getString("loginState", ""));
        return user;
    }

    /** Called after the first dashboard: later starts load without moving on to Shop. */
    public void updateSession() {
        // Replaces "TRU" with "FALS"; a later saveUser sets it back to "TRU".
        prefs.edit().putString("loginState", "FALS").apply();
    }

    public void setRunning(String running) {
        prefs.edit().putString("running", running).apply();
    }

    public void clearAll(Context context) {
        // Removes every key, including the intro flag and all settings, so the next loadUser
        // returns the defaults.
        prefs.edit().clear().apply();
    }

    /**
     * The key is "setting" followed by the number, so setting 13 is stored under "setting13"; each
     * call applies its own edit.
     */
    private void setSetting(int number, String value) {
        prefs.edit().putString("setting" + number, value).apply();
    }

    private String getSetting(int number) {
        // A setting the dashboard never sent reads as an empty string.
        return prefs.getString("setting" + number, "");
    }

    public void setAddPage(String value) { setSetting(1, value); }
    public void setReLogin(String value) { setSetting(2, value); }
    public void setAddPageVerify(String value) { setSetting(3, value); }
    public void setAddPageTarget(String value) { setSetting(4, value); }
    public void setPageTargetModal(String value) { setSetting(5, value); }
    public void setTicket(String value) { setSetting(6, value); }
    public void setActivityHelp(String value) { setSetting(7, value); }
    public void setAgencyApp(String value) { setSetting(8, value); }
    public void setQuestionMessage(String value) { setSetting(9, value); }
    public void setSettingTarget(String value) { setSetting(10, value); }
    public void setSettingFollowSource(String value) { setSetting(11, value); }
    public void setSettingUnFollowSource(String value) { setSetting(12, value); }
    public void setSettingSpeed(String value) { setSetting(13, value); }
    public void setSettingRange(String value) { setSetting(14, value); }
    public void setSuccessMessage(String value) { setSetting(15, value); }
    public void setFailureMessage(String value) { setSetting(16, value); }
    public void setPageInfo(String value) { setSetting(17, value); }

    /** The seventh setting, activityHelp. */
    public String getActivityHelp() { return getSetting(7); }

    /** The eighth setting, agencyApp. */
    public String getAgencyApp() { return getSetting(8); }

    /** The ninth setting, appHelp. */
    public String getQuestionMessage() { return getSetting(9); }

    /** The fifteenth setting, successPay. */
    public String getSuccessMessage() { return getSetting(15); }

    /** The sixteenth setting, failedPay. */
    public String getFailureMessage() { return getSetting(16); }
}

/*
 * Plain holder of four strings with no parsing or checks. UserPrefs.loadUser fills every field
 * from its stored value or a non-null default, so a loaded session has no null fields, while a
 * newly built one has all four null.
 */
package com.rallaro.model;

/**
 * The signed-in user as stored on the device. Sign-in stores only the token.
 */
public class UserSession {

    private String token;
    private String name;
    private String running;
    private String loginState;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRunning() {
        return running;
    }

    public void setRunning(String running) {
        this.running = running;
    }

    public String getLoginState() {
        return loginState;
    }

    public void setLoginState(String loginState) {
        this.loginState = loginState;
    }
}

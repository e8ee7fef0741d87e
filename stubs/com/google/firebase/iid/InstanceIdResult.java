/*
 * No token, unlike the real result.
 */
package com.google.firebase.iid;

/**
 * Stand-in for the instance-id result, which no registry here serves; b() is the id, as the
 * callers name it.
 */
public class InstanceIdResult {

    private final String id;

    InstanceIdResult(String id) {
        this.id = id;
    }

    public String b() {
        return id;
    }
}

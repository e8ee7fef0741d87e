/*
 * Version check as LiveData that sends the app's version string; a failed call or one with no body
 * posts version -1.
 */
package com.rallaro.viewmodel;

import androidx.lifecycle.LiveData;

import com.rallaro.model.VersionInfo;

public class TermsViewModel extends ApiViewModel {

    /** The server's version, its update URL and the dialing codes; version -1 on failure. */
    public LiveData<VersionInfo> checkVersion(String version) {
        VersionInfo failure = new VersionInfo();
        failure.setVersion(-1);
        return live(api.version(version), failure);
    }
}

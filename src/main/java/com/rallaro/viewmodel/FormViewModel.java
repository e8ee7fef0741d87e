/*
 * Returns the dashboard request as an RxJava Single rather than LiveData; nothing runs until the
 * caller subscribes.
 */
package com.rallaro.viewmodel;

import com.rallaro.model.PageListResponse;
import com.rallaro.model.TrackedPage;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Single;

public class FormViewModel extends ApiViewModel {

    /** The dashboard; on failure a page list holding one page with id -1. */
    public Single<PageListResponse> loadDashboard(String instanceId, String source, String manufacturer, String sdk,
                                                  String versionCode, String versionName, String token) {
        return api.dashboard(instanceId, source, manufacturer, sdk, versionCode, versionName, token)
                .onErrorReturn(error -> {
                    PageListResponse failure = new PageListResponse();
                    ArrayList<TrackedPage> pages = new ArrayList<>();
                    pages.add(new TrackedPage(-1, ""));
                    failure.setPagesList(pages);
                    return failure;
                });
    }
}

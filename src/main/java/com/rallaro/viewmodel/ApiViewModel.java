/*
 * Base for the view models: it holds one Retrofit service and turns a Call into LiveData through
 * live. The caller supplies the failure value, and live enqueues the call at once and posts either
 * the body or that value, once.
 */
package com.rallaro.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.rallaro.data.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared by the view models: a call's answer arrives as LiveData, and a failed call or an empty
 * answer arrives as the failure marker that its caller checks.
 */
public class ApiViewModel extends ViewModel {

    protected final ApiService api = ApiService.create();

    public static <T> LiveData<T> live(Call<T> call, T failure) {
        MutableLiveData<T> data = new MutableLiveData<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit gives a null body for non-2xx replies, so those post the failure value
                // as well; postValue may be called from any thread.
                data.postValue(response.body() != null ? response.body() : failure);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                data.postValue(failure);
            }
        });
        return data;
    }
}

package com.garveto.command.henan._utils;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.garveto.command.henan.ApiService;

/**
 * Issues one asynchronous request through ApiService.fetchUrl against a fixed base URL and
 * delivers the raw response body to the caller's callback.
 */
public class RetrofitClient {
        private static final String BASE_URL = "http://api.example/app/";

        /**
         * A new Retrofit instance is built on every call; an empty or null url sends nothing and
         * the callback is never invoked.
         */
        public static void sendRequest(String url,Callback<ResponseBody> callback) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            ApiService apiService = retrofit.create(ApiService.class);
            if(!TextUtils.isEmpty(url)) {
                apiService.fetchUrl(url).enqueue(callback);
            }
        }
}

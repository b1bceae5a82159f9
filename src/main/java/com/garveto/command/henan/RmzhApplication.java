package com.garveto.command.henan;

import com.garveto.command.henan._utils.RongIMHelper;
import com.wrq.library.base.BaseApplication;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: starts the IM client and push, and holds the server API.
 */
public class RmzhApplication extends BaseApplication {

    private static final String DEFAULT_API_URL = "http://api.example/app/";

    private static ApiService api;
    private static String apiUrl;

    /**
     * The server API on the base URL of the "rmzh.api.url" setting, rebuilt when the setting
     * changes.
     */
    public static synchronized ApiService api() {
        String url = System.getProperty("rmzh.api.url", DEFAULT_API_URL);
        if (api == null || !url.equals(apiUrl)) {
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            apiUrl = url;
        }
        return api;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RongIM.init(this);
        RongIMHelper.init();
        JPushInterface.init(this);
    }
}

/*
 * Sets up, once per process, what the screens share: the static instance, the server base
 * addresses in Constant, and one Retrofit Engine. onCreate must run before any
 * getInstance().getEngine() call, because both fields are filled only there. Every request made
 * through the Engine passes an OkHttp interceptor that adds the stored userToken when the call
 * sets none.
 */
package com.dorvivia.glzhyh;

import android.app.Application;

import com.dorvivia.glzhyh.engine.Engine;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.SharedUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the one instance the app reaches through getInstance() and the
 * Retrofit Engine. The server address comes from the setting R.string.server_url.
 */
public class UpoApplication extends Application {

    private static UpoApplication instance;
    private Engine mEngine;

    public static UpoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Both addresses assume the setting ends in a slash: a setting of X/ gives X/api/ here.
        // Retrofit's baseUrl rejects a value without a trailing slash.
        Constant.URL = getString(R.string.server_url) + "api/";
        Constant.PIC_ADDRESS2 = getString(R.string.server_url);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Calls that name no user still act for the logged-in one.
                    Request request = chain.request();
                    AccperUser user = SharedUtil.getAccperUser();
                    // A header the call sets itself wins. The stored user is read on every
                    // request, so a new login takes effect without rebuilding the client.
                    if (request.header("userToken") == null && user != null && user.getUserToken() != null) {
                        request = request.newBuilder().header("userToken", user.getUserToken()).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // Built after Constant.URL is set, because baseUrl reads it once here; later changes to
        // Constant.URL do not reach this Engine.
        mEngine = new Retrofit.Builder()
                .baseUrl(Constant.URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Engine.class);
    }

    public Engine getEngine() {
        return mEngine;
    }
}

/*
 * Process-wide setup held in an enum singleton. init() stores the Application, then configures
 * logging, the API environment, preferences and the channel. It next builds one Retrofit shared by
 * ServiceHolder and RemoteApi, and finally starts crash reporting and statistics. init() must run
 * first, because getContext() and the network services rely on the state it sets.
 */
package com.solnorio.android.common;

import android.app.Application;
import android.content.Context;

import com.lornelio.malt.api.env.ApiEnvironment;
import com.lornelio.malt.api.network.GsonConverterFactory;
import com.lornelio.malt.api.service.RemoteApi;
import com.solnorio.android.retrofit.ServiceHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * app core
 */
public enum AppCore {
    INSTANCE;
    private Application application;
    private boolean debugMode;
    private String channel;
    private String appId;
    /**
     * Built with default settings and shared by every Retrofit that createRetrofit() makes.
     */
    static final Gson gson = new GsonBuilder().create();

    public static void init(Application application, String appId, int env, String appKey, boolean debugMode, boolean prodMode) {
        AppCore.INSTANCE.application = application;

        Logger.setDebug(debugMode);
        // Must come before initNetwork(), which reads the base URL from ApiEnvironment.
        ApiEnvironment.configure(debugMode, env, appKey, "Android");
        PreferenceUtils.init(application);

        AppCore.INSTANCE.channel = app.util.CommonUtils.getChannel(application);

        AppCore.INSTANCE.appId = appId;
        AppCore.INSTANCE.debugMode = debugMode;
        initNetwork(debugMode);

        //崩溃日志采集
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setUploadProcess(prodMode);
        CrashReport.initCrashReport(application, strategy);

        // 开启debug模式
        StatConfig.setDebugEnable(debugMode);
        StatService.registerActivityLifecycleCallbacks(application);
    }


    /**
     * Builds one Retrofit and hands the same instance to both ServiceHolder and RemoteApi, so they
     * share one HTTP client and base URL.
     */
    private static void initNetwork(boolean debug) {
        Retrofit retrofit = createRetrofit(ApiEnvironment.getBaseUrl(), debug);
        ServiceHolder.initInstance(retrofit);
        RemoteApi.init(retrofit);
    }

    /**
     * Returns null until init() has stored the Application.
     */
    public static Context getContext() {
        return INSTANCE.application;
    }

    public static Retrofit createRetrofit(String baseUrl, boolean debug) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // The logger is added first, so it logs each request before HeaderInterceptor and
        // TokenInterceptor run, and each response after they return.
        if (debug) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(loggingInterceptor);
        }

        httpClientBuilder.addInterceptor(new HeaderInterceptor());
        httpClientBuilder.addInterceptor(new TokenInterceptor());

        // A connect attempt fails after 5 seconds and a stalled read or write after 20. OkHttp
        // retries failed connections.
        httpClientBuilder.retryOnConnectionFailure(true);
        httpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(20, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(20, TimeUnit.SECONDS);


        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in '/', so getBaseUrl() must supply
        // one that does.
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(httpClientBuilder.build());
        retrofitBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));

        return retrofitBuilder.build();
    }


}

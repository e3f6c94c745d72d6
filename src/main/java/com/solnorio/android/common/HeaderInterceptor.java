package com.solnorio.android.common;

import android.text.TextUtils;

import com.lornelio.malt.api.env.ApiEnvironment;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers every API request carries: Accept application/json (every response is read as
 * a JSON envelope) and, when one was configured, the app key given to ApiEnvironment.configure.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("Accept", "application/json");
        String appKey = ApiEnvironment.appKey;
        if (!TextUtils.isEmpty(appKey)) {
            builder.header("appKey", appKey);
        }
        return chain.proceed(builder.build());
    }
}

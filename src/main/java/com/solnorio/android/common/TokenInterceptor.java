package com.solnorio.android.common;

import android.text.TextUtils;

import java.io.IOException;

import app.user.UserSession;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the logged-in user's token (UserSession.getToken, from the login response) on each request
 * in the "token" header; the server reads the caller's identity from it. Requests made while
 * nobody is logged in go without it.
 */
public class TokenInterceptor implements Interceptor {

    static final String HEADER = "token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = UserSession.getToken();
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header(HEADER, token).build();
        }
        return chain.proceed(request);
    }
}

/*
 * Base RxJava observer that turns API results and errors into two callbacks, onSuccess and
 * onFailure. Envelope results are checked first for session expiry, which opens the login route
 * with isReLogin set, and then for success. HTTP errors whose message contains 401 take the same
 * login path. Network and JSON failures are replaced by short user-facing messages.
 */
package com.lornelio.malt.api.network;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lornelio.malt.api.error.ApiException;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class ResultObserver<T> extends io.reactivex.observers.DisposableObserver<T> {

    @Override
    public void onNext(T result) {
        // CommonResponse is tested before CommonResult, and any other result type goes to
        // onSuccess with no check.
        if (result instanceof CommonResponse) {
            CommonResponse model = (CommonResponse) result;
            if (model.isSessionExpired()) {
                ARouter.getInstance()
                        .build("/user/login")
                        .withBoolean("isReLogin", true)
                        .navigation();

                // Expiry is checked before success: the login route opens and the caller still
                // gets onFailure with a fixed session message.
                onFailure(new ApiException("会话过期，请重新登录"));
            } else if (model.isSuccess()) {
                onSuccess(result);
            } else {
                // A non-success envelope becomes a plain Exception carrying the server's msgInfo.
                onFailure(new Exception(model.msgInfo));
            }
        } else if (result instanceof CommonResult) {
            CommonResult model = (CommonResult) result;
            if (model.isSessionExpired()) {
                ARouter.getInstance()
                        .build("/user/login")
                        .withBoolean("isReLogin", true)
                        .navigation();

                onFailure(new ApiException("会话过期，请重新登录"));
            } else if (model.isSuccess()) {
                onSuccess(result);
            } else {
                onFailure(new Exception(model.msgInfo));
            }
        } else {
            onSuccess(result);
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable t);

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable t) {
        // A 401 is detected by searching the message text, so any HttpException whose message
        // contains 401 is treated as an expired session.
        if (t instanceof HttpException && t.getMessage().contains("401")) {
            ARouter.getInstance()
                    .build("/user/login")
                    .withBoolean("isReLogin", true)
                    .navigation();

            onFailure(new ApiException("会话过期，请重新登录"));
            return;
        }

        // Map network and parse failures to user-facing messages; anything else passes through
        String errorMsg = "";
        if (t instanceof SocketTimeoutException
                || t instanceof ConnectException
                || t instanceof UnknownHostException
        ) {
            errorMsg = "网络不给力";
        } else if (t instanceof com.google.gson.JsonParseException) {
            errorMsg = "服务器开小差啦";
        }

        // An empty errorMsg means no mapping matched. A SocketTimeoutException becomes a new
        // Exception with the network message, while an IllegalStateException reaches onFailure
        // unchanged.
        Throwable error = !TextUtils.isEmpty(errorMsg) ? new Exception(errorMsg) : t;
        onFailure(error);
    }
}

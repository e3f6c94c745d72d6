/*
 * Turns a response body into the declared type after checking a shared status envelope. The body
 * is read into a string and parsed as CommonResponse. Session expiry or maintenance starts ARouter
 * navigation and throws ApiException. Otherwise the same string is parsed again with the injected
 * adapter.
 */
package com.lornelio.malt.api.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lornelio.malt.api.error.ApiException;
import com.lornelio.malt.api.model.CommonResponse;

import retrofit2.Converter;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import okhttp3.ResponseBody;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Reader reader = null;
        try {
            // Buffering the body as a string lets it be parsed twice, because the stream can be
            // read only once.
            final String json = value.string();
            // Read the common envelope first to catch expired sessions and maintenance mode
            final CommonResponse status = new Gson().fromJson(json, CommonResponse.class);
            if (status.isSessionExpired()) {
                ARouter.getInstance()
                        .build("/user/login")
                        .withBoolean("isReLogin", true)
                        .navigation();
                // Throwing stops conversion, so the Retrofit call fails with the server's msgInfo
                // after navigation has started.
                throw new ApiException(status.msgInfo);
            }
            if (status.isMaintaining()) {
                ARouter.getInstance()
                        .build("/system/maintain")
                        .withString("system_maintain_key", status.msgInfo)
                        .navigation();
                throw new ApiException(status.msgInfo);
            }

            reader = new StringReader(json);
            final JsonReader jsonReader = gson.newJsonReader(reader);
            return adapter.read(jsonReader);
        } finally {
            if (reader != null) {
                reader.close();
            }
            // The body is closed on every path, including the two throwing branches.
            value.close();
        }
    }
}

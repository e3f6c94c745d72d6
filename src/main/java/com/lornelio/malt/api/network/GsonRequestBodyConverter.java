/*
 * Serializes a value to UTF-8 JSON in memory and wraps the bytes as an application/json request
 * body.
 */
package com.lornelio.malt.api.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okio.Buffer;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset CHARSET = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), CHARSET);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        // Lenient mode lets the adapter write values that strict JSON rejects, such as NaN or
        // infinities.
        jsonWriter.setLenient(true);
        adapter.write(jsonWriter, value);
        // Closing flushes the characters buffered by the OutputStreamWriter into the okio Buffer;
        // reading the bytes before this would miss output.
        jsonWriter.close();

        // The whole payload is taken as one ByteString, so the body has a known length.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}

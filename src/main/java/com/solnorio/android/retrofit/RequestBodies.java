package com.solnorio.android.retrofit;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Builds the JSON request bodies the POST endpoints take (@Body RequestBody) from a parameter map.
 */
public final class RequestBodies {

    /**
     * RequestBody.create encodes the string with this charset, so non-ASCII values go out as
     * UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private RequestBodies() {
    }

    /**
     * The map as one JSON object, encoded with org.json's JSONObject(Map): values that are
     * JSONArray or JSONObject go in as they are, collections (Lists, Sets, ArrayList subclasses)
     * and arrays become JSON arrays, nested maps become objects, null becomes JSON null. A null
     * map gives "{}".
     */
    public static RequestBody toJsonBody(Map<String, ?> params) {
        JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
        return RequestBody.create(JSON, json.toString());
    }
}

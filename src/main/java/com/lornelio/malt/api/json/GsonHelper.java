/*
 * Holds one process-wide Gson instance, built lazily with a fixed date pattern, and offers a
 * toJson shortcut that serializes through it.
 */
package com.lornelio.malt.api.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;


public class GsonHelper {

    private static transient Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            // Dates are written and read in this pattern, with T and Z as literal characters, not
            // as zone data.
            builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            Gson gson2 = builder.create();
            synchronized (GsonHelper.class) {
                gson = gson2;
            }
        }
        return gson;
    }

    public static String toJson(Object obj) {
        try {
            return getGson().toJson(obj);
        } catch (JsonParseException e) {
            // Returns null instead of letting a JsonParseException from serialization reach the caller.
            return null;
        }
    }
}

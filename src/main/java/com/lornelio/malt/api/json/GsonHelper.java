package com.lornelio.malt.api.json;

import c.h.a.Gson;
import c.h.a.GsonBuilder;
import c.h.a.t;


/**
 * Lazily builds and caches one shared instance that all callers of getGson reuse.
 */
public class GsonHelper {

    private static transient Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            // The Z in the pattern is quoted, so it is written as a literal character and is not
            // computed from a time zone.
            GsonBuilder builder = new GsonBuilder();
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
        } catch (t e) {
            // Returns null instead of letting a t from serialization reach the caller.
            return null;
        }
    }
}

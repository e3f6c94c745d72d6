package com.solnorio.android.support.library;

import android.os.Bundle;

/**
 * Typed reads from a Bundle (intent extras, fragment arguments), shared by BaseWeActivity and
 * BaseWeFragment.
 */
final class BundleValues {
    private BundleValues() {
    }

    /**
     * The value under key when it is a type (null when it is missing or of another type);
     * a missing Boolean, Integer, Long, Float or Double gives false / 0.
     */
    @SuppressWarnings("unchecked")
    static <T> T get(Bundle bundle, Class<T> type, String key) {
        Object value = bundle != null ? bundle.get(key) : null;
        // isInstance does not widen: an int stored as Integer read as Long.class gives null, not
        // 0.
        if (value != null && type.isInstance(value)) {
            return (T) value;
        }
        // Only a missing key, or one stored as null, gets the zero default; a value of another
        // type gives null.
        if (value == null) {
            return zeroOf(type);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T zeroOf(Class<T> type) {
        if (type == Boolean.class) {
            return (T) Boolean.FALSE;
        }
        if (type == Integer.class) {
            return (T) Integer.valueOf(0);
        }
        if (type == Long.class) {
            return (T) Long.valueOf(0L);
        }
        if (type == Float.class) {
            return (T) Float.valueOf(0f);
        }
        if (type == Double.class) {
            return (T) Double.valueOf(0d);
        }
        // Other types, such as String or Parcelable, have no zero and give null.
        return null;
    }
}

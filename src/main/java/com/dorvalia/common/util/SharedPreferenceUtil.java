/*
 * Stores and reads single values in the private "share_data" preferences file, choosing the typed
 * put or get from the runtime class of the value or the default. setParam and getParam must agree
 * on the type for a key, and boxing decides it: 5 is an Integer while 5L is a Long.
 */
package com.dorvalia.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvalia.common.BasicApplication;

/**
 * SharedPreferences get/put on the app context, chosen by the value's runtime type.
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp() {
        // Relies on BasicApplication's static context, so calls must come after its onCreate.
        return BasicApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores String, Integer, Boolean, Float or Long; other types are ignored.
     */
    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = getSp().edit();
        // A Double such as 1.5 matches no branch and is dropped; pass 1.5f to store a Float.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }
        // apply updates the in-memory values at once and writes the file in the background.
        editor.apply();
    }

    /**
     * Returns the stored value typed like defaultObject, or null for an unsupported type.
     */
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = getSp();
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            // If the key holds another type, SharedPreferences throws ClassCastException, e.g. a
            // Long stored under a key read with an Integer default.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }
}

/*
 * Wraps one private SharedPreferences file reached through BaseApplication, so it works only after
 * the application's onCreate has set the instance. put picks the editor method by the value's
 * runtime type and otherwise stores Java serialization as Base64 text. get(key, defaultValue)
 * picks the getter by the default's type, and get(key) reverses the serialization. A value must be
 * read back with the type it was written with.
 */
package com.wrq.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.wrq.library.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's one preferences store. Strings, booleans and numbers are kept as such; any other
 * (Serializable) value is kept as its Java serialization in Base64 and read back with get(key).
 */
public class SpUtil {

    private static final String NAME = "wrq_preferences";

    private static SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The value under key, read as the type of defaultValue (String, Boolean, Integer, Long or
     * Float); defaultValue when the key is absent.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        SharedPreferences sp = preferences();
        // Checked first so an absent key returns defaultValue itself, even when it is null.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        Object value;
        // The default's runtime type chooses the getter, so get("n", 0) reads an int. A null or
        // String default reads a string, and reading a key stored as another type throws
        // ClassCastException.
        if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            value = sp.getString(key, (String) defaultValue);
        }
        return (T) value;
    }

    /**
     * The object stored under key by put, or null.
     */
    public static Object get(String key) {
        // Reads the Base64 text that put wrote for a non-primitive value; an absent key gives
        // null.
        String encoded = preferences().getString(key, null);
        if (encoded == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // An IOException while reading, or a class that cannot be found, gives null.
            return null;
        }
    }

    /**
     * Stores value under key; null removes the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        // The type checks match the getters of get(key, defaultValue). Double and Short are not
        // among them, so put("d", 1.5) is serialized and must be read with get(key).
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The stream is closed before toByteArray so its buffered bytes are flushed into bytes
            // first.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            } catch (IOException e) {
                // A NotSerializableException lands here and becomes an unchecked error naming the
                // key.
                throw new IllegalArgumentException("value of " + key + " is not serializable", e);
            }
            editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        }
        // apply updates memory at once and writes the file in the background, so a following get
        // already sees the value.
        editor.apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }
}

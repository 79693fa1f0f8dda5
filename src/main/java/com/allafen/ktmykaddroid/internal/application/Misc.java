package com.allafen.ktmykaddroid.internal.application;


/**
 * Keys recorded by the library.
 */
public class Misc {
    public static Object getKey(String key, boolean isUserKey, String defaultValue) {
        throw new UnsupportedOperationException("Not written yet");
    }
}

package com.allafen.ktmykaddroid.internal.application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keys recorded by the library. LicenseEngine.init records the keys and server URLs it is given
 * under the names below.
 */
public class Misc {
    static final String COMPANY_KEY = "companyKey";
    static final String AUTHENTICATION_KEY = "authenticationKey";
    static final String LICENSE_KEY = "licenseKey";
    static final String API_URL_VERSION = "apiUrlVersion";
    static final String API_URL_LICENSE = "apiUrlLicense";
    static final String DEVICE_ID = "deviceId";

    private static final Map<String, String> KEYS = new ConcurrentHashMap<>();

    public static Object getKey(String key, boolean isUserKey, String defaultValue) {
        String value = key == null ? null : KEYS.get(key);
        if (value != null) {
            return value;
        }
        return defaultValue != null ? defaultValue : "";
    }

    /** The value recorded under the key, or null. */
    static String get(String key) {
        return KEYS.get(key);
    }

    /** Records the value under the key; a null or empty value leaves the recorded one. */
    static void put(String key, String value) {
        if (value != null && !value.isEmpty()) {
            KEYS.put(key, value);
        }
    }
}

package com.allafen.ktmykaddroid;

public class Misc {
    /***
     * to get string key such as key name.
     * @param key Key name
     * @return key or empty string if no key is found or null.
     */
    public static String getKey(String key){
        // The default value is the empty string, so a missing key gives "".
        return com.allafen.ktmykaddroid.Misc.getKey(key,"");
    }

    /***
     * to get string key such as key name, looked up as a non-user key.
     * @param key Key name
     * @param defaultValue returns defaultValue provided if the value is null.
     * @return key or defaultValue as a string.
     */
    public static String getKey(String key, String defaultValue){
        // isUserKey is passed as false, and the three-argument form never reads it. toString is
        // called on its result.
        return com.allafen.ktmykaddroid.Misc.getKey(key, false, defaultValue).toString();
    }

    /***
     * to get string key such as key name.
     * @param key Key name
     * @param isUserKey not used
     * @param defaultValue returns defaultValue provided if the value is null.
     * @return key or defaultValue or empty string if no key is found or null.
     */
    public static Object getKey(String key, boolean isUserKey, String defaultValue){
        return com.allafen.ktmykaddroid.internal.application.Misc.getKey(key, isUserKey, defaultValue);
    }
}

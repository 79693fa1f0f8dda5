package com.allafen.ktmykaddroid.internal.application;

import com.allafen.ktmykaddroid.VersionCheckResponseHandler;

/**
 * Checks for newer versions of the library.
 */
public class SDKVersionInfo {
    public static void checkVersionUpdates(VersionCheckResponseHandler handler) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }
}

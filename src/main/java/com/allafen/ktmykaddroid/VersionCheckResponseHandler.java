/*
 * Callback passed to SDKVersionInfo.checkVersionUpdates, with separate methods for a version
 * string and an error message.
 */
package com.allafen.ktmykaddroid;

public interface VersionCheckResponseHandler {
    public void onReceivedResponse(String version);
    public void onError(String errorMessage);
}

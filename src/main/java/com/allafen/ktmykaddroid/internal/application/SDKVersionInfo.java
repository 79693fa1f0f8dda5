package com.allafen.ktmykaddroid.internal.application;

import com.allafen.ktmykaddroid.VersionCheckResponseHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Checks for newer versions of the library. The version server recorded by LicenseEngine.init is
 * asked with an HTTP POST of the SDK's name, version and file name; its answer line
 * {@code version=...} names the latest version.
 */
public class SDKVersionInfo {
    /**
     * Asks the version server on a background thread and reports to the handler on that thread:
     * onReceivedResponse with the latest version, or onError with a message.
     * @throws Exception when no version server is recorded (LicenseEngine.init was not called).
     */
    public static void checkVersionUpdates(final VersionCheckResponseHandler handler) throws Exception {
        final String url = Misc.get(Misc.API_URL_VERSION);
        if (url == null) {
            throw new IllegalStateException("No version server is known: call LicenseEngine.init first");
        }
        final Map<String, String> fields = new LinkedHashMap<>();
        fields.put("sdkName", com.allafen.ktmykaddroid.SDKVersionInfo.getSdkName());
        fields.put("versionNo", com.allafen.ktmykaddroid.SDKVersionInfo.getVersionNo());
        fields.put("fileName", com.allafen.ktmykaddroid.SDKVersionInfo.getFileName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String version;
                try {
                    version = LicenseEngine.post(url, fields).get("version");
                } catch (Exception e) {
                    handler.onError("Version check failed: " + e);
                    return;
                }
                if (version == null) {
                    handler.onError("Version server gave no version");
                } else {
                    handler.onReceivedResponse(version);
                }
            }
        }, "SDKVersionInfo").start();
    }
}

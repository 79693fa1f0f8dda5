package com.allafen.ktmykaddroid;

public class SDKVersionInfo {
    static final String fileName = Application.reveal("");

    static final String versionNo = Application.reveal("");

    static final String sdkName = Application.reveal("");

    /**
     * Gets the version number of the SDK.<br />
     * @return The version number of the SDK.
     */
    public static String getVersionNo() {
        return versionNo;
    }

    /**
     * Gets the name of the SDK.<br />
     * @return The name of the SDK.
     */
    public static String getSdkName() {
        return sdkName;
    }

    /**
     * Gets the file name of the SDK.<br />
     * @return The file name of the SDK.
     */
    public static String getFileName() {
        return fileName;
    }

    /**
     * Checks for SDK version updates and reports the result to the given handler.<br />
     * @param responseHandlerObj The handler for the version check response.
     * @throws Exception When the check fails.
     */
    public static void checkVersionUpdates(
            VersionCheckResponseHandler responseHandlerObj)
            throws Exception {
        com.allafen.ktmykaddroid.internal.application.SDKVersionInfo.checkVersionUpdates(responseHandlerObj);
    }

    /**
     * Dummy method that always throws.<br />
     * @throws Exception Always.
     */
    public void stub()
            throws Exception {
        throw new Exception(Application.reveal(""));
    }
}

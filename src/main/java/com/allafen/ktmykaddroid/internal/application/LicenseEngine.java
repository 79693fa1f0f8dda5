package com.allafen.ktmykaddroid.internal.application;

import android.content.Context;
import java.util.List;

/**
 * Licence activation, lookup and reset.
 */
public class LicenseEngine {
    public static boolean init(Context context, String companyKey, String authenticationKey) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public static boolean init(Context context, String companyKey, String authenticationKey, String apiUrlVersionAuth) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public static boolean initViaQR(Context context, String companyKey, String qrHex, String apiUrlVersion) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public static String getLicenseFileName() throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public static String getDeviceID(Context context) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public static boolean resetLicense(String resetKey) {
        throw new UnsupportedOperationException("Not written yet");
    }

    public static boolean resetLicenseByCompanyKey(String licenseKey) {
        throw new UnsupportedOperationException("Not written yet");
    }

    public static boolean resetLicenseViaQR(String qrHex) {
        throw new UnsupportedOperationException("Not written yet");
    }

    public static boolean resetAllLicense() throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public static List<String> getAllLicenseFileNames() throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }
}

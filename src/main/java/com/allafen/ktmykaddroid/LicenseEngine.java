package com.allafen.ktmykaddroid;

import android.content.Context;

import java.util.List;

/**
 * Static entry points for license activation, lookup and reset. The class holds no instance state.
 */
public class LicenseEngine {

    /***
     * Initialize the license engine.
     * @param context1 is context
     * @param companyKey a company key provided by the vendor
     * @param authenticationKey a key to loop/go through the license expiry. Provided by the vendor.
     * @return true if the app has activated once,
     *         false if the app has not activated and the device is able to validate the authentication key.
     *         This method will throw exception if the application has never been activated and the internet is not available
     *         and the method will also throw exception if the authentication key is wrong
     * @throws Exception if the app is trial period
     */
    public static boolean init(Context context1, String companyKey, String authenticationKey) throws Exception{
        // Returns true once the app has been activated. It throws when a first activation cannot
        // reach the network or the authentication key is rejected.
        return com.allafen.ktmykaddroid.internal.application.LicenseEngine.init(context1, companyKey, authenticationKey);
    }

    /**
     * Initialize the license engine
     * @param context1                  is context
     * @param companyKey                is a company key provided by the vendor
     * @param authenticationKey         is a key provided by the vendor. It can contain server details. <br/>
     *                                  authenticationKey = 'authKey||apiUrlVersion||apiUrlLicense'
     * @param apiUrlVersionAuth         is the path to API Url Version
     * @return true if the app has been activated before,
     *         false if the app is started for the first time
     * @throws Exception if the app is trial period
     * */
    public static boolean init(Context context1, String companyKey, String authenticationKey, String apiUrlVersionAuth) throws Exception{
        // authenticationKey may carry server details joined by "||", for example
        // "authKey||apiUrlVersion||apiUrlLicense". apiUrlVersionAuth gives the version API path
        // separately.
        return com.allafen.ktmykaddroid.internal.application.LicenseEngine.init(context1, companyKey, authenticationKey, apiUrlVersionAuth);
    }

    /***
     * Operation to initialize the activation for the first time
     * @param context1 is context
     * @param companyKey is a company key provided by the vendor
     * @param qrHex The QR format with string format :
     *              "license key##authentication key" ->
     *              For example the QR is scanned to become : 'LICENSE_KEY##AUTH_KEY' ->
     *              This means the 'license key = LICENSE_KEY' & 'authentication key = AUTH_KEY'
     *
     * @param apiUrlVersion is the path to API Url Version
     * @return true if activation has been successfully done,
     *         false if activation failed.
     * @throws Exception if something is wrong during activation
     */
    public static boolean initViaQR(Context context1, String companyKey, String qrHex, String apiUrlVersion) throws Exception{
        // qrHex holds the license key and authentication key split by "##". For example,
        // "LICENSE_KEY##AUTH_KEY" yields license key LICENSE_KEY and authentication key AUTH_KEY.
        return com.allafen.ktmykaddroid.internal.application.LicenseEngine.initViaQR(context1, companyKey, qrHex, apiUrlVersion);
    }

    /***
     * This method will get the license file.
     * @return the file name
     * @throws Exception if something is wrong
     */
    public static String getLicenseFileName() throws Exception{
        return com.allafen.ktmykaddroid.internal.application.LicenseEngine.getLicenseFileName();
    }

    /***
     * Method to get the device id.
     * @param context context
     * @return  returns the device id. empty is returned if something is wrong
     * @throws Exception thrown when something is wrong
     */
    public static String getDeviceID(Context context) throws Exception{
        // An empty string means the device id could not be obtained. Callers should check for it
        // as well as catching exceptions.
        return com.allafen.ktmykaddroid.internal.application.LicenseEngine.getDeviceID(context);
    }

    /***
     * This method will reset the license by token.
     *
     * @param resetKey reset key
     * @return true if successfully reset the license,
     *         false if failed to reset the license
     */
    public static boolean resetLicense(String resetKey) {
        // Returns false on failure instead of throwing. The caller must check the result.
        return com.allafen.ktmykaddroid.internal.application.LicenseEngine.resetLicense(resetKey);
    }

    /***
     * Resets the license by company key.  The app will require activation after resetting.
     * @param licenseKey a serial key for the library
     * @return true if successfully reset.
     *         false if failed to reset.
     */
    public static boolean resetLicenseByCompanyKey(String licenseKey) {
        // After a successful reset the app must be activated again before the library can be used.
        return com.allafen.ktmykaddroid.internal.application.LicenseEngine.resetLicenseByCompanyKey(licenseKey);
    }

    /***
     * This method will reset license by QR.
     * @param qrHex     is a key for the library
     * @return true if successfully reset the license,
     *         false if failed to reset the license
     */
    public static boolean resetLicenseViaQR(String qrHex) {
        // qrHex is the scanned QR string. Failure comes back as false, not as an exception.
        return com.allafen.ktmykaddroid.internal.application.LicenseEngine.resetLicenseViaQR(qrHex);
    }

    /***
     * This method will reset all license.
     * @return true if successfully reset the license
     * @throws Exception if something is wrong.
     */
    public static boolean resetAllLicense() throws Exception{
        // Unlike the single resets, this one signals problems by throwing.
        return com.allafen.ktmykaddroid.internal.application.LicenseEngine.resetAllLicense();
    }

    /***
     * This method will list all available license
     * @return list of license
     * @throws Exception if something is wrong
     */
    public static List<String> getAllLicenseFileNames() throws Exception{
        return com.allafen.ktmykaddroid.internal.application.LicenseEngine.getAllLicenseFileNames();
    }
}

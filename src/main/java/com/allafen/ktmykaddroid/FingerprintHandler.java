package com.allafen.ktmykaddroid;

import android.graphics.Bitmap;

/***
 * A handler method which will get triggered every time there is a verify/enroll/livepreview for finger.
 * This Interface contains 4 methods:
 * 1. onVerifyResults(VerifyResultsContainer verifyResultsContainer);
 * 2. onEnrollResults(EnrollFingerContainer enrollFingerContainer);
 * 3. livePreview(Bitmap previewBitmap);
 * 4. fingerStatusMsg(String msg);
 */

public interface FingerprintHandler {
    /***
     * Method that will get automatically triggered when the app is verify match via External FingerScanner. Please refer to
     * separate class VerifyResultsContainer and VERIFY_STATUS
     * @param verifyResultsContainer    This container contains mainly the msg, status and score.
     *                                  Refer VerifyResultsContainer and VERIFY_STATUS for more info
     */
    void onVerifyResults(VerifyResultsContainer verifyResultsContainer);

    /***
     * Method that will get automatically triggered when the app is enroll the template via External FingerScanner. Please refer to
     * separate class EnrollFingerContainer and ENROLL_STATUS
     * @param enrollFingerContainer     This container mainly contains the template (byte[]) and the status (ENROLL_STATUS)
     *                                  Refer EnrollFingerContainer and ENROLL_STATUS for more info
     */
    void onEnrollResults(EnrollFingerContainer enrollFingerContainer);

    /***
     * Method that will get automatically triggered when the app is doing some preview of the fingerprint via External/Internal FingerScanner.
     * @param previewBitmap     this contains the fingerprint image
     */
    void livePreview(Bitmap previewBitmap);

    /***
     * Method that will get automatically triggered when there is some message from the fingerscanner (for example place the finger, remove the finger, etc)
     * @param msg   to display some message.
     */
    void fingerStatusMsg(String  msg);
}

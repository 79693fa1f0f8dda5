package com.allafen.ktmykaddroid;

import com.allafen.ktmykaddroid.enums.FP_ENUM;
import com.allafen.ktmykaddroid.enums.MORPHO_TEMPLATE_FORMAT;

import java.util.List;

/**
 * A class which contains methods for fingerprint operations
 */
public class Fingerprint {
    /**
     * Every public method here forwards to this internal object. After finalize sets it to null,
     * any further call on this wrapper throws NullPointerException.
     */
    com.allafen.ktmykaddroid.internal.application.Fingerprint fingerprintObj;

    /**
     * Constructor.
     * @param device   The device provided by parent. A <a href="#{@link}">{@link Device}</a> object.
     * @throws Exception
     */
    public Fingerprint(Device device) throws Exception {
        // If the internal constructor throws, the field stays null. That is why finalize checks
        // for null before closing.
        fingerprintObj = new com.allafen.ktmykaddroid.internal.application.Fingerprint(device);
    }

    /**
     * Force the device to rotate and does not to check whether the finger is present/absent on the scanner.
     * @return  TRUE for successfully complete a full rotation of the rotatable device in synchronous mode.
     */
    public boolean forceRotateDevice() {
        return fingerprintObj.forceRotateDevice();
    }

    /**
     * Only rotate mechanism fingerprint device.
     * @return  TRUE upon success rotation.
     */
    public boolean wakeUpDevice() {
        return fingerprintObj.wakeUpDevice();
    }

    /**
     * Verify the captured fingerprint against the given template(s).
     * @param template  Template to be verified against the capture fingerprint. Format: V169
     * @return      VERIFY_STATUS of the verification
     * @throws Exception
     */
    public FP_ENUM.VERIFY_STATUS verifyFingerprint(List<byte[]> template)  throws Exception {
        // Templates in this list are expected in V169 format. For ANSI378 templates, use
        // verifyFingerprintWithScore or the overloads that take a MORPHO_TEMPLATE_FORMAT.
        return fingerprintObj.verifyFingerprint(template);
    }

    /**
     * Method to verify current fingerprint template with ANSI 378 template
     * @param template  Template to be verified. Format: ANSI378
     * @return  VerifyResultsContainer
     * @throws Exception
     */
    public VerifyResultsContainer verifyFingerprintWithScore(List<byte[]> template)  throws Exception {
        // This overload has no format argument, and the templates are described as ANSI378.
        // V169 templates need the overload that takes a MORPHO_TEMPLATE_FORMAT.
        return fingerprintObj.verifyFingerprintWithScore(template);
    }

    /**
     * The verify function returns VerifyResultsContainer object containing VERIFY_STATUS,
     * Score and Description. The verification is done based on template format.
     * @param template          Template to be verified
     * @param templateFormat    Format of the templates
     * @return                  VerifyResultsContainer Object
     * @throws Exception
     */
    public VerifyResultsContainer verifyFingerprintWithScore(List<byte[]> template, MORPHO_TEMPLATE_FORMAT templateFormat) throws Exception {
        return fingerprintObj.verifyFingerprintWithScore(template, templateFormat);
    }

    /**
     * The enroll function returns EnrollFingerContainer object containing finger template
     * (Format V169 or ANSI378 depends on the templateFormat argument), message and status as ENROLL_STATUS
     * @param templateFormat    Template of the format.
     * @return                  EnrollFingerContainer Object
     * @throws Exception
     */
    public EnrollFingerContainer enrollFingerprint(MORPHO_TEMPLATE_FORMAT templateFormat) throws Exception {
        // The format chosen here decides whether the returned template is V169 or ANSI378. It
        // should match the format later passed to the verify methods.
        return fingerprintObj.enrollFingerprint(templateFormat);
    }

    /**
     * Verify match against template(s) which contains VERIFY_STATUS, Score, and Description
     * @param morphoSafeBuffer  Fingerprint data as byte array
     * @param template          Template to be verified against the capture fingerprint. Format : V169
     * @return                  VerifyResultsContainer Object
     * @throws Exception
     */
    public VerifyResultsContainer verifyMatch(byte[] morphoSafeBuffer, List<byte[]> template)  throws Exception {
        return fingerprintObj.verifyMatch(morphoSafeBuffer, template);
    }

    /**
     * Verify match against template(s) which contains VERIFY_STATUS, Score, and Description.
     * @param morphoSafeBuffer      Fingerprint data as byte array
     * @param template              Template to be verified against the capture fingerprint.
     * @param templateFormat        Template Format.
     * @return                      VerifyResultsContainer Object
     * @throws Exception
     */
    public VerifyResultsContainer verifyMatch(byte[] morphoSafeBuffer, List<byte[]> template, MORPHO_TEMPLATE_FORMAT templateFormat) throws Exception {
        // morphoSafeBuffer is the captured fingerprint data, and each entry in template is matched
        // against it in the given format.
        return fingerprintObj.verifyMatch(morphoSafeBuffer, template, templateFormat);
    }

    /**
     * Verify match against template(s) which contains VERIFY_STATUS, Score, and Description.
     * @param morphoSafeBuffer      Fingerprint data as byte array
     * @param template              Template to be verified against the capture fingerprint.
     * @param templateFormat        Template Format.
     * @param e3FFDLevel            Fake Finger Detection protection level
     * @return                      VerifyResultsContainer Object
     * @throws Exception
     */
    public VerifyResultsContainer verifyMatch(byte[] morphoSafeBuffer, List<byte[]> template, MORPHO_TEMPLATE_FORMAT templateFormat, FP_ENUM.E3_FFD_LEVEL e3FFDLevel) throws Exception {
        // e3FFDLevel sets the fake finger detection level. The other verifyMatch overloads do not
        // take one.
        return fingerprintObj.verifyMatch(morphoSafeBuffer, template, templateFormat, e3FFDLevel);
    }

    /***
     * Method to close the device. Must call this method when finish with Fingerprint obj.
     */
    public void closeDevice() {
        // Callers must call this when done. closeDevice does not clear the field, so finalize will
        // call the internal closeDevice a second time on the same object.
        fingerprintObj.closeDevice();
    }

    /***
     * To close the devices (FingerScanner and fingerscanners with Mifare) when this class is finalized
     * by Garbage Collector
     */
    @Override
    public void finalize() {
        // Exceptions are swallowed so that a failing close during garbage collection cannot escape
        // finalize. Nulling the field stops a repeat close from this path.
        try {
            if(fingerprintObj != null){
                fingerprintObj.closeDevice();
                fingerprintObj = null;
            }
        } catch (Exception e) {

        }
    }

    public void test() {
    }
}

package com.microblink.entities.recognizers.blinkid.digitalsignature;

/**
 * Options of a recognizer that can sign its result.
 */
public interface DigitalSignatureOptions {
    void setSignResult(boolean signResult);
    boolean shouldSignResult();
}

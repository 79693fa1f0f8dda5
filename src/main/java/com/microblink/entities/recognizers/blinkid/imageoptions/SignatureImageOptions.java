package com.microblink.entities.recognizers.blinkid.imageoptions;

/**
 * Options of a recognizer that can return the signature image.
 */
public interface SignatureImageOptions {
    void setReturnSignatureImage(boolean returnSignatureImage);
    boolean shouldReturnSignatureImage();
}

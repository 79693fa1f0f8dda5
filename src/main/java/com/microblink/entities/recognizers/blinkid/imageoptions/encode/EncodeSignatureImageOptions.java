package com.microblink.entities.recognizers.blinkid.imageoptions.encode;

/**
 * Options of a recognizer that can encode the signature image.
 */
public interface EncodeSignatureImageOptions {
    void setEncodeSignatureImage(boolean encode);
    boolean shouldEncodeSignatureImage();
}

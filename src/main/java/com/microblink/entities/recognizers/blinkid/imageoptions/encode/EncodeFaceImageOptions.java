package com.microblink.entities.recognizers.blinkid.imageoptions.encode;

/**
 * Options of a recognizer that can encode the face image.
 */
public interface EncodeFaceImageOptions {
    void setEncodeFaceImage(boolean encode);
    boolean shouldEncodeFaceImage();
}

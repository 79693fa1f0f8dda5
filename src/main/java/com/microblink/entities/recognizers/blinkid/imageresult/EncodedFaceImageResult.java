package com.microblink.entities.recognizers.blinkid.imageresult;

import androidx.annotation.NonNull;

/**
 * Result that holds the encoded face image.
 */
public interface EncodedFaceImageResult {
    @NonNull byte[] getEncodedFaceImage();
}

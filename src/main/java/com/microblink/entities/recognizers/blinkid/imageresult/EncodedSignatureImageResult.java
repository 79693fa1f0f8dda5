package com.microblink.entities.recognizers.blinkid.imageresult;

import androidx.annotation.NonNull;

/**
 * Result that holds the encoded signature image.
 */
public interface EncodedSignatureImageResult {
    @NonNull byte[] getEncodedSignatureImage();
}

package com.microblink.entities.recognizers.blinkid.imageresult;

import androidx.annotation.NonNull;

/**
 * Result that holds the encoded full document image.
 */
public interface EncodedFullDocumentImageResult {
    @NonNull byte[] getEncodedFullDocumentImage();
}

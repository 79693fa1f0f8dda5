package com.microblink.entities.recognizers.blinkid.imageresult;

import androidx.annotation.NonNull;

/**
 * Result that holds both encoded full document images.
 */
public interface EncodedCombinedFullDocumentImageResult {
    @NonNull byte[] getEncodedFrontFullDocumentImage();
    @NonNull byte[] getEncodedBackFullDocumentImage();
}

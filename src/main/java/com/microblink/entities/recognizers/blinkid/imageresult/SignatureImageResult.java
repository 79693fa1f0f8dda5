package com.microblink.entities.recognizers.blinkid.imageresult;

import androidx.annotation.Nullable;
import com.microblink.image.Image;

/**
 * Result that holds the signature image.
 */
public interface SignatureImageResult {
    @Nullable Image getSignatureImage();
}

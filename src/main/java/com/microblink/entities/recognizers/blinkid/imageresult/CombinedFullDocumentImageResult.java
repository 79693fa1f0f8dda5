package com.microblink.entities.recognizers.blinkid.imageresult;

import androidx.annotation.Nullable;
import com.microblink.image.Image;

/**
 * Result that holds both full document images.
 */
public interface CombinedFullDocumentImageResult {
    @Nullable Image getFullDocumentFrontImage();
    @Nullable Image getFullDocumentBackImage();
}

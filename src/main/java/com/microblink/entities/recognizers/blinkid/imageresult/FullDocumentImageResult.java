package com.microblink.entities.recognizers.blinkid.imageresult;

import androidx.annotation.Nullable;
import com.microblink.image.Image;

/**
 * Result that holds the full document image.
 */
public interface FullDocumentImageResult {
    @Nullable Image getFullDocumentImage();
}

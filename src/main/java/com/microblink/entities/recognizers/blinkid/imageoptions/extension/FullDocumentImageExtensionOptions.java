package com.microblink.entities.recognizers.blinkid.imageoptions.extension;

import androidx.annotation.NonNull;

/**
 * Extension factors of the full document image.
 */
public interface FullDocumentImageExtensionOptions {
    void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors factors);
    @NonNull ImageExtensionFactors getFullDocumentImageExtensionFactors();
}

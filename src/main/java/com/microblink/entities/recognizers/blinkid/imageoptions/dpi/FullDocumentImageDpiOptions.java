package com.microblink.entities.recognizers.blinkid.imageoptions.dpi;

import androidx.annotation.IntRange;

/**
 * DPI of the full document image.
 */
public interface FullDocumentImageDpiOptions {
    void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int dpi);
    int getFullDocumentImageDpi();
}

/*
 * Gets and sets the signature image DPI; the setter is annotated for 100 to 400.
 */
package com.microblink.entities.recognizers.blinkid.imageoptions.dpi;

import androidx.annotation.IntRange;

/**
 * DPI of the signature image.
 */
public interface SignatureImageDpiOptions {
    void setSignatureImageDpi(@IntRange(from = 100, to = 400) int dpi);
    int getSignatureImageDpi();
}

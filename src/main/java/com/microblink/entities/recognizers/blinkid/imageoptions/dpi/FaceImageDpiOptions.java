/*
 * Declares the face image DPI setting, which is limited to 100 through 400.
 */
package com.microblink.entities.recognizers.blinkid.imageoptions.dpi;

import androidx.annotation.IntRange;

/**
 * DPI of the face image.
 */
public interface FaceImageDpiOptions {
    void setFaceImageDpi(@IntRange(from = 100, to = 400) int dpi);
    int getFaceImageDpi();
}

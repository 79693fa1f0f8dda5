package com.microblink.entities.settings;

/**
 * Options of a recognizer that can detect glare.
 */
public interface GlareDetectorOptions {
    void setDetectGlare(boolean detectGlare);
    boolean shouldDetectGlare();
}

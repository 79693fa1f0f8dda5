package com.microblink.uisettings.options;

/**
 * How the characters read are shown during a scan.
 */
public enum OcrResultDisplayMode {
    ANIMATED_DOTS
}

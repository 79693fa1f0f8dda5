package com.microblink.fragment.overlay;

/**
 * The overlay of a scan screen.
 */
public class ScanningOverlay {
}

package com.microblink.fragment.overlay;

import androidx.annotation.NonNull;

import com.microblink.entities.Entity;

/**
 * The overlay of a scan screen. It runs the scan's entities on each camera frame through the
 * recognition engine.
 */
public class ScanningOverlay {

    /**
     * Runs the given entities on one camera frame; their results take what the engine read.
     *
     * @return whether the engine recognized anything in the frame.
     */
    static boolean recognizeFrame(@NonNull byte[] frame, @NonNull Entity<?>... entities) {
        long[] nativeContexts = new long[entities.length];
        for (int i = 0; i < entities.length; i++) {
            nativeContexts[i] = entities[i].getNativeContext();
        }
        return nativeRecognize(nativeContexts, frame);
    }

    private static native boolean nativeRecognize(long[] entityNativeContexts, byte[] frame);
}

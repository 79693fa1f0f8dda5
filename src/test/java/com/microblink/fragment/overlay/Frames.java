package com.microblink.fragment.overlay;

import com.microblink.entities.Entity;

import java.nio.charset.StandardCharsets;

/**
 * Test helper: runs entities on a camera frame holding the engine stand-in's "stem=value" lines.
 */
public final class Frames {
    private Frames() {
    }

    public static boolean recognize(String lines, Entity<?>... entities) {
        return ScanningOverlay.recognizeFrame(lines.getBytes(StandardCharsets.UTF_8), entities);
    }
}

package com.microblink.image;

/**
 * Listener for debug images.
 */
public interface DebugImageListener {
}

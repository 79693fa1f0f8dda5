package com.microblink.image;

/**
 * Listener for the image currently being processed.
 */
public interface CurrentImageListener {
}

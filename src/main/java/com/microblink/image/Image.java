package com.microblink.image;

/**
 * An image held in a native context of the recognition engine.
 */
public final class Image {
    private final long nativeContext;
    // The result that owns the image; kept so that it outlives the image.
    private final Object owner;

    Image(long nativeContext, Object owner) {
        this.nativeContext = nativeContext;
        this.owner = owner;
    }
}

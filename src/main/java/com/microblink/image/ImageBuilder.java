package com.microblink.image;

import androidx.annotation.NonNull;

/**
 * Builds {@link Image}s from native image contexts.
 */
public final class ImageBuilder {
    private ImageBuilder() {
    }

    /**
     * @param nativeImageContext the native image; never 0.
     * @param ownedByResult whether the image belongs to the given result rather than to the caller.
     * @param owner the result that holds the image.
     */
    @NonNull
    public static Image buildImageFromNativeContext(long nativeImageContext, boolean ownedByResult, @NonNull Object owner) {
        return new Image(nativeImageContext, ownedByResult ? owner : null);
    }
}

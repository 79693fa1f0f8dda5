package com.microblink.entities.recognizers.blinkid.imageoptions.extension;

import androidx.annotation.NonNull;

/**
 * How far an image is extended beyond the detected document, relative to the document's height
 * (up, down) and width (left, right). The array form is {up, down, left, right}.
 */
public final class ImageExtensionFactors {
    private final float upFactor;
    private final float downFactor;
    private final float leftFactor;
    private final float rightFactor;

    public ImageExtensionFactors(float upFactor, float downFactor, float leftFactor, float rightFactor) {
        this.upFactor = upFactor;
        this.downFactor = downFactor;
        this.leftFactor = leftFactor;
        this.rightFactor = rightFactor;
    }

    @NonNull
    public static ImageExtensionFactors createFromArray(@NonNull float[] array) {
        return new ImageExtensionFactors(array[0], array[1], array[2], array[3]);
    }

    @NonNull
    public float[] serializeToArray() {
        return new float[] {upFactor, downFactor, leftFactor, rightFactor};
    }
}

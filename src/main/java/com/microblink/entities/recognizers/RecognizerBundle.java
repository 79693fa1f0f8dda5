/*
 * Holds the recognizers that run together in one scan.
 */
package com.microblink.entities.recognizers;

import androidx.annotation.NonNull;

/**
 * The recognizers that a scan runs together.
 */
public final class RecognizerBundle {
    @NonNull
    private final Recognizer<?>[] recognizers;

    public RecognizerBundle(@NonNull Recognizer<?>... recognizers) {
        // Stores the array it is given rather than a copy.
        this.recognizers = recognizers;
    }

    @NonNull
    public Recognizer<?>[] getRecognizers() {
        return recognizers;
    }
}

package com.microblink.entities.recognizers;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Carries the recognizer of the document capture screen to the screen and its result back.
 */
public final class DocumentCaptureRecognizerTransferable {

    public void saveToIntent(@NonNull Intent intent) {
        throw new UnsupportedOperationException("Not written yet");
    }
}

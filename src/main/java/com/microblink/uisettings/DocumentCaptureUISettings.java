package com.microblink.uisettings;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.microblink.entities.recognizers.DocumentCaptureRecognizerTransferable;

/**
 * Settings of the document capture screen.
 */
public class DocumentCaptureUISettings extends UISettings {

    public DocumentCaptureUISettings(@NonNull Intent intent) {
        super(intent);
    }

    @NonNull
    public DocumentCaptureRecognizerTransferable getDocumentCaptureRecognizerTransferable() {
        throw new UnsupportedOperationException("Not written yet");
    }
}

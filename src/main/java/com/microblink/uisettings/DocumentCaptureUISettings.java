/*
 * Wraps one document capture recognizer transferable, either given directly or read from an
 * intent, and writes it back through saveToIntent on the same object. The scan has a single step,
 * the transferable's recognizer, so the first recognized frame ends the scan.
 */
package com.microblink.uisettings;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.DocumentCaptureRecognizerTransferable;

/**
 * Settings of the document capture screen.
 */
public class DocumentCaptureUISettings extends UISettings {

    @NonNull
    private final DocumentCaptureRecognizerTransferable transferable;

    public DocumentCaptureUISettings(@NonNull DocumentCaptureRecognizerTransferable transferable) {
        this.transferable = transferable;
    }

    public DocumentCaptureUISettings(@NonNull Intent intent) {
        this(new DocumentCaptureRecognizerTransferable(intent));
    }

    @NonNull
    public DocumentCaptureRecognizerTransferable getDocumentCaptureRecognizerTransferable() {
        return transferable;
    }

    @Override
    public void saveToIntent(@NonNull Intent intent) {
        transferable.saveToIntent(intent);
    }

    @NonNull
    @Override
    public Entity<?>[] getScanSteps() {
        // A new one-element array on each call.
        return new Entity<?>[]{transferable.getRecognizer()};
    }
}

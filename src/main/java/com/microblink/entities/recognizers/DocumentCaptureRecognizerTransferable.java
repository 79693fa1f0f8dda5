package com.microblink.entities.recognizers;

import android.content.Intent;
import android.os.Parcel;

import androidx.annotation.NonNull;

/**
 * Carries the recognizer of the document capture screen to the screen and its result back.
 */
public final class DocumentCaptureRecognizerTransferable {

    private static final String INTENT_KEY = "com.microblink.DocumentCaptureRecognizerTransferable";

    @NonNull
    private final Recognizer<?> recognizer;

    public DocumentCaptureRecognizerTransferable(@NonNull Recognizer<?> recognizer) {
        this.recognizer = recognizer;
    }

    /**
     * Takes a copy of the recognizer that {@link #saveToIntent(Intent)} put into the intent.
     */
    public DocumentCaptureRecognizerTransferable(@NonNull Intent intent) {
        this(readRecognizer(intent));
    }

    @NonNull
    public Recognizer<?> getRecognizer() {
        return recognizer;
    }

    /**
     * Puts the recognizer, with its settings and result, into the intent as parcelled bytes.
     */
    public void saveToIntent(@NonNull Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(recognizer, 0);
            intent.putExtra(INTENT_KEY, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Makes this transferable's recognizer take the result of the recognizer saved in the intent.
     */
    public void loadFromIntent(@NonNull Intent intent) {
        recognizer.consumeResultFrom(readRecognizer(intent));
    }

    @NonNull
    private static Recognizer<?> readRecognizer(@NonNull Intent intent) {
        byte[] data = intent.getByteArrayExtra(INTENT_KEY);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return parcel.readParcelable(Recognizer.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}

package com.microblink.entities.parsers.config.fieldbyfield;

import android.content.Intent;
import android.os.Parcel;

import androidx.annotation.NonNull;

/**
 * Carries the elements of the field by field screen to the screen and their results back.
 */
public final class FieldByFieldBundle {

    private static final String INTENT_KEY = "com.microblink.FieldByFieldBundle";

    @NonNull
    private final FieldByFieldElement[] elements;

    public FieldByFieldBundle(@NonNull FieldByFieldElement... elements) {
        this.elements = elements;
    }

    /**
     * Takes copies of the elements that {@link #saveToIntent(Intent)} put into the intent.
     */
    public FieldByFieldBundle(@NonNull Intent intent) {
        this(readElements(intent));
    }

    @NonNull
    public FieldByFieldElement[] getElements() {
        return elements;
    }

    /**
     * Puts the elements, with their parsers' settings and results, into the intent as parcelled
     * bytes.
     */
    public void saveToIntent(@NonNull Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeTypedArray(elements, 0);
            intent.putExtra(INTENT_KEY, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Makes each element's parser take the result of the same element saved in the intent.
     */
    public void loadFromIntent(@NonNull Intent intent) {
        FieldByFieldElement[] saved = readElements(intent);
        for (int i = 0; i < elements.length; i++) {
            elements[i].copyParserResultFrom(saved[i]);
        }
    }

    @NonNull
    private static FieldByFieldElement[] readElements(@NonNull Intent intent) {
        byte[] data = intent.getByteArrayExtra(INTENT_KEY);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return parcel.createTypedArray(FieldByFieldElement.CREATOR);
        } finally {
            parcel.recycle();
        }
    }
}

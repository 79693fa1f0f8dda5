package com.microblink.entities.parsers.config.fieldbyfield;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Carries the elements of the field by field screen to the screen and their results back.
 */
public final class FieldByFieldBundle {

    public void saveToIntent(@NonNull Intent intent) {
        throw new UnsupportedOperationException("Not written yet");
    }
}

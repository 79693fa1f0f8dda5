package com.microblink.uisettings;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.microblink.entities.parsers.config.fieldbyfield.FieldByFieldBundle;

/**
 * Settings of the field by field scan screen.
 */
public class FieldByFieldUISettings extends UISettings {

    public FieldByFieldUISettings(@NonNull Intent intent) {
        super(intent);
    }

    @NonNull
    public FieldByFieldBundle getFieldByFieldBundle() {
        throw new UnsupportedOperationException("Not written yet");
    }
}

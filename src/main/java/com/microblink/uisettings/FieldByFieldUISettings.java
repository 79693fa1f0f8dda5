/*
 * Carries a field-by-field bundle, either given directly or read from an intent, and saves it back
 * through the bundle itself. It turns the bundle into scan steps: one step per element, in the
 * bundle's order, each running that element's parser.
 */
package com.microblink.uisettings;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.config.fieldbyfield.FieldByFieldBundle;
import com.microblink.entities.parsers.config.fieldbyfield.FieldByFieldElement;

/**
 * Settings of the field by field scan screen.
 */
public class FieldByFieldUISettings extends UISettings {

    @NonNull
    private final FieldByFieldBundle bundle;

    public FieldByFieldUISettings(@NonNull FieldByFieldBundle bundle) {
        this.bundle = bundle;
    }

    public FieldByFieldUISettings(@NonNull Intent intent) {
        this(new FieldByFieldBundle(intent));
    }

    @NonNull
    public FieldByFieldBundle getFieldByFieldBundle() {
        return bundle;
    }

    @Override
    public void saveToIntent(@NonNull Intent intent) {
        bundle.saveToIntent(intent);
    }

    /**
     * One step an element, in order: each element's parser runs until a frame fills it.
     */
    @NonNull
    @Override
    public Entity<?>[] getScanSteps() {
        FieldByFieldElement[] elements = bundle.getElements();
        // Steps keep element order, so fields are filled in that order. An empty element array
        // gives zero steps.
        Entity<?>[] steps = new Entity<?>[elements.length];
        for (int i = 0; i < elements.length; i++) {
            steps[i] = elements[i].getParser();
        }
        return steps;
    }
}

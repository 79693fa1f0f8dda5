package com.microblink.uisettings;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Settings of a scan screen, carried in the intent that starts it.
 */
public abstract class UISettings {

    protected UISettings() {
    }

    protected UISettings(@NonNull Intent intent) {
        throw new UnsupportedOperationException("Reading settings from an intent is not written yet");
    }
}

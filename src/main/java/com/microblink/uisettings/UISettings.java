package com.microblink.uisettings;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.microblink.entities.Entity;

/**
 * Settings of a scan screen, carried in the intent that starts it.
 */
public abstract class UISettings {

    /**
     * Puts these settings into the intent that starts the scan screen.
     */
    public abstract void saveToIntent(@NonNull Intent intent);

    /**
     * The entities the screen runs, one a step: each camera frame runs the current step's entity
     * and the scan moves to the next step once a frame is recognized.
     */
    @NonNull
    public abstract Entity<?>[] getScanSteps();
}

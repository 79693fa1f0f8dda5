package com.microblink.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.microblink.fragment.overlay.ScanningOverlay;
import com.microblink.uisettings.UISettings;

/**
 * Base of the scan screens.
 */
abstract class BaseScanActivity extends Activity {

    /** The settings the screen was started with. */
    protected UISettings IlIllIlIIl;

    // Saves the scan's result into the given intent.
    protected abstract void IlIllIlIIl(@NonNull Intent destination);

    // Creates the UI settings from the starting intent.
    @NonNull
    protected abstract UISettings llIIlIlIIl(@NonNull Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IlIllIlIIl = llIIlIlIIl(getIntent());
    }

    @NonNull
    public ScanningOverlay getScanningOverlay() {
        throw new UnsupportedOperationException("The scan overlay is not written yet");
    }
}

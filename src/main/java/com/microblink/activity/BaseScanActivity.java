package com.microblink.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.microblink.fragment.overlay.ScanningOverlay;
import com.microblink.uisettings.UISettings;

/**
 * Base of the scan screens: scans camera frames with the entities of its settings and, once they
 * are all recognized, finishes with RESULT_OK and the result intent. Back finishes with
 * RESULT_CANCELED.
 */
abstract class BaseScanActivity extends Activity {

    /** The settings the screen was started with. */
    protected UISettings uiSettings;

    private ScanningOverlay scanningOverlay;

    // Saves the scan's result into the given intent.
    protected abstract void saveResultToIntent(@NonNull Intent destination);

    // Creates the UI settings from the starting intent.
    @NonNull
    protected abstract UISettings createUISettings(@NonNull Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiSettings = createUISettings(getIntent());
        scanningOverlay = new ScanningOverlay(this, uiSettings.getScanSteps(), new Runnable() {
            @Override
            public void run() {
                Intent result = new Intent();
                saveResultToIntent(result);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        setContentView(scanningOverlay.getView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanningOverlay.resume();
    }

    @Override
    protected void onPause() {
        scanningOverlay.pause();
        super.onPause();
    }

    @NonNull
    public ScanningOverlay getScanningOverlay() {
        return scanningOverlay;
    }
}

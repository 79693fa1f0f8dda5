package com.microblink.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dynatrace.android.callback.Callback;
import com.microblink.fragment.overlay.ScanningOverlay;
import com.microblink.uisettings.DocumentCaptureUISettings;
import com.microblink.uisettings.UISettings;

/**
 * Scan activity with document capture UI.
 */
public final class DocumentCaptureActivity extends BaseScanActivity {

    // Saves the document capture recognizer transferable into the given intent.
    @Override
    protected void saveResultToIntent(@NonNull final Intent destination) {
        ((DocumentCaptureUISettings) uiSettings).getDocumentCaptureRecognizerTransferable().saveToIntent(destination);
    }

    @NonNull
    @Override
    public ScanningOverlay getScanningOverlay() {
        return super.getScanningOverlay();
    }

    // Creates the UI settings from the starting intent.
    @Override
    @NonNull
    protected UISettings createUISettings(@NonNull final Intent intent) {
        // saveResultToIntent(Intent) casts the field uiSettings to DocumentCaptureUISettings. If
        // that field holds any other settings type, the cast throws ClassCastException, so keep the
        // two types in step.
        return new DocumentCaptureUISettings(intent);
    }

    /**
     * Only delegates to super.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each lifecycle method calls the Callback hook first and then super, so the hook sees the
     * event before the base activity handles it. Keep this order in every method below.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Callback.onCreate(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        Callback.onDestroy(this);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Callback.onPause(this);

        super.onPause();
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        Callback.onPostCreate(this);

        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        Callback.onPostResume(this);

        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        Callback.onRestart(this);

        super.onRestart();
    }

    @Override
    protected void onResume() {
        Callback.onResume(this);

        super.onResume();
    }

    @Override
    protected void onStart() {
        Callback.onStart(this);

        super.onStart();
    }

    @Override
    protected void onStop() {
        Callback.onStop(this);

        super.onStop();
    }
}

/*
 * Holds no settings. Instances come only from Builder.build, because the constructor is private.
 */
package com.microblink.fragment.overlay.components.settings;

import androidx.annotation.NonNull;

/**
 * Camera settings of a scan overlay.
 */
public class OverlayCameraSettings {

    private OverlayCameraSettings() {
    }

    public static class Builder {
        @NonNull
        public OverlayCameraSettings build() {
            return new OverlayCameraSettings();
        }
    }
}

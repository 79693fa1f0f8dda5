/*
 * Holds the settings for a card-scanning overlay and is built only through the nested Builder. The
 * Builder starts from defaults, chained setters override them, and build() passes every value to
 * the private constructor. The constructor stores the values and, when the edit screen or the
 * manual entry button is on, searches the recognizer bundle for a BlinkCardRecognizer. It looks
 * both at the top level and inside a SuccessFrameGrabberRecognizer, and throws
 * IllegalArgumentException if none is found. Only the two flag getters are public; the other
 * getters are package-private.
 */
package com.microblink.fragment.overlay.blinkcard;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.microblink.fragment.overlay.components.settings.OverlayCameraSettings;
import com.microblink.image.CurrentImageListener;
import com.microblink.image.DebugImageListener;
import com.microblink.uisettings.options.OcrResultDisplayMode;

public class BlinkCardOverlaySettings {

    private final OverlayCameraSettings cameraSettings;
    private final RecognizerBundle recognizerBundle;
    private final DebugImageListener debugImageListener;
    private final CurrentImageListener currentImageListener;
    private final boolean highResSuccessFrameCaptureEnabled;
    /**
     * Set to 0 by Java unless setBeepResourceId is called, because the Builder constructor never
     * assigns it; the same holds for splashResourceId.
     */
    private final int beepResourceId;
    @LayoutRes
    private final int splashResourceId;
    private final OcrResultDisplayMode ocrResultDisplayMode;
    private final boolean manualEntryButtonVisible;
    private final boolean editScreenEnabled;

    boolean isHighResSuccessFrameCaptureEnabled() {
        return highResSuccessFrameCaptureEnabled;
    }

    @NonNull
    OverlayCameraSettings getCameraSettings() {
        return cameraSettings;
    }

    @NonNull
    OcrResultDisplayMode getOcrResultDisplayMode() {
        return ocrResultDisplayMode;
    }

    @Nullable
    CurrentImageListener getCurrentImageListener() {
        return currentImageListener;
    }

    /**
     * Public, like shouldShowManualEntryButton, while the other getters can be reached only from
     * this package.
     */
    public boolean isEditScreenEnabled() {
        return editScreenEnabled;
    }

    @NonNull
    RecognizerBundle getRecognizerBundle() {
        return recognizerBundle;
    }

    @Nullable
    DebugImageListener getDebugImageListener() {
        return debugImageListener;
    }

    @LayoutRes
    int getSplashResourceId() {
        return splashResourceId;
    }

    int getBeepResourceId() {
        return beepResourceId;
    }

    public boolean shouldShowManualEntryButton() {
        return manualEntryButtonVisible;
    }

    public static class Builder {
        @NonNull
        RecognizerBundle recognizerBundle;
        @NonNull
        OverlayCameraSettings cameraSettings;
        /**
         * Stays null unless setDebugImageListener is called; currentImageListener below works the
         * same way with its own setter.
         */
        @Nullable
        DebugImageListener debugImageListener;
        @Nullable
        CurrentImageListener currentImageListener;
        boolean highResSuccessFrameCaptureEnabled;
        @LayoutRes
        int splashResourceId;
        int beepResourceId;
        @NonNull
        OcrResultDisplayMode ocrResultDisplayMode;
        /**
         * Unlike the other builder fields, these two flags are private, so only their setters can
         * change them.
         */
        private boolean manualEntryButtonVisible;
        private boolean editScreenEnabled;

        /**
         * Applies defaults: camera settings from a fresh OverlayCameraSettings builder,
         * ANIMATED_DOTS display mode, and all three flags false. The bundle is not checked here;
         * it is checked only when build() runs the constructor.
         */
        public Builder(@NonNull RecognizerBundle recognizerBundle) {
            this.recognizerBundle = recognizerBundle;
            this.cameraSettings = new OverlayCameraSettings.Builder().build();
            this.highResSuccessFrameCaptureEnabled = false;
            this.ocrResultDisplayMode = OcrResultDisplayMode.ANIMATED_DOTS;
            this.manualEntryButtonVisible = false;
            this.editScreenEnabled = false;
        }

        /**
         * Each call makes a new instance from the builder's current state, so the builder can be
         * changed and built again. The IllegalArgumentException from the recognizer check reaches
         * the caller from here.
         */
        @NonNull
        public BlinkCardOverlaySettings build() {
            return new BlinkCardOverlaySettings(
                    splashResourceId,
                    cameraSettings,
                    recognizerBundle,
                    debugImageListener,
                    currentImageListener,
                    highResSuccessFrameCaptureEnabled,
                    beepResourceId,
                    ocrResultDisplayMode,
                    manualEntryButtonVisible,
                    editScreenEnabled
            );
        }

        @NonNull
        public Builder isHighResSuccessFrameCaptureEnabled(boolean highResSuccessFrameCaptureEnabled) {
            this.highResSuccessFrameCaptureEnabled = highResSuccessFrameCaptureEnabled;
            return this;
        }

        @NonNull
        public Builder setBeepResourceId(int beepResourceId) {
            this.beepResourceId = beepResourceId;
            return this;
        }

        @NonNull
        public Builder setCameraSettings(@NonNull OverlayCameraSettings cameraSettings) {
            this.cameraSettings = cameraSettings;
            return this;
        }

        @NonNull
        public Builder setCurrentImageListener(@Nullable CurrentImageListener currentImageListener) {
            this.currentImageListener = currentImageListener;
            return this;
        }

        @NonNull
        public Builder setDebugImageListener(@Nullable DebugImageListener debugImageListener) {
            this.debugImageListener = debugImageListener;
            return this;
        }

        /**
         * Setting true makes build() require a BlinkCardRecognizer in the bundle.
         */
        @NonNull
        public Builder setIsEditScreenEnabled(boolean editScreenEnabled) {
            this.editScreenEnabled = editScreenEnabled;
            return this;
        }

        @NonNull
        public Builder setOcrResultDisplayMode(@NonNull OcrResultDisplayMode ocrResultDisplayMode) {
            this.ocrResultDisplayMode = ocrResultDisplayMode;
            return this;
        }

        /**
         * Setting true makes build() require a BlinkCardRecognizer in the bundle, just as the edit
         * screen flag does.
         */
        @NonNull
        public Builder setShouldShowManualEntryButton(boolean manualEntry) {
            this.manualEntryButtonVisible = manualEntry;
            return this;
        }

        @NonNull
        public Builder setSplashResourceId(@LayoutRes int splashResourceId) {
            this.splashResourceId = splashResourceId;
            return this;
        }
    }


    /**
     * Parameters come in a different order from the fields, with splashResourceId first, so
     * build() must pass its arguments in this order.
     */
    private BlinkCardOverlaySettings(@LayoutRes int splashResourceId,
                                     @NonNull OverlayCameraSettings cameraSettings,
                                     @NonNull RecognizerBundle recognizerBundle,
                                     @Nullable DebugImageListener debugImageListener,
                                     @Nullable CurrentImageListener currentImageListener,
                                     boolean isHighResSuccessFrameCaptureEnabled,
                                     int beepResourceId,
                                     @NonNull OcrResultDisplayMode ocrResultDisplayMode,
                                     boolean manualEntryVisible,
                                     boolean editScreenEnabled) {

        this.cameraSettings = cameraSettings;
        this.recognizerBundle = recognizerBundle;
        this.debugImageListener = debugImageListener;
        this.currentImageListener = currentImageListener;
        this.highResSuccessFrameCaptureEnabled = isHighResSuccessFrameCaptureEnabled;
        this.beepResourceId = beepResourceId;
        this.splashResourceId = splashResourceId;
        this.ocrResultDisplayMode = ocrResultDisplayMode;
        this.manualEntryButtonVisible = manualEntryVisible;
        this.editScreenEnabled = editScreenEnabled;

        // The bundle is searched only when at least one flag is true. With both false, a bundle of
        // any recognizers, even one without a card recognizer, builds without error.
        if (editScreenEnabled || manualEntryVisible) {
            BlinkCardRecognizer blinkCardRecognizer = null;

            // The loop never breaks, so a later match overwrites an earlier one. The variable is
            // used only for the null check after the loop.
            for (Recognizer<? extends Recognizer.Result> recognizer : recognizerBundle.getRecognizers()) {
                if (recognizer instanceof BlinkCardRecognizer) {
                    blinkCardRecognizer = (BlinkCardRecognizer) recognizer;
                }

                if (recognizer instanceof SuccessFrameGrabberRecognizer) {
                    SuccessFrameGrabberRecognizer sfg = (SuccessFrameGrabberRecognizer) recognizer;
                    // Only one level of wrapping is checked: a BlinkCardRecognizer wrapped by a
                    // grabber that is itself inside another grabber is not found.
                    Recognizer slaveRecognizer = sfg.getSlaveRecognizer();
                    if (slaveRecognizer instanceof BlinkCardRecognizer) {
                        blinkCardRecognizer = (BlinkCardRecognizer) slaveRecognizer;
                    }
                }
            }

            // Reached, for example, with setShouldShowManualEntryButton(true) and a bundle holding
            // only a SuccessFrameGrabberRecognizer whose slave is not a BlinkCardRecognizer. The
            // message names the edit screen even when only the manual entry flag caused the check.
            if (blinkCardRecognizer == null) {
                throw new IllegalArgumentException("Edit screen can only be used with BlinkCardRecognizer");
            }

        }
    }
}

package com.microblink.entities.recognizers.blinkcard.legacy;

import androidx.annotation.Nullable;

import com.microblink.entities.recognizers.blinkid.CombinedResult;

/**
 * Recognizer which can be used for scanning credit card information,
 * such as card number, CVV and expiry date.
 */
@Deprecated
@SuppressWarnings("unused")
class LegacyBlinkCardEliteRecognizerTemplate {
    /** Legacy result of Legacy BlinkCardEliteRecognizer */
    static class Result {
        @Override
        public String toString() {
            return "Legacy BlinkCard Elite Recognizer";
        }

    }

    @Nullable
    public CombinedResult getCombinedResult() {
        // Always null here; this template holds no result, unlike the recognizer, which returns
        // its own Result.
        return null;
    }
}

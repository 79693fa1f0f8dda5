package com.microblink.entities.recognizers.blinkid.nigeria;

import androidx.annotation.Nullable;

import com.microblink.entities.recognizers.blinkid.CombinedResult;

/**
 * <p/>
 * Recognizer that can scan front and back side of the Nigeria id card.
 *
 * Consumes {@link Result}.
 */
@Deprecated
class NigeriaCombinedRecognizerTemplate {

    @Nullable
    public CombinedResult getCombinedResult()
    {
        // Always returns null.
        return null;
    }

    static class Result {

        @Override
        public String toString() {
            // Fixed label, matching the recognizer's result.
            return "Nigeria Combined Recognizer";
        }
    }
}

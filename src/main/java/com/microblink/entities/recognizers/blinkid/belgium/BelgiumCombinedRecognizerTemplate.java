package com.microblink.entities.recognizers.blinkid.belgium;

import androidx.annotation.Nullable;

import com.microblink.entities.recognizers.blinkid.CombinedResult;

/**
 * Deprecated template for the recognizer scanning the front and the back of Belgium identity card.
 */
@Deprecated
class BelgiumCombinedRecognizerTemplate {

    static class Result {

        @Override
        public String toString() {
            // Must stay identical to BelgiumCombinedRecognizer.Result.toString.
            return "Belgium Combined Recognizer";
        }
    }

    /**
     * Get combined result, if any exists. If there is no combined result, this method returns null.
     * @return combined result or null if not available
     */
    @Nullable
    public CombinedResult getCombinedResult() {
        // The template never holds a result, so this always returns null.
        return null;
    }
}

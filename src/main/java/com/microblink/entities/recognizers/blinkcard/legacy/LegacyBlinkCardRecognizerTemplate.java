/*
 * Wraps a native result handle for a deprecated card recognizer and reads the card issuer from it
 * through a native call; the combined result is always null.
 */
package com.microblink.entities.recognizers.blinkcard.legacy;

import androidx.annotation.Nullable;

import com.microblink.entities.recognizers.blinkid.CombinedResult;

@Deprecated
class LegacyBlinkCardRecognizerTemplate {

    @Nullable
    public CombinedResult getCombinedResult() {
        return null;
    }

    static class Result {
        private final long nativeContext;

        Result(long nativeContext) {
            this.nativeContext = nativeContext;
        }

        @Nullable
        public LegacyCardIssuer getIssuer() {
            int issuer = issuerNativeGet(nativeContext);
            // A value of -1 means no issuer and yields null; any other value indexes
            // LegacyCardIssuer constants in declaration order.
            return issuer == -1 ? null : LegacyCardIssuer.values()[issuer];
        }

        private static native int issuerNativeGet(long ptr);

        @Override
        public String toString() {
            return "Legacy BlinkCard Recognizer";
        }
    }
}

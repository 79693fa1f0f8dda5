package com.microblink.results.date;

import androidx.annotation.NonNull;

/**
 * A date read from a document, as the document gives it.
 */
public final class DateResult {
    @NonNull
    private final String originalDateString;

    public DateResult(@NonNull String originalDateString) {
        this.originalDateString = originalDateString;
    }

    @NonNull
    @Override
    public String toString() {
        return originalDateString;
    }
}

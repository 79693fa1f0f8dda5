package com.microblink.entities.recognizers.blinkid;

import androidx.annotation.Nullable;

/**
 * A recognizer that scans a document in more than one side.
 */
public interface CombinedRecognizer {
    @Nullable CombinedResult getCombinedResult();
}

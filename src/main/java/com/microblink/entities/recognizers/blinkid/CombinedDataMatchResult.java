package com.microblink.entities.recognizers.blinkid;

import androidx.annotation.NonNull;

/**
 * Result that tells whether the data read from the document sides match.
 */
public interface CombinedDataMatchResult {
    @NonNull DataMatchResult getDocumentDataMatch();
}

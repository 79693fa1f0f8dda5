package com.microblink.entities.recognizers.blinkid;

/**
 * Result of a recognizer that scans a document in more than one side.
 */
public interface CombinedResult {
    boolean isScanningFirstSideDone();
}

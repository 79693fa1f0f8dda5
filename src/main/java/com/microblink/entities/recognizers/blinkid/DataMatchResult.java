package com.microblink.entities.recognizers.blinkid;

/**
 * Whether the data read from the sides of a document match. The order follows the engine's
 * numbering.
 */
public enum DataMatchResult {
    NOT_PERFORMED,
    FAILED,
    SUCCESS
}

package com.allafen.ktmykaddroid.enums;

/**
 * The state of a file's check against the card's authentication data.
 */
public enum AUTHENTICATE_EF {
    /** The file's data matches the card's authentication data. */
    PASSED,
    /** The file's data does not match the card's authentication data. */
    FAILED,
    /** No check was made: no data, or no authentication data for the file. */
    UNAVAILABLE
}

package com.allafen.ktmykaddroid.enums;

/**
 * The state of a file's check against the card's authentication data.
 */
public enum AUTHENTICATE_EF {
    PASSED,
    FAILED,
    UNAVAILABLE
}

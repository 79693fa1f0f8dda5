package com.allafen.ktmykaddroid.enums;

/**
 * Kinds of identity card.
 */
public enum CARD_TYPE {
    /** A card holding the JPN application. */
    MYKAD,
    /** A card without the JPN application. */
    UNKNOWN
}

package com.allafen.ktmykaddroid.enums;

/**
 * Kinds of identity card.
 */
public enum CARD_TYPE {
    MYKAD,
    UNKNOWN
}

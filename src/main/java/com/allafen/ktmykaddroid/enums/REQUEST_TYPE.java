package com.allafen.ktmykaddroid.enums;

/**
 * The files of the card's JPN application that can be read.
 */
public enum REQUEST_TYPE {
    JPN_1_1,
    JPN_1_2,
    JPN_1_4
}

package com.allafen.ktmykaddroid.enums;

/**
 * Formats of fingerprint templates.
 */
public enum MORPHO_TEMPLATE_FORMAT {
    V169,
    ANSI378
}

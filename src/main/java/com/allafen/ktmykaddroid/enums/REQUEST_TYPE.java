package com.allafen.ktmykaddroid.enums;

/**
 * The files of the card's JPN application that can be read. Their layout is written at the top of
 * internal.domain.Extractor.
 */
public enum REQUEST_TYPE {
    /** The holder's name and identity. */
    JPN_1_1(0x0101),
    /** The holder's photo. */
    JPN_1_2(0x0102),
    /** The holder's address. */
    JPN_1_4(0x0104);

    /** The file's id in the JPN application, as sent in a SELECT command. */
    public final int fileId;

    REQUEST_TYPE(int fileId) {
        this.fileId = fileId;
    }
}

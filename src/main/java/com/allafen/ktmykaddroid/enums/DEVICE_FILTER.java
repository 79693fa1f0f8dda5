package com.allafen.ktmykaddroid.enums;

/**
 * Filters that pick USB devices by vendor and product id.
 */
public enum DEVICE_FILTER {
    DEFAULT_DEVICE_LIST((byte) 0);

    /** The USB interface of a matching device that the library talks to. */
    public final byte interfaceId;

    DEVICE_FILTER(byte interfaceId) {
        this.interfaceId = interfaceId;
    }
}

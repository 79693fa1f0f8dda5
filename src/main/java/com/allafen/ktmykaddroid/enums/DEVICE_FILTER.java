package com.allafen.ktmykaddroid.enums;

/**
 * Filters that pick USB devices by vendor and product id.
 */
public enum DEVICE_FILTER {
    /** The USB CCID smart-card reader. */
    SMARTCARD_READER((byte) 0, 0x072F, 0x90CC),
    /** The USB fingerprint scanner. */
    FINGERPRINT_SCANNER((byte) 0, 0x079B, 0x0047),
    /** Every device the library supports: the default filter of enumReaders(). */
    DEFAULT_DEVICE_LIST((byte) 0, 0x072F, 0x90CC, 0x079B, 0x0047);

    /** The USB interface of a matching device that the library talks to. */
    public final byte interfaceId;

    /** Vendor and product ids in pairs. */
    private final int[] vidPid;

    DEVICE_FILTER(byte interfaceId, int... vidPid) {
        this.interfaceId = interfaceId;
        this.vidPid = vidPid;
    }

    /**
     * @return TRUE if the filter lists the given vendor and product id.
     */
    public boolean matches(int vendorId, int productId) {
        for (int i = 0; i < vidPid.length; i += 2) {
            if (vidPid[i] == vendorId && vidPid[i + 1] == productId) {
                return true;
            }
        }
        return false;
    }
}

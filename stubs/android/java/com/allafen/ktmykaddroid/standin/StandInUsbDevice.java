// Stand-in for the firmware of a USB device with one bulk OUT and one bulk IN endpoint (test path).
package com.allafen.ktmykaddroid.standin;

/**
 * Stand-in for the firmware of a USB device with one bulk OUT and one bulk IN endpoint (test path).
 * Attach it with {@link StandInUsb#attach}; the replacement UsbDeviceConnection shadow hands it
 * every bulk OUT transfer and returns its answer through the following bulk IN transfers.
 */
public interface StandInUsbDevice {
    /**
     * @param bulkOut the data of one bulk OUT transfer
     * @return the device's whole answer, read back by the following bulk IN transfers (split by
     *         the IN buffer length as needed); empty when the device has nothing to answer
     */
    byte[] exchange(byte[] bulkOut);
}

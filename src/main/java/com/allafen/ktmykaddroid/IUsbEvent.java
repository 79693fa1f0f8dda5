package com.allafen.ktmykaddroid;

/**
 * To get USB event detail (attach and detach).
 */
public interface IUsbEvent {
    /**
     * USB connection status.
     * @param status         Connection status represented as a string. If the device is detached, the string value will be "detach".
     */
    void onUsbConnStatus(String status);
}

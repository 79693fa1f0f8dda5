package com.allafen.ktmykaddroid;

/**
 * To handle USB permission for particular device.
 */

public interface IPermissionHandler {
    /**
     * If the permission is granted.
     */
    void onPermissionGranted();
    /**
     * If the permission is denied.
     */
    void onPermissionDenied();
}

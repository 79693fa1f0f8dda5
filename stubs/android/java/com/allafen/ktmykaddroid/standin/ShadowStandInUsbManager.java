// Stand-in for Android's USB permission dialog: Robolectric's UsbManager shadow plus requestPermission (test path).
package com.allafen.ktmykaddroid.standin;

import android.app.PendingIntent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

/**
 * Stand-in for Android's USB permission dialog (test path; registered in robolectric.properties).
 * It keeps Robolectric's UsbManager shadow and adds requestPermission: as Android does, a device
 * already permitted is answered at once; any other request waits for
 * {@link StandInUsb#answerPermission}.
 */
@Implements(UsbManager.class)
public class ShadowStandInUsbManager extends ShadowUsbManager {

    @Implementation
    protected void requestPermission(UsbDevice device, PendingIntent pi) {
        if (hasPermission(device)) {
            StandInUsb.sendPermission(RuntimeEnvironment.getApplication(), pi, device, true);
        } else {
            StandInUsb.addPermissionRequest(device, pi);
        }
    }
}

// Stand-in for plugging USB devices into the Android host and for the user's answer to the permission dialog (test path).
package com.allafen.ktmykaddroid.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for plugging USB devices into the Android host and for the user's answer to the USB
 * permission dialog (test path). Devices live in Robolectric's UsbManager shadow; their bulk
 * transfers reach a {@link StandInUsbDevice} through {@link ShadowStandInUsbDeviceConnection}, and
 * permission requests wait in {@link ShadowStandInUsbManager} until {@link #answerPermission}.
 */
public final class StandInUsb {
    /** The application the state below belongs to; a new test brings a new application. */
    private static Application owner;
    private static final Map<String, StandInUsbDevice> devices = new HashMap<>();
    private static final Map<String, List<PendingIntent>> permissionRequests = new HashMap<>();

    private StandInUsb() {
    }

    /**
     * Builds a device with one interface (id 0) holding a bulk OUT endpoint (0x01) and a bulk IN
     * endpoint (0x81), adds it to the UsbManager without permission and broadcasts
     * ACTION_USB_DEVICE_ATTACHED (delivered before this returns).
     */
    public static UsbDevice attach(Context context, String deviceName, int vendorId, int productId,
            StandInUsbDevice device) {
        UsbInterface usbInterface = new UsbInterface(0, 0, "stand-in", UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        usbInterface.setEndpoints(new Parcelable[] {
                new UsbEndpoint(0x01 | UsbConstants.USB_DIR_OUT, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x01 | UsbConstants.USB_DIR_IN, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "stand-in", 0x80, 50);
        configuration.setInterfaces(new Parcelable[] {usbInterface});
        UsbDevice usbDevice = new UsbDevice.Builder(deviceName, vendorId, productId, 0, 0, 0,
                "stand-in", "stand-in", "1.00", new UsbConfiguration[] {configuration}, "0",
                false, false, false, false, false).build(new IUsbSerialReader.Default());
        forgetEarlierTests();
        devices.put(deviceName, device);
        shadowOf(usbManager(context)).addOrUpdateUsbDevice(usbDevice, false);
        broadcast(context, new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED), usbDevice);
        return usbDevice;
    }

    /** Unplugs the device: removes it and broadcasts ACTION_USB_DEVICE_DETACHED. */
    public static void detach(Context context, UsbDevice usbDevice) {
        forgetEarlierTests();
        devices.remove(usbDevice.getDeviceName());
        shadowOf(usbManager(context)).removeUsbDevice(usbDevice);
        broadcast(context, new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED), usbDevice);
    }

    /**
     * The user's answer in the permission dialog for the device: records it in the UsbManager and
     * sends each waiting request's PendingIntent with EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED.
     * @return TRUE if a request was waiting for this device
     */
    public static boolean answerPermission(Context context, UsbDevice usbDevice, boolean granted) {
        if (granted) {
            shadowOf(usbManager(context)).addOrUpdateUsbDevice(usbDevice, true);
        } else {
            shadowOf(usbManager(context)).revokePermission(usbDevice, context.getPackageName());
        }
        forgetEarlierTests();
        List<PendingIntent> waiting = permissionRequests.remove(usbDevice.getDeviceName());
        if (waiting == null) {
            return false;
        }
        for (PendingIntent request : waiting) {
            sendPermission(context, request, usbDevice, granted);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The stand-in device attached under this name, or null. */
    static StandInUsbDevice device(String deviceName) {
        forgetEarlierTests();
        return devices.get(deviceName);
    }

    /** A permission request that waits for the user's answer. */
    static void addPermissionRequest(UsbDevice usbDevice, PendingIntent request) {
        forgetEarlierTests();
        permissionRequests.computeIfAbsent(usbDevice.getDeviceName(), k -> new ArrayList<>()).add(request);
    }

    static void sendPermission(Context context, PendingIntent request, UsbDevice usbDevice, boolean granted) {
        Intent answer = new Intent()
                .putExtra(UsbManager.EXTRA_DEVICE, usbDevice)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted);
        try {
            request.send(context, 0, answer);
        } catch (PendingIntent.CanceledException e) {
            // The requester cancelled its request: nobody waits for the answer.
        }
    }

    /** Drops the devices and requests an earlier test (an earlier application) left behind. */
    private static void forgetEarlierTests() {
        if (owner != RuntimeEnvironment.getApplication()) {
            owner = RuntimeEnvironment.getApplication();
            devices.clear();
            permissionRequests.clear();
        }
    }

    private static UsbManager usbManager(Context context) {
        return (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    private static void broadcast(Context context, Intent intent, UsbDevice usbDevice) {
        context.sendBroadcast(intent.putExtra(UsbManager.EXTRA_DEVICE, usbDevice));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

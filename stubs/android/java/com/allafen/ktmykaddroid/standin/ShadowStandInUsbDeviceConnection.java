// Stand-in for the USB host stack's bulk transfers: replaces Robolectric's UsbDeviceConnection shadow (test path).
package com.allafen.ktmykaddroid.standin;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Replacement for Robolectric's UsbDeviceConnection shadow (test path; registered in
 * robolectric.properties), which cannot answer bulk IN reads. Stands in for the USB host stack:
 * a bulk OUT transfer goes to the {@link StandInUsbDevice} attached under the connection's device
 * name, and the following bulk IN transfers read its answer back. A transfer fails (-1) once the
 * connection is closed or the device is detached.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowStandInUsbDeviceConnection {
    @RealObject
    private UsbDeviceConnection realConnection;

    private boolean closed;
    private byte[] answer = new byte[0];
    private int answerRead;

    @Implementation
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        return !closed;
    }

    @Implementation
    protected boolean releaseInterface(UsbInterface intf) {
        return !closed;
    }

    @Implementation
    protected boolean setInterface(UsbInterface intf) {
        return !closed;
    }

    @Implementation
    protected void close() {
        closed = true;
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    protected synchronized int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        UsbDevice usbDevice = ReflectionHelpers.getField(realConnection, "mDevice");
        StandInUsbDevice device = StandInUsb.device(usbDevice.getDeviceName());
        if (closed || device == null) {
            return -1;
        }
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            byte[] reply = device.exchange(Arrays.copyOfRange(buffer, offset, offset + length));
            answer = reply == null ? new byte[0] : reply;
            answerRead = 0;
            return length;
        }
        int count = Math.min(length, answer.length - answerRead);
        System.arraycopy(answer, answerRead, buffer, offset, count);
        answerRead += count;
        return count;
    }
}

package com.allafen.ktmykaddroid.internal.transmission;

import android.content.Context;
import com.allafen.ktmykaddroid.IPermissionHandler;
import com.allafen.ktmykaddroid.IUsbEvent;
import com.allafen.ktmykaddroid.UsbDeviceContainer;
import com.allafen.ktmykaddroid.enums.DEVICE_FILTER;
import com.allafen.ktmykaddroid.internal.StreamRdrHandler;
import java.io.IOException;
import java.util.List;

/**
 * USB host transmission.
 */
public class GenericUSB_Transmission {
    public GenericUSB_Transmission(Context context) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public List<UsbDeviceContainer> enumReaders() throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public List<UsbDeviceContainer> enumReaders(DEVICE_FILTER filter) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public List<UsbDeviceContainer> enumReaders(DEVICE_FILTER filter, int index) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public List<UsbDeviceContainer> enumReaders(DEVICE_FILTER filter, int index, int writeTimeOut) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public boolean openDevice(DEVICE_FILTER filter) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void askForPermission() throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void askForPermission(int devicesIndex) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void askForPermission(int interfaceIndex, int devicesIndex) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void askForPermission(UsbDeviceContainer device) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public boolean checkPermissionStatus() {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void closeDevice() {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Object transmit(byte[] array, int timeOut, int param) throws IOException {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void transmitStreaming(byte[] array, int timeOut, int param, StreamRdrHandler handler) throws IOException {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void setUsbEventHandler(IUsbEvent handler) {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void setPermissionHandler(IPermissionHandler handler) {
        throw new UnsupportedOperationException("Not written yet");
    }

    public int getVId(DEVICE_FILTER filter) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public int getPId(DEVICE_FILTER filter) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void hookUsbDetectionEvent() {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void unhookUsbDetectionEvent() {
        throw new UnsupportedOperationException("Not written yet");
    }
}

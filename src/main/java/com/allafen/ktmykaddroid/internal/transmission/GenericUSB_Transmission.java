package com.allafen.ktmykaddroid.internal.transmission;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import com.allafen.ktmykaddroid.IPermissionHandler;
import com.allafen.ktmykaddroid.IUsbEvent;
import com.allafen.ktmykaddroid.UsbDeviceContainer;
import com.allafen.ktmykaddroid.enums.DEVICE_FILTER;
import com.allafen.ktmykaddroid.internal.StreamRdrHandler;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * USB host transmission: finds the devices a DEVICE_FILTER lists, asks Android for permission,
 * opens one device and exchanges data with it over its bulk OUT and bulk IN endpoints.
 */
public class GenericUSB_Transmission {
    /** The action of the broadcast that brings Android's answer to a permission request. */
    static final String ACTION_USB_PERMISSION = "com.allafen.ktmykaddroid.USB_PERMISSION";
    /** Status strings handed to IUsbEvent. */
    static final String STATUS_ATTACH = "attach", STATUS_DETACH = "detach";
    /** The largest transfer the USB host stack takes at once. */
    private static final int READ_BUFFER_SIZE = 16384;

    private final Context context;
    private final UsbManager usbManager;
    private IUsbEvent usbEventHandler;
    private IPermissionHandler permissionHandler;

    /** The devices the last enumReaders call listed; askForPermission picks from them. */
    private List<UsbDevice> enumeratedDevices;
    /** The device permission was last asked for or that was opened. */
    private UsbDevice permissionDevice;
    /** The device that is open, if any. */
    private UsbDevice openedDevice;
    private int writeTimeOut;

    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpointOut;
    private UsbEndpoint endpointIn;

    private BroadcastReceiver permissionReceiver;
    private BroadcastReceiver detectionReceiver;

    public GenericUSB_Transmission(Context context) throws Exception {
        this.context = context;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    public List<UsbDeviceContainer> enumReaders() throws Exception {
        return enumReaders(DEVICE_FILTER.DEFAULT_DEVICE_LIST);
    }

    public List<UsbDeviceContainer> enumReaders(DEVICE_FILTER filter) throws Exception {
        return containers(matchingDevices(filter), filter);
    }

    public List<UsbDeviceContainer> enumReaders(DEVICE_FILTER filter, int index) throws Exception {
        List<UsbDevice> devices = matchingDevices(filter);
        enumeratedDevices = index >= 0 && index < devices.size()
                ? Collections.singletonList(devices.get(index)) : Collections.<UsbDevice>emptyList();
        return containers(enumeratedDevices, filter);
    }

    public List<UsbDeviceContainer> enumReaders(DEVICE_FILTER filter, int index, int writeTimeOut) throws Exception {
        this.writeTimeOut = writeTimeOut;
        return enumReaders(filter, index);
    }

    /**
     * Opens the device permission was last asked for when the filter lists it, else the first one
     * the filter lists, once permission for it is granted, and claims the filter's interface with
     * its bulk endpoints.
     */
    public boolean openDevice(DEVICE_FILTER filter) throws Exception {
        List<UsbDevice> devices = matchingDevices(filter);
        if (devices.isEmpty()) {
            return false;
        }
        UsbDevice device = listedOrFirst(devices, permissionDevice);
        permissionDevice = device;
        if (!usbManager.hasPermission(device)) {
            return false;
        }
        closeConnection();
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getId() == filter.interfaceId) {
                usbInterface = device.getInterface(i);
            }
        }
        if (usbInterface == null) {
            return false;
        }
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    endpointOut = endpoint;
                } else {
                    endpointIn = endpoint;
                }
            }
        }
        connection = endpointOut == null || endpointIn == null ? null : usbManager.openDevice(device);
        if (connection == null || !connection.claimInterface(usbInterface, true)) {
            closeConnection();
            return false;
        }
        openedDevice = device;
        return true;
    }

    public void askForPermission() throws Exception {
        askForPermission(0);
    }

    public void askForPermission(int devicesIndex) throws Exception {
        List<UsbDevice> devices = enumeratedDevices != null
                ? enumeratedDevices : matchingDevices(DEVICE_FILTER.DEFAULT_DEVICE_LIST);
        if (devicesIndex < 0 || devicesIndex >= devices.size()) {
            throw new Exception("No USB device at index " + devicesIndex);
        }
        requestPermission(devices.get(devicesIndex));
    }

    /**
     * Android grants permission per device, for all its interfaces: interfaceIndex changes nothing.
     */
    public void askForPermission(int interfaceIndex, int devicesIndex) throws Exception {
        askForPermission(devicesIndex);
    }

    public void askForPermission(UsbDeviceContainer device) throws Exception {
        for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
            if (usbDevice.getDeviceName().equals(device.devicePath)) {
                requestPermission(usbDevice);
                return;
            }
        }
        throw new Exception("USB device " + device.devicePath + " is not attached");
    }

    public boolean checkPermissionStatus() {
        return permissionDevice != null && usbManager.hasPermission(permissionDevice);
    }

    public void closeDevice() {
        closeConnection();
        if (permissionReceiver != null) {
            context.unregisterReceiver(permissionReceiver);
            permissionReceiver = null;
        }
    }

    /**
     * Sends the array through the bulk OUT endpoint and returns the device's answer read from the
     * bulk IN endpoint. param is for the layer above (e.g. the smartcard's mode); the bytes go out
     * unchanged.
     */
    public Object transmit(byte[] array, int timeOut, int param) throws IOException {
        return exchange(array, timeOut, param, null);
    }

    /**
     * Like transmit, but hands each block of the answer to the handler, with param as its tag.
     */
    public void transmitStreaming(byte[] array, int timeOut, int param, StreamRdrHandler handler) throws IOException {
        exchange(array, timeOut, param, handler);
    }

    public void setUsbEventHandler(IUsbEvent handler) {
        usbEventHandler = handler;
    }

    public void setPermissionHandler(IPermissionHandler handler) {
        permissionHandler = handler;
    }

    public int getVId(DEVICE_FILTER filter) throws Exception {
        List<UsbDevice> devices = matchingDevices(filter);
        return devices.isEmpty() ? 0 : listedOrFirst(devices, openedDevice).getVendorId();
    }

    public int getPId(DEVICE_FILTER filter) throws Exception {
        List<UsbDevice> devices = matchingDevices(filter);
        return devices.isEmpty() ? 0 : listedOrFirst(devices, openedDevice).getProductId();
    }

    /** Reports each device attached or detached to the IUsbEvent handler until unhooked. */
    public void hookUsbDetectionEvent() {
        if (detectionReceiver != null) {
            return;
        }
        detectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (usbEventHandler != null) {
                    usbEventHandler.onUsbConnStatus(UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())
                            ? STATUS_DETACH : STATUS_ATTACH);
                }
            }
        };
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        register(detectionReceiver, filter);
    }

    public void unhookUsbDetectionEvent() {
        if (detectionReceiver != null) {
            context.unregisterReceiver(detectionReceiver);
            detectionReceiver = null;
        }
    }

    /** The attached devices the filter lists, in the order of their device paths. */
    private List<UsbDevice> matchingDevices(DEVICE_FILTER filter) {
        List<UsbDevice> devices = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (filter.matches(device.getVendorId(), device.getProductId())) {
                devices.add(device);
            }
        }
        Collections.sort(devices, (a, b) -> a.getDeviceName().compareTo(b.getDeviceName()));
        return devices;
    }

    /** The device when the list holds it, else the first listed device. */
    private static UsbDevice listedOrFirst(List<UsbDevice> devices, UsbDevice device) {
        return devices.contains(device) ? device : devices.get(0);
    }

    private List<UsbDeviceContainer> containers(List<UsbDevice> devices, DEVICE_FILTER filter) {
        enumeratedDevices = devices;
        List<UsbDeviceContainer> list = new ArrayList<>();
        for (UsbDevice device : devices) {
            list.add(new UsbDeviceContainer(device, filter));
        }
        return list;
    }

    /** Asks Android; the answer comes back as a broadcast to the permission receiver. */
    private void requestPermission(UsbDevice device) {
        permissionDevice = device;
        if (permissionReceiver == null) {
            permissionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    if (permissionHandler == null) {
                        return;
                    }
                    if (granted) {
                        permissionHandler.onPermissionGranted();
                    } else {
                        permissionHandler.onPermissionDenied();
                    }
                }
            };
            register(permissionReceiver, new IntentFilter(ACTION_USB_PERMISSION));
        }
        // Android fills in the device and the answer, so the intent must stay mutable; it names
        // this package so that only this application receives it.
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
        usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, flags));
    }

    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * One bulk OUT transfer, then bulk IN transfers until a short one ends the answer.
     */
    private byte[] exchange(byte[] array, int timeOut, int param, StreamRdrHandler handler) throws IOException {
        if (connection == null) {
            throw new IOException("No USB device is open");
        }
        if (connection.bulkTransfer(endpointOut, array, array.length, writeTimeOut != 0 ? writeTimeOut : timeOut) != array.length) {
            throw new IOException("USB write failed");
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        byte[] buffer = new byte[READ_BUFFER_SIZE];
        int count;
        do {
            count = connection.bulkTransfer(endpointIn, buffer, buffer.length, timeOut);
            if (count < 0) {
                throw new IOException("USB read failed");
            }
            answer.write(buffer, 0, count);
            if (handler != null && count > 0) {
                byte[] block = new byte[count];
                System.arraycopy(buffer, 0, block, 0, count);
                handler.onStreamReceived(block, param);
            }
        } while (count == buffer.length);
        return answer.toByteArray();
    }

    private void closeConnection() {
        if (connection != null) {
            connection.releaseInterface(usbInterface);
            connection.close();
        }
        connection = null;
        openedDevice = null;
        usbInterface = null;
        endpointOut = null;
        endpointIn = null;
    }
}

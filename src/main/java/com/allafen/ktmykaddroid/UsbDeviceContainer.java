package com.allafen.ktmykaddroid;

import android.hardware.usb.UsbDevice;

import com.allafen.ktmykaddroid.enums.DEVICE_FILTER;

public class UsbDeviceContainer {
    /** The device class of the USB device. */
    public byte deviceClass;

    /** The vendor name of the USB device. */
    public String vendorName;

    /** The vendor ID of the USB device. */
    public int vendorId;

    /** The product ID of the USB device. */
    public int productId;

    /** The device path of the USB device. */
    public String devicePath;

    UsbDeviceContainer currDevice;

    /** The version number of the USB device. */
    public String versionNo;

    /**
     * Empty constructor.<br />
     */
    public UsbDeviceContainer() {
    }

    /**
     * Constructor that reads the information of the given USB device.<br />
     * @param usbDeviceObj The connected USB device.
     * @param deviceFilterObj The device filter that provides the device class.
     */
    public UsbDeviceContainer(UsbDevice usbDeviceObj,
            DEVICE_FILTER deviceFilterObj) {
        this.deviceClass = deviceFilterObj.interfaceId;
        this.devicePath = usbDeviceObj.getDeviceName();
        this.vendorId = usbDeviceObj.getVendorId();
        this.productId = usbDeviceObj.getProductId();
    }
}

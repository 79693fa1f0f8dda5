package com.allafen.ktmykaddroid;

import android.content.Context;

import com.allafen.ktmykaddroid.enums.DEVICE_FILTER;
import com.allafen.ktmykaddroid.internal.StreamRdrHandler;

import java.io.IOException;
import java.util.List;

/**
 * A class that is responsible to handle all USB communication.
 */
public class GenericUSB_Transmission implements ITransmissionType{
    /**
     * Every public method forwards to this internal transmission object. Once finalize nulls it,
     * further calls throw NullPointerException.
     */
    com.allafen.ktmykaddroid.internal.transmission.GenericUSB_Transmission genericUSB_transmissionObj;

    public GenericUSB_Transmission(Context context) throws  Exception{
        // If the internal constructor throws, the field stays null, and finalize skips the close.
        genericUSB_transmissionObj = new com.allafen.ktmykaddroid.internal.transmission.GenericUSB_Transmission(context);
    }

    /**
     * To enumerate readers/devices using default device filter (DEFAULT_DEVICE_LIST).
     * @return List of DeviceContainer (a list of device Bundle).
     * @throws Exception
     */
    @Override
    public List<UsbDeviceContainer> enumReaders() throws Exception {
        return genericUSB_transmissionObj.enumReaders();
    }

    /**
     * To enumerate readers/devices using specific device filter. The filter list can be found in <a href="#{@link}">{@link DEVICE_FILTER}</a>.
     * @param deviceFilter to enumerate devices by their vid and pid.
     * @return List of DeviceContainer.
     * @throws Exception
     */
    @Override
    public List<UsbDeviceContainer> enumReaders(DEVICE_FILTER deviceFilter) throws Exception {
        return genericUSB_transmissionObj.enumReaders(deviceFilter);
    }

    /**
     * To enumerate readers/devices using specific device filter and index. See also <a href="{@docRoot}overview-summary.html">{@link
     * DEVICE_FILTER}</a>.
     * @param deviceFilter      to enumerate readers by their vid and pid. A DEVICE_FILTER.
     * @param index             enumerate by an index
     * @return                  List of DeviceContainer
     * @throws Exception
     */
    public List<UsbDeviceContainer> enumReaders(DEVICE_FILTER deviceFilter, int index) throws Exception{
        // This two-argument overload is not part of ITransmissionType. It can only be reached
        // through this concrete class, not through the interface.
        return genericUSB_transmissionObj.enumReaders(deviceFilter, index);
    }

    /**
     * To enumerate readers/devices using specific device filter and index and write timeout. See also <a href="{@docRoot}overview-summary.html">{@link
     * DEVICE_FILTER}</a>.
     * @param deviceFilter      to enumerate readers by their vid and pid. A DEVICE_FILTER.
     * @param index             enumerate by an index
     * @param writeTimeOut      sets the timeout for write operation.
     * @return                  List of DeviceContainer
     * @throws Exception
     */
    @Override
    public List<UsbDeviceContainer> enumReaders(DEVICE_FILTER deviceFilter, int index, int writeTimeOut) throws Exception {
        // writeTimeOut is passed on unchanged. Only this overload and the interface version accept
        // it.
        return genericUSB_transmissionObj.enumReaders(deviceFilter, index, writeTimeOut);
    }

    /**
     * To enable/open specific device. Once this call is called, you do not have to ask for permission if you have done this before.
     * @param vidPid  A <a href="#{@link}">{@link DEVICE_FILTER}</a> object.
     * @return          TRUE if successfully open the device.
     * @throws Exception
     */
    @Override
    public boolean openDevice(DEVICE_FILTER vidPid) throws Exception {
        // Call openDevice after permission has been granted for the device matching vidPid.
        return genericUSB_transmissionObj.openDevice(vidPid);
    }

    /**
     * This method will ask for USB permission for particular device. This should be called first before you call send(), receive() or transmit().
     * @throws Exception
     */
    public void askForPermission() throws Exception {
        // This no-argument form is not on ITransmissionType. Code holding only the interface must
        // use one of the indexed overloads.
        genericUSB_transmissionObj.askForPermission();
    }

    /**
     * This method will ask for USB permission for particular device. This should be called first before you call send(), receive() or transmit().
     * The devicesIndex is important especially in multiple Device mode. Some devices/driver might request permissions twice separately.
     * Thus, pass devicesIndex accordingly. If still the permission is not granted after you request the permissions :
     * 1 - Double check you have set your security rules correctly
     * 2 - Make sure you uninstall your app and run it again to request the permission
     * @param devicesIndex  The index of the USB Devices
     * @throws Exception
     */
    @Override
    public void askForPermission(int devicesIndex) throws Exception {
        // When a device asks for permission more than once, call this once per devicesIndex.
        genericUSB_transmissionObj.askForPermission(devicesIndex);
    }

    /**
     * This method will ask for USB permission for particular device. This should be called first before you call send(), receive() or transmit().
     * The devicesIndex is important especially in multiple Device mode. Some devices/driver might request permissions twice separately.
     * Thus, pass devicesIndex accordingly. If still the permission is not granted after you request the permissions :
     * 1 - Double check you have set your security rules correctly
     * 2 - Make sure you uninstall your app and run it again to request the permission
     * @param interfaceIndex    interface number definition. Set this value 1 upon permission pop up.
     * @param devicesIndex      The index of the USB Devices
     * @throws Exception
     */
    @Override
    public void askForPermission(int interfaceIndex, int devicesIndex) throws Exception {
        // interfaceIndex is forwarded as given. The interface names this value param.
        genericUSB_transmissionObj.askForPermission(interfaceIndex, devicesIndex);
    }

    /**
     * This method will ask for USB permission for particular device. This should be called first before you call send(), receive() or transmit().
     * If still the permission is not granted after you request the permissions :
     * 1 - Double check you have set your security rules correctly
     * 2 - Make sure you uninstall your app and run it again to request the permission
     * @param deviceContainer   The USB device to ask permission for
     * @throws Exception
     */
    @Override
    public void askForPermission(UsbDeviceContainer deviceContainer) throws Exception {
        genericUSB_transmissionObj.askForPermission(deviceContainer);
    }

    /**
     * Method to check the USB permission status.
     * @return  TRUE if USB permission has been granted.
     */
    public boolean checkPermissionStatus() {
        // This is not on ITransmissionType, so permission status can only be checked through this
        // class.
        return genericUSB_transmissionObj.checkPermissionStatus();
    }

    /**
     * To close the device.
     */
    @Override
    public void closeDevice(){
        genericUSB_transmissionObj.closeDevice();
    }

    /**
     * Send a byte array and return the response.
     * @param array     a byte array to be sent
     * @param timeOut   reading timeout
     * @param param     a parameter if needed for external devices
     * @return          byte array returned from the device
     * @throws IOException
     */
    public byte[] transmit_2(byte[] array, int timeOut, int param) throws IOException {
        // The internal transmit returns Object, and this cast assumes it is a byte[]. Any other
        // type throws ClassCastException here, and a null result is returned as null.
        return (byte[]) genericUSB_transmissionObj.transmit(array, timeOut, param);
    }

    /**
     * To stream the incoming data using StreamRdrHandler method.
     * @param array         A byte array to be sent
     * @param timeOut       reading timeout
     * @param param         tag number definition
     * @param streamHandler a StreamRdrHandler object.
     */
    @Override
    public void transmitStreaming(byte[] array, int timeOut, int param, StreamRdrHandler streamHandler) throws IOException {
        // Response data goes to streamHandler instead of being returned, and param carries the tag
        // number.
        genericUSB_transmissionObj.transmitStreaming(array, timeOut, param, streamHandler);
    }

    /**
     * To set on event handler to monitor USB event.
     * @param usbEvent USB detach/attach according procedure. See also an interface method <a href="#{@link}">{@link IUsbEvent}</a>. Interface method - onUsbConnStatus(String msg);
     */
    public void setUsbEventHandler(IUsbEvent usbEvent){
        // The handler is stored by the internal object. Its status string is "detach" when the
        // device is removed.
        genericUSB_transmissionObj.setUsbEventHandler(usbEvent);
    }

    /**
     * To set on permission handler to check whether the permission is granted or not.
     * @param permissionHandler an interface method <a href="#{@link}">{@link IPermissionHandler}</a>. Interface method onPermissionGranted(), onPermissionDenied()
     */
    public void setPermissionHandler(IPermissionHandler permissionHandler){
        genericUSB_transmissionObj.setPermissionHandler(permissionHandler);
    }

    /**
     * Get the Vendor ID of the connected device.
     * @param vidPid        A <a href="#{@link}">{@link DEVICE_FILTER}</a> object.
     * @return              A decimal value of the Vendor ID. Else 0.
     * @throws Exception
     */
    @Override
    public int getVId(DEVICE_FILTER vidPid) throws  Exception{
        // Returns 0 when no Vendor ID is found, so a caller cannot tell "not connected" apart from
        // a real ID of 0.
        return genericUSB_transmissionObj.getVId(vidPid);
    }

    /**
     * Get the Product ID of the connected device.
     * @param vidPid        A <a href="#{@link}">{@link DEVICE_FILTER}</a> object.
     * @return              A decimal value of the Product ID. Else 0.
     * @throws Exception
     */
    @Override
    public int getPId(DEVICE_FILTER vidPid)  throws  Exception{
        return genericUSB_transmissionObj.getPId(vidPid);
    }

    /**
     * To enable the USB device detection. Must be called before enable the BroadCaster for USB device detection.
     */
    public void hookUsbDetectionEvent() {
        // Must come before the broadcaster for USB detection is enabled. Pair it with
        // unhookUsbDetectionEvent.
        genericUSB_transmissionObj.hookUsbDetectionEvent();
    }

    /**
     * To disable the USB device detection.
     */
    public void unhookUsbDetectionEvent() {
        genericUSB_transmissionObj.unhookUsbDetectionEvent();
    }

    /***
     * To close the devices (FingerScanner and fingerscanners with Mifare) when this class is finalized
     * by Garbage Collector
     */
    @Override
    public void finalize() {
        // This closes the internal object even if closeDevice was already called, and any
        // exception is ignored so it never leaves finalize.
        try {
            if(genericUSB_transmissionObj != null){
                genericUSB_transmissionObj.closeDevice();
                genericUSB_transmissionObj = null;
            }
        } catch (Exception e) {

        }
    }

    private boolean reset(){
        return true;
    }



    /***
     * Method to transmit the byte[] array to external devices
     * @param array     byte[] that need to be send out to external devices
     * @param timeOut   time out value for read/write operation, based on external devices specification
     *                  or upon the env.  Supposedly we can put it as 0.
     * @param param     a parameter if needed for external devices.
     *                  For ex, for smartcard, the param is SCARD_CONTROL_MODE to transmit as apdu or raw
     * @return byte[]   byte array returned from external devices. It may/can return empty byte[].
     * @throws IOException
     */
    @Override
    public Object transmit(byte[] array, int timeOut, int param) throws IOException {
        // The interface method returns through transmit_2, so the Object handed to interface
        // callers is always the byte[] produced there, or null.
        return transmit_2(array, timeOut, param);
    }
}

package com.allafen.ktmykaddroid;

import com.allafen.ktmykaddroid.enums.DEVICE_FILTER;
import com.allafen.ktmykaddroid.internal.StreamRdrHandler;

import java.io.IOException;
import java.util.List;

/**
 * A core interface class which provide methods to enumerate and transmit the incoming data.
 */
public interface ITransmissionType {
    /**
     * To enumerate readers/devices using default device filter (DEFAULT_DEVICE_LIST).
     * @return List of DeviceContainer (a list of device Bundle).
     * @throws Exception
     */
    List<UsbDeviceContainer> enumReaders() throws Exception;
    /**
     * To enumerate readers/devices using specific device filter. The filter list can be found in <a href="#{@link}">{@link DEVICE_FILTER}</a>.
     * @param vidPid to enumerate devices by their vid and pid.
     * @return List of DeviceContainer.
     * @throws Exception
     */
    List<UsbDeviceContainer> enumReaders(DEVICE_FILTER vidPid)  throws Exception;
    /**
     * To enumerate readers/devices using specific device filter and index. See also <a href="#{@link}">{@link DEVICE_FILTER}</a>.
     * @param vidPid to enumerate readers by their vid and pid. A DEVICE_FILTER.
     * @param index enumerate by an index
     * @param writeTimeOut timeout definition
     * @return List of DeviceContainer
     * @throws Exception
     */
    List<UsbDeviceContainer> enumReaders(DEVICE_FILTER vidPid, int index, int writeTimeOut) throws Exception;
    /**
     * To enable/open specific device. Once this call is called, you do not have to ask for permission if you have done this before.
     * @param vidPid  A <a href="{@docRoot}overview-summary.html">{@link DEVICE_FILTER}</a> object.
     * @return          TRUE if successfully open the device.
     * @throws Exception
     */
    boolean openDevice(DEVICE_FILTER vidPid)  throws Exception;
    /**
     * This method will ask for USB permission for particular device. This should be called first before you call send(), receive() or transmit().
     * The devicesIndex is important especially in multiple Device mode. Some devices/driver might request permissions twice separately.
     * Thus, pass devicesIndex accordingly. If still the permission is not granted after you request the permissions :
     * 1 - Double check you have set your security rules correctly
     * 2 - Make sure you uninstall your app and run it again to request the permission
     * @param devicesIndex   The index of the USB Devices
     * @throws Exception
     */
    void askForPermission(int devicesIndex) throws Exception;
    /**
     * This method will ask for USB permission for particular device. This should be called first before you call send(), receive() or transmit().
     * The devicesIndex is important especially in multiple Device mode. Some devices/driver might request permissions twice separately.
     * Thus, pass devicesIndex accordingly. If still the permission is not granted after you request the permissions :
     * 1 - Double check you have set your security rules correctly
     * 2 - Make sure you uninstall your app and run it again to request the permission
     * @param param     parameter definition. Set this value 1 upon permission pop up.
     * @param devicesIndex   The index of the USB Devices
     * @throws Exception
     */
    void askForPermission(int param, int devicesIndex) throws Exception;
    /**
     * This method will ask for USB permission for particular device. This should be called first before you call send(), receive() or transmit().
     * If still the permission is not granted after you request the permissions :
     * 1 - Double check you have set your security rules correctly
     * 2 - Make sure you uninstall your app and run it again to request the permission
     * @param deviceContainer   The USB device to ask permission for
     * @throws Exception
     */
    void askForPermission(UsbDeviceContainer deviceContainer) throws Exception;
    /**
     * Close the device.
     */
    void closeDevice();
    /**
     * Method to transmit the byte[] array to external devices
     * @param array     byte[] that need to be send out to external devices
     * @param timeOut   time out value for read/write operation, based on external devices specification
     *                  or upon the env.  Supposedly we can put it as 0.
     * @param param     a parameter if needed for external devices.
     *                  For ex, for smartcard, the param is SCARD_CONTROL_MODE to transmit as apdu or raw
     * @return byte[]   byte array returned from external devices. It may/can return empty byte[].
     * @throws IOException
     */
    Object transmit(byte[] array, int timeOut, int param) throws IOException;
    /**
     * To stream the incoming data using StreamRdrHandler method.
     * @param array         A byte array to be sent
     * @param timeOut       timeout definition
     * @param param         tag number definition
     * @param streamRdrHandler a StreamRdrHandler object.
     */
    void transmitStreaming(byte[] array, int timeOut, int param, StreamRdrHandler streamRdrHandler) throws IOException;
    /**
     * Get the Vendor ID of the connected device.
     * @param vidPid        A <a href="#{@link}">{@link DEVICE_FILTER}</a> object.
     * @return              A decimal value of the Vendor ID. Else 0.
     * @throws Exception
     */
    int getVId(DEVICE_FILTER vidPid) throws Exception;
    /**
     * Get the Product ID of the connected device.
     * @param vidPid        A <a href="#{@link}">{@link DEVICE_FILTER}</a> object.
     * @return              A decimal value of the Product ID. Else 0.
     * @throws Exception
     */
    int getPId(DEVICE_FILTER vidPid) throws  Exception;
}

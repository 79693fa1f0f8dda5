package com.allafen.ktmykaddroid;

import java.io.IOException;

public class Smartcard {
    com.allafen.ktmykaddroid.internal.application.Smartcard smartcardObj;

    /** The protocol data passed on to the underlying smartcard before each operation. */
    public Object protocolData;

    /**
     * Constructor using the given device.<br />
     * @param deviceObj The device that provides the connection to the smartcard.
     * @throws Exception When the underlying smartcard cannot be created.
     */
    public Smartcard(Device deviceObj) throws Exception {
        this.protocolData = "";
        this.smartcardObj = new com.allafen.ktmykaddroid.internal.application.Smartcard(deviceObj);
        // Pass the protocol data on to the underlying smartcard
        this.smartcardObj.UNIQUE_IDENTIFIER = this.protocolData;
    }

    /**
     * Connects to the smartcard.<br />
     * @return The data returned by the chip on connection.
     * @throws Exception When the connection fails.
     */
    public byte[] cardConnect()
            throws Exception {
        // Pass the protocol data on to the underlying smartcard
        this.smartcardObj.UNIQUE_IDENTIFIER = this.protocolData;
        return (byte[]) this.smartcardObj.cardConnect();
    }

    /**
     * Gets the status of the reader slot.<br />
     * @return The slot status.
     * @throws Exception When the request fails.
     */
    public byte[] getSlotStatus()
            throws Exception {
        // Pass the protocol data on to the underlying smartcard
        this.smartcardObj.UNIQUE_IDENTIFIER = this.protocolData;
        return (byte[]) this.smartcardObj.getSlotStatus();
    }

    /**
     * Disconnects from the smartcard.<br />
     * @throws IOException When the disconnection fails.
     */
    public void cardDisconnect()
            throws IOException {
        // Pass the protocol data on to the underlying smartcard
        this.smartcardObj.UNIQUE_IDENTIFIER = this.protocolData;
        this.smartcardObj.cardDisconnect();
    }

    /**
     * Transmits an APDU to the smartcard.<br />
     * @param apduDataset The APDU to send.
     * @return The response from the smartcard.
     * @throws Exception When the transmission fails.
     */
    public byte[] transmitAPDU(byte[] apduDataset)
            throws Exception {
        // Pass the protocol data on to the underlying smartcard
        this.smartcardObj.UNIQUE_IDENTIFIER = this.protocolData;
        return (byte[]) this.smartcardObj.transmitAPDU(apduDataset);
    }

    /**
     * Closes the underlying device.<br />
     */
    public void closeDevice() {
        this.smartcardObj.closeDevice();
    }

    /**
     * Closes the device and releases the underlying smartcard.<br />
     */
    @Override
    public void finalize() {
        try {
            if (this.smartcardObj != null) {
                this.smartcardObj.closeDevice();
                this.smartcardObj = null;
            }
        } catch (Exception ex) {
            // Do nothing, simply ignore
        }
    }
}

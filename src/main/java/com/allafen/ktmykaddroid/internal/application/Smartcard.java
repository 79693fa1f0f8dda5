package com.allafen.ktmykaddroid.internal.application;

import com.allafen.ktmykaddroid.Device;
import java.io.IOException;

/**
 * A smartcard session over a CCID reader.
 */
public class Smartcard {
    public Object UNIQUE_IDENTIFIER;

    public Smartcard(Device device) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Object cardConnect() throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Object getSlotStatus() throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void cardDisconnect() throws IOException {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Object transmitAPDU(byte[] apdu) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void closeDevice() {
        throw new UnsupportedOperationException("Not written yet");
    }
}

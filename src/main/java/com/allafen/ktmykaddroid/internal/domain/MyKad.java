package com.allafen.ktmykaddroid.internal.domain;

import com.allafen.ktmykaddroid.AID;
import com.allafen.ktmykaddroid.OnReceiveDataHandler;
import com.allafen.ktmykaddroid.RequestContainer;
import com.allafen.ktmykaddroid.Smartcard;
import java.util.List;

/**
 * The identity card's applications.
 */
public class MyKad {
    public MyKad(Smartcard smartcard) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void setReadDataHandler(OnReceiveDataHandler handler) {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Object getCard_type() throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Object selectApp(AID aid) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Object selectApp(byte[] aid) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Object getChipSN() throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Object readJPN(List<RequestContainer> requests) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Object readBinary(int ef, int offset, int le, byte[] name) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Object verifySignature(List<RequestContainer> requests) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Object isCardTampered(List<RequestContainer> requests) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }
}

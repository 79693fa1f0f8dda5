package com.allafen.ktmykaddroid.internal.driver;

import com.allafen.ktmykaddroid.FingerprintHandler;
import com.allafen.ktmykaddroid.ITransmissionType;
import com.allafen.ktmykaddroid.enums.FP_ENUM;
import com.allafen.ktmykaddroid.enums.MORPHO_TEMPLATE_FORMAT;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Driver of the fingerprint scanner.
 */
public class Morpho_Driver {
    public Morpho_Driver() {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Morpho_Driver(ITransmissionType transmission) {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void setTransmission(ITransmissionType transmission) {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void setHandler(FingerprintHandler handler) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void setTemplateFormat(MORPHO_TEMPLATE_FORMAT format) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void setFFDLevel(FP_ENUM.E3_FFD_LEVEL level) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void startEnroll(FingerprintHandler handler) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void startVerify(List<byte[]> samples, FingerprintHandler handler) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Object pack(byte cmd, List<byte[]> data, HashMap<String, Object> options) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Object unpack(byte[] response, byte cmd) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public Object unpack(byte[] response) throws IOException {
        throw new UnsupportedOperationException("Not written yet");
    }
}

package com.allafen.ktmykaddroid.internal.application;

import com.allafen.ktmykaddroid.Device;
import com.allafen.ktmykaddroid.EnrollFingerContainer;
import com.allafen.ktmykaddroid.VerifyResultsContainer;
import com.allafen.ktmykaddroid.enums.FP_ENUM;
import com.allafen.ktmykaddroid.enums.MORPHO_TEMPLATE_FORMAT;
import java.util.List;

/**
 * The synchronous calls of the fingerprint scanner.
 */
public class Fingerprint {
    public Fingerprint(Device device) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public boolean forceRotateDevice() {
        throw new UnsupportedOperationException("Not written yet");
    }

    public boolean wakeUpDevice() {
        throw new UnsupportedOperationException("Not written yet");
    }

    public FP_ENUM.VERIFY_STATUS verifyFingerprint(List<byte[]> templates) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public VerifyResultsContainer verifyFingerprintWithScore(List<byte[]> templates) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public VerifyResultsContainer verifyFingerprintWithScore(List<byte[]> templates, MORPHO_TEMPLATE_FORMAT format) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public EnrollFingerContainer enrollFingerprint(MORPHO_TEMPLATE_FORMAT format) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public VerifyResultsContainer verifyMatch(byte[] capture, List<byte[]> templates) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public VerifyResultsContainer verifyMatch(byte[] capture, List<byte[]> templates, MORPHO_TEMPLATE_FORMAT format) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public VerifyResultsContainer verifyMatch(byte[] capture, List<byte[]> templates, MORPHO_TEMPLATE_FORMAT format, FP_ENUM.E3_FFD_LEVEL level) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public void closeDevice() {
        throw new UnsupportedOperationException("Not written yet");
    }
}

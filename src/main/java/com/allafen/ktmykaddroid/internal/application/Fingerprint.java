/*
 * Wraps a fingerprint scanner behind blocking calls. Every operation goes through exchange, which
 * has the driver pack the command, its templates and its options, then unpack the answer into a
 * map. Morpho_Driver.verifyResult or enrollResult decodes that map; for rotate and wake-up,
 * command reduces it to a status check. The closed flag is set once by closeDevice, and after that
 * every exchange throws instead of reaching the transmission.
 */
package com.allafen.ktmykaddroid.internal.application;

import com.allafen.ktmykaddroid.Device;
import com.allafen.ktmykaddroid.EnrollFingerContainer;
import com.allafen.ktmykaddroid.IDriver;
import com.allafen.ktmykaddroid.ITransmissionType;
import com.allafen.ktmykaddroid.VerifyResultsContainer;
import com.allafen.ktmykaddroid.enums.FP_ENUM;
import com.allafen.ktmykaddroid.enums.MORPHO_TEMPLATE_FORMAT;
import com.allafen.ktmykaddroid.internal.driver.Morpho_Driver;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * The synchronous calls of the fingerprint scanner: each packs one Morpho_Driver command through
 * the Device's driver (a Morpho_Driver on the Device's transmission when the Device has none) and
 * returns the decoded answer. Templates are V169 unless a format is given, except in the
 * one-argument verifyFingerprintWithScore, which reads them as ANSI378.
 */
public class Fingerprint {
    private final ITransmissionType transmission;
    private final IDriver driver;
    private boolean closed;

    public Fingerprint(Device device) throws Exception {
        transmission = device.getTransmission();
        // A Device without a driver gets a new com.allafen.ktmykaddroid.Morpho_Driver built on its
        // transmission, so driver is set in both cases.
        driver = device.getDriver() != null ? device.getDriver() : new com.allafen.ktmykaddroid.Morpho_Driver(transmission);
    }

    public boolean forceRotateDevice() {
        return command(Morpho_Driver.CMD_ROTATE);
    }

    public boolean wakeUpDevice() {
        return command(Morpho_Driver.CMD_WAKE_UP);
    }

    public FP_ENUM.VERIFY_STATUS verifyFingerprint(List<byte[]> templates) throws Exception {
        return verifyFingerprintWithScore(templates, MORPHO_TEMPLATE_FORMAT.V169).status;
    }

    public VerifyResultsContainer verifyFingerprintWithScore(List<byte[]> templates) throws Exception {
        return verifyFingerprintWithScore(templates, MORPHO_TEMPLATE_FORMAT.ANSI378);
    }

    public VerifyResultsContainer verifyFingerprintWithScore(List<byte[]> templates, MORPHO_TEMPLATE_FORMAT format) throws Exception {
        // No FFD level and no capture go into the options here; only verifyMatch fills them.
        return Morpho_Driver.verifyResult(exchange(Morpho_Driver.CMD_VERIFY, templates, Morpho_Driver.options(format, null, null)));
    }

    public EnrollFingerContainer enrollFingerprint(MORPHO_TEMPLATE_FORMAT format) throws Exception {
        // Enrolment sends no templates: the data list is null.
        return Morpho_Driver.enrollResult(exchange(Morpho_Driver.CMD_ENROLL, null, Morpho_Driver.options(format, null, null)));
    }

    public VerifyResultsContainer verifyMatch(byte[] capture, List<byte[]> templates) throws Exception {
        return verifyMatch(capture, templates, MORPHO_TEMPLATE_FORMAT.V169);
    }

    public VerifyResultsContainer verifyMatch(byte[] capture, List<byte[]> templates, MORPHO_TEMPLATE_FORMAT format) throws Exception {
        return verifyMatch(capture, templates, format, FP_ENUM.E3_FFD_LEVEL.NONE);
    }

    public VerifyResultsContainer verifyMatch(byte[] capture, List<byte[]> templates, MORPHO_TEMPLATE_FORMAT format, FP_ENUM.E3_FFD_LEVEL level) throws Exception {
        // The capture travels in the options, beside format and level, while the templates go as
        // the data list.
        return Morpho_Driver.verifyResult(exchange(Morpho_Driver.CMD_MATCH, templates, Morpho_Driver.options(format, level, capture)));
    }

    /** Closes the transmission once; later calls do nothing. */
    public void closeDevice() {
        if (!closed) {
            // The flag is set before the transmission is closed, so even if closeDevice throws, no
            // later call tries again.
            closed = true;
            transmission.closeDevice();
        }
    }

    private boolean command(byte cmd) {
        try {
            // If the status entry is missing, null is unboxed and throws. That, and every other
            // failure including a closed device, becomes false, so these two commands never throw.
            return (Integer) exchange(cmd, null, null).get(Morpho_Driver.KEY_STATUS) == Morpho_Driver.ST_OK;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, Object> exchange(byte cmd, List<byte[]> data, HashMap<String, Object> options) throws Exception {
        if (closed) {
            throw new IOException("The fingerprint device is closed");
        }
        // pack turns the command into bytes, and unpack is given cmd again so it decodes the
        // answer as that command's.
        return (HashMap<String, Object>) driver.unpack((byte[]) driver.pack(cmd, data, options), cmd);
    }
}

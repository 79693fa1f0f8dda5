package com.allafen.ktmykaddroid;

import com.allafen.ktmykaddroid.enums.FP_ENUM;
import com.allafen.ktmykaddroid.enums.MORPHO_TEMPLATE_FORMAT;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class Morpho_Driver implements IDriver {
    com.allafen.ktmykaddroid.internal.driver.Morpho_Driver morpho_driverObj;

    /**
     * Constructor using the default transmission type.<br />
     */
    public Morpho_Driver() {
        this.morpho_driverObj = new com.allafen.ktmykaddroid.internal.driver.Morpho_Driver();
    }

    /**
     * Constructor with the transmission type that applies to any data packing and unpacking.<br />
     * @param transmissionObj The transmission type used while packing and unpacking data.
     */
    public Morpho_Driver(ITransmissionType transmissionObj) {
        this.morpho_driverObj = new com.allafen.ktmykaddroid.internal.driver.Morpho_Driver(transmissionObj);
    }

    /**
     * Sets the transmission type used while packing and unpacking data.<br />
     * @param transmissionObj The transmission type.
     */
    @Override
    public void setTransmission(ITransmissionType transmissionObj) {
        this.morpho_driverObj.setTransmission(transmissionObj);
    }

    /**
     * Sets the {@link FingerprintHandler} used during the enrollment process.<br />
     * @param handlerObj The handler that receives the enrollment status.
     * @throws Exception When the underlying driver fails.
     */
    public void setHandler(FingerprintHandler handlerObj)
            throws Exception {
        this.morpho_driverObj.setHandler(handlerObj);
    }

    /**
     * Sets the template format used for packing and unpacking.<br />
     * @param templateFormatObj The template format.
     * @throws Exception When the underlying driver fails.
     */
    public void setTemplateFormat(
            MORPHO_TEMPLATE_FORMAT templateFormatObj)
            throws Exception {
        this.morpho_driverObj.setTemplateFormat(templateFormatObj);
    }

    /**
     * Sets the finger detection level for a capture.<br />
     * @param levelObj The finger detection level.
     * @throws Exception When the underlying driver fails.
     */
    public void setFFDLevel(FP_ENUM.E3_FFD_LEVEL levelObj)
            throws Exception {
        this.morpho_driverObj.setFFDLevel(levelObj);
    }

    /**
     * Starts the enrollment process.<br />
     * @param handlerObj The handler that receives the enrollment status.
     * @throws Exception When the underlying driver fails.
     */
    public void startEnroll(FingerprintHandler handlerObj)
            throws Exception {
        this.morpho_driverObj.startEnroll(handlerObj);
    }

    /**
     * Starts the verification process against the given fingerprint samples.<br />
     * @param fingerprintSamples The fingerprint samples to match against.
     * @param handlerObj The handler that receives the verification status.
     * @throws Exception When the underlying driver fails.
     */
    public void startVerify(List<byte[]> fingerprintSamples,
            FingerprintHandler handlerObj)
            throws Exception {
        this.morpho_driverObj.startVerify(fingerprintSamples, handlerObj);
    }

    /**
     * Packs the given data for the given transmission command.<br />
     * @param cmd The transmission command.
     * @param dataset The list of fingerprint samples to pack.
     * @param options Additional options for packing.
     * @return The packed data.
     * @throws Exception When the underlying driver fails.
     */
    @Override
    public Object pack(byte cmd,
            List<byte[]> dataset,
            HashMap<String, Object> options)
            throws Exception {
        return this.morpho_driverObj.pack(cmd, dataset, options);
    }

    /**
     * Unpacks the response data for the given transmission command.<br />
     * @param responseDataset The response data.
     * @param cmd The expected transmission command.
     * @return The unpacked data.
     * @throws Exception When the underlying driver fails.
     */
    @Override
    public Object unpack(byte[] responseDataset, byte cmd)
            throws Exception {
        return this.morpho_driverObj.unpack(responseDataset, cmd);
    }

    /**
     * Unpacks the response data.<br />
     * @param responseDataset The response data.
     * @return The unpacked data.
     * @throws IOException When the underlying driver fails.
     */
    public Object unpack(byte[] responseDataset)
            throws IOException {
        return this.morpho_driverObj.unpack(responseDataset);
    }

    /**
     * Releases the underlying driver.<br />
     */
    @Override
    public void finalize() {
        try {
            if (this.morpho_driverObj != null)
                this.morpho_driverObj = null;
        } catch (Exception ex) {
            // Do nothing, simply ignore
        }
    }
}

package com.allafen.ktmykaddroid;

import java.util.HashMap;
import java.util.List;

/**
 * An interface containing all the driver methods. Driver should provide such methods to be called by Application.
 *
 */
public interface IDriver {
    /***
     * pack data into byte[] array.
     * @param cmd       a byte to represent a command to be sent.
     * @param data      list of a byte[] to be sent into the smart card
     * @param wrapper   a HashMap<String, Object> of additional parameters
     * @return          Object
     * @throws Exception
     */
    Object pack(byte cmd, List<byte[]> data, HashMap<String, Object> wrapper) throws Exception;

    /***
     * unpack data
     * @param response  byte array of the unpacked data
     * @param cmd       a byte to represent a command to be sent.
     * @return          Object
     * @throws Exception
     */
    Object unpack(byte[] response, byte cmd) throws Exception;

    /**
     * Called with the transport that pack and unpack exchange data through. Set it before the
     * driver transmits.
     */
    void setTransmission(ITransmissionType transmission);
}

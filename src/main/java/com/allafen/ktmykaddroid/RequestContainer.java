package com.allafen.ktmykaddroid;

import com.allafen.ktmykaddroid.enums.AUTHENTICATE_EF;
import com.allafen.ktmykaddroid.enums.REQUEST_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RequestContainer {
    /** The type of the request. */
    public REQUEST_TYPE type;

    /** The raw data of the request. */
    public byte[] rawData;

    /** The first status byte. */
    public byte SW1;

    /** The second status byte. */
    public byte SW2;

    /** The verification state of the data. */
    public AUTHENTICATE_EF isVerified;

    /** Additional options of the request. */
    public List<HashMap<String, Object>> options;

    /**
     * Default constructor.<br />
     */
    public RequestContainer() {
        this.isVerified = AUTHENTICATE_EF.UNAVAILABLE;
        this.options = new ArrayList<HashMap<String, Object>>();
    }

    /**
     * Constructor with the request data.<br />
     * @param requestType The type of the request.
     * @param data The raw data.
     * @param SW1 The first status byte.
     * @param SW2 The second status byte.
     * @param isVerified The verification state of the data.
     */
    public RequestContainer(REQUEST_TYPE requestType, byte[] data, byte SW1, byte SW2, AUTHENTICATE_EF isVerified) {
        this.type = requestType;
        this.rawData = data;
        this.SW1 = SW1;
        this.SW2 = SW2;
        this.isVerified = isVerified;
        this.options = new ArrayList<HashMap<String, Object>>();
    }
}

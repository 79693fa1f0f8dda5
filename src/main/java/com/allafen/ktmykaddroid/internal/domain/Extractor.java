package com.allafen.ktmykaddroid.internal.domain;

import com.allafen.ktmykaddroid.JpnContainer;
import com.allafen.ktmykaddroid.RequestContainer;
import java.util.List;

/**
 * Extracts the JPN data from the files read.
 */
public class Extractor {
    public static JpnContainer extractJpnData(List<RequestContainer> requests) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }

    public static JpnContainer extractJpnData(RequestContainer request) throws Exception {
        throw new UnsupportedOperationException("Not written yet");
    }
}

package com.allafen.ktmykaddroid;

import java.util.List;

/**
 * A class which contains helper methods to extract JPN Card Data.
 */
public class Extractor {
    /***
     * Method to parse and extract JPN raw data
     * @param listJpnData List of RequestContainer. Basically the return container from Driver.
     * @return A container containing JPN data
     * @throws Exception
     */
    public static JpnContainer extractJpnData(List<RequestContainer> listJpnData) throws Exception{
        // Callers pass the list returned by the driver. The result is the same JpnContainer type
        // as the single-container overload gives.
        return com.allafen.ktmykaddroid.internal.domain.Extractor.extractJpnData(listJpnData);
    }

    /***
     * Method to parse and extract JPN raw data
     * @param jpnData RequestContainer. Basically the return container from driver method.
     * @return A container containing JPN data
     * @throws Exception
     */
    public  static JpnContainer extractJpnData(RequestContainer jpnData) throws Exception{
        return com.allafen.ktmykaddroid.internal.domain.Extractor.extractJpnData(jpnData);
    }
}

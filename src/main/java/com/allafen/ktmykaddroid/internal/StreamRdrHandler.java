package com.allafen.ktmykaddroid.internal;

/**
 * Receives the data a device streams back.
 */
public interface StreamRdrHandler {
    void onStreamReceived(byte[] data, int param);
}

/*
 * Callback interface set through MyKad.setReadDataHandler, taking a RequestContainer and an
 * in-progress flag.
 */
package com.allafen.ktmykaddroid;

public interface OnReceiveDataHandler {
    public void onReceivedData(RequestContainer requestContainer, boolean isInProgress);
}

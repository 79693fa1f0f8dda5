package com.microblink.entities.recognizers.blinkid.digitalsignature;

import androidx.annotation.NonNull;

/**
 * Result that carries a digital signature.
 */
public interface DigitalSignatureResult {
    @NonNull byte[] getDigitalSignature();
    long getDigitalSignatureVersion();
}

package com.microblink.entities.recognizers.blinkid.mrtd;

import androidx.annotation.NonNull;

import com.microblink.entities.Entity;

/**
 * The machine readable zone of a document, held in a native context owned by a result.
 */
public class MrzResult {
    private final long nativeContext;
    @NonNull
    private final Entity.Result owner;

    public MrzResult(long nativeContext, @NonNull Entity.Result owner) {
        this.nativeContext = nativeContext;
        this.owner = owner;
    }
}

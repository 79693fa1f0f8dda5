package com.microblink.entities.recognizers.blinkid.imageoptions;

/**
 * Options of a recognizer that can return the full document image.
 */
public interface FullDocumentImageOptions {
    void setReturnFullDocumentImage(boolean returnFullDocumentImage);
    boolean shouldReturnFullDocumentImage();
}

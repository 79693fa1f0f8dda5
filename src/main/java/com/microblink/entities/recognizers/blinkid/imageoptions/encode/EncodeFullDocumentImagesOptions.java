package com.microblink.entities.recognizers.blinkid.imageoptions.encode;

/**
 * Options of a recognizer that can encode the full document image.
 */
public interface EncodeFullDocumentImagesOptions {
    void setEncodeFullDocumentImage(boolean encode);
    boolean shouldEncodeFullDocumentImage();
}

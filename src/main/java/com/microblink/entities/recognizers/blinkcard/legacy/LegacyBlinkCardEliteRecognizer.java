package com.microblink.entities.recognizers.blinkcard.legacy;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.CombinedDataMatchResult;
import com.microblink.entities.recognizers.blinkid.CombinedRecognizer;
import com.microblink.entities.recognizers.blinkid.CombinedResult;
import com.microblink.entities.recognizers.blinkid.DataMatchResult;
import com.microblink.entities.recognizers.blinkid.digitalsignature.DigitalSignatureOptions;
import com.microblink.entities.recognizers.blinkid.digitalsignature.DigitalSignatureResult;
import com.microblink.entities.recognizers.blinkid.imageoptions.FullDocumentImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.DpiOptionsUtils;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.FullDocumentImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeFullDocumentImagesOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.FullDocumentImageExtensionOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.ImageExtensionFactors;
import com.microblink.entities.recognizers.blinkid.imageresult.CombinedFullDocumentImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedCombinedFullDocumentImageResult;
import com.microblink.entities.settings.GlareDetectorOptions;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;
import com.microblink.recognition.NativeLibraryLoader;
import com.microblink.results.date.DateResult;

/**
 * Recognizer which can be used for scanning credit card information,
 * such as card number, CVV and expiry date.
 */
@Deprecated
public final class LegacyBlinkCardEliteRecognizer extends Recognizer<LegacyBlinkCardEliteRecognizer.Result> implements DigitalSignatureOptions,
        CombinedRecognizer,
        GlareDetectorOptions,
        FullDocumentImageOptions,
        FullDocumentImageDpiOptions,
        FullDocumentImageExtensionOptions,
        EncodeFullDocumentImagesOptions {

    static {
        // Runs once when the class is first used, so the native library is loaded before any
        // native method declared here can be called.
        NativeLibraryLoader.loadLibrary();
    }

    /** Legacy result of Legacy BlinkCardEliteRecognizer */
    public static final class Result extends Recognizer.Result implements CombinedResult,
                                                                            CombinedDataMatchResult,
                                                                            DigitalSignatureResult,
                                                                            CombinedFullDocumentImageResult,
                                                                            EncodedCombinedFullDocumentImageResult {

        /**
         * Required by Parcelable; each parceled Result gets its own native context.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {

            @Override
            public Result createFromParcel(Parcel parcel) {
                // A fresh native result is constructed first because readFromParcel needs an
                // existing native context to fill; the new Result owns that context.
                Result result = new Result(Result.nativeConstruct());
                result.readFromParcel(parcel);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        protected void destruct(long nativeContext) {
            // Releases the native result this object wraps; the handle must not be used
            // afterwards.
            nativeDestruct(nativeContext);
        }

        @Override
        protected void deserialize(@NonNull byte[] data) {
            // Writes the bytes into the existing native context rather than creating a new one.
            nativeDeserialize(getNativeContext(), data);
        }

        @Override
        @Nullable
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public String toString() {
            // Returns a fixed label and no field values, so the card number, CVV and owner never
            // appear through toString.
            return "Legacy BlinkCard Elite Recognizer";
        }

        @NonNull
        @Override
        public Result clone() {
            // Wraps a native copy of the context, so the clone has its own handle and its own
            // lifetime.
            return new Result(nativeCopy(getNativeContext()));
        }

        /**
         * Returns Card number.
         *
         * @return Card number
         */
        @NonNull
        public String getCardNumber() {
            // Every getter reads from the native result on each call; nothing is cached on the
            // Java side.
            return cardNumberNativeGet(getNativeContext());
        }

        /**
         * Returns the CVV of the card.
         *
         * @return the CVV of the card
         */
        @NonNull
        public String getCvv() {
            return cvvNativeGet(getNativeContext());
        }

        /**
         * Returns inventory number of credit card.
         *
         * @return inventory number of credit card
         */
        @NonNull
        public String getInventoryNumber() {
            return inventoryNumberNativeGet(getNativeContext());
        }

        /**
         * Returns owner of credit card.
         *
         * @return owner of credit card
         */
        @NonNull
        public String getOwner() {
            return ownerNativeGet(getNativeContext());
        }

        /**
         * Gets the {@link DateResult} object representing credit card expiry
         *
         * @return {@link DateResult} object representing the card expiry date
         */
        @NonNull
        public DateResult getValidThru() {
            return validThruNativeGet(getNativeContext());
        }

        @Override
        public boolean isScanningFirstSideDone() {
            // True once the first card side has been scanned, before the second side is done.
            return scanningFirstSideDoneNativeGet(getNativeContext());
        }

        @Override
        @Nullable
        public Image getFullDocumentFrontImage() {
            long fullDocumentFrontImageNativeContext = fullDocumentFrontImageNativeGet(getNativeContext());
            // A zero handle means no image is held, for example when full document images were not
            // requested, so null is returned instead of an Image.
            if (fullDocumentFrontImageNativeContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(fullDocumentFrontImageNativeContext, true, this);
            } else {
                return null;
            }
        }

        @Override
        @Nullable
        public Image getFullDocumentBackImage() {
            long fullDocumentBackImageNativeContext = fullDocumentBackImageNativeGet(getNativeContext());
            // Zero means no back-side image is held; null is returned in that case.
            if (fullDocumentBackImageNativeContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(fullDocumentBackImageNativeContext, true, this);
            } else {
                return null;
            }
        }

        @NonNull
        @Override
        public byte[] getEncodedFrontFullDocumentImage() {
            return encodedFrontFullDocumentImageNativeGet(getNativeContext());
        }

        @NonNull
        @Override
        public byte[] getEncodedBackFullDocumentImage() {
            return encodedBackFullDocumentImageNativeGet(getNativeContext());
        }

        @NonNull
        @Override
        public byte[] getDigitalSignature() {
            return digitalSignatureNativeGet(getNativeContext());
        }

        @Override
        public long getDigitalSignatureVersion() {
            return digitalSignatureVersionNativeGet(getNativeContext());
        }

        @NonNull
        @Override
        public DataMatchResult getDocumentDataMatch() {
            // The native int is used directly as an index into DataMatchResult.values(), so the
            // enum's constant order must match the native codes; a value outside that range throws
            // ArrayIndexOutOfBoundsException.
            return DataMatchResult.values()[documentDataMatchNativeGet(getNativeContext())];
        }

        private static native long nativeConstruct();

        private static native void nativeDeserialize(long nativeContext, byte[] data);

        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native long nativeCopy(long nativeContext);


        private static native String cardNumberNativeGet(long nativeContext);

        private static native String cvvNativeGet(long nativeContext);

        private static native String inventoryNumberNativeGet(long nativeContext);

        private static native String ownerNativeGet(long nativeContext);

        private static native DateResult validThruNativeGet(long nativeContext);

        private static native boolean scanningFirstSideDoneNativeGet(long nativeContext);

        private static native long fullDocumentFrontImageNativeGet(long nativeContext);

        private static native long fullDocumentBackImageNativeGet(long nativeContext);

        private static native byte[] encodedFrontFullDocumentImageNativeGet(long nativeContext);

        private static native byte[] encodedBackFullDocumentImageNativeGet(long nativeContext);

        private static native long digitalSignatureVersionNativeGet(long nativeContext);

        private static native byte[] digitalSignatureNativeGet(long nativeContext);

        private static native int documentDataMatchNativeGet(long nativeContext);
    }

    public LegacyBlinkCardEliteRecognizer() {
        this(nativeConstruct());
    }

    private LegacyBlinkCardEliteRecognizer(long nativeContext) {
        // The Result is built around the result context taken from this recognizer's native
        // context, so reading the result reads this recognizer's native state.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private LegacyBlinkCardEliteRecognizer(Parcel parcel, long nativeContext) {
        // Same as the plain constructor, but the parcel is handed to the superclass, which
        // restores the stored state into the newly constructed native context.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    protected void destruct(long nativeContext) {
        // Releases the native recognizer this object wraps.
        nativeDestruct(nativeContext);
    }

    @Override
    protected void deserialize(@NonNull byte[] data) {
        // Writes the bytes into this recognizer's existing native context.
        nativeDeserialize(getNativeContext(), data);
    }

    @Override
    @Nullable
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    public void consumeResultFrom(@NonNull Entity other) {
        // Consuming from itself is a no-op.
        if (this == other) {
            return;
        }

        // Only results of the same recognizer type can be merged, because the native call expects
        // this recognizer's result layout.
        if (!(other instanceof LegacyBlinkCardEliteRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be LegacyBlinkCardEliteRecognizer");
        }

        // Passes the other recognizer's result context, not its recognizer context.
        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }

    @Nullable
    @Override
    public CombinedResult getCombinedResult() {
        // The combined result is this recognizer's own Result object, not a separate copy.
        return getResult();
    }

    /**
     * Returns whether should the scanning flow anonymize credit card number.
     *
     * @return whether should the scanning flow anonymize credit card number.
     */
    public boolean isAnonymizeCardNumber() {
        // Settings live only in the native context; the getter reads back what the native side
        // currently holds.
        return anonymizeCardNumberNativeGet(this.getNativeContext());
    }

    /**
     * Sets whether should the scanning flow anonymize credit card number.
     *
     * @param anonymizeCardNumber - whether should the scanning flow anonymize credit card number
     */
    public void setAnonymizeCardNumber(boolean anonymizeCardNumber) {
        // Takes effect in native code immediately; there is no Java-side field to keep in sync.
        anonymizeCardNumberNativeSet(this.getNativeContext(), anonymizeCardNumber);
    }

    /**
     * Returns whether should the scanning flow anonymize the CVV of the card.
     *
     * @return whether should the scanning flow anonymize CVV
     */
    public boolean isAnonymizeCvv() {
        return anonymizeCvvNativeGet(this.getNativeContext());
    }

    /**
     * Sets whether should the scanning flow anonymize the CVV of the card.
     *
     * @param anonymizeCvv - whether should the scanning flow anonymize CVV
     */
    public void setAnonymizeCvv(boolean anonymizeCvv) {
        anonymizeCvvNativeSet(this.getNativeContext(), anonymizeCvv);
    }

    /**
     * Returns whether should the scanning flow anonymize name of credit card owner.
     *
     * @return whether should the scanning flow anonymize name of credit card owner
     */
    public boolean isAnonymizeOwner() {
        return anonymizeOwnerNativeGet(this.getNativeContext());
    }

    /**
     * Sets whether should the scanning flow anonymize name of credit card owner.
     *
     * @param anonymizeOwner - whether should the scanning flow anonymize name of credit card owner
     */
    public void setAnonymizeOwner(boolean anonymizeOwner) {
        anonymizeOwnerNativeSet(this.getNativeContext(), anonymizeOwner);
    }

    /**
     * Should the scanning perform Glare detection
     * @return true if Glare detection is performed, false otherwise
     */
    @Override
    public boolean shouldDetectGlare() {
        // Reads the glare-detection flag from native state.
        return detectGlareNativeGet(getNativeContext());
    }

    /**
     * Set if Glare detection should be performed
     * @param shouldDetectGlare set true to perform Glare detection, false if not
     */
    @Override
    public void setDetectGlare(boolean shouldDetectGlare) {
        detectGlareNativeSet(getNativeContext(), shouldDetectGlare);
    }

    /**
     * Return whether should inventory code be extracted
     *
     * @return whether should inventory number be extracted
     */
    public boolean shouldExtractInventoryNumber() {
        return extractInventoryNumberNativeGet(this.getNativeContext());
    }

    /**
     * Set whether should inventory number be extracted.
     *
     * @param shouldExtractInventoryNumber Whether should inventory number be extracted
     */
    public void setExtractInventoryNumber(boolean shouldExtractInventoryNumber) {
        extractInventoryNumberNativeSet(this.getNativeContext(), shouldExtractInventoryNumber);
    }

    /**
     * Return whether should the name of credit card owner be extracted
     *
     * @return whether should the name of credit card owner be extracted
     */
    public boolean shouldExtractOwner() {
        return extractOwnerNativeGet(this.getNativeContext());
    }

    /**
     * Set whether should the name of credit card owner be extracted
     *
     * @param shouldExtractOwner Whether should the name of credit card owner be extracted
     */
    public void setExtractOwner(boolean shouldExtractOwner) {
        extractOwnerNativeSet(this.getNativeContext(), shouldExtractOwner);
    }

    /**
     * Return whether should credit card expiry date be extracted
     *
     * @return whether should the credit card expiry date be extracted
     */
    public boolean shouldExtractValidThru() {
        return extractValidThruNativeGet(this.getNativeContext());
    }

    /**
     * Set whether should credit card expiry date be extracted
     *
     * @param shouldExtractValidThru Whether should credit card expiry date be extracted
     */
    public void setExtractValidThru(boolean shouldExtractValidThru) {
        extractValidThruNativeSet(this.getNativeContext(), shouldExtractValidThru);
    }

    @Override
    public boolean shouldReturnFullDocumentImage() {
        // Full document images are returned only while this flag is set; otherwise the image
        // getters on Result return null.
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    @Override
    public boolean shouldEncodeFullDocumentImage() {
        // Controls whether encoded image bytes are produced alongside the full document images.
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    @Override
    public void setEncodeFullDocumentImage(boolean encodeFullDocumentImage) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encodeFullDocumentImage);
    }

    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int fullDocumentImageDpi) {
        // Checked before reaching native code; the annotation gives the accepted range as 100 to
        // 400 dpi.
        DpiOptionsUtils.checkDpiRange(fullDocumentImageDpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), fullDocumentImageDpi);
    }

    @NonNull
    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // Extension factors cross the native boundary as a float array whose layout is defined by
        // ImageExtensionFactors.createFromArray and serializeToArray.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    @Override
    public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors factors) {
        // Stored in native code as the array from serializeToArray; it must match the layout
        // createFromArray reads back.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), factors.serializeToArray());
    }

    @Override
    public boolean shouldSignResult() {
        // When set, the result carries a digital signature and its version.
        return signResultNativeGet(getNativeContext());
    }

    @Override
    public void setSignResult(boolean signResult) {
        signResultNativeSet(getNativeContext(), signResult);
    }

    /**
     * Every native method takes the raw context handle; passing a handle that has been destroyed
     * is not guarded on the Java side.
     */
    private static native long nativeConstruct();

    private static native void nativeDeserialize(long nativeContext, byte[] data);

    private static native void nativeDestruct(long nativeContext);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeConsumeResult(long nativeContext, long resultContext);

    private static native boolean anonymizeCardNumberNativeGet(long nativeContext);

    private static native void anonymizeCardNumberNativeSet(long nativeContext, boolean anonymizeCardNumber);

    private static native boolean anonymizeCvvNativeGet(long nativeContext);

    private static native void anonymizeCvvNativeSet(long nativeContext, boolean anonymizeCvv);

    private static native boolean anonymizeOwnerNativeGet(long nativeContext);

    private static native void anonymizeOwnerNativeSet(long nativeContext, boolean anonymizeOwner);

    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void detectGlareNativeSet(long nativeContext, boolean shouldDetectGlare);

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int fullDocumentImageDpi);

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] fullDocumentImageExtensionFactors);

    private static native boolean signResultNativeGet(long nativeContext);

    private static native void signResultNativeSet(long nativeContext, boolean signResult);

    private static native boolean extractInventoryNumberNativeGet(long nativeContext);

    private static native void extractInventoryNumberNativeSet(long nativeContext, boolean shouldExtractInventory);

    private static native boolean extractOwnerNativeGet(long nativeContext);

    private static native void extractOwnerNativeSet(long nativeContext, boolean shouldExtractOwner);

    private static native boolean extractValidThruNativeGet(long nativeContext);

    private static native void extractValidThruNativeSet(long nativeContext, boolean shouldExtractValidThru);

    /**
     * Required by Parcelable; restores a recognizer from a parcel into a freshly constructed
     * native context.
     */
    public static final Parcelable.Creator<LegacyBlinkCardEliteRecognizer> CREATOR = new Parcelable.Creator<LegacyBlinkCardEliteRecognizer>() {

        @Override
        public LegacyBlinkCardEliteRecognizer createFromParcel(Parcel parcel) {
            // A new native recognizer is created first, then the private constructor restores the
            // parceled state into it.
            return new LegacyBlinkCardEliteRecognizer(parcel, nativeConstruct());
        }

        @Override
        public LegacyBlinkCardEliteRecognizer[] newArray(int size) {
            return new LegacyBlinkCardEliteRecognizer[size];
        }
    };

    @NonNull
    @Override
    public LegacyBlinkCardEliteRecognizer clone() {
        // The clone wraps a native copy of the recognizer context, not this instance's handle.
        return new LegacyBlinkCardEliteRecognizer(nativeCopy(getNativeContext()));
    }

    private static native long nativeCopy(long nativeContext);
}

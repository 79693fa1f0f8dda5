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
 * Every setting lives in the native recognizer addressed by the native context. There are no Java
 * fields, so getters always return what native code currently holds.
 */
@Deprecated
public final class LegacyBlinkCardRecognizer extends Recognizer<LegacyBlinkCardRecognizer.Result>
        implements CombinedRecognizer,
        DigitalSignatureOptions,
        GlareDetectorOptions,
        FullDocumentImageOptions,
        FullDocumentImageDpiOptions,
        FullDocumentImageExtensionOptions,
        EncodeFullDocumentImagesOptions {

    // native library has to be loaded before any native method is used
    static {
        NativeLibraryLoader.loadLibrary();
    }

    /**
     * Creates new instance of the recognizer.
     */
    public LegacyBlinkCardRecognizer() {
        this(nativeConstruct());
    }

    private LegacyBlinkCardRecognizer(long nativeContext) {
        // The result is not constructed on its own. It wraps the result context obtained from this
        // recognizer's native context, so it reflects whatever that native recognizer produces.
        super(nativeContext, new LegacyBlinkCardRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private LegacyBlinkCardRecognizer(Parcel parcel, long nativeContext) {
        // A fresh native recognizer is created first, and then the parcel goes to the superclass
        // together with it. Any restoring of state from the parcel has to work on that already
        // existing context.
        super(nativeContext, new LegacyBlinkCardRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    public LegacyBlinkCardRecognizer clone() {
        // The clone gets its own native copy and, through the private constructor, a Result
        // wrapping the copy's result context. Later changes to either object do not show up in the
        // other.
        return new LegacyBlinkCardRecognizer(nativeCopy(getNativeContext()));
    }

    @Override
    public void consumeResultFrom(@NonNull Entity recognizer) {
        // Consuming from itself returns before the type check. Nothing is copied, and no exception
        // is thrown.
        if (this == recognizer) {
            return;
        }
        // Only another LegacyBlinkCardRecognizer is accepted. Other Entity types are rejected with
        // IllegalArgumentException before any native call.
        if (!(recognizer instanceof LegacyBlinkCardRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be LegacyBlinkCardRecognizer");
        }
        // The other recognizer's result context is passed, not its recognizer context, so only its
        // result is taken over and its settings stay untouched.
        nativeConsumeResult(getNativeContext(), recognizer.getResult().getNativeContext());
    }

    @Nullable
    @Override
    public CombinedResult getCombinedResult() {
        // This returns the same Result object as getResult, typed as CombinedResult, not a copy.
        return getResult();
    }

    /**
     * Gets the DPI to which the full document image should be resampled.
     *
     * @return DPI to which the full document image will be resampled.
     */
    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    /**
     * Gets the expansion factors of the detected document quadrangle that will be used when extracting full document image.
     *
     * @return expansion factors of the detected document quadrangle that will be used when extracting full document image
     */
    @NonNull
    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // A new ImageExtensionFactors is built from the native array on every call. Changing the
        // returned object has no effect until it is passed back through the setter.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    /**
     * Get should card number be anonymized.
     *
     * @return true if card number should be anonymized
     */
    public boolean isAnonymizeCardNumber() {
        return anonymizeCardNumberNativeGet(getNativeContext());
    }

    /**
     * Get should CVV be anonymized.
     *
     * @return true if CVV should be anonymized
     */
    public boolean isAnonymizeCvv() {
        return anonymizeCvvNativeGet(getNativeContext());
    }

    /**
     * Get should IBAN be anonymized.
     *
     * @return true if IBAN should be anonymized
     */
    public boolean isAnonymizeIban() {
        return anonymizeIbanNativeGet(getNativeContext());
    }

    /**
     * Get should owner be anonymized.
     *
     * @return true if owner should be anonymized
     */
    public boolean isAnonymizeOwner() {
        return anonymizeOwnerNativeGet(getNativeContext());
    }

    @Override
    protected void destruct(long nativeContext) {
        // Only the native recognizer is destroyed here. The Result has its own nativeDestruct for
        // the native result.
        nativeDestruct(nativeContext);
    }

    /**
     * Set should card number be anonymized.
     *
     * @param anonymizeCardNumber true if card number should be anonymized
     */
    public void setAnonymizeCardNumber(boolean anonymizeCardNumber) {
        // Anonymization flags are likewise stored only in the native settings.
        // isAnonymizeCardNumber reads the same native value back.
        anonymizeCardNumberNativeSet(getNativeContext(), anonymizeCardNumber);
    }

    /**
     * Set should CVV be anonymized.
     *
     * @param anonymizeCvv true if CVV should be anonymized
     */
    public void setAnonymizeCvv(boolean anonymizeCvv) {
        anonymizeCvvNativeSet(getNativeContext(), anonymizeCvv);
    }

    /**
     * Set should IBAN be anonymized.
     *
     * @param anonymizeIban true if IBAN should be anonymized
     */
    public void setAnonymizeIban(boolean anonymizeIban) {
        anonymizeIbanNativeSet(getNativeContext(), anonymizeIban);
    }

    /**
     * Set should owner be anonymized.
     *
     * @param anonymizeOwner true if owner should be anonymized
     */
    public void setAnonymizeOwner(boolean anonymizeOwner) {
        anonymizeOwnerNativeSet(getNativeContext(), anonymizeOwner);
    }

    /**
     * Enable or disable glare detection.
     *
     * @param detectGlare true if glare detection is enabled, false if not
     */
    @Override
    public void setDetectGlare(boolean detectGlare) {
        detectGlareNativeSet(getNativeContext(), detectGlare);
    }

    /**
     * Enable or disable full document image encoding.
     *
     * @param encodeFullDocumentImage true if full document image encoding enabled, false if not
     */
    @Override
    public void setEncodeFullDocumentImage(boolean encodeFullDocumentImage) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encodeFullDocumentImage);
    }

    /**
     * The extract flags have no Java copy. Each setter writes straight into the native settings,
     * and the matching should... getter reads it back from there.
     */
    public void setExtractCvv(boolean extractCvv) {
        extractCvvNativeSet(getNativeContext(), extractCvv);
    }

    public void setExtractIban(boolean extractIban) {
        extractIbanNativeSet(getNativeContext(), extractIban);
    }

    public void setExtractInventoryNumber(boolean extractInventoryNumber) {
        extractInventoryNumberNativeSet(getNativeContext(), extractInventoryNumber);
    }

    public void setExtractOwner(boolean extractOwner) {
        extractOwnerNativeSet(getNativeContext(), extractOwner);
    }

    public void setExtractValidThru(boolean extractValidThru) {
        extractValidThruNativeSet(getNativeContext(), extractValidThru);
    }

    /**
     * Sets the DPI to which the full document image should be resampled.
     * The value is checked to be within the allowed range.
     *
     * @param dpi DPI to which the full document image will be resampled.
     */
    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int dpi) {
        // The range check runs before the native setter, so an out-of-range DPI throws here and
        // never reaches the native settings. The allowed range shown by the annotation is 100 to
        // 400, so 99 or 401 are rejected.
        DpiOptionsUtils.checkDpiRange(dpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), dpi);
    }

    /**
     * Sets the expansion factors of the detected document quadrangle that will be used when extracting full document image.
     *
     * @param expansionFactors expansion factors of the detected document quadrangle that will be used when extracting full document image
     */
    @Override
    public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors expansionFactors) {
        // Extension factors travel to native code as a float array. The getter rebuilds them with
        // ImageExtensionFactors.createFromArray, so serializeToArray and createFromArray have to
        // keep the same layout.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), expansionFactors.serializeToArray());
    }

    /**
     * Sets whether full document image should be returned in result.
     *
     * @param returnFullDocumentImage whether the full document image should be returned in the result or not.
     */
    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    /**
     * Sets whether this recognizer should sign the scanning result.
     *
     * @param signResult whether to sign the scanning result.
     */
    @Override
    public void setSignResult(boolean signResult) {
        signResultNativeSet(getNativeContext(), signResult);
    }

    /**
     * Get whether to detect glare or not
     *
     * @return true if glare detection is enabled, false if not
     */
    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }

    /**
     * Gets whether full document image encoding is enabled or not.
     *
     * @return true if full document image encoding is enabled, false if not
     */
    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    public boolean shouldExtractCvv() {
        return extractCvvNativeGet(getNativeContext());
    }

    public boolean shouldExtractIban() {
        return extractIbanNativeGet(getNativeContext());
    }

    public boolean shouldExtractInventoryNumber() {
        return extractInventoryNumberNativeGet(getNativeContext());
    }

    public boolean shouldExtractOwner() {
        return extractOwnerNativeGet(getNativeContext());
    }

    public boolean shouldExtractValidThru() {
        return extractValidThruNativeGet(getNativeContext());
    }

    /**
     * Returns whether the full document image should be returned in the result or not
     *
     * @return whether the full document image should be returned in the result or not
     */
    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Returns whether this recognizer should sign the scanning result or not.
     *
     * @return whether to sign the scanning result.
     */
    @Override
    public boolean shouldSignResult() {
        return signResultNativeGet(getNativeContext());
    }

    @Nullable
    @Override
    protected byte[] serialize() {
        // Settings are serialized by native code into a byte array. deserialize expects the same
        // format from nativeSerialize.
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void deserialize(@NonNull byte[] data) {
        // The bytes are applied to the existing native context, which therefore has to be valid
        // before this call.
        nativeDeserialize(getNativeContext(), data);
    }

    public static final Parcelable.Creator<LegacyBlinkCardRecognizer> CREATOR = new Parcelable.Creator<LegacyBlinkCardRecognizer>() {
        @Override
        public LegacyBlinkCardRecognizer createFromParcel(Parcel parcel) {
            // Unparcelling always starts from a newly constructed native recognizer, never from a
            // copy. Its state comes only from the parcel.
            return new LegacyBlinkCardRecognizer(parcel, nativeConstruct());
        }

        @Override
        public LegacyBlinkCardRecognizer[] newArray(int size) {
            return new LegacyBlinkCardRecognizer[size];
        }
    };

    private static native long nativeConstruct();

    private static native void nativeDestruct(long nativeContext);

    private static native long nativeCopy(long nativeContext);

    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] data);

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);

    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);

    private static native boolean signResultNativeGet(long nativeContext);

    private static native void signResultNativeSet(long nativeContext, boolean signResult);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int fullDocumentImageDpi);

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] fullDocumentImageExtensionFactors);

    private static native boolean anonymizeCardNumberNativeGet(long nativeContext);

    private static native void anonymizeCardNumberNativeSet(long nativeContext, boolean anonymizeCardNumber);

    private static native boolean anonymizeCvvNativeGet(long nativeContext);

    private static native void anonymizeCvvNativeSet(long nativeContext, boolean anonymizeCvv);

    private static native boolean anonymizeIbanNativeGet(long nativeContext);

    private static native void anonymizeIbanNativeSet(long nativeContext, boolean anonymizeIban);

    private static native boolean anonymizeOwnerNativeGet(long nativeContext);

    private static native void anonymizeOwnerNativeSet(long nativeContext, boolean anonymizeOwner);

    private static native boolean extractCvvNativeGet(long nativeContext);

    private static native void extractCvvNativeSet(long nativeContext, boolean extractCvv);

    private static native boolean extractIbanNativeGet(long nativeContext);

    private static native void extractIbanNativeSet(long nativeContext, boolean extractIban);

    private static native boolean extractInventoryNumberNativeGet(long nativeContext);

    private static native void extractInventoryNumberNativeSet(long nativeContext, boolean extractInventoryNumber);

    private static native boolean extractOwnerNativeGet(long nativeContext);

    private static native void extractOwnerNativeSet(long nativeContext, boolean extractOwner);

    private static native boolean extractValidThruNativeGet(long nativeContext);

    private static native void extractValidThruNativeSet(long nativeContext, boolean extractValidThru);

    /**
     * Every getter queries the native result on each call, and nothing is cached on the Java side,
     * so values change whenever the native result changes.
     */
    public static final class Result extends Recognizer.Result implements CombinedResult,
            CombinedDataMatchResult, DigitalSignatureResult,
            CombinedFullDocumentImageResult,
            EncodedCombinedFullDocumentImageResult {
        @NonNull
        public String getCardNumber() {
            return cardNumberNativeGet(getNativeContext());
        }

        @NonNull
        public String getCvv() {
            return cvvNativeGet(getNativeContext());
        }

        /**
         * Gets the digital signature of the recognition result. The algorithm used to sign the result
         * is specified by the {@link #getDigitalSignatureVersion()} method.
         *
         * @return signature of the recognition result.
         */
        @Override
        @NonNull
        public byte[] getDigitalSignature() {
            return digitalSignatureNativeGet(getNativeContext());
        }

        /**
         * Gets the version of the digital signature algorithm used for signing this result.
         *
         * @return version of the signature algorithm used for signing this result
         */
        @Override
        public long getDigitalSignatureVersion() {
            return digitalSignatureVersionNativeGet(getNativeContext());
        }

        @Override
        @NonNull
        public DataMatchResult getDocumentDataMatch() {
            // The native value is used directly as an index into DataMatchResult.values(), so the
            // order of that enum's constants has to match the native numbering. A value outside
            // the array throws ArrayIndexOutOfBoundsException rather than returning a default.
            return DataMatchResult.values()[documentDataMatchNativeGet(getNativeContext())];
        }

        @Override
        @NonNull
        public byte[] getEncodedBackFullDocumentImage() {
            return encodedBackFullDocumentImageNativeGet(getNativeContext());
        }

        @Override
        @NonNull
        public byte[] getEncodedFrontFullDocumentImage() {
            return encodedFrontFullDocumentImageNativeGet(getNativeContext());
        }

        @Override
        @Nullable
        public Image getFullDocumentBackImage() {
            // A native context of 0 means no back image is held. The method returns null then
            // instead of wrapping a zero context.
            long nativeContext = fullDocumentBackImageNativeGet(getNativeContext());
            if (nativeContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(nativeContext, true, this);
            }
            return null;
        }

        @Override
        @Nullable
        public Image getFullDocumentFrontImage() {
            // Same rule as the back image: 0 means no front image, so null is returned.
            long nativeContext = fullDocumentFrontImageNativeGet(getNativeContext());
            if (nativeContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(nativeContext, true, this);
            }
            return null;
        }

        @NonNull
        public String getIban() {
            return ibanNativeGet(getNativeContext());
        }

        @NonNull
        public String getInventoryNumber() {
            return inventoryNumberNativeGet(getNativeContext());
        }

        @Nullable
        public LegacyCardIssuer getIssuer() {
            // -1 is the only value mapped to null. Any other int is used as an ordinal of
            // LegacyCardIssuer, so the constant order has to match the native numbering, and any
            // other negative or too-large value throws ArrayIndexOutOfBoundsException.
            int issuer = issuerNativeGet(getNativeContext());
            return issuer == -1 ? null : LegacyCardIssuer.values()[issuer];
        }

        @NonNull
        public String getOwner() {
            return ownerNativeGet(getNativeContext());
        }

        @NonNull
        public DateResult getValidThru() {
            return validThruNativeGet(getNativeContext());
        }

        /**
         * Get whether first side is already scanned.
         *
         * @return whether first side is already scanned.
         */
        @Override
        public boolean isScanningFirstSideDone() {
            return scanningFirstSideDoneNativeGet(getNativeContext());
        }

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Nullable
        @Override
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected void deserialize(@NonNull byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        @Override
        protected void destruct(long nativeContext) {
            // This releases the native result through the Result's own destructor, separate from
            // the recognizer's.
            nativeDestruct(nativeContext);
        }

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel parcel) {
                // A new empty native result is constructed first, and readFromParcel then fills
                // it. The order matters because reading needs an existing native context.
                Result result = new Result(nativeConstruct());
                result.readFromParcel(parcel);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        @Override
        public Result clone() {
            // The clone wraps a native copy of this result, so it is independent of this result
            // and of the recognizer that produced it.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public String toString() {
            // This always returns a fixed name and never includes recognized values such as the
            // card number.
            return "Legacy BlinkCard Recognizer";
        }

        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] data);

        private static native long fullDocumentBackImageNativeGet(long nativeContext);

        private static native long fullDocumentFrontImageNativeGet(long nativeContext);

        private static native byte[] encodedBackFullDocumentImageNativeGet(long nativeContext);

        private static native byte[] encodedFrontFullDocumentImageNativeGet(long nativeContext);

        private static native String cardNumberNativeGet(long nativeContext);

        private static native String cvvNativeGet(long nativeContext);

        private static native byte[] digitalSignatureNativeGet(long nativeContext);

        private static native long digitalSignatureVersionNativeGet(long nativeContext);

        private static native int documentDataMatchNativeGet(long nativeContext);

        private static native String ibanNativeGet(long nativeContext);

        private static native String inventoryNumberNativeGet(long nativeContext);

        private static native int issuerNativeGet(long nativeContext);

        private static native String ownerNativeGet(long nativeContext);

        private static native DateResult validThruNativeGet(long nativeContext);

        private static native boolean scanningFirstSideDoneNativeGet(long nativeContext);
    }
}

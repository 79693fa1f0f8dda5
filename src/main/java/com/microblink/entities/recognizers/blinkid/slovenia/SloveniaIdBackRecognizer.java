package com.microblink.entities.recognizers.blinkid.slovenia;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.imageoptions.FullDocumentImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.DpiOptionsUtils;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.FullDocumentImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeFullDocumentImagesOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.FullDocumentImageExtensionOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.ImageExtensionFactors;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedFullDocumentImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.FullDocumentImageResult;
import com.microblink.entities.recognizers.blinkid.mrtd.MrzResult;
import com.microblink.entities.settings.GlareDetectorOptions;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;
import com.microblink.recognition.NativeLibraryLoader;
import com.microblink.results.date.DateResult;

/**
 * <p>
 * <strong>IMPORTANT:</strong> This recognizer is deprecated.
 * <p>
 *     Recognizer for Slovenia ID card.
 * </p>
 * <p>
 *     This recognizer delivers data from Back side of ID card.
 * </p>
 */
@Deprecated
public final class SloveniaIdBackRecognizer
        extends Recognizer<SloveniaIdBackRecognizer.Result>
        implements GlareDetectorOptions,
        FullDocumentImageOptions,
        FullDocumentImageDpiOptions,
        FullDocumentImageExtensionOptions,
        EncodeFullDocumentImagesOptions {

    /**
     * Recognizer's result
     */
    public static final class Result
            extends Recognizer.Result
            implements FullDocumentImageResult,
            EncodedFullDocumentImageResult {
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Returns address of cardholder.
         *
         * @return address of cardholder
         */
        @NonNull
        public String getAddress() {
            // Each call reads the value from the native result again; nothing is cached on the
            // Java side.
            return addressNativeGet(getNativeContext());
        }

        /**
         * Returns administrative unit in which the document has been issued.
         * @return administrative unit in which the document has been issued
         */
        @NonNull
        public String getAdministrativeUnit() {
            return administrativeUnitNativeGet(getNativeContext());
        }

        /**
         * Returns the date of issue.
         * @return issuing date
         */
        @NonNull
        public DateResult getDateOfIssue() {
            return dateOfIssueNativeGet(getNativeContext());
        }

        /**
         * Returns the image of the scanned document
         *
         * @return image of the scanned document, or null if there is none
         */
        @Nullable
        @Override
        public Image getFullDocumentImage() {
            long nativeImagePointer = fullDocumentImageNativeGet(getNativeContext());
            // A zero pointer means the native result holds no full document image, so null is
            // returned instead of an Image.
            if (nativeImagePointer == 0) {
                return null;
            } else {
                // This Result is passed in as the owner of the image built from the native
                // pointer.
                return ImageBuilder.buildImageFromNativeContext(nativeImagePointer, true, this);
            }
        }

        @Override
        @NonNull
        public byte[] getEncodedFullDocumentImage() {
            return encodedFullDocumentImageNativeGet(getNativeContext());
        }

        /**
         * Returns {@link MrzResult} object, containing all fields that were decoded from MRZ.
         *
         * @return {@link MrzResult} object
         */
        @NonNull
        public MrzResult getMrzResult() {
            long nativeContext = mrzResultNativeGet(getNativeContext());
            if (nativeContext == 0) {
                // A zero context is treated as an error rather than returned as null, unlike the
                // full document image, because this getter is declared non-null.
                throw new RuntimeException("Invalid native context for mrzResult");
            }
            // The MRZ result is built with this Result as its owner, so it reads from the same
            // native result as its parent.
            return new MrzResult(nativeContext, this);
        }

        private static native String addressNativeGet(long context);
        private static native String administrativeUnitNativeGet(long context);
        private static native DateResult dateOfIssueNativeGet(long context);
        private static native long fullDocumentImageNativeGet(long context);
        private static native byte[] encodedFullDocumentImageNativeGet(long context);
        private static native long mrzResultNativeGet(long context);

        @Override
        public SloveniaIdBackRecognizer.Result clone() {
            // The clone wraps a native copy, so later changes to either result do not show in the
            // other.
            return new Result(nativeCopy(getNativeContext()));
        }

        private static native long nativeCopy(long context);

        @Override
        protected void deserialize(@NonNull byte[] bytes) {
            // State is written into the existing native context; no new native object is created.
            nativeDeserialize(getNativeContext(), bytes);
        }

        private static native void nativeDeserialize(long context, byte[] bytes);

        @Override
        @Nullable
        protected byte[] serialize() {
            // Returns whatever the native serializer yields, which may be null per the annotation.
            return nativeSerialize(getNativeContext());
        }

        private static native byte[] nativeSerialize(long nativeContext);

        @Override
        protected void destruct(long nativeContext) {
            // Frees the native result behind the given context.
            nativeDestruct(nativeContext);
        }

        private static native void nativeDestruct(long nativeContext);

        @Override
        public String toString() {
            return "Slovenia Id Back Recognizer";
        }

        /**
         * Restores a Result from a parcel by creating a fresh native result and reading the
         * parceled data into it.
         */
        public static final Parcelable.Creator<SloveniaIdBackRecognizer.Result> CREATOR = new Parcelable.Creator<SloveniaIdBackRecognizer.Result>() {
            @Override
            public SloveniaIdBackRecognizer.Result createFromParcel(final Parcel parcel) {
                // A native result is constructed first so that readFromParcel has a native context
                // to restore the parceled state into.
                Result result = new Result(nativeConstruct());
                result.readFromParcel(parcel);
                return result;
            }

            @Override
            public SloveniaIdBackRecognizer.Result[] newArray(final int size) {
                return new SloveniaIdBackRecognizer.Result[size];
            }
        };

        private static native long nativeConstruct();
    }

    /**
     * Construct the recognizer
     */
    public SloveniaIdBackRecognizer() {
        // A new native recognizer is constructed and its context handed to the private
        // constructor, which also builds the matching Result.
        this(nativeConstruct());
    }

    private SloveniaIdBackRecognizer(long nativeContext) {
        // here we actually create recognition result in native code and initialize this class
        // with newly created Result
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    private SloveniaIdBackRecognizer(Parcel parcel, long nativeContext) {
        // The native recognizer is constructed before this call, so the base class can restore
        // parceled state into it and into the result context taken from it.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    protected void deserialize(@NonNull byte[] bytes) {
        nativeDeserialize(getNativeContext(), bytes);
    }

    private static native void nativeDeserialize(long context, byte[] bytes);

    @Override
    @Nullable
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    private static native byte[] nativeSerialize(long context);

    @Override
    protected void destruct(long nativeContext) {
        // Frees the native recognizer behind the given context.
        nativeDestruct(nativeContext);
    }

    @Override
    public SloveniaIdBackRecognizer clone() {
        // The native recognizer is copied, and the private constructor then takes the result
        // context from that copy, so the clone's result is separate from this one.
        return new SloveniaIdBackRecognizer(nativeCopy(getNativeContext()));
    }

    @Override
    public void consumeResultFrom(@NonNull Entity other) {
        // Consuming its own result is a no-op.
        if (this == other) {
            return;
        }

        // Only another SloveniaIdBackRecognizer is accepted, since its native result is passed
        // straight to the native consume call.
        if (!(other instanceof SloveniaIdBackRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be SloveniaIdBackRecognizer");
        }
        // Argument order is destination then source: this recognizer's native object receives the
        // other recognizer's result.
        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }

    /**
     * Configure if recognizer should extract address from document.
     *
     * @param extractAddress true if recognizer should extract address from document,
     *                       false otherwise.
     */
    public void setExtractAddress(boolean extractAddress) {
        // The flag is stored only in native settings, and shouldExtractAddress reads it back from
        // there.
        extractAddressNativeSet(getNativeContext(), extractAddress);
    }

    /**
     * Checks if address is extracted from document.
     *
     * @return true if the address is extracted from document, false otherwise.
     */
    public boolean shouldExtractAddress() {
        return extractAddressNativeGet(getNativeContext());
    }

    /**
     * Configure if recognizer should extract administrative unit where the document has been issued.
     *
     * @param extractAdministrativeUnit true if recognizer should extract administrative unit where
     *                                  the document has been issued, false otherwise.
     */
    public void setExtractAdministrativeUnit(boolean extractAdministrativeUnit) {
        extractAdministrativeUnitNativeSet(getNativeContext(), extractAdministrativeUnit);
    }

    /**
     * Checks if administrative unit where the document has been issued is extracted from document.
     *
     * @return true if administrative unit where the document has been issued is extracted from
     * document, false otherwise.
     */
    public boolean shouldExtractAdministrativeUnit() {
        return extractAdministrativeUnitNativeGet(getNativeContext());
    }

    /**
     * Configure if recognizer should extract date of issue.
     *
     * @param extractDateOfIssue true if recognizer should extract date of issue,
     *                           false otherwise.
     */
    public void setExtractDateOfIssue(boolean extractDateOfIssue) {
        extractDateOfIssueNativeSet(getNativeContext(), extractDateOfIssue);
    }

    /**
     * Checks if date of issue is extracted from document.
     *
     * @return true if the date of issue is extracted from document, false otherwise.
     */
    public boolean shouldExtractDateOfIssue() {
        return extractDateOfIssueNativeGet(getNativeContext());
    }

    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        // Only controls whether the native side keeps the image; getFullDocumentImage returns null
        // when none is kept.
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int dpi) {
        // The DPI goes through DpiOptionsUtils before it reaches the native settings; the
        // annotation allows 100 to 400.
        DpiOptionsUtils.checkDpiRange(dpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), dpi);
    }

    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    @Override
    public void setFullDocumentImageExtensionFactors(
            @NonNull ImageExtensionFactors imageExtensionFactors) {
        // Extension factors cross into native code as a float array, and the getter rebuilds them
        // from the same layout with createFromArray.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), imageExtensionFactors.serializeToArray());
    }

    @Override
    @NonNull
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        return ImageExtensionFactors.createFromArray(
                fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    @Override
    public void setEncodeFullDocumentImage(boolean encodeFullDocumentImage) {
        // The encoded bytes are read through getEncodedFullDocumentImage on the result.
        encodeFullDocumentImageNativeSet(getNativeContext(), encodeFullDocumentImage);
    }

    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Configure if glare detector should run on frame.
     *
     * @param detectGlare whether glare detector should run on frame
     */
    @Override
    public void setDetectGlare(boolean detectGlare) {
        detectGlareNativeSet(getNativeContext(), detectGlare);
    }

    /**
     * Returns true if glare detector should run on frame,
     * false otherwise.
     *
     * @see #setDetectGlare(boolean)
     */
    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }

    private static native long nativeCopy(long nativeContext);

    private static native long nativeConstruct();

    private static native void extractAddressNativeSet(long nativeContext, boolean extractAddress);
    private static native boolean extractAddressNativeGet(long nativeContext);

    private static native void extractAdministrativeUnitNativeSet(long nativeContext, boolean extractAdministrativeUnit);
    private static native boolean extractAdministrativeUnitNativeGet(long nativeContext);

    private static native void extractDateOfIssueNativeSet(long nativeContext, boolean extractDateOfIssue);
    private static native boolean extractDateOfIssueNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);
    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int dpi);
    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] factors);
    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);
    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);
    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void nativeDestruct(long contextPtr);

    private static native void nativeConsumeResult(long destination, long source);

    /**
     * Restores a recognizer from a parcel by creating a fresh native recognizer and passing the
     * parcel to the private constructor.
     */
    public static final Parcelable.Creator<SloveniaIdBackRecognizer> CREATOR = new Parcelable.Creator<SloveniaIdBackRecognizer>() {
        @Override
        public SloveniaIdBackRecognizer createFromParcel(Parcel source) {
            return new SloveniaIdBackRecognizer(source, nativeConstruct());
        }

        @Override
        public SloveniaIdBackRecognizer[] newArray(int size) {
            return new SloveniaIdBackRecognizer[size];
        }
    };

    static {
        // Runs when the class is initialised, so the native library is loaded before any native
        // method of this class or of Result can be called.
        NativeLibraryLoader.loadLibrary();
    }
}

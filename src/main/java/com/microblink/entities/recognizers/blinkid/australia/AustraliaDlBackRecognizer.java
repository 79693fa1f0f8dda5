package com.microblink.entities.recognizers.blinkid.australia;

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
import com.microblink.entities.settings.GlareDetectorOptions;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;
import com.microblink.recognition.NativeLibraryLoader;
import com.microblink.results.date.DateResult;

/**
 * Recognizer that is able to scan the back side of Australian drivers licence.
 * <p>
 * The following fields can be extracted from the back side of Australian drivers licence:
 * <ul>
 * <li>Address (available in results)</li>
 * <li>Last name (available in results)</li>
 * <li>License expiry date (available in results)</li>
 * <li>Licence number (available in results)</li>
 * <li>Full document image (available in results)</li>
 * </ul>
 */
@Deprecated
public final class AustraliaDlBackRecognizer extends
        Recognizer<AustraliaDlBackRecognizer.Result> implements GlareDetectorOptions,
        FullDocumentImageOptions, FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions,
        EncodeFullDocumentImagesOptions {

    static {
        // Every method in this class and in Result calls into native code, so the library is
        // loaded once, when the class initializes, before any constructor or native call can run.
        NativeLibraryLoader.loadLibrary();
    }

    /**
     * Holds recognition output of AustraliaDlBack recognition.
     * Use this while processing recognition output.
     *
     * @see Entity#getResult()
     * @see Recognizer#getResult()
     */
    public static final class Result extends Recognizer.Result implements
            FullDocumentImageResult, EncodedFullDocumentImageResult {

        public static final Parcelable.Creator<AustraliaDlBackRecognizer.Result> CREATOR = new
                Parcelable.Creator<AustraliaDlBackRecognizer.Result>() {
                    @Override
                    public AustraliaDlBackRecognizer.Result createFromParcel(Parcel in) {
                        // A fresh native result is built first because readFromParcel fills in an
                        // existing native context. It cannot create one itself.
                        AustraliaDlBackRecognizer.Result result = new AustraliaDlBackRecognizer.Result(AustraliaDlBackRecognizer.Result.nativeConstruct());
                        result.readFromParcel(in);
                        return result;
                    }

                    @Override
                    public AustraliaDlBackRecognizer.Result[] newArray(int size) {
                        return new AustraliaDlBackRecognizer.Result[size];
                    }
                };

        protected Result(long ptr) {
            super(ptr);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            return "Australia Dl Back Recognizer";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @Nullable
        protected byte[] serialize() {
            // May return null, as annotated. Callers of serialize must handle that case.
            return nativeSerialize(getNativeContext());
        }

        /**
         * Gets address located on AustraliaDlBack.
         *
         * @return licence address located on AustraliaDlBack.
         */
        @NonNull
        public String getAddress() {
            // The address is only extracted when shouldExtractAddress is true on the recognizer
            // that produced this result.
            return addressNativeGet(getNativeContext());
        }

        /**
         * Returns encoded full document image. If
         * {@link AustraliaDlBackRecognizer#setEncodeFullDocumentImage(boolean)} option is enabled,
         * encoded full document image will be returned to this field.
         *
         * @return encoded full document image that is located in AustraliaDlBack
         */
        @Override
        @NonNull
        public byte[] getEncodedFullDocumentImage() {
            // The image is encoded into this field only when setEncodeFullDocumentImage(true) was
            // set on the recognizer.
            return encodedFullDocumentImageNativeGet(getNativeContext());
        }

        /**
         * Returns full document image. If
         * {@link AustraliaDlBackRecognizer#setReturnFullDocumentImage(boolean)} option is enabled,
         * full document image will be returned to this field.
         *
         * @return image of full document, or null if there is none.
         */
        @Override
        @Nullable
        public Image getFullDocumentImage() {
            long imagePointer = fullDocumentImageNativeGet(getNativeContext());
            // A zero pointer means no full document image is held. Null is returned in that case,
            // so an Image is built only around a real native image.
            if (imagePointer != 0L) {
                return ImageBuilder.buildImageFromNativeContext(imagePointer, true, this);
            } else {
                return null;
            }
        }

        /**
         * Gets licence holders last name located on AustraliaDlBack.
         *
         * @return licence holders last name located on AustraliaDlBack.
         */
        @NonNull
        public String getLastName() {
            // The last name is only extracted when shouldExtractLastName is true on the producing
            // recognizer.
            return lastNameNativeGet(getNativeContext());
        }

        /**
         * Gets licence expiry date located on AustraliaDlBack.
         *
         * @return licence expiry date located on AustraliaDlBack.
         */
        @NonNull
        public DateResult getLicenceExpiry() {
            // The expiry date is only extracted when shouldExtractLicenseExpiry is true on the
            // producing recognizer.
            return licenceExpiryNativeGet(getNativeContext());
        }

        /**
         * Gets licence number located on AustraliaDlBack.
         *
         * @return licence number located on AustraliaDlBack.
         */
        @NonNull
        public String getLicenceNumber() {
            // The licence number is only extracted when shouldExtractLicenceNumber is true on the
            // producing recognizer.
            return licenceNumberNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void deserialize(@NonNull byte[] bytes) {
            nativeDeserialize(getNativeContext(), bytes);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void destruct(long nativeContext) {
            // Frees the native context handed in by the caller.
            nativeDestruct(nativeContext);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public AustraliaDlBackRecognizer.Result clone() {
            // The clone wraps the context returned by nativeCopy, not this result's own context.
            return new AustraliaDlBackRecognizer.Result(nativeCopy(getNativeContext()));
        }

        /** Native methods **/
        private static native long nativeConstruct();
        private static native void nativeDestruct(long nativeContext);
        private static native long nativeCopy(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);
        private static native void nativeDeserialize(long nativeContext, byte[] bytes);

        private static native String addressNativeGet(long nativeContext);
        private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);
        private static native long fullDocumentImageNativeGet(long nativeContext);
        private static native String lastNameNativeGet(long nativeContext);
        private static native DateResult licenceExpiryNativeGet(long nativeContext);
        private static native String licenceNumberNativeGet(long nativeContext);
    }

    private AustraliaDlBackRecognizer(long ptr) {
        // The Result does not get a native object of its own. It wraps the result context that the
        // recognizer at ptr exposes, so the recognizer and its Result refer to the same native
        // recognition output.
        super(ptr, new AustraliaDlBackRecognizer.Result(nativeGetNativeResultContext(ptr)));
    }

    private AustraliaDlBackRecognizer(Parcel parcel, long recCtx) {
        // The native recognizer at recCtx must already exist before super is called. The Result is
        // attached to that recognizer's result context, and the superclass then restores state
        // from the parcel into it.
        super(recCtx, new AustraliaDlBackRecognizer.Result(nativeGetNativeResultContext(recCtx)), parcel);
    }

    /**
     * Create a new AustraliaDlBack Recognizer object.
     */
    public AustraliaDlBackRecognizer() {
        // Allocates a new native recognizer, and through the private constructor, the Result bound
        // to its result context.
        this(nativeConstruct());
    }

    /** {@inheritDoc}*/
    @Override
    public void consumeResultFrom(@NonNull Entity other) {
        // Consuming from itself is a no-op. Any other entity must be an AustraliaDlBackRecognizer,
        // or an IllegalArgumentException is thrown before native code is reached.
        if (this != other) {
            if (!(other instanceof AustraliaDlBackRecognizer)) {
                throw new IllegalArgumentException(
                        "Parameter type has to be AustraliaDlBackRecognizer");
            }
            // The other recognizer's result context is passed, not its recognizer context, so only
            // recognition output is taken over and its settings are left alone.
            nativeConsumeResult(getNativeContext(),
                    other.getResult().getNativeContext());
        }
    }

    /** {@inheritDoc}*/
    @Override
    @Nullable
    protected byte[] serialize() {
        // May return null, as annotated, the same as the Result's serialize.
        return nativeSerialize(getNativeContext());
    }

    /** {@inheritDoc}*/
    @Override
    protected void deserialize(@NonNull byte[] bytes) {
        nativeDeserialize(getNativeContext(), bytes);
    }

    /** {@inheritDoc}*/
    @Override
    public AustraliaDlBackRecognizer clone() {
        // As with Result.clone, the new recognizer wraps the context from nativeCopy and gets its
        // own Result built from that copy.
        return new AustraliaDlBackRecognizer(nativeCopy(getNativeContext()));
    }

    /** {@inheritDoc}*/
    @Override
    protected void destruct(long nativeContext) {
        // Frees the recognizer's native context passed in by the caller. The Result wraps this
        // recognizer's result context, so it is not built or freed as a separate native object
        // here.
        nativeDestruct(nativeContext);
    }

    /**
     * If set to true, glare is going to be detected.
     */
    @Override
    public void setDetectGlare(boolean detectGlare) {
        detectGlareNativeSet(getNativeContext(), detectGlare);
    }

    /**
     * If set to true, glare is going to be detected.
     *
     * @return true if glare detection is set.
     */
    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }

    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100,
                                                  to = 400) int dpi) {
        // The value is checked against the 100–400 range declared on the parameter before it
        // reaches native code, so an out-of-range DPI is never stored.
        DpiOptionsUtils.checkDpiRange(dpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), dpi);
    }

    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    /**
     * If set to true, the field
     * {@link AustraliaDlBackRecognizer.Result#getAddress()} will be
     * extracted on AustraliaDlBack Recognizer.
     */
    public void setExtractAddress(boolean extractAddress) {
        extractAddressNativeSet(getNativeContext(), extractAddress);
    }

    /**
     * If set to true, the field
     * {@link AustraliaDlBackRecognizer.Result#getAddress()} will be
     * extracted on AustraliaDlBack Recognizer.
     *
     * @return true if extraction of address field is set.
     */
    public boolean shouldExtractAddress() {
        return extractAddressNativeGet(getNativeContext());
    }

    /**
     * If set to true, the field
     * {@link AustraliaDlBackRecognizer.Result#getLastName()} will be extracted on
     * AustraliaDlBack Recognizer.
     */
    public void setExtractLastName(boolean extractLastName) {
        extractLastNameNativeSet(getNativeContext(), extractLastName);
    }

    /**
     * If set to true, the field
     * {@link AustraliaDlBackRecognizer.Result#getLastName()} will be extracted on
     * AustraliaDlBack Recognizer.
     *
     * @return true if extraction of last name field is set.
     */
    public boolean shouldExtractLastName() {
        return extractLastNameNativeGet(getNativeContext());
    }

    /**
     * If set to true, the field
     * {@link AustraliaDlBackRecognizer.Result#getLicenceExpiry()} will be
     * extracted on AustraliaDlBack Recognizer.
     */
    public void setExtractLicenseExpiry(boolean extractLicenseExpiry) {
        extractLicenseExpiryNativeSet(getNativeContext(), extractLicenseExpiry);
    }

    /**
     * If set to true, the field
     * {@link AustraliaDlBackRecognizer.Result#getLicenceExpiry()} will be
     * extracted on AustraliaDlBack Recognizer.
     *
     * @return true if extraction of licence expiry field is set.
     */
    public boolean shouldExtractLicenseExpiry() {
        return extractLicenseExpiryNativeGet(getNativeContext());
    }

    /**
     * If set to true, the field
     * {@link AustraliaDlBackRecognizer.Result#getLicenceNumber()} will be
     * extracted on AustraliaDlBack Recognizer.
     */
    public void setExtractLicenceNumber(boolean extractLicenceNumber) {
        extractLicenceNumberNativeSet(getNativeContext(), extractLicenceNumber);
    }

    /**
     * If set to true, the field
     * {@link AustraliaDlBackRecognizer.Result#getLicenceNumber()} will be
     * extracted on AustraliaDlBack Recognizer.
     *
     * @return true if extraction of licence number field is set.
     */
    public boolean shouldExtractLicenceNumber() {
        return extractLicenceNumberNativeGet(getNativeContext());
    }

    /**
     * If set to true, full document image will be encoded and returned in
     * {@link EncodedFullDocumentImageResult#getEncodedFullDocumentImage()}.
     */
    @Override
    public void setEncodeFullDocumentImage(boolean encodeFullDocumentImage) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encodeFullDocumentImage);
    }

    /**
     * If set to true, full document image will be encoded and returned in
     * {@link EncodedFullDocumentImageResult#getEncodedFullDocumentImage()}.
     *
     * @return true if encoded full document image is returned.
     */
    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * If set to true, full document image will be returned in
     * {@link FullDocumentImageResult#getFullDocumentImage()}.
     */
    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    /**
     * If set to true, full document image will be returned in
     * {@link FullDocumentImageResult#getFullDocumentImage()}.
     *
     * @return true if full document image is returned.
     */
    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    @Override
    @NonNull
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // Extension factors travel to and from native code as a float array. createFromArray here
        // and serializeToArray in the setter must agree on that array's layout.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    @Override
    public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors fullDocumentImageExtensionFactors) {
        // A null argument fails with a NullPointerException on serializeToArray before any native
        // call is made.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), fullDocumentImageExtensionFactors.serializeToArray());
    }

    /** Recognizer creator */
    public static final Parcelable.Creator<AustraliaDlBackRecognizer> CREATOR = new Parcelable.Creator<AustraliaDlBackRecognizer>() {
        @Override
        public AustraliaDlBackRecognizer createFromParcel(Parcel in) {
            // A new native recognizer is constructed for every unparcelled object. The parcel's
            // contents are applied to it by the constructor, never by sharing the sender's
            // context.
            return new AustraliaDlBackRecognizer(in, nativeConstruct());
        }

        @Override
        public AustraliaDlBackRecognizer[] newArray(int size) {
            return new AustraliaDlBackRecognizer[size];
        }
    };

    /**
     * Creates the native part of a new AustraliaDlBack Recognizer.
     *
     * @return native context of the created recognizer
     */
    private static native long nativeConstruct();

    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);
    private static native long nativeCopy(long nativeContext);

    private static native byte[] nativeSerialize(long nativeContext);
    private static native void nativeDeserialize(long nativeContext, byte[] bytes);

    private static native void nativeDestruct(long nativeContext);

    /**
     * Each setter below writes straight into the native recognizer context. No copy is kept on the
     * Java side, so the matching getter always reads back the native value.
     */
    private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);
    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int fullDocumentImageDpi);
    private static native void extractAddressNativeSet(long nativeContext, boolean extractAddress);
    private static native void extractLastNameNativeSet(long nativeContext, boolean extractLastName);
    private static native void extractLicenseExpiryNativeSet(long nativeContext, boolean extractLicenseExpiry);
    private static native void extractLicenceNumberNativeSet(long nativeContext, boolean extractLicenceNumber);
    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);
    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);
    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] fullDocumentImageExtensionFactors);

    /**
     * These getters read the current native settings. This is why a recognizer restored from a
     * parcel or made by clone reports the copied configuration.
     */
    private static native boolean detectGlareNativeGet(long nativeContext);
    private static native int fullDocumentImageDpiNativeGet(long nativeContext);
    private static native boolean extractAddressNativeGet(long nativeContext);
    private static native boolean extractLastNameNativeGet(long nativeContext);
    private static native boolean extractLicenseExpiryNativeGet(long nativeContext);
    private static native boolean extractLicenceNumberNativeGet(long nativeContext);
    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);
    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);
    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);
}

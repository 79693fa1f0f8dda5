package com.microblink.entities.recognizers.blinkid.nigeria;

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
 * Use this class to recognize the back side of the Nigerian voter's card.
 */
@Deprecated
public final class NigeriaVoterIdBackRecognizer
        extends Recognizer<NigeriaVoterIdBackRecognizer.Result>
        implements GlareDetectorOptions, FullDocumentImageOptions, FullDocumentImageDpiOptions,
        FullDocumentImageExtensionOptions, EncodeFullDocumentImagesOptions {

    /**
     * A {@link NigeriaVoterIdBackRecognizer.Result} contains the result of the
     * recognition performed by the {@link NigeriaVoterIdBackRecognizer} component.
     * {@link NigeriaVoterIdBackRecognizer.Result Result} is obtained by calling method {@link
     * NigeriaVoterIdBackRecognizer#getResult()} on {@link NigeriaVoterIdBackRecognizer}.
     */
    public static final class Result extends Recognizer.Result implements FullDocumentImageResult, EncodedFullDocumentImageResult {

        /**
         * Recreates a Result from a parcel; the result is standalone and not bound to any
         * recognizer.
         */
        public static final Parcelable.Creator<NigeriaVoterIdBackRecognizer.Result> CREATOR = new Parcelable.Creator<NigeriaVoterIdBackRecognizer.Result>() {
            @Override
            public NigeriaVoterIdBackRecognizer.Result createFromParcel(Parcel parcel) {
                // The parcel is read into a freshly constructed native result, so a context must
                // exist before deserialize can fill it.
                NigeriaVoterIdBackRecognizer.Result result = new NigeriaVoterIdBackRecognizer.Result(nativeConstruct());
                result.readFromParcel(parcel);
                return result;
            }

            @Override
            public NigeriaVoterIdBackRecognizer.Result[] newArray(int size) {
                return new NigeriaVoterIdBackRecognizer.Result[size];
            }
        };

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Serialize Result into the byte array
         *
         * @return serialized result
         */
        @Override
        @Nullable
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        /**
         * Returns the address of the card holder.
         *
         * @return String containing the address of the card holder.
         */
        @NonNull
        public String getAddress() {
            return addressNativeGet(getNativeContext());
        }

        /**
         * Returns the date of birth of card holder.
         *
         * @return {@link DateResult} object containing the date of birth of the card holder.
         */
        @NonNull
        public DateResult getDateOfBirth() {
            // Read from native memory on each call, so the value reflects the latest recognition
            // into this context.
            return dateOfBirthNativeGet(getNativeContext());
        }

        @Override
        @NonNull
        public byte[] getEncodedFullDocumentImage() {
            // Annotated non-null, so callers should not rely on null to detect that no image was
            // encoded.
            return encodedFullDocumentImageNativeGet(getNativeContext());
        }

        /**
         * Returns the first name of the card holder.
         *
         * @return String containing the first name of the card holder.
         */
        @NonNull
        public String getFirstName() {
            return firstNameNativeGet(getNativeContext());
        }

        /**
         * Returns an {@link Image} of the full document image, or null if no full document
         * image is available.
         * <p>
         * You can change the dpi of the returned image by using
         * {@link NigeriaVoterIdBackRecognizer#setFullDocumentImageDpi(int)} method before using the recognizer.
         *
         * @return {@link Image} object containing the full document image.
         */
        @Override
        @Nullable
        public Image getFullDocumentImage() {
            long fullDocumentImageNativeContext = fullDocumentImageNativeGet(getNativeContext());
            // A zero context means the native side holds no full document image, so null is
            // returned instead of wrapping an empty handle.
            if (fullDocumentImageNativeContext != 0) {
                // The Image is built on the context read just above, with this result passed along
                // to the builder.
                return ImageBuilder.buildImageFromNativeContext(fullDocumentImageNativeContext, true, this);
            } else {
                return null;
            }
        }

        /**
         * Returns a String containing raw data extracted from the back side barcode of the card.
         *
         * @return String containing raw data extracted from the back side barcode of the card.
         */
        @NonNull
        public String getRawBarcodeData() {
            return rawBarcodeDataNativeGet(getNativeContext());
        }

        /**
         * Returns the sex of the card holder.
         *
         * @return String containing the sex of the card holder.
         */
        @NonNull
        public String getSex() {
            return sexNativeGet(getNativeContext());
        }

        /**
         * Returns the surname of the card holder.
         *
         * @return String containing the surname of the card holder.
         */
        @NonNull
        public String getSurname() {
            return surnameNativeGet(getNativeContext());
        }

        @Override
        protected void deserialize(@NonNull byte[] data) {
            // Writes the serialized bytes into this result's existing native context; no new
            // context is made.
            nativeDeserialize(getNativeContext(), data);
        }

        @Override
        protected void destruct(long context) {
            // Frees the context passed in for this result.
            nativeDestruct(context);
        }

        @Override
        @NonNull
        public NigeriaVoterIdBackRecognizer.Result clone() {
            // The clone wraps the context returned by nativeCopy, never this result's own context,
            // so each object passes a different context to destruct.
            return new NigeriaVoterIdBackRecognizer.Result(nativeCopy(getNativeContext()));
        }

        private static native byte[] encodedFullDocumentImageNativeGet(long context);

        private static native String addressNativeGet(long context);

        private static native DateResult dateOfBirthNativeGet(long context);

        private static native String firstNameNativeGet(long context);

        private static native long fullDocumentImageNativeGet(long context);

        private static native String rawBarcodeDataNativeGet(long context);

        private static native String sexNativeGet(long context);

        private static native String surnameNativeGet(long context);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] data);

        private static native void nativeDestruct(long nativeContext);

        private static native long nativeCopy(long nativeContext);

        private static native long nativeConstruct();

        @Override
        @NonNull
        public String toString() {
            // Returns a fixed label, so no holder data such as names, address or barcode content
            // ever appears in logs through toString.
            return "Nigeria Voter Id Back Recognizer";
        }
    }

    static {
        // native code must be available before any native method is used
        NativeLibraryLoader.loadLibrary();
    }

    /**
     * A Parcelable {@link Creator}.
     *
     * @hide
     */
    public static final Parcelable.Creator<NigeriaVoterIdBackRecognizer> CREATOR = new Parcelable.Creator<NigeriaVoterIdBackRecognizer>() {
        // Recreates a recognizer from a parcel into a newly allocated native context.
        @Override
        public NigeriaVoterIdBackRecognizer createFromParcel(Parcel parcel) {
            // A new native recognizer context is created first, and the parcel is then handed to
            // the superclass constructor together with it.
            return new NigeriaVoterIdBackRecognizer(parcel, nativeConstruct());
        }

        @Override
        public NigeriaVoterIdBackRecognizer[] newArray(int size) {
            return new NigeriaVoterIdBackRecognizer[size];
        }
    };


    @Override
    public void consumeResultFrom(@NonNull Entity other) {
        // Consuming from itself is a no-op, which avoids passing the same result context as both
        // source and target.
        if (this == other) {
            return;
        }
        // Any other recognizer type is rejected before a native call is made, so the native side
        // only receives a result from this recognizer type.
        if (!(other instanceof NigeriaVoterIdBackRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be NigeriaVoterIdBackRecognizer");
        }
        // The other recognizer's result context is passed, not the recognizer context itself.
        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }

    /**
     * Returns whether glare detection is enabled.
     */
    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }

    /**
     * Returns whether the full document image will be encoded.
     */
    @Override
    public boolean shouldEncodeFullDocumentImage() {
        // Reads the encoding flag stored natively by setEncodeFullDocumentImage.
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Returns the dpi set to Full document image.
     */
    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    /**
     * Returns the full document image extension factors.
     */
    @NonNull
    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // The factors cross the native boundary as a float array, so createFromArray here must
        // stay the counterpart of serializeToArray in the setter.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    /**
     * Returns whether the full document image will be returned on the result.
     */
    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    @Override
    protected void destruct(long context) {
        // Frees the context passed in, not necessarily the one returned by getNativeContext.
        nativeDestruct(context);
    }

    /**
     * Enable or disable glare detection.
     *
     * @param shouldDetect if set to true, glare detection will be enabled.
     */
    @Override
    public void setDetectGlare(boolean shouldDetect) {
        detectGlareNativeSet(getNativeContext(), shouldDetect);
    }

    /**
     * Enable or disable encoding of the image of the document that is returned in result.
     * @param shouldEncode if set to true, the image of the document will be encoded in result.
     */
    @Override
    public void setEncodeFullDocumentImage(boolean shouldEncode) {
        encodeFullDocumentImageNativeSet(getNativeContext(), shouldEncode);
    }

    /**
     * Sets the DPI to be used for full image extraction. The value is checked to be
     * within the allowed range.
     *
     * @param dpi New DPI that will be used for full image extraction.
     */
    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int dpi) {
        // The range check runs before the value is stored natively; the annotation declares the
        // allowed range as 100 to 400.
        DpiOptionsUtils.checkDpiRange(dpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), dpi);
    }

    /**
     * Sets the full document image extension factors.
     * @param factors New full document image extension factors that will be used to extend the document image.
     */
    @Override
    public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors factors) {
        // The factors are flattened with serializeToArray, the same layout the getter reads back
        // through createFromArray.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), factors.serializeToArray());
    }

    /**
     * Enable or disable return of the image of the document that is returned in result.
     * @param shouldReturn if set to true, the image of the document will be included on the result.
     */
    @Override
    public void setReturnFullDocumentImage(boolean shouldReturn) {
        returnFullDocumentImageNativeSet(getNativeContext(), shouldReturn);
    }

    /**
     * Creates a new {@link NigeriaVoterIdBackRecognizer} with default initial settings.
     */
    public NigeriaVoterIdBackRecognizer() {
        // Each recognizer built this way gets its own native context with default settings.
        this(nativeConstruct());
    }

    /**
     * Serialize Recognizer into the byte array
     *
     * @return serialized result
     */
    @Override
    @Nullable
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    /**
     * Private constructor for internal use.
     */
    private NigeriaVoterIdBackRecognizer(long nativeContext) {
        // The Result wraps the result context obtained from this recognizer's native context, so
        // getResult reads what the recognizer produced rather than a separate copy.
        super(nativeContext, new NigeriaVoterIdBackRecognizer.Result(nativeGetNativeResultContext(nativeContext)));
    }

    @Override
    protected void deserialize(@NonNull byte[] data) {
        // Writes the serialized settings into this recognizer's existing native context.
        nativeDeserialize(getNativeContext(), data);
    }

    /**
     * Private constructor used when recreating the recognizer from a {@link Parcel}.
     */
    private NigeriaVoterIdBackRecognizer(Parcel source, long nativeContext) {
        // The Result is bound to the new context the same way as in the plain constructor, and the
        // parcel is passed to the superclass to restore state.
        super(nativeContext, new NigeriaVoterIdBackRecognizer.Result(nativeGetNativeResultContext(nativeContext)), source);
    }

    @NonNull
    @Override
    public NigeriaVoterIdBackRecognizer clone() {
        // The copy wraps a context from nativeCopy, and its Result is bound to that copy's result
        // context rather than to this recognizer's result.
        return new NigeriaVoterIdBackRecognizer(nativeCopy(getNativeContext()));
    }

    private static native long nativeCopy(long nativeContext);

    private static native long nativeConstruct();

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] data);

    private static native void nativeDestruct(long nativeContext);

    private static native void nativeConsumeResult(long nativeContext, long nativeContextOtherRecResult);

    /**
     * Each setting is stored only natively, through a get and set pair; getters read it back on
     * every call, with no Java copy cached.
     */
    private static native boolean detectGlareNativeGet(long nativeContext);
    private static native void detectGlareNativeSet(long nativeContext, boolean shouldDetectGlare);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);
    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);
    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int fullDocumentImageDpi);

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);
    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] fullDocumentImageExtensionFactors);

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);
    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);
}

/*
 * Wraps a document recognizer whose settings and output live in native memory, reached through a
 * long context handle. Every setter and getter forwards straight to a static native method with
 * that handle, so the Java objects keep no copies of settings or results. Each recognizer is
 * paired at construction with a nested Result that reads the recognizer's own native result
 * context. The class can be rebuilt from a Parcel, serialized to bytes, cloned at the native
 * level, and can take over another instance's result. The static initializer loads the native
 * library before any of these calls can run.
 */
package com.microblink.entities.recognizers.blinkid.nigeria;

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
import com.microblink.entities.recognizers.blinkid.imageoptions.FaceImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.FullDocumentImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.DpiOptionsUtils;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.FaceImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.FullDocumentImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeFaceImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeFullDocumentImagesOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.FullDocumentImageExtensionOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.ImageExtensionFactors;
import com.microblink.entities.recognizers.blinkid.imageresult.CombinedFullDocumentImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedCombinedFullDocumentImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedFaceImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.FaceImageResult;
import com.microblink.entities.settings.GlareDetectorOptions;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;
import com.microblink.recognition.NativeLibraryLoader;
import com.microblink.results.date.DateResult;

/**
 * Recognizer that can scan front and back side of Nigeria id card.
 * Consumes {@link Result}.
 */
@Deprecated
public final class NigeriaCombinedRecognizer extends Recognizer<NigeriaCombinedRecognizer.Result> implements CombinedRecognizer, DigitalSignatureOptions, GlareDetectorOptions, FaceImageOptions, FaceImageDpiOptions, EncodeFaceImageOptions, FullDocumentImageOptions, FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions, EncodeFullDocumentImagesOptions {

    /**
     * Static Parcelable Creator object for deserializing {@link NigeriaCombinedRecognizer} from a Parcel.
     */
    public static final Parcelable.Creator<NigeriaCombinedRecognizer> CREATOR = new Parcelable.Creator<NigeriaCombinedRecognizer>() {
        /**
         * Parcel constructor
         * @param parcel Parcel from which to deserialize the recognizer
         * @return deserialized recognizer
         */
        public NigeriaCombinedRecognizer createFromParcel( Parcel parcel ) {
            // A fresh native recognizer is built first, and the parcel is then handed to the
            // private constructor and on to the base class, so the saved state is applied to a
            // live context.
            return new NigeriaCombinedRecognizer(parcel, nativeConstruct());
        }
        /**
         * Array constructor
         * @param size array size
         * @return array of NigeriaCombinedRecognizer objects
         */
        public NigeriaCombinedRecognizer[] newArray(int size) {
            // Only allocates a Java array of nulls; no native recognizers are created here.
            return new NigeriaCombinedRecognizer[size];
        }
    };

    /**
     * Read-only view of recognition output held in native memory; each getter makes a fresh native
     * call with this result's context, so nothing is cached on the Java side.
     */
    public static final class Result extends Recognizer.Result implements CombinedResult, CombinedDataMatchResult, DigitalSignatureResult, FaceImageResult, EncodedFaceImageResult, CombinedFullDocumentImageResult, EncodedCombinedFullDocumentImageResult {

        /**
         * Static Parcelable Creator object for deserializing {@link NigeriaCombinedRecognizer.Result} from a Parcel.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            /**
             * Parcel constructor
             * @param parcel Parcel from which to deserialize the result
             * @return deserialized result
             */
            public Result createFromParcel( Parcel parcel ) {
                // The native result is created before readFromParcel runs, so the parcel data has
                // a context to be loaded into.
                Result result = new Result(nativeConstruct());
                result.readFromParcel(parcel);
                return result;
            }
            /**
             * Array constructor
             * @param size array size
             * @return array of NigeriaCombinedRecognizer.Result objects
             */
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        /**
         * Wraps an existing native result context; the recognizer constructors obtain one from
         * nativeGetNativeResultContext, and clone passes in a copy from nativeCopy.
         */
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * {@inheritDoc}
         */
        @NonNull
        public DataMatchResult getDocumentDataMatch() {
            // The native side returns an ordinal that indexes DataMatchResult.values(): 0 gives
            // the first constant, 1 the second, and so on; an ordinal outside the enum would throw
            // ArrayIndexOutOfBoundsException.
            return DataMatchResult.values()[documentDataMatchNativeGet(getNativeContext())];
        }

        /**
         * {@inheritDoc}
         */
        public boolean isScanningFirstSideDone() {
            return scanningFirstSideDoneNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @NonNull
        public String getAddress() {
            return addressNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @NonNull
        public DateResult getDateOfBirth() {
            return dateOfBirthNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @NonNull
        public String getFirstName() {
            return firstNameNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @NonNull
        public String getRawBarcodeData() {
            return rawBarcodeDataNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @NonNull
        public String getSex() {
            return sexNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @NonNull
        public String getSurname() {
            return surnameNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @Nullable
        public Image getFaceImage() {
            // A native image context of 0 means there is no face image, so null is returned; any
            // other value is wrapped in an Image built from that context together with this
            // result.
            long nativeImageContext = faceImageNativeGet(getNativeContext());
            if (nativeImageContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(nativeImageContext, true, this);
            } else {
                return null;
            }
        }

        /**
         * {@inheritDoc}
         */
        @NonNull
        public byte[] getEncodedFaceImage() {
            // Unlike the Image getters, the encoded bytes are marked non-null, so callers check
            // the array contents instead of testing for null.
            return encodedFaceImageNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @Nullable
        public Image getFullDocumentFrontImage() {
            // Same pattern as the face image: a handle of 0 yields null, anything else is wrapped
            // in a new Image on every call.
            long nativeImageContext = fullDocumentFrontImageNativeGet(getNativeContext());
            if (nativeImageContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(nativeImageContext, true, this);
            } else {
                return null;
            }
        }

        /**
         * {@inheritDoc}
         */
        @Nullable
        public Image getFullDocumentBackImage() {
            // For example, when only the front side has an image, this returns null while
            // getFullDocumentFrontImage returns an Image.
            long nativeImageContext = fullDocumentBackImageNativeGet(getNativeContext());
            if (nativeImageContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(nativeImageContext, true, this);
            } else {
                return null;
            }
        }

        /**
         * {@inheritDoc}
         */
        @NonNull
        public byte[] getEncodedFrontFullDocumentImage() {
            return encodedFrontFullDocumentImageNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @NonNull
        public byte[] getEncodedBackFullDocumentImage() {
            return encodedBackFullDocumentImageNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @NonNull
        public byte[] getDigitalSignature() {
            // Returns the signature bytes held by the native result; they go together with the
            // version number from getDigitalSignatureVersion.
            return digitalSignatureNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        public long getDigitalSignatureVersion() {
            return digitalSignatureVersionNativeGet(getNativeContext());
        }

        @Override
        protected void deserialize(@NonNull byte[] bytes) { nativeDeserialize(getNativeContext(), bytes); }

        @Nullable
        @Override
        protected byte[] serialize() { return nativeSerialize(getNativeContext()); }

        @Override
        protected void destruct(long nativeContext)
        {
            // Uses the context passed in instead of getNativeContext, so the native result is
            // released through the handle it receives.
            nativeDestruct(nativeContext);
        }

        /**
         * Clones the result.
         * @return copy of the result.
         */
        @Override
        public Result clone() {
            // nativeCopy yields a separate native context, and the copy gets its own Result
            // wrapper around it.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public String toString() {
            // Returns a fixed label; no field values are included, so printing a result shows none
            // of the scanned data.
            return "Nigeria Combined Recognizer";
        }

        /**
         * All natives are static and take the context as their first argument, so the Java object
         * carries no state besides that handle.
         */
        private static native long nativeConstruct();
        private static native void nativeDestruct(long nativeContext);
        private static native int documentDataMatchNativeGet(long nativeContext);
        private static native boolean scanningFirstSideDoneNativeGet(long nativeContext);
        private static native String addressNativeGet(long nativeContext);
        private static native DateResult dateOfBirthNativeGet(long nativeContext);
        private static native String firstNameNativeGet(long nativeContext);
        private static native String rawBarcodeDataNativeGet(long nativeContext);
        private static native String sexNativeGet(long nativeContext);
        private static native String surnameNativeGet(long nativeContext);
        private static native long faceImageNativeGet(long nativeContext);
        private static native byte[] encodedFaceImageNativeGet(long nativeContext);
        private static native long fullDocumentFrontImageNativeGet(long nativeContext);
        private static native long fullDocumentBackImageNativeGet(long nativeContext);
        private static native byte[] encodedFrontFullDocumentImageNativeGet(long nativeContext);
        private static native byte[] encodedBackFullDocumentImageNativeGet(long nativeContext);
        private static native byte[] digitalSignatureNativeGet(long nativeContext);
        private static native long digitalSignatureVersionNativeGet(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, @NonNull byte[] bytes);
        private static native byte[] nativeSerialize(long nativeContext);

        private static native long nativeCopy(long nativeContext);
    }

    /**
     * Creates a new Nigeria Combined Recognizer
     */
    public NigeriaCombinedRecognizer() {
        // Creates a new native recognizer and passes its context to the private constructor, which
        // pairs it with a Result.
        this(nativeConstruct());
    }

    @Override
    public void consumeResultFrom( @NonNull Entity otherEntity )
    {
        // Consuming from itself is a no-op; this check comes first, so the self case never reaches
        // the type check or native code.
        if ( this == otherEntity ) {
            return;
        }
        // Only another instance of this class is accepted; any other entity type raises
        // IllegalArgumentException before native code is called.
        if ( !(otherEntity instanceof NigeriaCombinedRecognizer) ) {
            throw new IllegalArgumentException( "Parameter type has to be NigeriaCombinedRecognizer" );
        }
        // Passes this recognizer's context and the other entity's result context, so the other
        // result's data is taken into this recognizer's result.
        nativeConsumeResult(getNativeContext(), otherEntity.getResult().getNativeContext());
    }

    @Nullable
    @Override
    public CombinedResult getCombinedResult() {
        // Returns the same Result object as getResult, typed as CombinedResult; no copy is made.
        return getResult();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDetectGlare(boolean detectGlare) {
        // Setters write to native state at once, and the matching getters read it back from
        // native, so both always agree with the native recognizer.
        detectGlareNativeSet(getNativeContext(), detectGlare);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void setReturnFaceImage(boolean returnFaceImage) {
        returnFaceImageNativeSet(getNativeContext(), returnFaceImage);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldReturnFaceImage() {
        return returnFaceImageNativeGet(getNativeContext());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEncodeFaceImage(boolean encodeFaceImage) {
        encodeFaceImageNativeSet(getNativeContext(), encodeFaceImage);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldEncodeFaceImage() {
            return encodeFaceImageNativeGet(getNativeContext());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFaceImageDpi(@IntRange(from = 100, to = 400) int faceImageDpi) {
        // The IntRange annotation is only a lint hint, so the value is also checked here before it
        // reaches native code; for example, 300 lies in 100–400 and is forwarded.
        DpiOptionsUtils.checkDpiRange(faceImageDpi);
        faceImageDpiNativeSet(getNativeContext(), faceImageDpi);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getFaceImageDpi() {
        return faceImageDpiNativeGet(getNativeContext());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors fullDocumentImageExtensionFactors) {
        // The factors object is flattened to a float array for native code;
        // getFullDocumentImageExtensionFactors rebuilds an object from the array it reads back.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), fullDocumentImageExtensionFactors.serializeToArray());
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // Each call creates a new ImageExtensionFactors from the native array, so changing the
        // returned object does not alter the recognizer until it is passed back to the setter.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setReturnFullDocumentImage(boolean saveImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), saveImage);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEncodeFullDocumentImage(boolean encodeFullDocumentImage) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encodeFullDocumentImage);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int fullDocumentImageDpi) {
        // Same check as for the face image DPI: the value goes through
        // DpiOptionsUtils.checkDpiRange before native code sees it.
        DpiOptionsUtils.checkDpiRange(fullDocumentImageDpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), fullDocumentImageDpi);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSignResult(boolean signResult) {
        // Sets whether native code signs the result; the signature is then read through
        // Result.getDigitalSignature and getDigitalSignatureVersion.
        signResultNativeSet(getNativeContext(), signResult);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldSignResult() {
        return signResultNativeGet(getNativeContext());
    }

    /**
     * Sets the number of stable detections that have to occur in order to
     * accept that detection. Valid values are in [1, 255] range.
     * @param numStableDetectionsThreshold
     */
    public void setNumStableDetectionsThreshold(@IntRange(from = 1, to = 255) int numStableDetectionsThreshold) {
        // The value is forwarded to native code as given; the 1–255 range is stated only by the
        // annotation.
        numStableDetectionsThresholdNativeSet(getNativeContext(), numStableDetectionsThreshold);
    }

    /**
     * Returns the number of stable detections threshold value.
     * @return The current number of stable detections threshold value.
     */
    @IntRange(from = 1, to = 255)
    public int getNumStableDetectionsThreshold() {
        return numStableDetectionsThresholdNativeGet(getNativeContext());
    }

    @Override
    protected void deserialize(@NonNull byte[] bytes) { nativeDeserialize(getNativeContext(), bytes); }

    @Nullable
    @Override
    protected byte[] serialize() { return nativeSerialize(getNativeContext()); }

    @Override
    protected void destruct( long nativeContext )
    {
        // Releases the native recognizer through the handle it is given rather than through
        // getNativeContext.
        nativeDestruct(nativeContext);
    }

    /**
     * Clones the recognizer.
     * @return copy of the recognizer.
     */
    @Override
    public NigeriaCombinedRecognizer clone() {
        // The native copy gets its own result context through the private constructor, so the
        // clone and the original each have a separate Result.
        return new NigeriaCombinedRecognizer(nativeCopy(getNativeContext()));
    }

    private NigeriaCombinedRecognizer( long nativeContext ) {
        // The result context is derived from the recognizer context, so the paired Result always
        // reads this recognizer's own output.
        super( nativeContext, new Result( nativeGetNativeResultContext(nativeContext) ) );
    }

    private NigeriaCombinedRecognizer( Parcel p, long nativeContext ) {
        // Same pairing as the other private constructor, with the parcel passed on to the base
        // class to restore the saved state.
        super( nativeContext, new Result( nativeGetNativeResultContext(nativeContext) ), p );
    }

    /**
     * Recognizer-side natives, mostly in set/get pairs per option; each takes the recognizer
     * context as its first argument.
     */
    private static native void nativeDestruct(long nativeContext);

    private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);
    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void encodeFaceImageNativeSet(long nativeContext, boolean encodeFaceImage);
    private static native boolean encodeFaceImageNativeGet(long nativeContext);

    private static native void returnFaceImageNativeSet(long nativeContext, boolean returnFaceImage);
    private static native boolean returnFaceImageNativeGet(long nativeContext);

    private static native void faceImageDpiNativeSet(long nativeContext, int faceImageDpi);
    private static native int faceImageDpiNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] fullDocumentImageExtensionFactors);
    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);
    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);
    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int fullDocumentImageDpi);
    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    private static native void signResultNativeSet(long nativeContext, boolean signResult);
    private static native boolean signResultNativeGet(long nativeContext);

    private static native long nativeCopy(long nativeContext);
    private static native long nativeConstruct();
    private static native void nativeDeserialize(long nativeContext, @NonNull byte[] bytes);
    private static native byte[] nativeSerialize(long nativeContext);

    /**
     * Takes the target recognizer's context and the source result's context, matching the call in
     * consumeResultFrom.
     */
    private static native void nativeConsumeResult(long recognizerContext, long resultContext);

    private static native void numStableDetectionsThresholdNativeSet(long nativeContext, int numStableDetectionsThreshold);
    private static native int numStableDetectionsThresholdNativeGet(long nativeContext);

    static {
        // Runs when the class is first initialized, so the library is loaded before any
        // constructor, CREATOR or native method is used.
        NativeLibraryLoader.loadLibrary();
    }
}

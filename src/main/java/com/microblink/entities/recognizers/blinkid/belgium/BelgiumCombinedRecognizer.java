/*
 * Wraps a native recognizer and its result, each held as a long native context handle, so that
 * Java code can configure scanning, read recognized fields and move both objects across parcels.
 * The outer recognizer forwards every option getter and setter straight to static native methods,
 * and no Java-side copy of any option is kept. The nested Result class is built around the result
 * context that Entity.nativeGetNativeResultContext derives from the recognizer context, and it
 * reads each text field, date, flag, signature and image through its own native getters. The
 * static initializer loads the native library before CREATOR can call nativeConstruct, and
 * parceling round-trips state through the serialize and deserialize byte arrays.
 */
package com.microblink.entities.recognizers.blinkid.belgium;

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
 * Deprecated recognizer for scanning the front and the back of Belgium identity card.
 */
@Deprecated
public final class BelgiumCombinedRecognizer extends Recognizer<BelgiumCombinedRecognizer.Result> implements CombinedRecognizer, DigitalSignatureOptions, GlareDetectorOptions, FaceImageOptions, FaceImageDpiOptions, EncodeFaceImageOptions, FullDocumentImageOptions, FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions, EncodeFullDocumentImagesOptions {

    /**
     * Result of the {@link BelgiumCombinedRecognizer}.
     */
    public static final class Result extends Recognizer.Result implements CombinedResult, CombinedDataMatchResult, DigitalSignatureResult, FaceImageResult, EncodedFaceImageResult, CombinedFullDocumentImageResult, EncodedCombinedFullDocumentImageResult {

        /**
         * Rebuilds a Result from a parcel in two steps: nativeConstruct first allocates an empty
         * native result, then readFromParcel, inherited from Recognizer.Result, restores its state
         * into that context. The order matters because nothing can be restored without a native
         * context.
         */
        public static final Creator<BelgiumCombinedRecognizer.Result> CREATOR = new Creator<BelgiumCombinedRecognizer.Result>() {
            @Override
            public BelgiumCombinedRecognizer.Result createFromParcel(Parcel source) {
                Result result = new Result(nativeConstruct());
                result.readFromParcel(source);
                return result;
            }

            @Override
            public BelgiumCombinedRecognizer.Result[] newArray(int size) {
                return new Result[size];
            }
        };

        /**
         * Wraps a native result context that already exists. The superclass keeps the handle, and
         * every getter below reads it back through getNativeContext.
         */
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Returns the native result state as bytes so the superclass can write it to a parcel.
         * deserialize below loads such bytes back into a context.
         */
        @Nullable
        @Override
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        /**
         * Returns the signature bytes computed natively; the annotation promises a non-null array
         * even when no signature was produced.
         */
        @NonNull
        @Override
        public byte[] getDigitalSignature() {
            return digitalSignatureNativeGet(getNativeContext());
        }

        /**
         * The version is read from the same native result as the signature bytes, so the two
         * describe the same signed data.
         */
        @Override
        public long getDigitalSignatureVersion() {
            return digitalSignatureVersionNativeGet(getNativeContext());
        }

        /**
         * Overwrites this result's native state with the given bytes, which are expected to come
         * from serialize.
         */
        @Override
        protected void deserialize(@NonNull byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        /**
         * Get the card number
         *
         * @return String containing the card number
         */
        @NonNull
        public String getCardNumber() {
            return cardNumberNativeGet(getNativeContext());
        }

        /**
         * Get the issuer of the document
         *
         * @return String containing the issuer
         */
        @NonNull
        public String getIssuedBy() {
            return issuedByNativeGet(getNativeContext());
        }

        /**
         * Get the national register number
         *
         * @return String containing the national register number
         */
        @NonNull
        public String getNationalRegisterNumber() {
            return nationalRegisterNumberNativeGet(getNativeContext());
        }

        /**
         * Get the nationality
         *
         * @return String containing the nationality
         */
        @NonNull
        public String getNationality() {
            return nationalityNativeGet(getNativeContext());
        }

        /**
         * Get the date of birth
         *
         * @return DateResult instance
         */
        @NonNull
        public DateResult getDateOfBirth() {
            return dateOfBirthNativeGet(getNativeContext());
        }

        /**
         * Get the date of expiry
         *
         * @return DateResult instance
         */
        @NonNull
        public DateResult getDateOfExpiry() {
            return dateOfExpiryNativeGet(getNativeContext());
        }

        /**
         * Get the holder's first name
         *
         * @return String containing holder's first name
         */
        @NonNull
        public String getFirstName() {
            return firstNameNativeGet(getNativeContext());
        }

        /**
         * Get the holder's last name
         *
         * @return String containing holder's last name
         */
        @NonNull
        public String getLastName() {
            return lastNameNativeGet(getNativeContext());
        }

        /**
         * Get the sex
         *
         * @return String containing the sex
         */
        @NonNull
        public String getSex() {
            return sexNativeGet(getNativeContext());
        }

        /**
         * Get whether the scanning of first side has been done
         *
         * @return true if the scanning of first side has been done, false otherwise
         */
        @Override
        public boolean isScanningFirstSideDone() {
            return scanningFirstSideDoneNativeGet(getNativeContext());
        }

        /**
         * Get whether the MRZ has been verified
         *
         * @return true if the MRZ has been verified, false otherwise
         */
        public boolean isMrzVerified() {
            return mrzVerifiedNativeGet(getNativeContext());
        }

        /**
         * Get the result of data match between the data on front and back side of the document.
         *
         * @return result of data match between data from front and data from back of document
         */
        @NonNull
        @Override
        public DataMatchResult getDocumentDataMatch() {
            // The native layer returns an int, and it is used as an index into
            // DataMatchResult.values(), so the native numbering must follow the enum's declaration
            // order. For example, 0 yields the first constant, while a value outside 0 to
            // values().length - 1 throws ArrayIndexOutOfBoundsException.
            return DataMatchResult.values()[documentDataMatchNativeGet(getNativeContext())];
        }

        /**
         * Get face image result.
         *
         * @return face image for the result or null if no such image present
         */
        @Nullable
        @Override
        public Image getFaceImage() {
            // A native image context of 0 means no face image was stored, and that is why the
            // method can return null.
            long nativeImageContext = faceImageNativeGet(getNativeContext());
            if (nativeImageContext != 0) {
                // Any non-zero context is wrapped by ImageBuilder together with this result. A new
                // Image object is built on every call rather than being cached.
                return ImageBuilder.buildImageFromNativeContext(nativeImageContext, true, this);
            } else {
                return null;
            }
        }

        /**
         * Get the encoded face image result.
         *
         * @return encoded face image for the result
         */
        @NonNull
        @Override
        public byte[] getEncodedFaceImage() {
            return encodedFaceImageNativeGet(getNativeContext());
        }

        /**
         * Get full document front image result.
         *
         * @return full document front image for the result or null if no such image present
         */
        @Nullable
        @Override
        public Image getFullDocumentFrontImage() {
            // Follows the same rule as the face image: 0 from native means no front image, and any
            // other value is wrapped into a new Image.
            long nativeImageContext = fullDocumentFrontImageNativeGet(getNativeContext());
            if (nativeImageContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(nativeImageContext, true, this);
            } else {
                return null;
            }
        }

        /**
         * Get full document back image result.
         *
         * @return full document back image for the result or null if no such image present
         */
        @Nullable
        @Override
        public Image getFullDocumentBackImage() {
            // Handles the back side the same way as the front: a 0 context gives null.
            long nativeImageContext = fullDocumentBackImageNativeGet(getNativeContext());
            if (nativeImageContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(nativeImageContext, true, this);
            } else {
                return null;
            }
        }

        /**
         * Get the encoded full document front image.
         *
         * @return bytes encoded image of full document front image
         */
        @NonNull
        @Override
        public byte[] getEncodedFrontFullDocumentImage() {
            // Returns the front image in encoded bytes, kept apart from the Image built by
            // getFullDocumentFrontImage.
            return encodedFrontFullDocumentImageNativeGet(getNativeContext());
        }

        /**
         * Back-side counterpart of getEncodedFrontFullDocumentImage; the annotation promises a
         * non-null array.
         */
        @NonNull
        @Override
        public byte[] getEncodedBackFullDocumentImage() {
            return encodedBackFullDocumentImageNativeGet(getNativeContext());
        }

        @Override
        protected void destruct(long nativeContext) {
            // Releases the native result behind the given context. It is called with a handle
            // argument rather than through getNativeContext, so the superclass chooses when the
            // context is freed.
            nativeDestruct(nativeContext);
        }

        @Override
        public BelgiumCombinedRecognizer.Result clone() {
            // The clone wraps whatever context nativeCopy returns, so it gets its own handle, and
            // destroying one Result does not pass through the other's context.
            return new BelgiumCombinedRecognizer.Result(nativeCopy(getNativeContext()));
        }

        @Override
        public String toString() {
            // Returns a fixed label and none of the recognized field values.
            return "Belgium Combined Recognizer";
        }

        /**
         * Native bridge for the result. Each method takes the result context handle, and none can
         * run before NativeLibraryLoader.loadLibrary in the outer class's static initializer.
         */
        private static native long nativeConstruct ();
        private static native void nativeDeserialize (long nativeContext, byte[] serializedResult);
        private static native byte[] nativeSerialize (long nativeContext);
        private static native void nativeDestruct (long nativeContext);
        private static native long nativeCopy (long nativeContext);
        private static native boolean scanningFirstSideDoneNativeGet (long nativeContext);
        private static native boolean mrzVerifiedNativeGet (long nativeContext);
        private static native DateResult dateOfExpiryNativeGet (long nativeContext);
        private static native DateResult dateOfBirthNativeGet (long nativeContext);
        private static native String nationalRegisterNumberNativeGet (long nativeContext);
        private static native String issuedByNativeGet (long nativeContext);
        private static native String cardNumberNativeGet (long nativeContext);
        private static native String sexNativeGet (long nativeContext);
        private static native String nationalityNativeGet (long nativeContext);
        private static native String lastNameNativeGet (long nativeContext);
        private static native String firstNameNativeGet (long nativeContext);
        /**
         * Returns an int index into DataMatchResult.values() rather than an enum, and
         * getDocumentDataMatch converts it.
         */
        private static native int documentDataMatchNativeGet(long nativeContext);
        private static native byte[] digitalSignatureNativeGet (long nativeContext);
        private static native long digitalSignatureVersionNativeGet (long nativeContext);
        /**
         * These methods return native image context handles, where 0 stands for an absent image.
         */
        private static native long faceImageNativeGet (long nativeContext);
        private static native byte[] encodedFaceImageNativeGet(long nativeContext);
        private static native long fullDocumentFrontImageNativeGet (long nativeContext);
        private static native long fullDocumentBackImageNativeGet (long nativeContext);
        private static native byte[] encodedFrontFullDocumentImageNativeGet(long nativeContext);
        private static native byte[] encodedBackFullDocumentImageNativeGet(long nativeContext);
    }

    /**
     * Declared without an initializer so that the static block below can assign it after the
     * library loads.
     */
    public static final Parcelable.Creator<BelgiumCombinedRecognizer> CREATOR;

    static {
        // make sure the native library is loaded before any native call
        NativeLibraryLoader.loadLibrary();
        // CREATOR is assigned only after NativeLibraryLoader.loadLibrary(), because createFromParcel
        // calls nativeConstruct. Being a static final field, it can only be assigned here in the
        // static initializer.
        CREATOR = new Parcelable.Creator<BelgiumCombinedRecognizer>() {
            @Override
            public BelgiumCombinedRecognizer createFromParcel(Parcel source) {
                return new BelgiumCombinedRecognizer(source, nativeConstruct());
            }

            @Override
            public BelgiumCombinedRecognizer[] newArray(int size) {
                return new BelgiumCombinedRecognizer[size];
            }
        };
    }

    /**
     * Serializes the recognizer's settings, not its result. The Result class serializes its own
     * native context separately.
     */
    @Nullable
    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    /**
     * Loads serialized settings bytes into the current native recognizer context.
     */
    @Override
    protected void deserialize(@NonNull byte[] data) {
        nativeDeserialize(getNativeContext(), data);
    }

    @Override
    public boolean shouldSignResult() {
        // Every option getter reads the native value directly, so a value set through any other
        // handle to the same native context shows up here right away.
        return signResultNativeGet(getNativeContext());
    }

    @Override
    public void setSignResult(boolean signResult) {
        signResultNativeSet(getNativeContext(), signResult);
    }

    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }

    @Override
    public void setDetectGlare(boolean detectGlare) {
        detectGlareNativeSet(getNativeContext(), detectGlare);
    }

    @Override
    public boolean shouldReturnFaceImage() {
        return returnFaceImageNativeGet(getNativeContext());
    }

    @Override
    public void setReturnFaceImage(boolean returnFaceImage) {
        returnFaceImageNativeSet(getNativeContext(), returnFaceImage);
    }

    @Override
    public int getFaceImageDpi() {
        return faceImageDpiNativeGet(getNativeContext());
    }

    /**
     * The face image DPI annotation allows 100 to 400.
     */
    @Override
    public void setFaceImageDpi(@IntRange(from = 100, to = 400) int faceImageDpi) {
        // DpiOptionsUtils.checkDpiRange runs before the native setter, so the range check in Java
        // comes ahead of any write to the native context.
        DpiOptionsUtils.checkDpiRange(faceImageDpi);
        faceImageDpiNativeSet(getNativeContext(), faceImageDpi);
    }

    @Override
    public boolean shouldEncodeFaceImage() {
        return encodeFaceImageNativeGet(getNativeContext());
    }

    @Override
    public void setEncodeFaceImage(boolean encodeFaceImage) {
        encodeFaceImageNativeSet(getNativeContext(), encodeFaceImage);
    }

    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * The full document image DPI takes the same 100 to 400 annotation as the face image DPI.
     */
    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int fullDocumentImageDpi) {
        // Checks the range before the native write, in the same order as setFaceImageDpi.
        DpiOptionsUtils.checkDpiRange(fullDocumentImageDpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), fullDocumentImageDpi);
    }

    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    @Override
    public void setEncodeFullDocumentImage(boolean encodeFullDocumentImage) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encodeFullDocumentImage);
    }

    @NonNull
    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // The native side stores the extension factors as a float array. Each call rebuilds a new
        // ImageExtensionFactors from that array, so changing the returned object does not change
        // the recognizer until it is passed to the setter.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    @Override
    public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors factors) {
        // Flattens the factors into a float array for the native side. The parameter must not be
        // null, because serializeToArray is called on it directly.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), factors.serializeToArray());
    }

    /**
     * Get combined result, if any exists. If there is no combined result, this method returns null.
     * @return combined result or null if not available
     */
    @Nullable
    @Override
    public CombinedResult getCombinedResult() {
        // Returns the Result object that the constructor passed to the superclass, typed as
        // CombinedResult; any null comes from getResult.
        return getResult();
    }

    /**
     * Creates the recognizer with a new native context.
     */
    public BelgiumCombinedRecognizer() {
        // Allocates a fresh native recognizer with default native settings and hands it to the
        // private constructor.
        this(nativeConstruct());
    }

    private BelgiumCombinedRecognizer(long nativeContext) {
        // The Result is built on the result context derived from this recognizer's context, so its
        // getters read results owned by the same native recognizer.
        super(nativeContext, new BelgiumCombinedRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Required function for Parcelable interface.
     */
    private BelgiumCombinedRecognizer(Parcel parcel, long nativeContext) {
        // Used only by CREATOR. The parcel goes to the superclass after the native context and the
        // Result exist, because restoring state needs both.
        super(nativeContext, new BelgiumCombinedRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    public void consumeResultFrom(@NonNull Entity recognizer) {
        // Consuming its own result is a no-op, which avoids passing one native object to itself as
        // both source and target.
        if (this == recognizer) {
            return;
        }
        // Only another recognizer of this exact class has a result context whose layout the native
        // merge accepts.
        if (!(recognizer instanceof BelgiumCombinedRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be BelgiumCombinedRecognizer");
        }
        // Passes this recognizer's context together with the other recognizer's result context,
        // and the native side copies that result into this recognizer.
        nativeConsumeResult(getNativeContext(), recognizer.getResult().getNativeContext());
    }

    @Override
    public BelgiumCombinedRecognizer clone() {
        // The clone wraps a native copy of the recognizer context, and its own Result is derived
        // from that copy through the private constructor.
        return new BelgiumCombinedRecognizer(nativeCopy(getNativeContext()));
    }

    @Override
    protected void destruct(long nativeContext) {
        // Frees the native recognizer for the given handle.
        nativeDestruct(nativeContext);
    }

    /**
     * Native bridge for the recognizer. The options are stored on the native side, each as a get
     * and set pair keyed by the recognizer context.
     */
    private static native long nativeConstruct ();
    private static native void nativeDeserialize (long nativeContext, byte[] serializedResult);
    private static native byte[] nativeSerialize (long nativeContext);
    private static native void nativeDestruct (long nativeContext);
    private static native long nativeCopy (long nativeContext);
    /**
     * Unlike the other bridge methods, this takes two different handles: the target recognizer's
     * context and the source result's context.
     */
    private static native void nativeConsumeResult (long recognizerContext, long resultContext);
    private static native void signResultNativeSet(long nativeContext, boolean signResult);
    private static native boolean signResultNativeGet(long nativeContext);
    private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);
    private static native boolean detectGlareNativeGet(long nativeContext);
    private static native void returnFaceImageNativeSet(long nativeContext, boolean returnFaceImage);
    private static native boolean returnFaceImageNativeGet(long nativeContext);
    private static native void faceImageDpiNativeSet(long nativeContext, int faceImageDpi);
    private static native int faceImageDpiNativeGet(long nativeContext);
    private static native void encodeFaceImageNativeSet(long nativeContext, boolean encodeFaceImage);
    private static native boolean encodeFaceImageNativeGet(long nativeContext);
    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);
    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);
    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int fullDocumentImageDpi);
    private static native int fullDocumentImageDpiNativeGet(long nativeContext);
    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);
    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);
    /**
     * The extension factors cross the bridge as a plain float array made by
     * ImageExtensionFactors.serializeToArray and read back through createFromArray.
     */
    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] factors);
    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

}

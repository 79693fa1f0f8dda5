/*
 * Wraps a native recognizer for the front side of an ID card. It reads the holder's name, ID
 * number and nationality and can produce face and full document images. Every setting and result
 * value lives in native memory behind a long context handle, and each Java method forwards that
 * handle to a static native method. The private constructor takes the recognizer's native context,
 * asks native code for the result context inside it, and wraps that in a nested Result handed to
 * the superclass. Name and nationality extraction, glare detection, DPI, extension factors, and
 * encoding or returning the face and full document images are all written and read straight
 * through to native settings. The parcel, clone and constructor paths each start from a native
 * object made by nativeConstruct or nativeCopy.
 */
package com.microblink.entities.recognizers.blinkid.unitedArabEmirates;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.imageoptions.FaceImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.FullDocumentImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.DpiOptionsUtils;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.FaceImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.FullDocumentImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeFaceImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeFullDocumentImagesOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.FullDocumentImageExtensionOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.ImageExtensionFactors;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedFaceImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedFullDocumentImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.FaceImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.FullDocumentImageResult;
import com.microblink.entities.settings.GlareDetectorOptions;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;
import com.microblink.recognition.NativeLibraryLoader;

@Deprecated
public final class UnitedArabEmiratesIdFrontRecognizer extends Recognizer<UnitedArabEmiratesIdFrontRecognizer.Result> implements
        GlareDetectorOptions, FullDocumentImageOptions, FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions, EncodeFullDocumentImagesOptions, FaceImageOptions, FaceImageDpiOptions, EncodeFaceImageOptions {

    static {
        // Runs when the class is initialised, so the native library is loaded before CREATOR, the
        // constructors or any native method can be called.
        NativeLibraryLoader.loadLibrary();
    }

    public static final Parcelable.Creator<UnitedArabEmiratesIdFrontRecognizer> CREATOR = new Parcelable.Creator<UnitedArabEmiratesIdFrontRecognizer>() {
        public UnitedArabEmiratesIdFrontRecognizer createFromParcel(Parcel source) {
            // A fresh native recognizer is allocated first. The parcel constructor then binds its
            // Result and passes the parcel to the superclass to restore state into it.
            return new UnitedArabEmiratesIdFrontRecognizer(source, nativeConstruct());
        }

        public UnitedArabEmiratesIdFrontRecognizer[] newArray(int size) {
            return new UnitedArabEmiratesIdFrontRecognizer[size];
        }
    };

    /**
     * The result of UnitedArabEmiratesIdFront recognizer
     */
    public static final class Result extends Recognizer.Result implements FullDocumentImageResult, EncodedFullDocumentImageResult, FaceImageResult, EncodedFaceImageResult {

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            public Result createFromParcel(Parcel source) {
                // Allocates the Result's own native object before readFromParcel, because
                // deserialize writes into getNativeContext() and needs a live handle.
                Result result = new Result(nativeConstruct());
                result.readFromParcel(source);
                return result;
            }

            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        @Nullable
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        /**
         * UAE full name of the card holder
         *
         * @return The full name string
         */
        @NonNull
        public String getName() {
            // Each text getter calls native code with this result's handle on every call. No value
            // is cached in Java, so results reflect the current native state.
            return nameNativeGet(getNativeContext());
        }

        /**
         * UAE ID number
         *
         * @return The id number
         */
        @NonNull public String getIdNumber() {
            return idNumberNativeGet(getNativeContext());
        }

        /**
         * UAE nationality of the card holder
         *
         * @return The nationality
         *
         * @see UnitedArabEmiratesIdFrontRecognizer#setExtractNationality(boolean)
         */
        @NonNull public String getNationality() {
            // The value is fetched from native code whether or not nationality extraction was
            // enabled. What it holds when extraction is off is decided natively.
            return nationalityNativeGet(getNativeContext());
        }

        /**
         * Returns the Face or the Holder's image.
         * Holder's image can be extracted if the returnFaceImage option is enabled.
         *
         * @return a Holder's image, or {@code null} if no face image is available.
         */
        @Nullable
        @Override
        public Image getFaceImage() {

            // A zero handle means native code holds no face image, so null is returned instead of
            // an Image built around an invalid pointer.
            long nativeContext = faceImageNativeGet(getNativeContext());
            if (nativeContext == 0) {
                return null;
            }

            // Wraps the native image handle, passing this result along with it.
            return ImageBuilder.buildImageFromNativeContext(nativeContext, true, this);
        }

        /**
         * Return the encoded face image.
         *
         * Face image is encoded when the "encodeFaceImage" option is enabled in the recognizer.
         *
         * @return encoded face image
         */
        @NonNull
        @Override
        public byte[] getEncodedFaceImage() {
            // Read from native state each call. The returned array is not kept by this Java
            // object.
            return encodedFaceImageNativeGet(getNativeContext());
        }

        /**
         * Return the full document image.
         *
         * Full document image can be returned by enabling "returnFullDocumentImage" option in the recognizer.
         *
         * @return full document image or null, if no full document image is available
         */
        @Nullable
        @Override
        public Image getFullDocumentImage() {

            // Follows the same zero-means-absent rule as the face image getter.
            long nativeContext = fullDocumentImageNativeGet(getNativeContext());
            if (nativeContext == 0) {
                return null;
            }

            return ImageBuilder.buildImageFromNativeContext(nativeContext, true, this);
        }

        /**
         * Return the encoded full document image.
         *
         * Full document image is encoded when the "encodeFullDocumentImage" option is enabled in the recognizer.
         *
         * @return encoded full document image
         */
        @NonNull
        @Override
        public byte[] getEncodedFullDocumentImage() {
            // Like the encoded face image, fetched from native code on every call.
            return encodedFullDocumentImageNativeGet(getNativeContext());
        }

        @Override
        protected void deserialize(@NonNull byte[] bytes) {
            nativeDeserialize(getNativeContext(), bytes);
        }

        @Override
        protected void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        public Result clone() {
            // The clone gets the handle returned by nativeCopy, so it and this result hold
            // separate native contexts.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public String toString() {
            return "United Arab Emirates ID front side";
        }

        private static native String nameNativeGet(long nativeContext);

        private static native String idNumberNativeGet(long nativeContext);

        private static native String nationalityNativeGet(long nativeContext);

        private static native long faceImageNativeGet(long nativeContext);

        private static native long fullDocumentImageNativeGet(long nativeContext);

        private static native byte[] encodedFaceImageNativeGet(long nativeContext);

        private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);

        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] serializedData);

        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);
    }

    // name extraction
    public void setExtractName(boolean value) {
        // The flag is stored only in native settings. shouldExtractName reads it back from there.
        extractNameNativeSet(getNativeContext(), value);
    }

    public boolean shouldExtractName() {
        return extractNameNativeGet(getNativeContext());
    }

    // nationality extraction
    public void setExtractNationality(boolean value) {
        // Stored only in native settings. getNationality in Result refers to this option.
        extractNationalityNativeSet(getNativeContext(), value);
    }

    public boolean shouldExtractNationality() {
        return extractNationalityNativeGet(getNativeContext());
    }

    public UnitedArabEmiratesIdFrontRecognizer() {
        // Allocates the native recognizer, then delegates so the Result is bound to that object's
        // result context.
        this(nativeConstruct());
    }

    @Override
    public void consumeResultFrom(@NonNull Entity other) {
        // Passing the recognizer itself does nothing. Any other entity type is rejected with
        // IllegalArgumentException.
        if (this != other) {
            if (other instanceof UnitedArabEmiratesIdFrontRecognizer) {
                // Only the other recognizer's result context is passed, and native code copies it
                // into this recognizer's state.
                nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
            } else {
                throw new IllegalArgumentException("Parameter type has to be UnitedArabEmiratesIdFrontRecognizer");
            }
        }
    }

    /******* Glare detection options *******/
    @Override
    public void setDetectGlare(boolean value) {
        detectGlareNativeSet(getNativeContext(), value);
    }
    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }


    /******* Face image dpi options *******/
    @Override
    public void setFaceImageDpi(@IntRange(from = 100, to = 400) int faceImageDpi) {
        // The face and full document DPI setters validate the same way. A value such as 300
        // passes, while 50 falls outside the declared 100 to 400 range and is checked before
        // native code sees it.
        DpiOptionsUtils.checkDpiRange(faceImageDpi);
        faceImageDpiNativeSet(getNativeContext(), faceImageDpi);
    }
    @Override
    public int getFaceImageDpi() {
        return faceImageDpiNativeGet(getNativeContext());
    }

    /******* Full document image dpi options *******/
    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int fullDocumentImageDpi) {
        DpiOptionsUtils.checkDpiRange(fullDocumentImageDpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), fullDocumentImageDpi);
    }
    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    /******* Full document image extension factors options *******/
    @Override
    public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors fullDocumentImageExtensionFactors) {
        // Factors are flattened to a float array for native code. The getter rebuilds an
        // ImageExtensionFactors from the array native code returns, rather than returning the
        // instance passed here.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), fullDocumentImageExtensionFactors.serializeToArray());
    }
    @NonNull
    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    /** Encode Face Image **/
    @Override
    public void setEncodeFaceImage(final boolean value) {
        // Face and full document encoding are separate native flags, so enabling one leaves the
        // other unchanged.
        encodeFaceImageNativeSet(getNativeContext(), value);
    }
    @Override
    public boolean shouldEncodeFaceImage() {
        return encodeFaceImageNativeGet(getNativeContext());
    }

    /** Encode Full Document Image **/
    @Override
    public void setEncodeFullDocumentImage(final boolean value) {
        encodeFullDocumentImageNativeSet(getNativeContext(), value);
    }
    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /******* Return Face Image *******/
    @Override
    public void setReturnFaceImage(boolean returnFaceImage) {
        // Face and full document return flags are likewise independent native settings.
        returnFaceImageNativeSet(getNativeContext(), returnFaceImage);
    }
    @Override
    public boolean shouldReturnFaceImage() {
        return returnFaceImageNativeGet(getNativeContext());
    }

    /******* Return Full Document Image *******/
    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }
    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    @Nullable
    @Override
    protected byte[] serialize() {
        // The serialized bytes come from native code. deserialize below feeds such bytes back into
        // the current native object.
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void destruct(long nativeContext) {
        // Frees the handle given as the argument, which need not be the one getNativeContext()
        // currently returns.
        nativeDestruct(nativeContext);
    }

    @Override
    protected void deserialize(@NonNull byte[] bytes) {
        // Writes into the existing native object, so a valid context must already be in place, as
        // the constructors ensure.
        nativeDeserialize(getNativeContext(), bytes);
    }

    @Override
    public UnitedArabEmiratesIdFrontRecognizer clone() {
        // Copies the native recognizer; the private constructor then binds a fresh Result to the
        // copy's own result context.
        return new UnitedArabEmiratesIdFrontRecognizer(nativeCopy(getNativeContext()));
    }

    private UnitedArabEmiratesIdFrontRecognizer(long nativeContext) {
        // The Result does not own a separate native result. It points at the result context inside
        // this recognizer's native object, so it sees what this recognizer produces.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    private UnitedArabEmiratesIdFrontRecognizer(Parcel parcel, long nativeContext) {
        // Same binding as the other private constructor, with the parcel also handed to the
        // superclass.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), parcel);
    }


    /** Extract Name **/
    private static native void extractNameNativeSet(long nativeContext, boolean value);
    /**
     * Every extract, encode, return, glare, DPI and factor pair below takes the recognizer context
     * first and reads or writes one native setting.
     */
    private static native boolean extractNameNativeGet(long nativeContext);

    /** Extract Nationality **/
    private static native void extractNationalityNativeSet(long nativeContext, boolean value);
    private static native boolean extractNationalityNativeGet(long nativeContext);

    /** Encode Face Image **/
    private static native void encodeFaceImageNativeSet(long nativeContext, boolean value);
    private static native boolean encodeFaceImageNativeGet(long nativeContext);

    /** Encode Full Document Image **/
    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean value);
    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    /** Return Face Image **/
    private static native void returnFaceImageNativeSet(long nativeContext, boolean value);
    private static native boolean returnFaceImageNativeGet(long nativeContext);

    /** Return Full Document Image **/
    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean value);
    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    /** Detect Glare **/
    private static native void detectGlareNativeSet(long nativeContext, boolean value);
    private static native boolean detectGlareNativeGet(long nativeContext);

    /** Face image dpi **/
    private static native void faceImageDpiNativeSet(long nativeContext, int faceImageDpi);
    private static native int faceImageDpiNativeGet(long nativeContext);

    /** Full document image dpi **/
    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int fullDocumentImageDpi);
    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    /** Full document image extension factors **/
    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] fullDocumentImageExtensionFactors);
    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    /**
     * Returns the handle of a newly allocated native recognizer, used by the public constructor
     * and by CREATOR.
     */
    private static native long nativeConstruct();

    private static native long nativeCopy(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] serializedData);

    private static native void nativeDestruct(long nativeContext);

    private static native byte[] nativeSerialize(long nativeContext);

    /**
     * Receives this recognizer's context and the other recognizer's result context, as passed from
     * consumeResultFrom.
     */
    private static native void nativeConsumeResult(long nativeContext, long resultNativeContext);


}

package com.microblink.entities.recognizers.blinkid.jordan;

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
import com.microblink.results.date.DateResult;

/**
 * Recognizer for the front side of the Jordan ID. Field extraction flags, face image options and
 * full document image options are all held in the native object. Every accessor reads or writes
 * them through the handle, and nothing is cached on the Java side.
 */
@Deprecated
public final class JordanIdFrontRecognizer extends Recognizer<JordanIdFrontRecognizer.Result> implements GlareDetectorOptions, FaceImageOptions, FaceImageDpiOptions, EncodeFaceImageOptions, FullDocumentImageOptions, FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions, EncodeFullDocumentImagesOptions {

    public static final class Result extends Recognizer.Result implements FaceImageResult, EncodedFaceImageResult, FullDocumentImageResult, EncodedFullDocumentImageResult {

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // The native result must exist before readFromParcel, which fills an existing
                // context rather than allocating one.
                Result r = new Result(nativeConstruct());
                r.readFromParcel(in);
                return r;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        private static native long nativeConstruct();

        private static native String nameNativeGet(long nativeContext);

        private static native String nationalNumberNativeGet(long nativeContext);

        private static native String sexNativeGet(long nativeContext);

        private static native DateResult dateOfBirthNativeGet(long nativeContext);

        private static native void nativeDestruct(long nativeContext);

        private static native long nativeCopy(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] data);

        private static native long faceImageNativeGet(long nativeContext);

        private static native byte[] encodedFaceImageNativeGet(long nativeContext);

        private static native long fullDocumentImageNativeGet(long nativeContext);

        private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);

        protected Result(long nh) {
            super(nh);
        }

        @Nullable
        @Override
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @NonNull
        public DateResult getDateOfBirth() {
            // The DateResult object comes straight from the native getter and is not built on the
            // Java side.
            return dateOfBirthNativeGet(getNativeContext());
        }

        @Nullable
        @Override
        public Image getFaceImage() {
            long imageContext = faceImageNativeGet(getNativeContext());
            // A zero context means no face image is available. Null is returned instead of
            // building an image from an empty handle.
            if (imageContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(imageContext, true, this);
            } else {
                return null;
            }
        }

        @Nullable
        @Override
        public Image getFullDocumentImage() {
            long imageContext = fullDocumentImageNativeGet(getNativeContext());
            // Same rule as the face image: a zero context yields null rather than an image.
            if (imageContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(imageContext, true, this);
            } else {
                return null;
            }
        }

        @NonNull
        @Override
        public byte[] getEncodedFaceImage() {
            // Declared @NonNull, so callers receive an array even when face image encoding was
            // off.
            return encodedFaceImageNativeGet(getNativeContext());
        }

        @NonNull
        @Override
        public byte[] getEncodedFullDocumentImage() {
            // Declared @NonNull, so callers receive an array even when full document image
            // encoding was off.
            return encodedFullDocumentImageNativeGet(getNativeContext());
        }

        @NonNull
        public String getName() {
            return nameNativeGet(getNativeContext());
        }

        @NonNull
        public String getNationalNumber() {
            return nationalNumberNativeGet(getNativeContext());
        }

        @NonNull
        public String getSex() {
            return sexNativeGet(getNativeContext());
        }

        @Override
        protected void deserialize(@NonNull byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        @Override
        protected void destruct(long nativeContext) {
            // Frees the native result identified by the given handle.
            nativeDestruct(nativeContext);
        }

        @Override
        public String toString() {
            // Returns a fixed label; no extracted field values are included.
            return "Jordan Id Front Recognizer";
        }

        @Override
        public Result clone() {
            // The clone wraps the handle from nativeCopy and does not share this result's native
            // context.
            return new Result(nativeCopy(getNativeContext()));
        }
    }

    static {
        // Loads the native library when this class is initialized, so the native methods declared
        // below can be resolved.
        NativeLibraryLoader.loadLibrary();
    }

    private static native long nativeConstruct();

    private static native long nativeCopy(long nativeContext);

    private static native void nativeDestruct(long nativeContext);

    private static native void nativeConsumeResult(long nativeContext, long resultContext);

    @Nullable
    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, @NonNull byte[] bytes);

    private static native void detectGlareNativeSet(long nativeContext, boolean value);

    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void extractNameNativeSet(long nativeContext, boolean value);

    private static native boolean extractNameNativeGet(long nativeContext);

    private static native void extractSexNativeSet(long nativeContext, boolean value);

    private static native boolean extractSexNativeGet(long nativeContext);

    private static native void extractDateOfBirthNativeSet(long nativeContext, boolean value);

    private static native boolean extractDateOfBirthNativeGet(long nativeContext);

    private static native void returnFaceImageNativeSet(long nativeContext, boolean value);

    private static native void faceImageDpiNativeSet(long nativeContext, int value);

    private static native boolean returnFaceImageNativeGet(long nativeContext);

    private static native int faceImageDpiNativeGet(long nativeContext);

    private static native void encodeFaceImageNativeSet(long nativeContext, boolean value);

    private static native boolean encodeFaceImageNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean value);

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int value);

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] value);

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean value);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    public static final Parcelable.Creator<JordanIdFrontRecognizer> CREATOR = new Parcelable.Creator<JordanIdFrontRecognizer>() {
        @Override
        public JordanIdFrontRecognizer createFromParcel(Parcel in) {
            // A fresh native object is needed first, because the parcel constructor restores into
            // an existing handle.
            return new JordanIdFrontRecognizer(in, nativeConstruct());
        }

        @Override
        public JordanIdFrontRecognizer[] newArray(int size) {
            return new JordanIdFrontRecognizer[size];
        }
    };

    public JordanIdFrontRecognizer() {
        this(nativeConstruct());
    }

    private JordanIdFrontRecognizer(long nativeContext) {
        // The result wraps the native result context obtained from this recognizer's handle.
        // Result getters therefore see whatever the native recognizer has produced.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private JordanIdFrontRecognizer(Parcel in, long nativeContext) {
        // The CREATOR builds the native object before this runs. The superclass then restores the
        // parcelled state into it, so both the settings and the result come back from the same
        // handle.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
    }

    @Override
    public void consumeResultFrom(@NonNull Entity other) {
        // Self-consumption returns early, so the native call never receives the same context as
        // both source and destination.
        if (this == other) {
            // consuming from itself, nothing to do
            return;
        }
        // Results are only taken from another JordanIdFrontRecognizer. Any other entity throws
        // IllegalArgumentException before its result context reaches native code.
        if (!(other instanceof JordanIdFrontRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be JordanIdFrontRecognizer");
        }

        // The other recognizer's result context is passed, not its recognizer handle.
        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }

    @Override
    protected void destruct(long nh) {
        // Frees the native recognizer identified by the given handle.
        nativeDestruct(nh);
    }

    @Override
    protected void deserialize(@NonNull byte[] data) {
        nativeDeserialize(getNativeContext(), data);
    }

    @Nullable
    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    /**
     * Explicitly sets if the glare detection is enabled
     *
     * @param doDetect true if glare detection is to be performed, false otherwise
     */
    @Override
    public void setDetectGlare(boolean doDetect) {
        detectGlareNativeSet(getNativeContext(), doDetect);
    }

    /**
     * @return true if glare detection is performed, false otherwise
     */
    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }

    /**
     * Determines if the person's name and/or surname should be extracted during the scan.
     *
     * @param shouldExtractName true if person's name and/or surname should be extracted during the scan.
     */
    public void setExtractName(boolean shouldExtractName) {
        extractNameNativeSet(getNativeContext(), shouldExtractName);
    }

    /**
     * @return true if person name should be extracted, otherwise false
     */
    public boolean shouldExtractName() {
        return extractNameNativeGet(getNativeContext());
    }

    /**
     * Determines if the person's sex should be extracted during the scan.
     *
     * @param shouldExtractSex true if person's sex should be extracted during the scan.
     */
    public void setExtractSex(boolean shouldExtractSex) {
        extractSexNativeSet(getNativeContext(), shouldExtractSex);
    }

    /**
     * @return true if person's sex should be extracted during the scan, false otherwise.
     */
    public boolean shouldExtractSex() {
        return extractSexNativeGet(getNativeContext());
    }

    /**
     * Determines if the person's date of birth should be extracted during the scan.
     *
     * @param shouldExtractDob true if the person's date of birth should be extracted during the scan.
     */
    public void setExtractDateOfBirth(boolean shouldExtractDob) {
        extractDateOfBirthNativeSet(getNativeContext(), shouldExtractDob);
    }

    /**
     * @return true if the person's date of birth should be extracted during the scan, false otherwise.
     */
    public boolean shouldExtractDateOfBirth() {
        return extractDateOfBirthNativeGet(getNativeContext());
    }

    /**
     * Sets if the face image should be returned and available in results on the Result object
     *
     * @param returnFaceImage a boolean indicating whether face image should be returned or not
     */
    @Override
    public void setReturnFaceImage(boolean returnFaceImage) {
        returnFaceImageNativeSet(getNativeContext(), returnFaceImage);
    }

    /**
     * Sets desired dpi at which the face image should be extracted.
     *
     * @param faceImageDpi desired dpi of face image that should be returned.
     */
    @Override
    public void setFaceImageDpi(@IntRange(from = 100, to = 400) int faceImageDpi) {
        // The face dpi is checked against 100–400 before the native value is written. A value that
        // does not pass the check never reaches the native setting.
        DpiOptionsUtils.checkDpiRange(faceImageDpi);
        faceImageDpiNativeSet(getNativeContext(), faceImageDpi);
    }

    /**
     * @return true if face image should be returned from the scanning, otherwise false
     */
    @Override
    public boolean shouldReturnFaceImage() {
        return returnFaceImageNativeGet(getNativeContext());
    }

    /**
     * @return dpi which is desired for face image extraction.
     */
    @Override
    public int getFaceImageDpi() {
        return faceImageDpiNativeGet(getNativeContext());
    }

    /**
     * Set whether or not to encode face image.
     *
     * @param encoded boolean value indicating whether to encode or not to encode image
     */
    @Override
    public void setEncodeFaceImage(boolean encoded) {
        encodeFaceImageNativeSet(getNativeContext(), encoded);
    }

    /**
     * @return true if face image should be encoded and available in result, otherwise false
     */
    @Override
    public boolean shouldEncodeFaceImage() {
        return encodeFaceImageNativeGet(getNativeContext());
    }

    /**
     * Set whether or not to return full document image.
     *
     * @param returnFullDocumentImage boolean value indicating whether to return or not to return image
     */
    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    /**
     * Set whether or not to encode full document image.
     *
     * @param encoded boolean value indicating whether to encode or not to encode image
     */
    @Override
    public void setEncodeFullDocumentImage(boolean encoded) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encoded);
    }

    /**
     * @return true if full document image should be returned from the scanning, otherwise false
     */
    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Sets desired dpi at which full document image should be extracted.
     *
     * @param fullDocumentImageDpi desired dpi of document image that should be returned.
     */
    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int fullDocumentImageDpi) {
        // Same ordering as the face dpi: the range check runs first, and the native setting is
        // only written after it returns.
        DpiOptionsUtils.checkDpiRange(fullDocumentImageDpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), fullDocumentImageDpi);
    }

    /**
     * @return dpi at which full document image should be extracted
     */
    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    /**
     * @return true if full document image should be encoded and available in result, otherwise false
     */
    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Sets desired extension factors for extending the full document image frame.
     *
     * @param imageExtensionFactors factors for image extension, in one of the directions: left, top,
     *                              right or bottom.
     */
    @Override
    public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors imageExtensionFactors) {
        // Factors are sent as a float array. The getter below turns the native array back into an
        // object with createFromArray, so both ends depend on the same array layout.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), imageExtensionFactors.serializeToArray());
    }

    /**
     * Returns extension factors currently used when extracting full document image that will be shown
     * in results.
     */
    @NonNull
    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    /**
     * Creates a copy of this JordanIdFrontRecognizer
     *
     * @return copy of this JordanIdFrontRecognizer
     */
    @Override
    public JordanIdFrontRecognizer clone() {
        // The copy is built around the handle returned by nativeCopy. Its result comes from that
        // new handle, so it is not tied to this recognizer's result.
        return new JordanIdFrontRecognizer(nativeCopy(getNativeContext()));
    }
}

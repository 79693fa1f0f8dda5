package com.microblink.entities.recognizers.blinkid.poland;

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
 * Poland ID front side recognizer.
 */
@Deprecated
public final class PolandIdFrontRecognizer extends Recognizer<PolandIdFrontRecognizer.Result> implements
        GlareDetectorOptions,
        FaceImageOptions,
        FaceImageDpiOptions,
        EncodeFaceImageOptions,
        FullDocumentImageOptions,
        FullDocumentImageDpiOptions,
        FullDocumentImageExtensionOptions,
        EncodeFullDocumentImagesOptions {

    static {
        // Runs once when the class is initialized, before any constructor, CREATOR or static
        // native call here can run, so the native library is loaded before the first native method
        // is linked.
        NativeLibraryLoader.loadLibrary();
    }

    /**
     * Polandish id front side recognizer result
     */
    public static final class Result extends Recognizer.Result implements FaceImageResult, EncodedFaceImageResult,
            FullDocumentImageResult, EncodedFullDocumentImageResult {


        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // A native result is constructed before readFromParcel runs, so the parcel data
                // has a native context to land in; this result wraps no recognizer's context.
                Result result = new Result(nativeConstruct());
                result.readFromParcel(in);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                // Slots start as null; the caller fills them.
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

        @Override
        protected void deserialize(@NonNull byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        @Override
        protected void destruct(long nativeContext) {
            // Destroys the handle it is given, not one re-read from this object.
            nativeDestruct(nativeContext);
        }

        /**
         * Gets the date of birth
         *
         * @return the date of birth
         */
        @NonNull
        public DateResult getDateOfBirth() {
            // Native code hands back the DateResult object itself, not a handle, so there is no
            // zero check here as there is for the images.
            return dateOfBirthNativeGet(getNativeContext());
        }

        /**
         * Returns encoded face image.
         *
         * @return encoded face image
         */
        @Override
        @NonNull
        public byte[] getEncodedFaceImage() {
            return encodedFaceImageNativeGet(getNativeContext());
        }

        /**
         * Returns encoded full document image
         *
         * @return encoded full document image
         */
        @Override
        @NonNull
        public byte[] getEncodedFullDocumentImage() {
            return encodedFullDocumentImageNativeGet(getNativeContext());
        }

        /**
         * Returns face image.
         *
         * @return face image, or null if there is none
         */
        @Nullable
        @Override
        public Image getFaceImage() {
            long imgNativeContext = faceImageNativeGet(getNativeContext());
            // Zero means native code holds no face image; null is returned instead of an Image
            // built on an empty handle.
            if (imgNativeContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(imgNativeContext, true, this);
            } else {
                return null;
            }
        }

        /**
         * Returns family name from the document side.
         *
         * @return family name
         */
        @Deprecated
        @NonNull
        public String getFamilyName() {
            // Deprecated, but still read from its own native getter; the recognizer keeps a
            // setExtractFamilyName flag that is not deprecated.
            return familyNameNativeGet(getNativeContext());
        }

        /**
         * Returns full document image.
         *
         * @return full document image, or null if there is none
         */

        @Nullable
        @Override
        public Image getFullDocumentImage() {
            long imgNativeContext = fullDocumentImageNativeGet(getNativeContext());
            // Same zero-handle rule as the face image: zero gives null, never an Image over an
            // empty context.
            if (imgNativeContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(imgNativeContext, true, this);
            } else {
                return null;
            }
        }

        /**
         * Returns given names.
         *
         * @return given names
         */
        @NonNull
        public String getGivenNames() {
            // Every field getter here reads native code on each call; nothing is cached in Java.
            return givenNamesNativeGet(getNativeContext());
        }

        /**
         * Returns parent's given names.
         *
         * @return parent's given names
         */

        @Deprecated
        @NonNull
        public String getParentsGivenNames() {
            // Deprecated like getFamilyName, yet setExtractParentsGivenNames on the recognizer is
            // not.
            return parentsGivenNamesNativeGet(getNativeContext());
        }

        /**
         * Returns sex.
         *
         * @return sex
         */
        @NonNull
        public String getSex() {
            return sexNativeGet(getNativeContext());
        }

        /**
         * Returns surname.
         *
         * @return surname
         */
        @NonNull
        public String getSurname() {
            return surnameNativeGet(getNativeContext());
        }

        /**
         * Clones current native reference into a new Java object
         *
         * @return new {@link PolandIdFrontRecognizer.Result} object
         */
        @Override
        public PolandIdFrontRecognizer.Result clone() {
            // The clone wraps the handle returned by nativeCopy, not this result's handle.
            return new PolandIdFrontRecognizer.Result(nativeCopy(getNativeContext()));
        }

        /**
         * The result's native helpers act only on the handle they are passed; none of them keep
         * Java-side state.
         */
        private static native long nativeConstruct();

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] array);

        private static native void nativeDestruct(long nativeContext);

        private static native long nativeCopy(long nativeContext);

        private static native String familyNameNativeGet(long nativeContext);

        private static native String surnameNativeGet(long nativeContext);

        private static native String sexNativeGet(long nativeContext);

        private static native String givenNamesNativeGet(long nativeContext);

        private static native DateResult dateOfBirthNativeGet(long nativeContext);

        private static native String parentsGivenNamesNativeGet(long nativeContext);

        private static native long faceImageNativeGet(long nativeContext);

        private static native byte[] encodedFaceImageNativeGet(long nativeContext);

        private static native long fullDocumentImageNativeGet(long nativeContext);

        private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);

        @Override
        public String toString() {
            // Fixed text; no scanned values are included.
            return "Poland Id Front Recognizer";
        }

    }

    public static final Parcelable.Creator<PolandIdFrontRecognizer> CREATOR = new Parcelable.Creator<PolandIdFrontRecognizer>() {
        @Override
        public PolandIdFrontRecognizer createFromParcel(Parcel parcel) {
            // A fresh native recognizer is created here and the parcel goes to the base
            // constructor; nothing is read from the parcel in this class.
            return new PolandIdFrontRecognizer(parcel, nativeConstruct());
        }

        @Override
        public PolandIdFrontRecognizer[] newArray(int i) {
            return new PolandIdFrontRecognizer[i];
        }
    };

    /**
     * Constructs new Poland ID front recognizer.
     */
    public PolandIdFrontRecognizer() {
        // Allocates a new native recognizer; its result comes from that same native object.
        this(nativeConstruct());
    }

    private PolandIdFrontRecognizer(long nativeContext) {
        // The result wraps the context that nativeGetNativeResultContext derives from the
        // recognizer just created, so the native recognizer must exist first; passing
        // nativeConstruct() as the this(...) argument guarantees that order.
        super(nativeContext, new PolandIdFrontRecognizer.Result(nativeGetNativeResultContext(nativeContext)));
    }

    private PolandIdFrontRecognizer(Parcel parcel, long nativeContext) {
        super(nativeContext, new PolandIdFrontRecognizer.Result(nativeGetNativeResultContext(nativeContext)), parcel);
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
        nativeDestruct(nativeContext);
    }

    /**
     * Consumes result from another recognizer object of the same type.
     *
     * @param recognizer other recognizer, from which this recognizer will consume result
     */
    @Override
    public void consumeResultFrom(@NonNull Entity recognizer) {
        // Consuming from itself is a no-op. Any other object that is not this class, including
        // null despite @NonNull, fails instanceof and throws IllegalArgumentException before
        // native code is reached.
        if (this != recognizer) {
            if (!(recognizer instanceof PolandIdFrontRecognizer)) {
                throw new IllegalArgumentException("Parameter type has to be PolandIdFrontRecognizer");
            }
            // The source's result context is passed, not its recognizer context, matching the
            // resultNativeContext parameter.
            nativeConsumeResult(getNativeContext(), recognizer.getResult().getNativeContext());
        }
    }

    /**
     * Clones current native recognizer object into a new Java object.
     *
     * @return new {@link PolandIdFrontRecognizer} object
     */
    @Override
    public PolandIdFrontRecognizer clone() {
        // Goes through the private long constructor, so the clone's Result is derived from the
        // copied native recognizer, not shared with this one.
        return new PolandIdFrontRecognizer(nativeCopy(getNativeContext()));
    }

    /**
     * Check if detect glare processing is enabled.
     *
     * @return true if detect glare processing enabled, false otherwise
     */
    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }

    /**
     * Set detect glare processing enabled status.
     *
     * @param detectGlare flag indicating if detect glare processing is enabled
     */
    @Override
    public void setDetectGlare(boolean detectGlare) {
        detectGlareNativeSet(getNativeContext(), detectGlare);
    }

    /**
     * Check if face image should be returned.
     *
     * @return true if face image will be returned, false otherwise
     */
    @Override
    public boolean shouldReturnFaceImage() {
        return returnFaceImageNativeGet(getNativeContext());
    }

    /**
     * Set it to true to return face image from the front side of the Poland ID card.
     *
     * @param shouldReturn true if face image should be returned, false otherwise
     */
    @Override
    public void setReturnFaceImage(boolean shouldReturn) {
        // Stored through its own native setter, separate from the encode-face-image flag below.
        returnFaceImageNativeSet(getNativeContext(), shouldReturn);
    }

    /**
     * Should encoded face image be returned.
     *
     * @return true if encoded face image should be returned
     */
    @Override
    public boolean shouldEncodeFaceImage() {
        return encodeFaceImageNativeGet(getNativeContext());
    }

    /**
     * Set it to true to return encoded face image from the front side of the Poland ID card.
     *
     * @param shouldEncodeImage true to return encoded face image, false otherwise
     * @see EncodeFaceImageOptions
     */
    @Override
    public void setEncodeFaceImage(boolean shouldEncodeImage) {
        encodeFaceImageNativeSet(getNativeContext(), shouldEncodeImage);
    }

    /**
     * Should encoded full document image be returned for the front side of the Poland ID card.
     *
     * @return true if encoded full document image should be returned
     * @see EncodeFullDocumentImagesOptions
     */

    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Set true if encoded full document image should be returned for the front side of the Poland ID card.
     *
     * @param encodedImage true if encoded full document image should be returned
     * @see EncodeFullDocumentImagesOptions
     */

    @Override
    public void setEncodeFullDocumentImage(boolean encodedImage) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encodedImage);
    }

    /**
     * Check if full document image should be returned for the front side of the Poland ID card.
     *
     * @return true if full document image should be returned for the front side, false otherwise
     */
    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * If set to true, full document image will be returned for the front side of the Poland ID card.
     *
     * @param returnImage true if full document image should be returned, false otherwise
     */
    @Override
    public void setReturnFullDocumentImage(boolean returnImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), returnImage);
    }

    /**
     * Should date of birth be extracted from the document.
     *
     * @return true if date of birth should be extracted, false otherwise
     */
    public boolean shouldExtractDateOfBirth() {
        return extractDateOfBirthNativeGet(getNativeContext());
    }

    /**
     * Set if date of birth should be extracted from the document.
     *
     * @param extract <code>true</code> if date of birth should be extracted, <code>false</code> otherwise
     */
    public void setExtractDateOfBirth(boolean extract) {
        // Each extract flag lives only in native code; the getter reads it back, so there is no
        // Java field to keep in sync.
        extractDateOfBirthNativeSet(getNativeContext(), extract);
    }

    /**
     * Check if family name should be extracted from the document.
     *
     * @return true if family name should be extracted, false otherwise
     */
    public boolean shouldExtractFamilyName() {
        return extractFamilyNameNativeGet(getNativeContext());
    }

    /**
     * Set if family name should be extracted from the document.
     *
     * @param extract <code>true</code> if family name should be extracted, <code>false</code> otherwise
     */
    public void setExtractFamilyName(boolean extract) {
        // The flag can still be set even though the matching result getter is deprecated.
        extractFamilyNameNativeSet(getNativeContext(), extract);
    }

    /**
     * Check if given names should be extracted from the document.
     *
     * @return true if given names should be extracted, false otherwise
     */
    public boolean shouldExtractGivenNames() {
        return extractGivenNamesNativeGet(getNativeContext());
    }

    /**
     * Set if given names should be extracted from the document.
     *
     * @param extract <code>true</code> if given names should be extracted, <code>false</code>
     *                otherwise
     */
    public void setExtractGivenNames(boolean extract) {
        extractGivenNamesNativeSet(getNativeContext(), extract);
    }

    /**
     * Check if parents given names should be extracted from the document.
     *
     * @return true if parents given names should be extracted, false otherwise
     */
    public boolean shouldExtractParentsGivenNames() {
        return extractParentsGivenNamesNativeGet(getNativeContext());
    }

    /**
     * Set if parents given names should be extracted from the document.
     *
     * @param extract <code>true</code> if parents given names should be extracted, <code>false</code>
     *                otherwise
     */
    public void setExtractParentsGivenNames(boolean extract) {
        extractParentsGivenNamesNativeSet(getNativeContext(), extract);
    }

    /**
     * Check if sex should be extracted from the document.
     *
     * @return true if sex should be extracted, false otherwise
     */
    public boolean shouldExtractSex() {
        return extractSexNativeGet(getNativeContext());
    }

    /**
     * Set if sex should be extracted from the document.
     *
     * @param extract <code>true</code> if sex should be extracted, <code>false</code> otherwise
     */
    public void setExtractSex(boolean extract) {
        extractSexNativeSet(getNativeContext(), extract);
    }

    /**
     * Check if surname should be extracted from the document.
     *
     * @return true if surname should be extracted, false otherwise
     */
    public boolean shouldExtractSurname() {
        return extractSurnameNativeGet(getNativeContext());
    }

    /**
     * Set if surname should be extracted from the document.
     *
     * @param extract <code>true</code> if surname should be extracted, <code>false</code> otherwise
     */
    public void setExtractSurname(boolean extract) {
        extractSurnameNativeSet(getNativeContext(), extract);
    }

    /**
     * Get the DPI used for face image extraction. You can influence face image quality and image size by changing
     * the DPI.
     *
     * @return the DPI used for face resampling image
     */
    @Override
    public int getFaceImageDpi() {
        return faceImageDpiNativeGet(getNativeContext());
    }

    /**
     * Set the DPI used for face image extraction. You can influence face image quality and image size by changing
     * the DPI.
     *
     * @param dpi value of DPI used, ranges from 100 to 400
     */
    @Override
    public void setFaceImageDpi(@IntRange(from = 100, to = 400) int dpi) {
        // @IntRange is only seen by lint, so this call is the runtime range check for 100 to 400,
        // and it must stay ahead of the native setter.
        DpiOptionsUtils.checkDpiRange(dpi);
        faceImageDpiNativeSet(getNativeContext(), dpi);
    }

    /**
     * Returns the DPI used for full document image extraction. You can influence document image quality and image size
     * by changing the DPI.
     *
     * @return the DPI used for resampling the extracted document image
     */
    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    /**
     * Sets the DPI used for full document image extraction. You can influence document image quality and image size
     * by changing the DPI.
     *
     * @param dpi value of DPI used, ranges from 100 to 400
     */
    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int dpi) {
        // Full document DPI has its own native setter and the same runtime check, separate from
        // the face image DPI value.
        DpiOptionsUtils.checkDpiRange(dpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), dpi);
    }

    /**
     * Get extension factors of full document image. The factors control the amount by which the returned document image
     * is extended on the respective sides.
     *
     * @return Extension factors for full document image. Note that returned object is copy of current extension factors,
     * so modifying returned object will not alter extension factors of this object.
     */
    @NonNull
    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // A new ImageExtensionFactors is built from the native float array on every call.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    /**
     * Set the extension factors of full document image. The factors control the amount by which
     * the returned document image is extended on the respective sides.
     *
     * @param extensionFactors extension factors for full document image. Note that extension factors object
     *                         is copied into native code and thus it doesn't keep reference to passed
     *                         extension factors.
     */
    @Override
    public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors extensionFactors) {
        // Only the float array from serializeToArray reaches native code.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), extensionFactors.serializeToArray());
    }

    /**
     * Every native method takes the handle explicitly; a handle already destroyed through
     * destruct must never be passed again.
     */
    private static native long nativeConstruct();

    private static native long nativeCopy(long nativeContext);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] array);

    private static native void nativeDestruct(long nativeContext);

    private static native void nativeConsumeResult(long nativeContext, long resultNativeContext);

    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);

    private static native boolean returnFaceImageNativeGet(long nativeContext);

    private static native void returnFaceImageNativeSet(long nativeContext, boolean shouldReturn);

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);

    private static native boolean encodeFaceImageNativeGet(long nativeContext);

    private static native void encodeFaceImageNativeSet(long nativeContext, boolean encodeFaceImage);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);

    private static native boolean extractDateOfBirthNativeGet(long nativeContext);

    private static native void extractDateOfBirthNativeSet(long nativeContext, boolean extractDateOfBirth);

    private static native boolean extractFamilyNameNativeGet(long nativeContext);

    private static native void extractFamilyNameNativeSet(long nativeContext, boolean extractFamilyName);

    private static native boolean extractGivenNamesNativeGet(long nativeContext);

    private static native void extractGivenNamesNativeSet(long nativeContext, boolean extractGivenNames);

    private static native boolean extractParentsGivenNamesNativeGet(long nativeContext);

    private static native void extractParentsGivenNamesNativeSet(long nativeContext, boolean extractParentsGivenNames);

    private static native boolean extractSexNativeGet(long nativeContext);

    private static native void extractSexNativeSet(long nativeContext, boolean extractSex);

    private static native boolean extractSurnameNativeGet(long nativeContext);

    private static native void extractSurnameNativeSet(long nativeContext, boolean extractSurname);

    private static native int faceImageDpiNativeGet(long nativeContext);

    private static native void faceImageDpiNativeSet(long nativeContext, int dpi);

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int dpi);

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] extensionFactors);

}

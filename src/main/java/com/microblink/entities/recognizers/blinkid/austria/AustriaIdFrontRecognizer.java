/*
 * Configures a native document recognizer and exposes what it extracts through a nested Result. No
 * setting is kept in a Java field: every setter, getter and result accessor forwards to a static
 * native method keyed by the long context from getNativeContext(). The static block loads the
 * native library before any of these methods can run. Each constructor path builds or copies a
 * native object and wraps that object's result context in a Result, so the recognizer and its
 * Result share native state. The Parcelable creators allocate a fresh native object first and then
 * fill it from the parcel, while clone copies the existing native state.
 */
package com.microblink.entities.recognizers.blinkid.austria;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.imageoptions.FaceImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.FullDocumentImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.SignatureImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.DpiOptionsUtils;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.FaceImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.FullDocumentImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.dpi.SignatureImageDpiOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeFaceImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeFullDocumentImagesOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.encode.EncodeSignatureImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.FullDocumentImageExtensionOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.extension.ImageExtensionFactors;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedFaceImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedFullDocumentImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.EncodedSignatureImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.FaceImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.FullDocumentImageResult;
import com.microblink.entities.recognizers.blinkid.imageresult.SignatureImageResult;
import com.microblink.entities.settings.GlareDetectorOptions;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;
import com.microblink.recognition.NativeLibraryLoader;
import com.microblink.results.date.DateResult;

/**
 * Recognizer that performs scanning of the front side of Austrian ID.
 */
@Deprecated
public final class AustriaIdFrontRecognizer extends Recognizer<AustriaIdFrontRecognizer.Result> implements
        GlareDetectorOptions, FaceImageOptions, FaceImageDpiOptions, EncodeFaceImageOptions,
        FullDocumentImageOptions, FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions,
        EncodeFullDocumentImagesOptions, SignatureImageOptions, SignatureImageDpiOptions,
        EncodeSignatureImageOptions {

    static {
        // Runs once when the class is initialized, before the constructor can call
        // nativeConstruct; without it the first call to any native method here would fail with
        // UnsatisfiedLinkError because the JNI symbols would not be linked yet.
        NativeLibraryLoader.loadLibrary();
    }

    /**
     * Sets whether to extract Date of Birth from document.
     *
     * @param extractDateOfBirth true if Date of Birth should be extracted, false otherwise.
     */
    public void setExtractDateOfBirth(boolean extractDateOfBirth) {
        // The flag is written straight into the native object with no Java-side copy, so
        // shouldExtractDateOfBirth reads the same stored value back through the same context.
        extractDateOfBirthNativeSet(getNativeContext(), extractDateOfBirth);
    }

    /**
     * Sets whether to extract Given Name from document.
     *
     * @param extractGivenName true if Given Name should be extracted, false otherwise.
     */
    public void setExtractGivenName(boolean extractGivenName) {
        extractGivenNameNativeSet(getNativeContext(), extractGivenName);
    }

    /**
     * Sets whether to extract Surname from document.
     *
     * @param extractSurname true if Surname should be extracted, false otherwise.
     */
    public void setExtractSurname(boolean extractSurname) {
        extractSurnameNativeSet(getNativeContext(), extractSurname);
    }

    /**
     * Sets whether to extract Sex from document.
     *
     * @param extractSex true if Sex should be extracted, false otherwise.
     */
    public void setExtractSex(boolean extractSex) {
        extractSexNativeSet(getNativeContext(), extractSex);
    }

    /**
     * Returns whether extraction of Date of Birth from document has been enabled.
     *
     * @return true if extraction of Date of Birth has been enabled, false otherwise.
     */
    public boolean shouldExtractDateOfBirth() {
        // Reports whatever the native object currently holds: the last value passed to
        // setExtractDateOfBirth, or the native default if the setter was never called.
        return extractDateOfBirthNativeGet(getNativeContext());
    }

    /**
     * Returns whether extraction of Given Name from document has been enabled.
     *
     * @return true if extraction of Given Name has been enabled, false otherwise.
     */
    public boolean shouldExtractGivenName() {
        return extractGivenNameNativeGet(getNativeContext());
    }

    /**
     * Returns whether extraction of Surname from document has been enabled.
     *
     * @return true if extraction of Surname has been enabled, false otherwise.
     */
    public boolean shouldExtractSurname() {
        return extractSurnameNativeGet(getNativeContext());
    }

    /**
     * Returns whether extraction of Sex from document has been enabled.
     *
     * @return true if extraction of Sex has been enabled, false otherwise.
     */
    public boolean shouldExtractSex() {
        return extractSexNativeGet(getNativeContext());
    }

    /**
     * Glare detection is a native setting like the extraction flags; the recognizer keeps no Java
     * field for it.
     */
    @Override
    public void setDetectGlare(boolean detectGlare) {
        detectGlareNativeSet(getNativeContext(), detectGlare);
    }

    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }

    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    @Override
    public void setEncodeFullDocumentImage(boolean encodeFullDocumentImage) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encodeFullDocumentImage);
    }

    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int fullDocumentImageDpi) {
        // The range check runs before the native setter, so the value is validated before it
        // reaches the native settings; the IntRange annotation only drives lint and is not checked
        // when the code runs.
        DpiOptionsUtils.checkDpiRange(fullDocumentImageDpi);

        fullDocumentImageDpiNativeSet(getNativeContext(), fullDocumentImageDpi);
    }

    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    @Override
    public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors factors) {
        // The factors are flattened to a float array for the native side, and the getter rebuilds
        // them with createFromArray, so serializeToArray and createFromArray must agree on the
        // array layout.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), factors.serializeToArray());
    }

    @Override
    @NonNull
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // The value is rebuilt from the native float array on each call, so changing the returned
        // object has no effect on the recognizer until it is passed back to
        // setFullDocumentImageExtensionFactors.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    @Override
    public void setReturnFaceImage(boolean returnFaceImage) {
        returnFaceImageNativeSet(getNativeContext(), returnFaceImage);
    }

    @Override
    public boolean shouldReturnFaceImage() {
        return returnFaceImageNativeGet(getNativeContext());
    }

    @Override
    public void setEncodeFaceImage(boolean encodeFaceImage) {
        encodeFaceImageNativeSet(getNativeContext(), encodeFaceImage);
    }

    @Override
    public boolean shouldEncodeFaceImage() {
        return encodeFaceImageNativeGet(getNativeContext());
    }

    @Override
    public void setFaceImageDpi(@IntRange(from = 100, to = 400) int faceImageDpi) {
        // Same order as the full document DPI setter: validate the value first, then store it
        // natively.
        DpiOptionsUtils.checkDpiRange(faceImageDpi);

        faceImageDpiNativeSet(getNativeContext(), faceImageDpi);
    }

    @Override
    public int getFaceImageDpi() {
        return faceImageDpiNativeGet(getNativeContext());
    }

    @Override
    public void setReturnSignatureImage(boolean returnSignatureImage) {
        returnSignatureImageNativeSet(getNativeContext(), returnSignatureImage);
    }

    @Override
    public boolean shouldReturnSignatureImage() {
        return returnSignatureImageNativeGet(getNativeContext());
    }

    @Override
    public void setEncodeSignatureImage(boolean encodeSignatureImage) {
        encodeSignatureImageNativeSet(getNativeContext(), encodeSignatureImage);
    }

    @Override
    public boolean shouldEncodeSignatureImage() {
        return encodeSignatureImageNativeGet(getNativeContext());
    }

    @Override
    public void setSignatureImageDpi(@IntRange(from = 100, to = 400) int signatureImageDpi) {
        // Validated the same way as the face and full document DPI values before it is stored
        // natively.
        DpiOptionsUtils.checkDpiRange(signatureImageDpi);

        signatureImageDpiNativeSet(getNativeContext(), signatureImageDpi);
    }

    @Override
    public int getSignatureImageDpi() {
        return signatureImageDpiNativeGet(getNativeContext());
    }

    /**
     * Create new instance of austrian ID front side scanner recognizer with default settings.
     */
    public AustriaIdFrontRecognizer() {
        // Allocates a new native object with default settings and hands its context to the private
        // constructor, which also creates the matching Result.
        this(nativeConstruct());
    }

    @Override
    public void consumeResultFrom(@NonNull Entity other) {
        // Consuming its own result would ask the native side to copy a result onto itself, so that
        // case returns early and does nothing.
        if (this == other) {
            // nothing to do
            return;
        }
        // Only this recognizer type has a compatible native result; any other Entity is rejected
        // with IllegalArgumentException before its context can reach native code.
        if (!(other instanceof AustriaIdFrontRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be AustriaIdFrontRecognizer");
        }
        // Passes this recognizer's context together with the other recognizer's result context, so
        // the other recognizer's result state is copied into this one.
        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }

    private AustriaIdFrontRecognizer(long nativeContext) {
        // The Result is built from the result context that belongs to this native recognizer, so
        // reading the Result shows what the recognizer produced.
        super(nativeContext, new AustriaIdFrontRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Austrian ID front side scanner result.
     */
    public static final class Result extends Recognizer.Result implements FaceImageResult,
            EncodedFaceImageResult, FullDocumentImageResult, EncodedFullDocumentImageResult,
            SignatureImageResult, EncodedSignatureImageResult {

        /**
         * Takes a native result context; callers get it from a recognizer's context, from
         * nativeConstruct in CREATOR, or from nativeCopy in clone.
         */
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @NonNull
        public DateResult getDateOfBirth() {
            // Returned as a DateResult produced by the native getter; the annotation says it is
            // never null.
            return dateOfBirthNativeGet(getNativeContext());
        }

        @NonNull
        public String getGivenName() {
            // The name fields and the document number below are native strings marked non-null.
            return givenNameNativeGet(getNativeContext());
        }

        @NonNull
        public String getSurname() {
            return surnameNativeGet(getNativeContext());
        }

        @NonNull
        public String getSex() {
            return sexNativeGet(getNativeContext());
        }

        @NonNull
        public String getDocumentNumber() {
            return documentNumberNativeGet(getNativeContext());
        }

        @Override
        @NonNull
        public byte[] getEncodedFaceImage() {
            // The encoded image comes back as a byte array from the native side; no decoding
            // happens here.
            return encodedFaceImageNativeGet(getNativeContext());
        }

        @Override
        @Nullable
        public Image getFaceImage() {
            // The native getter returns an image handle, and 0 means no face image exists. A
            // nonzero handle is wrapped in an Image that is given this Result as well as the
            // handle.
            long imageNativeContext = faceImageNativeGet(getNativeContext());
            return imageNativeContext != 0 ? ImageBuilder.buildImageFromNativeContext(imageNativeContext, true, this) : null;
        }

        @Override
        @NonNull
        public byte[] getEncodedFullDocumentImage() {
            return encodedFullDocumentImageNativeGet(getNativeContext());
        }

        @Override
        @Nullable
        public Image getFullDocumentImage() {
            // Same handle convention as the face image: 0 gives null, and anything else is wrapped
            // with this Result passed along.
            long imageNativeContext = fullDocumentImageNativeGet(getNativeContext());
            return imageNativeContext != 0 ? ImageBuilder.buildImageFromNativeContext(imageNativeContext, true, this) : null;
        }

        @Override
        @NonNull
        public byte[] getEncodedSignatureImage() {
            return encodedSignatureImageNativeGet(getNativeContext());
        }

        @Override
        @Nullable
        public Image getSignatureImage() {
            // Same handle convention as the face and full document images.
            long imageNativeContext = signatureImageNativeGet(getNativeContext());
            return imageNativeContext != 0 ? ImageBuilder.buildImageFromNativeContext(imageNativeContext, true, this) : null;
        }

        @Override
        protected void deserialize(@NonNull byte[] bytes) {
            // Writes the bytes into the existing native result rather than creating a new one;
            // serialize below produces the matching byte form.
            nativeDeserialize(getNativeContext(), bytes);
        }

        @Override
        @Nullable
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected void destruct(long nativeContext) {
            // The context to free arrives as a parameter instead of being read through
            // getNativeContext.
            nativeDestruct(nativeContext);
        }

        @Override
        public String toString() {
            // A fixed label; it does not include any extracted field values.
            return "Austria Id Front Recognizer";
        }

        /**
         * Create a copy of this result
         *
         * @return the copy
         */
        public Result clone() {
            // Wraps a native copy of the result instead of sharing this context, so the clone has
            // its own native object.
            return new Result(nativeCopy(getNativeContext()));
        }

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            public Result createFromParcel(Parcel in) {
                // A fresh native result must exist before readFromParcel runs, because the parcel
                // data is written into that native object.
                Result result = new Result(nativeConstruct());
                result.readFromParcel(in);
                return result;
            }

            public Result[] newArray(int size) {
                // Standard Parcelable array factory; the slots start as null.
                return new Result[size];
            }
        };

        /**
         * Each native accessor below takes the result's own context, not the recognizer's context.
         */
        private static native String documentNumberNativeGet(long nativeContext);

        private static native DateResult dateOfBirthNativeGet(long nativeContext);

        private static native String givenNameNativeGet(long nativeContext);

        private static native String surnameNativeGet(long nativeContext);

        private static native String sexNativeGet(long nativeContext);

        private static native byte[] encodedFaceImageNativeGet(long nativeContext);

        private static native long faceImageNativeGet(long nativeContext);

        private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);

        private static native long fullDocumentImageNativeGet(long nativeContext);

        private static native byte[] encodedSignatureImageNativeGet(long nativeContext);

        private static native long signatureImageNativeGet(long nativeContext);

        /**
         * The Result's own constructor, separate from the recognizer's nativeConstruct; only
         * CREATOR uses it, to rebuild a result from a parcel.
         */
        private static native long nativeConstruct();

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] serialization);

        private static native void nativeDestruct(long nativeContext);

        /**
         * Returns the context of a new native result copied from the given one, used by clone.
         */
        private static native long nativeCopy(long nativeContext);
    }

    @Override
    protected void deserialize(@NonNull byte[] bytes) {
        // Fills the recognizer's existing native object from bytes; serialize below returns the
        // matching byte form.
        nativeDeserialize(getNativeContext(), bytes);
    }

    @Override
    @Nullable
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void destruct(long nativeContext) {
        // Frees the recognizer's native object for the context passed in.
        nativeDestruct(nativeContext);
    }

    private AustriaIdFrontRecognizer(Parcel in, long nativeContext) {
        // Used only by CREATOR: the native object already exists, and the parcel is passed to the
        // superclass constructor together with that context and a Result wrapping its result
        // context.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), in);
    }

    /**
     * Creates a copy of this austrian ID front side scanner recognizer.
     *
     * @return the copy
     */
    public AustriaIdFrontRecognizer clone() {
        // Copies the native settings into a new native object, and the private constructor gives
        // the copy its own Result built from that object's result context.
        return new AustriaIdFrontRecognizer(nativeCopy(getNativeContext()));
    }

    public static final Parcelable.Creator<AustriaIdFrontRecognizer> CREATOR = new Parcelable.Creator<AustriaIdFrontRecognizer>() {
        public AustriaIdFrontRecognizer createFromParcel(Parcel in) {
            // nativeConstruct runs before the constructor so the parcel contents have a native
            // object to be read into.
            return new AustriaIdFrontRecognizer(in, nativeConstruct());
        }

        public AustriaIdFrontRecognizer[] newArray(int size) {
            // Standard Parcelable array factory; the slots start as null.
            return new AustriaIdFrontRecognizer[size];
        }
    };

    /**
     * Each native getter and setter pair below addresses the recognizer's context and backs one of
     * the public options above.
     */
    private static native boolean extractDateOfBirthNativeGet(long nativeContext);

    private static native void extractDateOfBirthNativeSet(long nativeContext, boolean extractDateOfBirth);

    private static native boolean extractGivenNameNativeGet(long nativeContext);

    private static native void extractGivenNameNativeSet(long nativeContext, boolean extractGivenName);

    private static native boolean extractSurnameNativeGet(long nativeContext);

    private static native void extractSurnameNativeSet(long nativeContext, boolean extractSurname);

    private static native boolean extractSexNativeGet(long nativeContext);

    private static native void extractSexNativeSet(long nativeContext, boolean extractSex);

    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);

    private static native boolean returnFaceImageNativeGet(long nativeContext);

    private static native void returnFaceImageNativeSet(long nativeContext, boolean returnFaceImage);

    private static native boolean encodeFaceImageNativeGet(long nativeContext);

    private static native void encodeFaceImageNativeSet(long nativeContext, boolean encodeFaceImage);

    private static native int faceImageDpiNativeGet(long nativeContext);

    private static native void faceImageDpiNativeSet(long nativeContext, int faceImageDpi);

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int fullDocumentImageDpi);

    /**
     * The array layout has to match what ImageExtensionFactors.serializeToArray produces and
     * createFromArray accepts.
     */
    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] extensionFactors);

    private static native boolean returnSignatureImageNativeGet(long nativeContext);

    private static native void returnSignatureImageNativeSet(long nativeContext, boolean returnSignatureImage);

    private static native boolean encodeSignatureImageNativeGet(long nativeContext);

    private static native void encodeSignatureImageNativeSet(long nativeContext, boolean encodeSignatureImage);

    private static native int signatureImageDpiNativeGet(long nativeContext);

    private static native void signatureImageDpiNativeSet(long nativeContext, int signatureImageDpi);

    /**
     * The recognizer's allocator: the public constructor and CREATOR call it to get a new native
     * context.
     */
    private static native long nativeConstruct();

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] serialization);

    private static native void nativeDestruct(long nativeContext);

    /**
     * Takes this recognizer's context and another recognizer's result context; only
     * consumeResultFrom calls it, and only after its type check passes.
     */
    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);

    /**
     * Returns the context of a new native recognizer copied from the given one, used by clone.
     */
    private static native long nativeCopy(long nativeContext);
}

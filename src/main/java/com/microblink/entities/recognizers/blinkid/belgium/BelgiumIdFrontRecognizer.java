package com.microblink.entities.recognizers.blinkid.belgium;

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

/**
 * Every option and result value lives in the native context; this class only forwards reads and
 * writes to the static native methods below.
 */
@Deprecated
public final class BelgiumIdFrontRecognizer extends Recognizer<BelgiumIdFrontRecognizer.Result> implements GlareDetectorOptions, FaceImageOptions, FaceImageDpiOptions, EncodeFaceImageOptions, FullDocumentImageOptions, FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions, EncodeFullDocumentImagesOptions {

    static {
        // Loads the native library in the class initializer, so every native method below is bound
        // before any recognizer or Result instance can call one.
        NativeLibraryLoader.loadLibrary();
    }

    public static final class Result extends Recognizer.Result implements FaceImageResult, EncodedFaceImageResult, FullDocumentImageResult, EncodedFullDocumentImageResult {

        /**
         * Creator used for automatic deserialization of {@link Result} from
         * {@link android.os.Parcel}.
         */
        public static final Parcelable.Creator<BelgiumIdFrontRecognizer.Result> CREATOR = new Parcelable.Creator<BelgiumIdFrontRecognizer.Result>() {
            @Override
            public BelgiumIdFrontRecognizer.Result createFromParcel(Parcel source) {
                // The native result is built before readFromParcel so that the state restored from
                // the parcel has a native context to land in.
                BelgiumIdFrontRecognizer.Result result = new BelgiumIdFrontRecognizer.Result(nativeConstruct());
                result.readFromParcel(source);
                return result;
            }

            @Override
            public BelgiumIdFrontRecognizer.Result[] newArray(int size) {
                return new BelgiumIdFrontRecognizer.Result[size];
            }
        };

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Nullable
        @Override
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @NonNull
        public String getCardNumber() {
            // Read from the native result on every call; nothing is cached on the Java side, so
            // the value always reflects the current native state.
            return cardNumberNativeGet(getNativeContext());
        }

        @NonNull
        @Override
        public byte[] getEncodedFaceImage() {
            // Declared @NonNull, unlike the Image getters, which can return null.
            return encodedFaceImageNativeGet(getNativeContext());
        }

        @NonNull
        @Override
        public byte[] getEncodedFullDocumentImage() {
            return encodedFullDocumentImageNativeGet(getNativeContext());
        }

        @Nullable
        @Override
        public Image getFaceImage() {
            long imageNativeContext = faceImageNativeGet(getNativeContext());
            // A zero native handle means this result holds no face image, and the getter returns
            // null rather than wrapping it.
            if (imageNativeContext != 0L) {
                return ImageBuilder.buildImageFromNativeContext(imageNativeContext, true, this);
            }
            return null;
        }

        @Nullable
        @Override
        public Image getFullDocumentImage() {
            long imageNativeContext = fullDocumentImageNativeGet(getNativeContext());
            // A zero native handle means this result holds no full document image, and the getter
            // returns null rather than wrapping it.
            if (imageNativeContext != 0L) {
                return ImageBuilder.buildImageFromNativeContext(imageNativeContext, true, this);
            }
            return null;
        }

        @Override
        protected void deserialize(@NonNull byte[] serializedData) {
            nativeDeserialize(getNativeContext(), serializedData);
        }

        @Override
        protected void destruct(long context) {
            nativeDestruct(context);
        }

        @Override
        public String toString() {
            // Returns the recognizer name only; no field of the result, such as the card number,
            // is printed.
            return "Belgium Id Front Recognizer";
        }

        @Override
        public BelgiumIdFrontRecognizer.Result clone() {
            // Copies the native result, so the clone and this result hold separate native contexts
            // that are destroyed independently.
            return new BelgiumIdFrontRecognizer.Result(nativeCopy(getNativeContext()));
        }

        private static native long nativeConstruct();
        private static native long nativeCopy(long nativeContext);
        private static native void nativeDestruct(long nativeContext);
        private static native byte[] nativeSerialize(long nativeContext);
        private static native void nativeDeserialize(long nativeContext, byte[] data);
        private static native String cardNumberNativeGet(long nativeContext);
        private static native byte[] encodedFaceImageNativeGet(long context);
        private static native byte[] encodedFullDocumentImageNativeGet(long context);
        private static native long faceImageNativeGet(long context);
        private static native long fullDocumentImageNativeGet(long context);
    }

    /**
     * Creator used for automatic deserialization of {@link BelgiumIdFrontRecognizer} from
     * {@link android.os.Parcel}.
     */
    public static final Parcelable.Creator<BelgiumIdFrontRecognizer> CREATOR = new Parcelable.Creator<BelgiumIdFrontRecognizer>() {
        @Override
        public BelgiumIdFrontRecognizer createFromParcel(Parcel source) {
            // A new native recognizer is constructed first; the private constructor then fills it
            // from the parcel.
            return new BelgiumIdFrontRecognizer(source, nativeConstruct());
        }

        @Override
        public BelgiumIdFrontRecognizer[] newArray(int size) {
            return new BelgiumIdFrontRecognizer[size];
        }
    };

    @Override
    public BelgiumIdFrontRecognizer clone() {
        // Clones through nativeCopy instead of Object.clone, so the copy has its own native
        // context and each instance releases only its own context in destruct.
        return new BelgiumIdFrontRecognizer(nativeCopy(getNativeContext()));
    }

    /**
     * Set to {@code true} to enable detecting whether there is glare on the detected document.
     *
     * @param enabled {@code true} to enable detecting glare, {@code false} otherwise.
     */
    @Override
    public void setDetectGlare(boolean enabled) {
        detectGlareNativeSet(getNativeContext(), enabled);
    }

    /**
     * Tells whether it is set to detect glare in the captured image.
     * @return {@code true} if detecting glare is enabled, {@code false} otherwise.
     */
    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }

    /**
     * Returns the DPI used for face image.
     *
     * @return DPI for face image.
     */
    @Override
    public int getFaceImageDpi() {
        return faceImageDpiNativeGet(getNativeContext());
    }

    /**
     * Tells whether {@code FaceImage} encoding is enabled.
     *
     * @return {@code true} means encoding of {@code FaceImage} is enabled, {@code false} otherwise.
     */
    @Override
    public boolean shouldEncodeFaceImage() {
        return encodeFaceImageNativeGet(getNativeContext());
    }

    /**
     * Tells whether to return face image.
     *
     * @return {@code true} if face image should be returned, {@code false} otherwise.
     */
    @Override
    public boolean shouldReturnFaceImage() {
        return returnFaceImageNativeGet(getNativeContext());
    }

    /**
     * Returns the DPI used for full document image.
     *
     * @return DPI for full document image.
     */
    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    /**
     * Returns extension factors of full document image.
     * @return factors of extension of full document image.
     */
    @Override
    public @NonNull
    ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    /**
     * Tells whether {@code FullDocumentImage} encoding is enabled.
     *
     * @return {@code true} means encoding of {@code FullDocumentImage} is enabled, {@code false} otherwise.
     */
    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Tells whether to return full document image.
     *
     * @return {@code true} if full document image should be returned, {@code false} otherwise.
     */
    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Sets the DPI to be used for face image.
     *
     * The value is checked with {@link DpiOptionsUtils#checkDpiRange(int)} before it is set.
     *
     * @param dpi DPI to be used for face image.
     */
    @Override
    public void setFaceImageDpi(@IntRange(from = 100, to = 400) int dpi) {
        // @IntRange is only checked by lint; this runtime check runs before the native set, so a
        // face image DPI it rejects never reaches the native settings.
        DpiOptionsUtils.checkDpiRange(dpi);
        faceImageDpiNativeSet(getNativeContext(), dpi);
    }

    /**
     * Sets the DPI to be used for full document image.
     *
     * The value is checked with {@link DpiOptionsUtils#checkDpiRange(int)} before it is set.
     *
     * @param dpi DPI to be used for full document image.
     */
    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int dpi) {
        // The same runtime check as for the face image; the two DPI values are stored separately
        // and one does not change the other.
        DpiOptionsUtils.checkDpiRange(dpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), dpi);
    }

    /**
     * Sets the extension factors of full document image.
     *
     * @param factors image extension factors instance
     */
    @Override
    public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors factors) {
        // Factors cross into native code as a float array, and the getter rebuilds them with
        // createFromArray, so serializeToArray and createFromArray must use the same array layout.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), factors.serializeToArray());
    }

    /**
     * Sets whether face image should be encoded.
     *
     * @param enable {@code true} to enable face image encoding.
     */
    @Override
    public void setEncodeFaceImage(boolean enable) {
        // Encoding and returning the face image are separate flags, each with its own native
        // setter.
        encodeFaceImageNativeSet(getNativeContext(), enable);
    }

    /**
     * Sets whether full document image should be encoded.
     *
     * @param enable {@code true} to enable full document image encoding.
     */
    @Override
    public void setEncodeFullDocumentImage(boolean enable) {
        encodeFullDocumentImageNativeSet(getNativeContext(), enable);
    }

    /**
     * Sets whether face image should be returned.
     *
     * @param enable {@code true} to enable face image returning.
     */
    @Override
    public void setReturnFaceImage(boolean enable) {
        returnFaceImageNativeSet(getNativeContext(), enable);
    }

    /**
     * Sets whether full document image should be returned.
     *
     * @param enable {@code true} to enable full document image returning.
     */
    @Override
    public void setReturnFullDocumentImage(boolean enable) {
        returnFullDocumentImageNativeSet(getNativeContext(), enable);
    }

    /**
     * Consumes the result of the given BelgiumIdFrontRecognizer into this recognizer.
     * @param sourceRecognizer recognizer whose result will be consumed
     */
    @Override
    public void consumeResultFrom(@NonNull Entity sourceRecognizer) {
        // Consuming from itself is a no-op, so the native side is never handed the same result as
        // both source and target.
        if (this == sourceRecognizer) {
            return;
        }
        // A null argument also fails this instanceof test, so it gets the IllegalArgumentException
        // rather than a NullPointerException.
        if (!(sourceRecognizer instanceof BelgiumIdFrontRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be BelgiumIdFrontRecognizer");
        }

        // Only the source's result context is passed to native code, not the source recognizer's
        // own context.
        nativeConsumeResult(getNativeContext(), sourceRecognizer.getResult().getNativeContext());
    }

    public BelgiumIdFrontRecognizer() {
        this(nativeConstruct());
    }

    private BelgiumIdFrontRecognizer(long nativeContext) {
        // The Result wraps the result context taken from this recognizer's native context, not one
        // made by a separate nativeConstruct call.
        super(nativeContext, new BelgiumIdFrontRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private BelgiumIdFrontRecognizer(Parcel parcel, long nativeContext) {
        // As in the other constructor, but the parcel is passed on so the superclass can restore
        // the state into the freshly built native context.
        super(nativeContext, new BelgiumIdFrontRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Nullable
    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void deserialize(@NonNull byte[] serializedData) {
        nativeDeserialize(getNativeContext(), serializedData);
    }

    @Override
    protected void destruct(long context) {
        nativeDestruct(context);
    }

    // native methods section
    private static native long nativeConstruct();
    private static native void nativeDestruct(long nativeContext);
    private static native long nativeCopy(long nativeContext);
    private static native byte[] nativeSerialize(long nativeContext);
    private static native void nativeDeserialize(long nativeContext, byte[] serializedData);
    private static native void nativeConsumeResult(long nativeContext, long sourceRecognizerNativeContext);
    private static native void detectGlareNativeSet(long nativeContext, boolean value);
    private static native boolean detectGlareNativeGet(long nativeContext);
    private static native void returnFaceImageNativeSet(long nativeContext, boolean value);
    private static native boolean returnFaceImageNativeGet(long nativeContext);
    private static native void faceImageDpiNativeSet(long nativeContext, int value);
    private static native int faceImageDpiNativeGet(long nativeContext);
    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean value);
    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);
    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int value);
    private static native int fullDocumentImageDpiNativeGet(long nativeContext);
    private static native void encodeFaceImageNativeSet(long nativeContext, boolean value);
    private static native boolean encodeFaceImageNativeGet(long nativeContext);
    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean value);
    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);
    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, @NonNull float[] values);
    private static native @NonNull float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);
}

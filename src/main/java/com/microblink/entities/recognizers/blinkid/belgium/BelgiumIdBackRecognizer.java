package com.microblink.entities.recognizers.blinkid.belgium;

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

/**
 * Every option and result value lives in the native context; this class only forwards reads and
 * writes to the static native methods below.
 */
@Deprecated
public final class BelgiumIdBackRecognizer extends Recognizer<BelgiumIdBackRecognizer.Result> implements GlareDetectorOptions, FullDocumentImageOptions, FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions, EncodeFullDocumentImagesOptions {

    static {
        // Loads the native library in the class initializer, so every native method below is bound
        // before any recognizer or Result instance can call one.
        NativeLibraryLoader.loadLibrary();
    }

    public static final class Result extends Recognizer.Result implements FullDocumentImageResult, EncodedFullDocumentImageResult {

        /**
         * Creator used for automatic deserialization of {@link Result} from
         * {@link android.os.Parcel}.
         */
        public static final Parcelable.Creator<BelgiumIdBackRecognizer.Result> CREATOR = new Parcelable.Creator<BelgiumIdBackRecognizer.Result>() {
            @Override
            public BelgiumIdBackRecognizer.Result createFromParcel(Parcel source) {
                // The native result is built before readFromParcel so that the state restored from
                // the parcel has a native context to land in.
                BelgiumIdBackRecognizer.Result result = new BelgiumIdBackRecognizer.Result(nativeConstruct());
                result.readFromParcel(source);
                return result;
            }

            @Override
            public BelgiumIdBackRecognizer.Result[] newArray(int size) {
                return new BelgiumIdBackRecognizer.Result[size];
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
        @Override
        public byte[] getEncodedFullDocumentImage() {
            return encodedFullDocumentImageNativeGet(getNativeContext());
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

        @NonNull
        public MrzResult getMrzResult() {
            long mrzResultContext = mrzResultNativeGet(getNativeContext());
            if (mrzResultContext != 0L) {
                return new MrzResult(mrzResultContext, this);
            }
            else {
                // The getter is declared @NonNull, so a zero MRZ context is thrown as a
                // RuntimeException instead of returned as null; callers get either a wrapped
                // MrzResult or an exception.
                throw new RuntimeException("Invalid native context for mrzResult");
            }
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
            // Returns the recognizer name only; no field of the result is printed.
            return "Belgium Id Back Recognizer";
        }

        @Override
        public BelgiumIdBackRecognizer.Result clone() {
            // Copies the native result, so the clone and this result hold separate native contexts
            // that are destroyed independently.
            return new BelgiumIdBackRecognizer.Result(nativeCopy(getNativeContext()));
        }

        private static native long nativeConstruct();
        private static native long nativeCopy(long nativeContext);
        private static native void nativeDestruct(long nativeContext);
        private static native byte[] nativeSerialize(long nativeContext);
        private static native void nativeDeserialize(long nativeContext, byte[] data);
        private static native byte[] encodedFullDocumentImageNativeGet(long context);
        private static native long fullDocumentImageNativeGet(long context);
        private static native long mrzResultNativeGet(long context);
    }

    /**
     * Creator used for automatic deserialization of {@link BelgiumIdBackRecognizer} from
     * {@link android.os.Parcel}.
     */
    public static final Parcelable.Creator<BelgiumIdBackRecognizer> CREATOR = new Parcelable.Creator<BelgiumIdBackRecognizer>() {
        @Override
        public BelgiumIdBackRecognizer createFromParcel(Parcel source) {
            // A new native recognizer is constructed first; the private constructor then fills it
            // from the parcel.
            return new BelgiumIdBackRecognizer(source, nativeConstruct());
        }

        @Override
        public BelgiumIdBackRecognizer[] newArray(int size) {
            return new BelgiumIdBackRecognizer[size];
        }
    };

    @Override
    public BelgiumIdBackRecognizer clone() {
        // Clones through nativeCopy instead of Object.clone, so the copy has its own native
        // context and each instance releases only its own context in destruct.
        return new BelgiumIdBackRecognizer(nativeCopy(getNativeContext()));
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
     * Sets the DPI to be used for full document image.
     *
     * The value is checked with {@link DpiOptionsUtils#checkDpiRange(int)} before it is set.
     *
     * @param dpi DPI to be used for full document image.
     */
    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int dpi) {
        // @IntRange is only checked by lint; this runtime check runs before the native set, so a
        // value it rejects never reaches the native settings.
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
     * Sets whether full document image should be encoded.
     *
     * @param enable {@code true} to enable full document image encoding.
     */
    @Override
    public void setEncodeFullDocumentImage(boolean enable) {
        encodeFullDocumentImageNativeSet(getNativeContext(), enable);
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
     * Consumes the result of the given BelgiumIdBackRecognizer into this recognizer.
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
        if (!(sourceRecognizer instanceof BelgiumIdBackRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be BelgiumIdBackRecognizer");
        }

        // Only the source's result context is passed to native code, not the source recognizer's
        // own context.
        nativeConsumeResult(getNativeContext(), sourceRecognizer.getResult().getNativeContext());
    }

    public BelgiumIdBackRecognizer() {
        this(nativeConstruct());
    }

    private BelgiumIdBackRecognizer(long nativeContext) {
        // The Result wraps the result context taken from this recognizer's native context, not one
        // made by a separate nativeConstruct call.
        super(nativeContext, new BelgiumIdBackRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private BelgiumIdBackRecognizer(Parcel parcel, long nativeContext) {
        // As in the other constructor, but the parcel is passed on so the superclass can restore
        // the state into the freshly built native context.
        super(nativeContext, new BelgiumIdBackRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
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
    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean value);
    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);
    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int value);
    private static native int fullDocumentImageDpiNativeGet(long nativeContext);
    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean value);
    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);
    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, @NonNull float[] values);
    private static native @NonNull float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

}

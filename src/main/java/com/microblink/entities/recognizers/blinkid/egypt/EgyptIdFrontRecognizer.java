/*
 * Wraps a native recognizer for the front side of an Egypt ID. Every setting and every result
 * field lives in native memory reached through a long context handle, and each Java method
 * forwards that handle to a static native function. The recognizer holds one context for its
 * settings and wraps a second context, derived from it, in the nested Result, which exposes the
 * extracted numbers and optional face and full-document images. Native libraries load in a static
 * block before any native call. Construction, cloning and unparcelling each obtain a context
 * through a native call, and destruct hands a context back to native code.
 */
package com.microblink.entities.recognizers.blinkid.egypt;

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
 * Recognizer for Egypt Id front side.
 */
@Deprecated
public final class EgyptIdFrontRecognizer extends Recognizer<EgyptIdFrontRecognizer.Result> implements
        GlareDetectorOptions, FaceImageOptions, FaceImageDpiOptions, EncodeFaceImageOptions,
        FullDocumentImageOptions, FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions,
        EncodeFullDocumentImagesOptions {
    
    static {
        // Runs once, when the class is initialised, so the native library is loaded before any of
        // the static native methods below can be invoked; without it the first native call would
        // fail with an UnsatisfiedLinkError.
        NativeLibraryLoader.loadLibrary();
    }

    /**
     * Hook that the Recognizer base class calls with this recognizer's settings handle; Result
     * overrides the same hook for its own handle.
     */
    @Override
    protected void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR field to rebuild
     * recognizers from a Parcel.
     */
    public static final Parcelable.Creator<EgyptIdFrontRecognizer> CREATOR = new Parcelable.Creator<EgyptIdFrontRecognizer>() {
        @Override
        public EgyptIdFrontRecognizer createFromParcel(Parcel parcel) {
            // A fresh native context is allocated first, and the private constructor then
            // restores the parcelled settings into it. Unparcelling never reuses the sender's
            // native memory.
            return new EgyptIdFrontRecognizer(parcel, EgyptIdFrontRecognizer.nativeConstruct());
        }

        @Override
        public EgyptIdFrontRecognizer[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel uses when reading
            // typed arrays.
            return new EgyptIdFrontRecognizer[size];
        }
    };

    /**
     * Represents the result of the Egypt Id front recognizer.
     */
    public static final class Result extends Recognizer.Result implements FaceImageResult, EncodedFaceImageResult, FullDocumentImageResult, EncodedFullDocumentImageResult {
        /**
         * Unlike the recognizer's CREATOR, this one builds a Result on its own freshly constructed
         * native context and then lets the base class's readFromParcel fill it from the parcel.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel parcel) {
                Result result = new Result(Result.nativeConstruct());
                result.readFromParcel(parcel);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        /**
         * Used both with a standalone context, from CREATOR and clone, and with the result context
         * that the recognizer constructors derive from their own handle.
         */
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        public Result clone() {
            // The clone wraps the handle returned by nativeCopy in a new Result object instead of
            // sharing this object's handle.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        protected void deserialize(@NonNull byte[] byteBuffer) {
            // Base-class hook that passes the whole buffer to native code for the context this
            // Result wraps.
            nativeDeserialize(getNativeContext(), byteBuffer);
        }

        @Override
        protected void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Nullable
        @Override
        protected byte[] serialize() {
            // Annotated nullable, so callers of this hook must handle a null buffer.
            return nativeSerialize(getNativeContext());
        }

        @Override
        public String toString() {
            return "Egypt Id Front Recognizer";
        }

        @Override
        @NonNull
        public byte[] getEncodedFaceImage() {
            // Annotated non-null, whereas getFaceImage signals a missing image by returning null.
            return encodedFaceImageNativeGet(getNativeContext());
        }

        @Override
        @Nullable
        public Image getFaceImage() {
            long bestImageNativeContext = faceImageNativeGet(getNativeContext());
            // A native handle of 0 means no face image is available; in that case null is returned
            // and ImageBuilder is never called.
            if (bestImageNativeContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(bestImageNativeContext, true, this);
            }
            return null;
        }

        @Override
        @NonNull
        public byte[] getEncodedFullDocumentImage() {
            return encodedFullDocumentImageNativeGet(getNativeContext());
        }

        @Override
        @Nullable
        public Image getFullDocumentImage() {
            long bestImageNativeContext = fullDocumentImageNativeGet(getNativeContext());
            // Same rule as getFaceImage: a zero handle yields null.
            if (bestImageNativeContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(bestImageNativeContext, true, this);
            }
            return null;
        }

        @NonNull
        public String getDocumentNumber() {
            // Annotated non-null, so callers need no null check.
            return documentNumberNativeGet(getNativeContext());
        }

        @NonNull
        public String getNationalNumber() {
            return nationalNumberNativeGet(getNativeContext());
        }
        
        /**
         * Every accessor is static and takes the handle explicitly, so the Result object itself
         * holds no copy of the extracted data.
         */
        private static native String documentNumberNativeGet(long nativeContext);

        private static native byte[] encodedFaceImageNativeGet(long nativeContext);

        private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);

        private static native long faceImageNativeGet(long nativeContext);

        private static native long fullDocumentImageNativeGet(long nativeContext);

        private static native String nationalNumberNativeGet(long nativeContext);

        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] byteBuffer);

        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);
    }

    @Override
    public void consumeResultFrom(@NonNull Entity other) {
        // Passing the same object is a no-op. Any other type throws, and so does null, because
        // null is not this and fails the instanceof test. Otherwise the other recognizer's result
        // handle, not its settings handle, is handed to native code together with this
        // recognizer's handle.
        if (this != other) {
            if (other instanceof EgyptIdFrontRecognizer) {
                nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
                return;
            }
            throw new IllegalArgumentException("Parameter type has to be EgyptIdFrontRecognizer");
        }
    }

    @Override
    public int getFaceImageDpi() {
        // Reads the value stored natively; setFaceImageDpi is the only path in this class that
        // writes it.
        return faceImageDpiNativeGet(getNativeContext());
    }

    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    @Override
    @NonNull
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // The factors cross the native boundary as a float array; createFromArray turns it back
        // into an ImageExtensionFactors, the reverse of serializeToArray in the setter.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    @Override
    public void setDetectGlare(boolean shouldDetectGlare) {
        detectGlareNativeSet(getNativeContext(), shouldDetectGlare);
    }

    @Override
    public void setEncodeFaceImage(boolean encodeFaceImage) {
        encodeFaceImageNativeSet(getNativeContext(), encodeFaceImage);
    }

    @Override
    public void setEncodeFullDocumentImage(boolean encodeFullDocumentImage) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encodeFullDocumentImage);
    }

    public void setExtractNationalNumber(boolean shouldExtractNationalNumber) {
        extractNationalNumberNativeSet(getNativeContext(), shouldExtractNationalNumber);
    }

    @Override
    public void setFaceImageDpi(@IntRange(from = 100, to = 400) int faceImageDpi) {
        // @IntRange only informs static analysis, so the range check runs at runtime before
        // anything reaches native code.
        DpiOptionsUtils.checkDpiRange(faceImageDpi);
        faceImageDpiNativeSet(getNativeContext(), faceImageDpi);
    }

    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int fullDocumentImageDpi) {
        // Same runtime check as for the face image, on the full-document DPI.
        DpiOptionsUtils.checkDpiRange(fullDocumentImageDpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), fullDocumentImageDpi);
    }

    @Override
    public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors extensionFactors) {
        // serializeToArray flattens the factors into the float array that the native side stores.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), extensionFactors.serializeToArray());
    }

    @Override
    public void setReturnFaceImage(boolean returnFaceImage) {
        returnFaceImageNativeSet(getNativeContext(), returnFaceImage);
    }

    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }

    @Override
    public boolean shouldEncodeFaceImage() {
        return encodeFaceImageNativeGet(getNativeContext());
    }

    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Counterpart of setExtractNationalNumber, read directly from native memory.
     */
    public boolean shouldExtractNationalNumber() {
        return extractNationalNumberNativeGet(getNativeContext());
    }

    @Override
    public boolean shouldReturnFaceImage() {
        return returnFaceImageNativeGet(getNativeContext());
    }

    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    public EgyptIdFrontRecognizer() {
        // Each new recognizer gets its own native context from nativeConstruct before the private
        // constructor builds the matching Result.
        this(nativeConstruct());
    }

    @Override
    public EgyptIdFrontRecognizer clone() {
        // The clone is built through the private constructor, so it also gets a Result derived
        // from the copied handle.
        return new EgyptIdFrontRecognizer(nativeCopy(getNativeContext()));
    }

    @Override
    protected void deserialize(@NonNull byte[] byteBuffer) {
        // Restores settings from the buffer into this recognizer's own native context.
        nativeDeserialize(getNativeContext(), byteBuffer);
    }

    @Nullable
    @Override
    protected byte[] serialize() {
        // May return null, as the annotation says.
        return nativeSerialize(getNativeContext());
    }

    private EgyptIdFrontRecognizer(long nativeContext) {
        // The Result wraps the handle that nativeGetNativeResultContext derives from this
        // recognizer's handle, so the two Java objects reach related native memory.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private EgyptIdFrontRecognizer(Parcel parcel, long nativeContext) {
        // Same pairing as the other constructor; the parcel is passed on to the base class, which
        // restores the settings from it into the new context.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    /**
     * The native accessors come in get/set pairs, one pair per setting, and each takes the
     * settings handle first.
     */
    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void detectGlareNativeSet(long nativeContext, boolean value);

    private static native boolean encodeFaceImageNativeGet(long nativeContext);

    private static native void encodeFaceImageNativeSet(long nativeContext, boolean value);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean value);

    private static native boolean extractNationalNumberNativeGet(long nativeContext);

    private static native void extractNationalNumberNativeSet(long nativeContext, boolean value);

    private static native int faceImageDpiNativeGet(long nativeContext);

    private static native void faceImageDpiNativeSet(long nativeContext, int dpi);

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int dpi);

    /**
     * Factors are exchanged as a float array in the layout used by ImageExtensionFactors.
     */
    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] factors);

    /**
     * Allocates a settings context; used by the public constructor and by the recognizer CREATOR.
     */
    private static native long nativeConstruct();

    /**
     * Takes this recognizer's settings handle and the other recognizer's result handle, as
     * consumeResultFrom passes them.
     */
    private static native void nativeConsumeResult(long nativeContext, long resultNativeContext);

    /**
     * Returns the handle that clone wraps in a new recognizer.
     */
    private static native long nativeCopy(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] byteBuffer);

    /**
     * Called only from destruct, with the handle the base class supplies.
     */
    private static native void nativeDestruct(long nativeContext);

    private static native byte[] nativeSerialize(long nativeContext);

    /**
     * Boolean flag behind shouldReturnFaceImage and setReturnFaceImage.
     */
    private static native boolean returnFaceImageNativeGet(long nativeContext);

    private static native void returnFaceImageNativeSet(long nativeContext, boolean value);

    /**
     * Boolean flag behind shouldReturnFullDocumentImage and setReturnFullDocumentImage.
     */
    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean value);
}

package com.microblink.entities.recognizers.blinkid.poland;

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
 * Poland ID back side recognizer.
 */
@Deprecated
public final class PolandIdBackRecognizer extends Recognizer<PolandIdBackRecognizer.Result> implements
        GlareDetectorOptions,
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
     * Polandish id back side recognizer result
     */
    public static final class Result extends Recognizer.Result
            implements FullDocumentImageResult, EncodedFullDocumentImageResult {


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
         * Clones current native reference into a new Java object
         *
         * @return new {@link PolandIdBackRecognizer.Result} object
         */
        @Override
        public PolandIdBackRecognizer.Result clone() {
            // The clone wraps the handle returned by nativeCopy, not this result's handle.
            return new PolandIdBackRecognizer.Result(nativeCopy(getNativeContext()));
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
         * Returns full document image.
         *
         * @return full document image, or null if there is none
         */
        @Nullable
        @Override
        public Image getFullDocumentImage() {
            long imgNativeContext = fullDocumentImageNativeGet(getNativeContext());
            // Zero means native code holds no image; returning null avoids building an Image on an
            // empty handle.
            if (imgNativeContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(imgNativeContext, true, this);
            } else {
                return null;
            }
        }

        /**
         * Returns Machine readable zone details from the scanned back side of the Poland id.
         *
         * @return Machine readable zone result
         */
        @NonNull
        public MrzResult getMrzResult() {
            long mrzNativeContext = mrzResultNativeGet(getNativeContext());
            // A zero handle means native code has no MRZ result to give; throwing keeps the
            // @NonNull contract, so unlike getFullDocumentImage this getter never returns null.
            if (mrzNativeContext == 0) {
                throw new RuntimeException("Invalid native context for mrzResult");
            }
            return new MrzResult(mrzNativeContext, this);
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

        private static native long fullDocumentImageNativeGet(long nativeContext);

        private static native long mrzResultNativeGet(long nativeContext);

        private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);

        @Override
        public String toString() {
            // Fixed text; no scanned values are included.
            return "Poland Id Back Recognizer";
        }

    }

    public static final Parcelable.Creator<PolandIdBackRecognizer> CREATOR = new Parcelable.Creator<PolandIdBackRecognizer>() {
        @Override
        public PolandIdBackRecognizer createFromParcel(Parcel parcel) {
            // A fresh native recognizer is created here and the parcel goes to the base
            // constructor; nothing is read from the parcel in this class.
            return new PolandIdBackRecognizer(parcel, nativeConstruct());
        }

        @Override
        public PolandIdBackRecognizer[] newArray(int i) {
            return new PolandIdBackRecognizer[i];
        }
    };

    /**
     * Constructs new Polish ID back recognizer.
     */
    public PolandIdBackRecognizer() {
        // Allocates a new native recognizer; its result comes from that same native object.
        this(nativeConstruct());
    }

    private PolandIdBackRecognizer(long nativeContext) {
        // The result wraps the context that nativeGetNativeResultContext derives from the
        // recognizer just created, so the native recognizer must exist first; passing
        // nativeConstruct() as the this(...) argument guarantees that order.
        super(nativeContext, new PolandIdBackRecognizer.Result(nativeGetNativeResultContext(nativeContext)));
    }

    private PolandIdBackRecognizer(Parcel parcel, long nativeContext) {
        super(nativeContext, new PolandIdBackRecognizer.Result(nativeGetNativeResultContext(nativeContext)), parcel);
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
     * Clones current native recognizer object into a new Java object.
     *
     * @return new {@link PolandIdBackRecognizer} object
     */
    @Override
    public PolandIdBackRecognizer clone() {
        // Goes through the private long constructor, so the clone's Result is derived from the
        // copied native recognizer, not shared with this one.
        return new PolandIdBackRecognizer(nativeCopy(getNativeContext()));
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
            if (!(recognizer instanceof PolandIdBackRecognizer)) {
                throw new IllegalArgumentException("Parameter type has to be PolandIdBackRecognizer");
            }
            // The source's result context is passed, not its recognizer context, matching the
            // resultNativeContext parameter.
            nativeConsumeResult(getNativeContext(), recognizer.getResult().getNativeContext());
        }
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
     * Should encoded full document image be returned for the back side of Poland ID card.
     *
     * @return true if encoded full document image should be returned
     * @see EncodeFullDocumentImagesOptions
     */

    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Set true if encoded full document image should be returned for the back side of Poland
     * ID card.
     *
     * @param encodedImage true if encoded full document image should be returned
     * @see EncodeFullDocumentImagesOptions
     */

    @Override
    public void setEncodeFullDocumentImage(boolean encodedImage) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encodedImage);
    }

    /**
     * Check if full document image should be returned for the back side of Poland ID card.
     *
     * @return true if full document image should be returned for the back side of Poland ID card, false otherwise
     */
    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * If set to true, full document image will be returned for the back side of Poland ID card.
     *
     * @param returnImage true if full document image should be returned, false otherwise
     */
    @Override
    public void setReturnFullDocumentImage(boolean returnImage) {
        returnFullDocumentImageNativeSet(getNativeContext(), returnImage);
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
        // @IntRange is only seen by lint, so this call is the runtime range check, and it must
        // stay ahead of the native setter.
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

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int dpi);

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] extensionFactors);

}

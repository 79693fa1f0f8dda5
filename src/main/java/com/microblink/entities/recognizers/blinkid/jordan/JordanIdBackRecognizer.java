package com.microblink.entities.recognizers.blinkid.jordan;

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
 * Recognizer for the back side of the Jordan ID. Every option is stored in the native object
 * behind the handle, and each setter and getter calls through to it. There is no Java-side copy
 * that could drift out of sync.
 */
@Deprecated
public final class JordanIdBackRecognizer extends Recognizer<JordanIdBackRecognizer.Result> implements GlareDetectorOptions, FullDocumentImageOptions, FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions, EncodeFullDocumentImagesOptions {

    public static final class Result extends Recognizer.Result implements FullDocumentImageResult, EncodedFullDocumentImageResult {

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // A fresh native result is created before reading, because readFromParcel fills an
                // existing native context and does not create one.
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

        private static native long mrzResultNativeGet(long nativeContext);

        private static native String fullNameNativeGet(long nativeContext);

        private static native void nativeDestruct(long nativeContext);

        private static native long nativeCopy(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] data);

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
        @Override
        public byte[] getEncodedFullDocumentImage() {
            // Marked @NonNull, so callers get an array rather than null even when the image was
            // not encoded.
            return encodedFullDocumentImageNativeGet(getNativeContext());
        }

        @Nullable
        @Override
        public Image getFullDocumentImage() {
            long imageContext = fullDocumentImageNativeGet(getNativeContext());
            // A zero context means no full document image is available, so null is returned
            // instead of building an image from an empty handle.
            if(imageContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(imageContext, true, this);
            } else {
                return null;
            }
        }

        @NonNull
        public String getFullName() {
            return fullNameNativeGet(getNativeContext());
        }

        @NonNull
        public MrzResult getMrzResult() {
            long mrzResultContext = mrzResultNativeGet(getNativeContext());
            // Unlike the image getters, a missing MRZ context is not returned as null. It throws,
            // which keeps the @NonNull contract.
            if(mrzResultContext == 0) {
                throw new RuntimeException("Invalid native context for mrzResult");
            } else {
                return new MrzResult(mrzResultContext, this);
            }
        }

        @Override
        protected void deserialize(@NonNull byte[] bytes) {
            nativeDeserialize(getNativeContext(), bytes);
        }

        @Override
        protected void destruct(long nh) {
            // Frees the native result identified by the given handle.
            nativeDestruct(nh);
        }

        @Override
        public String toString() {
            // Returns a fixed label rather than any extracted field values.
            return "Jordan Id Back Recognizer";
        }

        @Override
        public Result clone() {
            // The clone wraps the handle returned by nativeCopy and does not share this result's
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

    private static native long nativeCopy(long nh);

    private static native void nativeDestruct(long nh);

    private static native void nativeConsumeResult(long nh, long resultContext);

    @Nullable
    private static native byte[] nativeSerialize(long nh);

    private static native void nativeDeserialize(long nh, @NonNull byte[] bytes);

    private static native void detectGlareNativeSet(long nh, boolean value);

    private static native boolean detectGlareNativeGet(long nh);

    private static native boolean extractFullNameNativeGet(long nh);

    private static native void extractFullNameNativeSet(long nh, boolean value);

    private static native void returnFullDocumentImageNativeSet(long nh, boolean value);

    private static native void fullDocumentImageDpiNativeSet(long nh, int value);

    private static native int fullDocumentImageDpiNativeGet(long nh);

    private static native boolean returnFullDocumentImageNativeGet(long nh);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nh, float[] value);

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nh);

    private static native void encodeFullDocumentImageNativeSet(long nh, boolean value);

    private static native boolean encodeFullDocumentImageNativeGet(long nh);

    public static final Parcelable.Creator<JordanIdBackRecognizer> CREATOR = new Parcelable.Creator<JordanIdBackRecognizer>() {
        @Override
        public JordanIdBackRecognizer createFromParcel(Parcel in) {
            // A new native object is constructed first so the parcel constructor has a handle to
            // restore into.
            return new JordanIdBackRecognizer(in, nativeConstruct());
        }

        @Override
        public JordanIdBackRecognizer[] newArray(int size) {
            return new JordanIdBackRecognizer[size];
        }
    };

    public JordanIdBackRecognizer() {
        this(nativeConstruct());
    }

    private JordanIdBackRecognizer(long nh) {
        // The result wraps the native result context that belongs to this recognizer's handle, so
        // reading the result reads native state owned by this recognizer.
        super(nh, new Result(Entity.nativeGetNativeResultContext(nh)));
    }

    private JordanIdBackRecognizer(Parcel in, long nh) {
        // The parcel CREATOR has already built a fresh native object. The superclass then restores
        // its state from the parcel into that object.
        super(nh, new Result(Entity.nativeGetNativeResultContext(nh)), in);
    }

    @Override
    public void consumeResultFrom(@NonNull Entity other) {
        // Consuming from itself is a no-op, so the native call never gets the same context as both
        // source and target.
        if (this == other ){
            // consuming from itself, nothing to do
            return;
        }
        // Only another JordanIdBackRecognizer is accepted. Any other entity fails here, before its
        // result context reaches the native call.
        if(!(other instanceof JordanIdBackRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be JordanIdBackRecognizer");
        }

        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }

    @Override
    protected void destruct(long nh) {
        // Frees the native recognizer identified by the given handle.
        nativeDestruct(nh);
    }

    @Override
    protected void deserialize(@NonNull byte[] bytes) {
        nativeDeserialize(getNativeContext(), bytes);
    }

    @Nullable
    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    /**
     * Explicitly sets if the glare detection is enabled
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
     * Explicitly sets if the person's full name should be extracted during the scan.
     * @param shouldSaveFullName true if the person's full name should be extracted and saved, false otherwise
     */
    public void setExtractFullName(boolean shouldSaveFullName) {
        extractFullNameNativeSet(getNativeContext(), shouldSaveFullName);
    }

    /**
     * @return true if the person's full name is extracted from the document, false otherwise
     */
    public boolean shouldExtractFullName() {
        return extractFullNameNativeGet(getNativeContext());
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
        // The dpi is checked against the 100–400 range before anything is written, so the native
        // setting is only changed once the check returns.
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
        // Factors cross the native boundary as a float array. The getter rebuilds them with
        // createFromArray, so both ends rely on the same array layout.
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
     * Creates a copy of this JordanIdBackRecognizer
     *
     * @return copy of this JordanIdBackRecognizer
     */
    @Override
    public JordanIdBackRecognizer clone() {
        // The copy wraps a new native handle from nativeCopy. Its result is taken from that
        // handle, not from this recognizer.
        return new JordanIdBackRecognizer(nativeCopy(getNativeContext()));
    }
}

package com.microblink.entities.recognizers.blinkid.germany;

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
import com.microblink.entities.settings.GlareDetectorOptions;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;
import com.microblink.recognition.NativeLibraryLoader;
import com.microblink.results.date.DateResult;

/**
 * Recognizer that performs the scanning of the back of German driving license documents.
 * <p>The returned {@link GermanyDlBackRecognizer.Result} contains the following fields:
 * <table summary="Results">
 *      <tr><th>Field</th><th>Data type</th><th>Description</th></tr>
 *      <tr><td>{@link GermanyDlBackRecognizer.Result#getDateOfIssueB10()}</td><td>{@link com.microblink.results.date.DateResult}</td><td>Date of issue of the Category B10 on the license</td></tr>
 *      <tr><td>{@link GermanyDlBackRecognizer.Result#isDateOfIssueB10NotSpecified()}</td><td>{@code boolean}</td><td>Indicates whether the date is not specified</td></tr>
 * </table>
 */
public final class GermanyDlBackRecognizer extends Recognizer<GermanyDlBackRecognizer.Result> implements GlareDetectorOptions, FullDocumentImageOptions, FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions, EncodeFullDocumentImagesOptions {

    /**
     * Object that holds Germany driving license back side recognition result data.
     */
    public static final class Result extends Recognizer.Result implements FullDocumentImageResult, EncodedFullDocumentImageResult {
        /**
         * Creator used for automatic deserialization of this class.
         */
        public static final Parcelable.Creator<GermanyDlBackRecognizer.Result> CREATOR = new Parcelable.Creator<GermanyDlBackRecognizer.Result>() {
            @Override
            public GermanyDlBackRecognizer.Result createFromParcel(Parcel in) {
                // A fresh native result is constructed first so that the parcel contents have a
                // native object to be read into.
                GermanyDlBackRecognizer.Result result = new GermanyDlBackRecognizer.Result(nativeConstruct());
                result.readFromParcel(in);
                return result;
            }

            @Override
            public GermanyDlBackRecognizer.Result[] newArray(int size) {
                return new GermanyDlBackRecognizer.Result[size];
            }
        };

        protected Result(long pointer) {
            super(pointer);
        }

        private static native long nativeConstruct();

        private static native void nativeDeserialize(long nativeContext, byte[] bytes);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDestruct(long nativeContext);

        private static native DateResult dateOfIssueB10NativeGet(long nativeContext);

        private static native boolean dateOfIssueB10NotSpecifiedNativeGet(long nativeContext);

        private static native long fullDocumentImageNativeGet(long nativeContext);

        private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);

        @Override
        protected void deserialize(@NonNull byte[] bytes) {
            nativeDeserialize(getNativeContext(), bytes);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @Nullable
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void destruct(long nativeContext) {
            // The context arrives as a parameter instead of being read through getNativeContext.
            nativeDestruct(nativeContext);
        }

        /**
         * {@inheritDoc}
         */
        @NonNull
        @Override
        public GermanyDlBackRecognizer.Result clone() {
            // The clone wraps a separate native copy, so destroying one Result does not affect the
            // other.
            return new GermanyDlBackRecognizer.Result(nativeCopy(getNativeContext()));
        }

        /**
         * Returns the date of issue on the license.
         *
         * @return Date of issue of the Category B10
         */
        @NonNull
        public DateResult getDateOfIssueB10() {
            // Each call asks native code for a new DateResult, not a cached field.
            return dateOfIssueB10NativeGet(getNativeContext());
        }

        /**
         * Indicates whether the date is not specified.
         *
         * @return Date of Issue not specified
         */
        public boolean isDateOfIssueB10NotSpecified() {
            return dateOfIssueB10NotSpecifiedNativeGet(getNativeContext());
        }

        /**
         * Gets the full document image.
         * Use {@link GermanyDlBackRecognizer#setFullDocumentImageExtensionFactors(ImageExtensionFactors)}
         * if you want to increase the size of full document image by certain factors.
         * @return the image of the document, or {@code null} if there is none.
         */
        @Nullable
        @Override
        public Image getFullDocumentImage() {
            long fdiPointer = fullDocumentImageNativeGet(getNativeContext());
            // A zero pointer means no full document image is available, for example when returning
            // it was not enabled. In that case null is returned instead of wrapping a zero
            // pointer.
            if (fdiPointer != 0L) {
                return ImageBuilder.buildImageFromNativeContext(fdiPointer, true, this);
            }
            return null;
        }

        /**
         * Returns the byte array with encoded full document image.
         *
         * @return The byte array with encoded full document image.
         */
        @NonNull
        @Override
        public byte[] getEncodedFullDocumentImage() {
            return encodedFullDocumentImageNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            // Returns a fixed name and does not include any recognized field values.
            return "Germany Dl Back Recognizer";
        }
    }

    static {
        // Loads the native library when the class is initialised, before any of the native methods
        // below can be called.
        NativeLibraryLoader.loadLibrary();
    }

    /**
     * Creator used for automatic deserialization of this recognizer.
     */
    public static final Parcelable.Creator<GermanyDlBackRecognizer> CREATOR = new Parcelable.Creator<GermanyDlBackRecognizer>() {
        @Override
        public GermanyDlBackRecognizer createFromParcel(Parcel in) {
            // A new native recognizer is created for every unparcelled instance. The parcel is
            // then applied to it through the private constructor.
            return new GermanyDlBackRecognizer(in, nativeConstruct());
        }

        @Override
        public GermanyDlBackRecognizer[] newArray(int size) {
            return new GermanyDlBackRecognizer[size];
        }
    };

    private static native long nativeConstruct();

    private static native long nativeCopy(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] bytes);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeDestruct(long nativeContext);

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean value);

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int dpi);

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] factors);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean value);

    private static native void nativeConsumeResult(long nativeContext, long resultNativeContext);

    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void detectGlareNativeSet(long nativeContext, boolean value);

    /**
     * Creates a new recognizer with default settings.
     */
    public GermanyDlBackRecognizer() {
        this(nativeConstruct());
    }

    private GermanyDlBackRecognizer(long nativeContext) {
        // The Result is not built with its own nativeConstruct call. It wraps the result context
        // taken from this recognizer's native object, so the recognizer and its result refer to
        // the same native data.
        super(nativeContext, new GermanyDlBackRecognizer.Result(nativeGetNativeResultContext(nativeContext)));
    }

    private GermanyDlBackRecognizer(Parcel in, long nativeContext) {
        // Same wiring as the plain constructor. The parcel is also passed to the superclass so the
        // saved state can be restored onto the newly constructed native object.
        super(nativeContext, new GermanyDlBackRecognizer.Result(nativeGetNativeResultContext(nativeContext)), in);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void deserialize(@NonNull byte[] bytes) {
        nativeDeserialize(getNativeContext(), bytes);
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void destruct(long nativeContext) {
        // The context arrives as a parameter instead of being read through getNativeContext.
        nativeDestruct(nativeContext);
    }

    /**
     * Determines whether to return the full document image.
     * Use {@link GermanyDlBackRecognizer#setFullDocumentImageDpi(int)} to get higher resolution full document image.
     */
    @Override
    public void setReturnFullDocumentImage(boolean value) {
        // Setters and getters hold no Java-side state. Each one reads or writes the native object
        // directly, so values live only there.
        returnFullDocumentImageNativeSet(getNativeContext(), value);
    }

    /**
     * Check whether full document image will be returned.
     *
     * @return Whether full document image will be returned.
     */
    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Set the DPI for full document image extraction.
     * DPI must be in the range [100, 400].
     */
    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int dpiValue) {
        // The value is checked before it is handed to native code, so values outside [100, 400]
        // such as 99 or 401 never reach the native setter.
        DpiOptionsUtils.checkDpiRange(dpiValue);
        fullDocumentImageDpiNativeSet(getNativeContext(), dpiValue);
    }

    /**
     * Get the DPI for full document image extraction.
     */
    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    /**
     * Sets the image extension factors for full document image.
     * Use this method if you want your full document image to contain some part of the context around the document (background).
     */
    @Override
    public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors factors) {
        // The factors cross into native code as a flat float array. The getter rebuilds them with
        // ImageExtensionFactors.createFromArray, so both sides must use the same array layout.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), factors.serializeToArray());
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // This is the inverse of serializeToArray in the setter.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEncodeFullDocumentImage(boolean encodeImage) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encodeImage);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Instructs the recognizer to check for the glare in the image.
     *
     * @param detectGlare true if glare detection is required, false otherwise.
     */
    @Override
    public void setDetectGlare(boolean detectGlare) {
        detectGlareNativeSet(getNativeContext(), detectGlare);
    }

    /**
     * Check if glare detection is enabled or not.
     *
     * @return True if glare detection is enabled, false otherwise.
     */
    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void consumeResultFrom(@NonNull Entity entity) {
        // Consuming from itself is a no-op, because source and destination would be the same
        // native result.
        if (this == entity) {
            // do nothing
            return;
        }
        // Only another GermanyDlBackRecognizer is accepted. Any other entity fails here with
        // IllegalArgumentException before anything reaches native code.
        if (!(entity instanceof GermanyDlBackRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be GermanyDlBackRecognizer");
        }
        // The other recognizer's result context is read into this recognizer's native object. The
        // other entity's Java wrapper is not replaced.
        nativeConsumeResult(getNativeContext(), entity.getResult().getNativeContext());
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public GermanyDlBackRecognizer clone() {
        // The native copy gives the clone its own native recognizer. The private constructor then
        // wraps that copy's result context in a new Result.
        return new GermanyDlBackRecognizer(nativeCopy(getNativeContext()));
    }
}

/*
 * Wraps a native recognizer for the back side of a Brunei temporary residence permit. Every
 * setting and every result field lives in native memory, addressed by a long context, and each
 * Java method forwards that context to a matching static native method. The recognizer owns one
 * Result that is built around the result context of its native recognizer, so reading the Result
 * shows the latest outcome of that recognizer. The native library must be loaded before any of
 * these calls, which the static initializer does when the class loads.
 */
package com.microblink.entities.recognizers.blinkid.brunei;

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
import com.microblink.results.date.DateResult;

/**
 * The BruneiTemporaryResidencePermitBackRecognizer class provides recognition of the back side of the Brunei Temporary Residence Permit.
 *
 */
public final class BruneiTemporaryResidencePermitBackRecognizer
        extends Recognizer<BruneiTemporaryResidencePermitBackRecognizer.Result> implements GlareDetectorOptions,
        FullDocumentImageOptions, FullDocumentImageDpiOptions,
        FullDocumentImageExtensionOptions, EncodeFullDocumentImagesOptions {

    /**
     * Result of {@link BruneiTemporaryResidencePermitBackRecognizer} recognizer.
     */
    public static final class Result extends Recognizer.Result
            implements FullDocumentImageResult, EncodedFullDocumentImageResult {

        /**
         * Rebuilds a Result from a parcel by first allocating a fresh native result and then
         * letting the base class fill it from the parcel, so the native object exists before any
         * data is written into it.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {

            @Override
            public Result createFromParcel(Parcel in) {
                // nativeConstruct must run before readFromParcel, because reading deserializes
                // bytes into the native context this call returns.
                Result r = new Result(nativeConstruct());
                r.readFromParcel(in);
                return r;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        /**
         * Takes ownership of an existing native result context and passes it to the base class,
         * which later hands it back to destruct.
         */
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Produces the bytes that the base class writes to a parcel; deserialize accepts the same
         * bytes back into a native result.
         */
        @Override
        @Nullable
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        @NonNull
        public byte[] getEncodedFullDocumentImage() {
            return encodedFullDocumentImageNativeGet(getNativeContext());
        }

        @Override
        @Nullable
        public Image getFullDocumentImage() {
            // A native handle of zero means no image is held, for example when returning the full
            // document image was not enabled, so null is returned rather than wrapping an empty
            // handle.
            long imageNativeContext = fullDocumentImageNativeGet(getNativeContext());
            if (imageNativeContext != 0) {
                // Passes this Result along with the handle, so the Image is built on memory that
                // this Result holds.
                return ImageBuilder.buildImageFromNativeContext(imageNativeContext, true, this);
            } else {
                return null;
            }
        }

        @NonNull
        public String getAddress() {
            return addressNativeGet(getNativeContext());
        }

        @NonNull
        public DateResult getDateOfIssue() {
            return dateOfIssueNativeGet(getNativeContext());
        }

        @NonNull
        public MrzResult getMrzResult() {
            // The MRZ result is a sub-object of the native result; its handle is wrapped together
            // with this Result instead of being copied.
            long mrzResultContext = mrzResultNativeGet(getNativeContext());
            if (mrzResultContext != 0L) {
                return new MrzResult(mrzResultContext, this);
            } else {
                // A zero handle is not mapped to null here, because the getter is declared
                // NonNull; callers get a RuntimeException instead.
                throw new RuntimeException("Invalid native context for mrzResult");
            }
        }

        @NonNull
        public String getPassportNumber() {
            return passportNumberNativeGet(getNativeContext());
        }  

        // Reading and writing

        @Override
        protected void deserialize(@NonNull byte[] bytes) {
            nativeDeserialize(getNativeContext(), bytes);
        }

        @Override
        protected void destruct(long nativeContext) {
            // Frees the native result at the context it is given; the base class decides when this
            // is called.
            nativeDestruct(nativeContext);
        }

        @Override
        public Result clone() {
            // Copies the native result so the clone owns a separate context, and destroying one
            // object leaves the other intact.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public String toString() {
            return "Brunei Temporary Residence Permit Back Recognizer";
        }

        private static native long fullDocumentImageNativeGet(long nativeContext);

        private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);

        private static native String addressNativeGet(long nativeContext);

        private static native DateResult dateOfIssueNativeGet(long nativeContext);

        private static native long mrzResultNativeGet(long nativeContext);

        private static native String passportNumberNativeGet(long nativeContext);

        // native methods

        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDestruct(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, @NonNull byte[] bytes);

        @Nullable
        private static native byte[] nativeSerialize(long nativeContext);
    }


    static {
        // Loads the native library once when the class is initialized, before nativeConstruct or
        // any other native method can run.
        NativeLibraryLoader.loadLibrary();
    }

    /**
     * Restores a recognizer from a parcel by allocating new native settings and passing the parcel
     * to the base constructor to read them back.
     */
    public static final Parcelable.Creator<BruneiTemporaryResidencePermitBackRecognizer> CREATOR = new Parcelable.Creator<BruneiTemporaryResidencePermitBackRecognizer>() {
        @Override
        public BruneiTemporaryResidencePermitBackRecognizer createFromParcel(Parcel source) {
            return new BruneiTemporaryResidencePermitBackRecognizer(source, nativeConstruct());
        }

        @Override
        public BruneiTemporaryResidencePermitBackRecognizer[] newArray(int i) {
            return new BruneiTemporaryResidencePermitBackRecognizer[i];
        }
    };

    /**
     * Copies the result of another recognizer of the same type into this one's native state,
     * working on native contexts only.
     */
    @Override
    public void consumeResultFrom(@NonNull Entity otherEntity) {
        // Consuming from itself would be a no-op, so it returns early.
        if (this == otherEntity) {
            return;
        }
        // Any other entity type is rejected, because the native call expects a result context of
        // this same recognizer type.
        if (!(otherEntity instanceof BruneiTemporaryResidencePermitBackRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be BruneiTemporaryResidencePermitBackRecognizer");
        }
        // The source is the other entity's Result context, while the target is this recognizer's
        // own context.
        nativeConsumeResult(getNativeContext(), otherEntity.getResult().getNativeContext());
    }

    /**
     * Creates a new {@link BruneiTemporaryResidencePermitBackRecognizer} with default settings.
     */
    public BruneiTemporaryResidencePermitBackRecognizer() {
        // Allocates a new native recognizer with default settings and wraps it with its Result.
        this(nativeConstruct());
    }

    /**
     * The Result is created on the result context of this native recognizer, so both Java objects
     * address the same native state.
     */
    private BruneiTemporaryResidencePermitBackRecognizer(long nativeContext) {
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    private BruneiTemporaryResidencePermitBackRecognizer(Parcel in, long nativeContext) {
        // Same wiring as the other private constructor, plus the parcel, so the base class can
        // restore saved settings after the native object exists.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), in);
    }

    @Override
    public BruneiTemporaryResidencePermitBackRecognizer clone() {
        // Copies the native recognizer, and through it builds a fresh Result for the copy, so
        // settings and results are not shared with the original.
        return new BruneiTemporaryResidencePermitBackRecognizer(nativeCopy(getNativeContext()));
    }

    /**
     * Defines whether the address should be extracted.
     */
    public void setExtractAddress(boolean enabled) {
        // When extraction is turned off, the address getter of the Result may return empty data.
        extractAddressNativeSet(getNativeContext(), enabled);
    }

    /**
     * Is the address extracted.
     */
    public boolean shouldExtractAddress() {
        return extractAddressNativeGet(getNativeContext());
    }

    /**
     * Defines whether the date of issue should be extracted.
     */
    public void setExtractDateOfIssue(boolean enabled) {
        extractDateOfIssueNativeSet(getNativeContext(), enabled);
    }

    /**
     * Is the date of issue extracted.
     */
    public boolean shouldExtractDateOfIssue() {
        return extractDateOfIssueNativeGet(getNativeContext());
    }

    /**
     * Defines whether the passport number should be extracted.
     */
    public void setExtractPassportNumber(boolean enabled) {
        extractPassportNumberNativeSet(getNativeContext(), enabled);
    }

    /**
     * Is the passport number extracted.
     */
    public boolean shouldExtractPassportNumber() {
        return extractPassportNumberNativeGet(getNativeContext());
    }


    /**
     * Serializes the native recognizer's settings for parceling; deserialize loads them back into
     * an existing context.
     */
    @Override
    @Nullable
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void deserialize(@NonNull final byte[] bytes) {
        nativeDeserialize(getNativeContext(), bytes);
    }

    @Override
    protected void destruct(long nativeContext) {
        // Releases the native recognizer at the given context; the base class decides when to call
        // this.
        nativeDestruct(nativeContext);
    }

    /**
     * Set to true if glare detection is required.
     */
    @Override
    public void setDetectGlare(boolean detectGlare) {
        // Stored in native settings only; the Java object keeps no copy, so the getter always
        // reads the native value.
        detectGlareNativeSet(getNativeContext(), detectGlare);
    }

    /**
     * Is glare detection required.
     */
    @Override
    public boolean shouldDetectGlare() {
        return detectGlareNativeGet(getNativeContext());
    }

    /**
     * Set to true if you want to return the full document image.
     * If you enable this setting, you will be able to call getFullDocumentImage() getter method on the result.
     */
    @Override
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        // Controls whether the native result keeps an image; if it is off, getFullDocumentImage on
        // the Result sees a zero handle and returns null.
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    /**
     * Is the full document image returned.
     */
    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Set to true if you want to return the encoded full document image.
     */
    @Override
    public void setEncodeFullDocumentImage(boolean enableEncodingFullDocumentImage) {
        // Enables the bytes read by getEncodedFullDocumentImage on the Result.
        encodeFullDocumentImageNativeSet(getNativeContext(), enableEncodingFullDocumentImage);
    }

    /**
     * Is the encoded full document image returned.
     */
    @Override
    public boolean shouldEncodeFullDocumentImage() {
        return encodeFullDocumentImageNativeGet(getNativeContext());
    }

    /**
     * Set the resolution for the full document image.
     * Range of values is from 100 to 400.
     */
    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) final int dpi) {
        // The value is checked by DpiOptionsUtils before it reaches native code, keeping it in the
        // 100 to 400 range the annotation declares.
        DpiOptionsUtils.checkDpiRange(dpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), dpi);
    }

    /**
     * Returns the resolution for the full document image.
     */
    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    /**
     * Set the extension factors of the full document image.
     */
    @Override
    public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors extensionFactors) {
        // The factors travel to native code as a flat float array built by serializeToArray.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), extensionFactors.serializeToArray());
    }

    /**
     * Returns the extension factors of the full document image.
     */
    @Override
    @NonNull
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // Rebuilds a factors object from the float array the native side returns, the reverse of
        // serializeToArray used by the setter.
        return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    /**
     * Allocates a native recognizer and returns its context; both the default constructor and the
     * parcel creator depend on it.
     */
    private static native long nativeConstruct();

    private static native long nativeCopy(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, @NonNull byte[] bytes);

    @Nullable
    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeDestruct(long nativeContext);

    /**
     * Takes the target recognizer context first and the source result context second, in the order
     * used by consumeResultFrom.
     */
    private static native void nativeConsumeResult(long nativeContext, long otherRecognizerNativeContext);

    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean shouldReturnFullDocumentImage);

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean enableEncodingFullDocumentImage);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    /**
     * Receives the dpi only after the Java setter has validated it.
     */
    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int dpi);

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    /**
     * Takes the same float array layout that ImageExtensionFactors produces and reads.
     */
    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] factors);

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    /**
     * Each extraction flag has a native set and get pair that read and write the same setting on
     * the context.
     */
    private static native void extractAddressNativeSet(long nativeContext, boolean extractAddress);

    private static native boolean extractAddressNativeGet(long nativeContext);

    private static native void extractDateOfIssueNativeSet(long nativeContext, boolean extractDateOfIssue);

    private static native boolean extractDateOfIssueNativeGet(long nativeContext);

    private static native void extractPassportNumberNativeSet(long nativeContext, boolean extractPassportNumber);

    private static native boolean extractPassportNumberNativeGet(long nativeContext);
    
}

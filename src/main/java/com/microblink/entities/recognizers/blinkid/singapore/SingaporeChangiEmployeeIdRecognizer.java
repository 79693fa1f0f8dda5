/*
 * Wraps a native recognizer object, addressed by a long handle, and exposes each of its settings
 * as a Java getter or setter that forwards the handle to a matching static native function.
 * Nothing is cached on the Java side, so every read reflects the current native state. The nested
 * Result wraps a second native handle, obtained from the recognizer's handle when the recognizer
 * is built, and reads extracted text, dates and images from native code on each call. Instances
 * come from the public constructor, from clone, which copies native state, or from a Parcel
 * through the CREATOR fields assigned in the static initializers. The outer static block loads the
 * native library before any native method can run.
 */
package com.microblink.entities.recognizers.blinkid.singapore;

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
 * Recognizer for Singapore Changi employee ID cards.
 */
public final class SingaporeChangiEmployeeIdRecognizer extends Recognizer<SingaporeChangiEmployeeIdRecognizer.Result> implements
        GlareDetectorOptions,
        FaceImageOptions,
        FaceImageDpiOptions,
        EncodeFaceImageOptions,
        FullDocumentImageOptions,
        FullDocumentImageDpiOptions,
        FullDocumentImageExtensionOptions,
        EncodeFullDocumentImagesOptions {

    /**
     * Assigned in the static block at the end of the class, after the native library has been
     * loaded, so parcel restoration can call nativeConstruct.
     */
    public static final Parcelable.Creator<SingaporeChangiEmployeeIdRecognizer> CREATOR;

    /**
     * The Result is built around the handle that nativeGetNativeResultContext derives from this
     * recognizer's handle, so the recognizer and its Result refer to the same native recognizer.
     */
    private SingaporeChangiEmployeeIdRecognizer(long nativeContext) {
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Used only by CREATOR, which supplies a freshly constructed native handle. The parcel is
     * passed on to the superclass constructor together with that handle.
     */
    private SingaporeChangiEmployeeIdRecognizer(Parcel p, long nativeContext) {
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), p);
    }

    @Override
    public void consumeResultFrom(@NonNull Entity recognizer) {
        // Consuming from itself is a no-op, so the native layer is never asked to copy a result
        // onto itself.
        if (this != recognizer) {
            if (recognizer instanceof SingaporeChangiEmployeeIdRecognizer) {
                // Passes the other recognizer's result handle, not its recognizer handle, as the
                // source for the native copy.
                nativeConsumeResult(getNativeContext(), recognizer.getResult().getNativeContext());
            } else {
                // Any other Entity type is rejected, because only a recognizer of this exact class
                // has a compatible native result.
                throw new IllegalArgumentException("Parameter type has to be SingaporeChangiEmployeeIdRecognizer");
            }
        }
    }

    @Override
    public int getFaceImageDpi() {
        // Read from the native object on every call; the setter below is the only Java path that
        // changes it.
        return faceImageDpiNativeGet(getNativeContext());
    }

    @Override
    public int getFullDocumentImageDpi() {
        return fullDocumentImageDpiNativeGet(getNativeContext());
    }

    @NonNull
    @Override
    public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
        // The factors cross the native boundary as a float array. createFromArray here and
        // serializeToArray in the setter must agree on the same element order for a round trip to
        // return equal factors.
        return ImageExtensionFactors.createFromArray(
                fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
    }

    @Override
    protected void destruct(long nativeContext) {
        // Receives the handle from the superclass and frees the native recognizer. After this the
        // handle must not be passed to any other native method of this class.
        nativeDestruct(nativeContext);
    }

    @Override
    public void setDetectGlare(boolean shouldDetect) {
        detectGlareNativeSet(getNativeContext(), shouldDetect);
    }

    @Override
    public void setEncodeFaceImage(boolean encode) {
        encodeFaceImageNativeSet(getNativeContext(), encode);
    }

    @Override
    public void setEncodeFullDocumentImage(boolean encode) {
        encodeFullDocumentImageNativeSet(getNativeContext(), encode);
    }

    /**
     * If set true, company name will be extracted from the document.
     * @param extract true to extract company name, false otherwise
     */
    public void setExtractCompanyName(boolean extract) {
        extractCompanyNameNativeSet(getNativeContext(), extract);
    }

    /**
     * If set true, date of expiry will be extracted from the document.
     * @param extract true to extract date of expiry, false otherwise
     */
    public void setExtractDateOfExpiry(boolean extract) {
        extractDateOfExpiryNativeSet(getNativeContext(), extract);
    }

    /**
     * If set true, name will be extracted from the document.
     * @param extract true to extract name, false otherwise
     */
    public void setExtractName(boolean extract) {
        extractNameNativeSet(getNativeContext(), extract);
    }

    @Override
    public void setFaceImageDpi(@IntRange(from = 100, to = 400) int faceImageDpi) {
        // The range check runs before the native setter, so the native value changes only if the
        // check returns normally. The annotation documents the accepted range as 100 to 400
        // inclusive.
        DpiOptionsUtils.checkDpiRange(faceImageDpi);
        faceImageDpiNativeSet(getNativeContext(), faceImageDpi);
    }

    @Override
    public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int fullDocumentImageDpi) {
        // Same check-then-set order as the face image DPI setter, applied to the full document
        // image.
        DpiOptionsUtils.checkDpiRange(fullDocumentImageDpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), fullDocumentImageDpi);
    }

    @Override
    public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors imageExtensionFactors) {
        // The factors object is flattened into a float array because only primitive arrays are
        // passed to the native setter.
        fullDocumentImageExtensionFactorsNativeSet(getNativeContext(),
                imageExtensionFactors.serializeToArray());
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
     * @return true if company name is extracted from the document
     */
    public boolean shouldExtractCompanyName() {
        return extractCompanyNameNativeGet(getNativeContext());
    }

    /**
     * @return true if date of expiry is extracted from the document
     */
    public boolean shouldExtractDateOfExpiry() {
        return extractDateOfExpiryNativeGet(getNativeContext());
    }

    /**
     * @return true if name is extracted from the document
     */
    public boolean shouldExtractName() {
        return extractNameNativeGet(getNativeContext());
    }

    @Override
    public boolean shouldReturnFaceImage() {
        return returnFaceImageNativeGet(getNativeContext());
    }

    @Override
    public boolean shouldReturnFullDocumentImage() {
        return returnFullDocumentImageNativeGet(getNativeContext());
    }

    public SingaporeChangiEmployeeIdRecognizer() {
        // nativeConstruct creates a new native recognizer, and its handle goes to the private
        // constructor, which also wires up the Result.
        this(nativeConstruct());
    }

    @Override
    protected @Nullable byte[] serialize() {
        // Returns whatever bytes the native side produces for the current settings. The annotation
        // allows null, so callers must handle a missing array.
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void deserialize(@NonNull byte[] data) {
        // Feeds previously serialized bytes back into the existing native object rather than
        // creating a new one.
        nativeDeserialize(getNativeContext(), data);
    }

    @Override
    public SingaporeChangiEmployeeIdRecognizer clone() {
        // nativeCopy yields an independent native handle. The private constructor then builds a
        // fresh Result from that copy's own result handle, so the clone shares no native state
        // with this instance.
        return new SingaporeChangiEmployeeIdRecognizer(nativeCopy(getNativeContext()));
    }

    private static native long nativeConstruct();
    private static native void nativeDestruct(long nativeContext);
    private static native long nativeCopy(long nativeContext);
    private static native byte[] nativeSerialize(long nativeContext);
    private static native void nativeDeserialize(long nativeContext, byte[] data);
    private static native void nativeConsumeResult(long nativeContext, long otherNativeContext);

    private static native boolean detectGlareNativeGet(long nativeContext);
    private static native void detectGlareNativeSet(long nativeContext, boolean shouldDetect);
    private static native boolean encodeFaceImageNativeGet(long nativeContext);
    private static native void encodeFaceImageNativeSet(long nativeContext, boolean encode);
    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);
    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encode);
    private static native int faceImageDpiNativeGet(long nativeContext);
    private static native void faceImageDpiNativeSet(long nativeContext, int faceImageDpi);
    private static native int fullDocumentImageDpiNativeGet(long nativeContext);
    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int fullDocumentImageDpi);
    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);
    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] parsedImageExtensionFactors);
    private static native boolean returnFaceImageNativeGet(long nativeContext);
    private static native void returnFaceImageNativeSet(long nativeContext, boolean returnFaceImage);
    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);
    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);
    private static native boolean extractCompanyNameNativeGet(long nativeContext);
    private static native void extractCompanyNameNativeSet(long nativeContext, boolean extractCompanyName);
    private static native boolean extractDateOfExpiryNativeGet(long nativeContext);
    private static native void extractDateOfExpiryNativeSet(long nativeContext, boolean extractDateOfExpiry);
    private static native boolean extractNameNativeGet(long nativeContext);
    private static native void extractNameNativeSet(long nativeContext, boolean extractName);

    /**
     * Result of the Singapore Changi employee ID recognizer.
     *
     * Member methods inside this class provide access to elements extracted from the document.
     */
    public static final class Result extends Recognizer.Result implements
            FaceImageResult,
            EncodedFaceImageResult,
            FullDocumentImageResult,
            EncodedFullDocumentImageResult {

        public static final Parcelable.Creator<Result> CREATOR;

        protected Result(long nativeContext) {
            // Holds only the handle. All field values stay in native memory and are fetched by the
            // getters below.
            super(nativeContext);
        }

        @Override
        protected @Nullable byte[] serialize() {
            // Mirrors the recognizer's serialize, but uses the Result's own native functions and
            // handle.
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
         * @return company name
         */
        @NonNull
        public String getCompanyName() {
            // Each call goes through native code, so values change after the native result is
            // updated, for example by consumeResultFrom on the owning recognizer.
            return companyNameNativeGet(getNativeContext());
        }

        /**
         * @return date of expiry
         */
        @NonNull
        public DateResult getDateOfExpiry() {
            // Returns a DateResult object created on the native side rather than a parsed Java
            // date.
            return dateOfExpiryNativeGet(getNativeContext());
        }

        /**
         * @return document number
         */
        @NonNull
        public String getDocumentNumber() {
            return documentNumberNativeGet(getNativeContext());
        }

        @NonNull
        @Override
        public byte[] getEncodedFaceImage() {
            // Annotated non-null; the bytes come straight from the native getter without
            // conversion.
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
            // The native getter returns an image handle rather than an image; a handle of zero
            // means no image is available.
            long nativeImageContext = faceImageNativeGet(getNativeContext());
            if (nativeImageContext != 0) {
                // Wraps the native image handle in an Image, passing this Result along with the
                // handle.
                return ImageBuilder.buildImageFromNativeContext(nativeImageContext, true, this);
            } else {
                // A zero handle maps to null, which is why this getter, unlike the text getters,
                // is annotated Nullable.
                return null;
            }
        }

        @Nullable
        @Override
        public Image getFullDocumentImage() {
            long nativeImageContext = fullDocumentImageNativeGet(getNativeContext());
            if (nativeImageContext != 0) {
                // Same zero-handle check and Image wrapping as getFaceImage, applied to the full
                // document image handle.
                return ImageBuilder.buildImageFromNativeContext(nativeImageContext, true, this);
            } else {
                return null;
            }
        }

        /**
         * @return name
         */
        @NonNull
        public String getName() {
            return nameNativeGet(getNativeContext());
        }

        @Override
        public Result clone() {
            // nativeCopy gives the clone its own native result, so later changes to this Result do
            // not reach the clone.
            return new Result(nativeCopy(getNativeContext()));
        }

        private static native long nativeConstruct();
        private static native void nativeDestruct(long nativeContext);
        private static native long nativeCopy(long nativeContext);
        private static native byte[] nativeSerialize(long nativeContext);
        private static native void nativeDeserialize(long nativeContext, byte[] data);

        private static native String companyNameNativeGet(long nativeContext);
        private static native DateResult dateOfExpiryNativeGet(long nativeContext);
        private static native String documentNumberNativeGet(long nativeContext);
        private static native byte[] encodedFaceImageNativeGet(long nativeContext);
        private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);
        private static native long faceImageNativeGet(long nativeContext);
        private static native long fullDocumentImageNativeGet(long nativeContext);
        private static native String nameNativeGet(long nativeContext);

        static {
            // Assigned in the nested class's static block. The native library is loaded in the
            // outer class's static block, which runs before a nested Result can be constructed.
            CREATOR = new Parcelable.Creator<Result>() {
                @Override
                public Result createFromParcel(Parcel parcel) {
                    // A native result must exist before readFromParcel runs, because the parcel
                    // data is restored into that handle.
                    Result result = new Result(nativeConstruct());
                    result.readFromParcel(parcel);
                    return result;
                }

                @Override
                public Result[] newArray(int i) {
                    // Returns an array of the requested size filled with nulls, as
                    // Parcelable.Creator requires.
                    return new Result[i];
                }
            };
        }

        @Override
        public String toString() {
            // Returns a fixed label, not the extracted values, so logging a Result does not print
            // document data.
            return "Singapore Changi Employee Id Recognizer";
        }
    }

    static {
        // Must stay first in this block, so that the native methods, including nativeConstruct
        // used by CREATOR, are available before any instance is made.
        NativeLibraryLoader.loadLibrary();
        CREATOR = new Parcelable.Creator<SingaporeChangiEmployeeIdRecognizer>() {
            @Override
            public SingaporeChangiEmployeeIdRecognizer createFromParcel(Parcel p) {
                // A new native recognizer is created first, and the parcel is then handed to the
                // private constructor along with its handle.
                return new SingaporeChangiEmployeeIdRecognizer(p, nativeConstruct());
            }

            @Override
            public SingaporeChangiEmployeeIdRecognizer[] newArray(int size) {
                // Only allocates the array; no native objects are created for its elements.
                return new SingaporeChangiEmployeeIdRecognizer[size];
            }
        };
    }
}

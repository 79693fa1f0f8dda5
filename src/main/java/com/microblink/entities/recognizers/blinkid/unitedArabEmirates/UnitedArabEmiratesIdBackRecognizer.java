/*
 * Wraps a native recognizer for the back side of an ID card. Every setting and result value lives
 * in native memory, reached through a long context handle, and each Java method forwards that
 * handle to a matching static native method. The private constructor takes the recognizer's native
 * context, asks native code for the result context inside it, and wraps that in a nested Result
 * handed to the superclass. The option setters and getters write and read native state directly,
 * and the class keeps no Java field for them. The parcel, clone and constructor paths each start
 * from a native object created by nativeConstruct or nativeCopy.
 */
package com.microblink.entities.recognizers.blinkid.unitedArabEmirates;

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

@Deprecated
public final class UnitedArabEmiratesIdBackRecognizer extends Recognizer<UnitedArabEmiratesIdBackRecognizer.Result> implements
		GlareDetectorOptions, FullDocumentImageOptions, FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions, EncodeFullDocumentImagesOptions {

	static {
		// Runs at class initialisation, so the native library is loaded before CREATOR, the
		// constructors or any static native method below can be reached.
		NativeLibraryLoader.loadLibrary();
	}

	/**
	 * Allocates a fresh native recognizer, then lets the parcel constructor pass the parcel to the
	 * superclass so it can restore state into that new object.
	 */
	public static final Parcelable.Creator<UnitedArabEmiratesIdBackRecognizer> CREATOR = new Parcelable.Creator<UnitedArabEmiratesIdBackRecognizer>() {
		public UnitedArabEmiratesIdBackRecognizer createFromParcel(Parcel source) {
			return new UnitedArabEmiratesIdBackRecognizer(source, nativeConstruct());
		}

		public UnitedArabEmiratesIdBackRecognizer[] newArray(int size) {
			return new UnitedArabEmiratesIdBackRecognizer[size];
		}
	};

	/**
	 * The result of UnitedArabEmiratesIdBack recognizer
	 */
	public static final class Result extends Recognizer.Result implements FullDocumentImageResult, EncodedFullDocumentImageResult {

		/**
		 * Builds a standalone Result around its own native object, then fills it from the parcel
		 * with readFromParcel. Its handle does not come from a recognizer here.
		 */
		public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
			public Result createFromParcel(Parcel source) {
				// The native object must exist before readFromParcel runs, because deserialize
				// below writes into getNativeContext().
				Result result = new Result(nativeConstruct());
				result.readFromParcel(source);
				return result;
			}

			public Result[] newArray(int size) {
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

		/**
		 * Return the encoded full document image.
		 *
		 * Full document image is encoded when the "encodeFullDocumentImage" option is enabled in the recognizer.
		 *
		 * @return encoded full document image
		 */
		@Override
		@NonNull
		public byte[] getEncodedFullDocumentImage() {
			// Read from native state on every call. The array is not cached in this Java object.
			return encodedFullDocumentImageNativeGet(getNativeContext());
		}

		/**
		 * Return the full document image.
		 *
		 * Full document image can be returned by enabling "returnFullDocumentImage" option in the recognizer.
		 *
		 * @return full document image or null, if no full document image is available
		 */

		@Nullable
		public Image getFullDocumentImage() {

			// A zero handle means native code holds no full document image, so callers get null
			// instead of an Image around an invalid pointer.
			long nativeContext = fullDocumentImageNativeGet(getNativeContext());
			if (nativeContext == 0) {
				return null;
			}

			// Wraps the native image handle, passing this result along with it.
			return ImageBuilder.buildImageFromNativeContext(nativeContext, true, this);
		}

		/**
		 * MRTD information of Emirates ID
		 *
		 * @return MrzResult object embedded in {@link UnitedArabEmiratesIdBackRecognizer} result.
		 */
		@NonNull
		public MrzResult getMrzResult() {

			// The MRZ result is embedded in this result's native object, so its handle is fetched
			// from this result's context rather than allocated.
			long mrzResultNativeContext = mrzResultNativeGet(getNativeContext());

			// Unlike the image getters, a zero handle here is treated as an error and not as
			// absence, which keeps the @NonNull contract of the method.
			if (mrzResultNativeContext == 0) {
				throw new RuntimeException("Invalid native context for mrzResult");
			}

			return new MrzResult(mrzResultNativeContext, this);
		}

		@Override
		protected void deserialize(@NonNull byte[] bytes) {
			nativeDeserialize(getNativeContext(), bytes);
		}

		@Override
		protected void destruct(long nativeContext) {
			nativeDestruct(nativeContext);
		}

		@Override
		public Result clone() {
			// The clone wraps the handle returned by nativeCopy, so it has its own native context
			// and not this one's.
			return new Result(nativeCopy(getNativeContext()));
		}

		@Override
		public String toString() {
			return "United Arab Emirates ID back side";
		}

		private static native long fullDocumentImageNativeGet(long nativeContext);

		private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);

		private static native long mrzResultNativeGet(long nativeContext);

		private static native long nativeConstruct();

		private static native long nativeCopy(long nativeContext);

		private static native void nativeDeserialize(long nativeContext, byte[] serializedData);

		private static native void nativeDestruct(long nativeContext);

		private static native byte[] nativeSerialize(long nativeContext);
	}



	@Override
	public void consumeResultFrom(@NonNull Entity other) {
		// Consuming from itself is a no-op. Any other entity type is rejected, and a matching
		// recognizer has its result context handed to native code for this recognizer.
		if (this != other) {
			if (other instanceof UnitedArabEmiratesIdBackRecognizer) {
				nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
			} else {
				throw new IllegalArgumentException(
						"Parameter type has to be UnitedArabEmiratesIdBackRecognizer");
			}
		}
	}

	/******* Glare detection options *******/
	@Override
	public void setDetectGlare(boolean value) {
		detectGlareNativeSet(getNativeContext(), value);
	}
	@Override
	public boolean shouldDetectGlare() {
		return detectGlareNativeGet(getNativeContext());
	}

	/******* Full document image dpi options *******/
	@Override
	public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int fullDocumentImageDpi) {
		// The value is validated before it is written, so values outside the declared 100 to 400
		// range, such as 50, do not pass straight into native settings.
		DpiOptionsUtils.checkDpiRange(fullDocumentImageDpi);
		fullDocumentImageDpiNativeSet(getNativeContext(), fullDocumentImageDpi);
	}
	@Override
	public int getFullDocumentImageDpi() {
		return fullDocumentImageDpiNativeGet(getNativeContext());
	}

	/******* Full document image extension factors options *******/
	@Override
	public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors fullDocumentImageExtensionFactors) {
		// The factors cross to native code as a float array. The getter below rebuilds an
		// ImageExtensionFactors from the array native code returns.
		fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), fullDocumentImageExtensionFactors.serializeToArray());
	}
	@NonNull
	@Override
	public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
		return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
	}

	/** Encode Full Document Image **/
	@Override
	public void setEncodeFullDocumentImage(final boolean value) {
		encodeFullDocumentImageNativeSet(getNativeContext(), value);
	}
	@Override
	public boolean shouldEncodeFullDocumentImage() {
		return encodeFullDocumentImageNativeGet(getNativeContext());
	}

	/******* Return Full Document Image *******/
	@Override
	public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
		returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
	}
	@Override
	public boolean shouldReturnFullDocumentImage() {
		return returnFullDocumentImageNativeGet(getNativeContext());
	}

	public UnitedArabEmiratesIdBackRecognizer() {
		// Allocates the native recognizer first, then the private constructor derives the Result
		// from it.
		this(nativeConstruct());
	}

	@Nullable
	@Override
	protected byte[] serialize() {
		return nativeSerialize(getNativeContext());
	}

	@Override
	protected void destruct(long nativeContext) {
		// Uses the handle passed in rather than getNativeContext(), freeing whichever native
		// object the caller supplies.
		nativeDestruct(nativeContext);
	}

	@Override
	protected void deserialize(@NonNull byte[] bytes) {
		nativeDeserialize(getNativeContext(), bytes);
	}

	@Override
	public UnitedArabEmiratesIdBackRecognizer clone() {
		// Copies the native recognizer; the private constructor then binds a new Result to the
		// copy's own result context.
		return new UnitedArabEmiratesIdBackRecognizer(nativeCopy(getNativeContext()));
	}

	private UnitedArabEmiratesIdBackRecognizer(long nativeContext) {
		// The result context comes from this recognizer's own native object, so the Result reads
		// values the recognizer produces instead of owning a separate native result.
		super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
	}

	private UnitedArabEmiratesIdBackRecognizer(Parcel parcel, long nativeContext) {
		// Same binding as the other constructor, with the parcel also passed to the superclass for
		// restoring state.
		super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), parcel);
	}

	/** Detect Glare **/
	private static native void detectGlareNativeSet(long nativeContext, boolean value);
	private static native boolean detectGlareNativeGet(long nativeContext);

	/** Full document image dpi **/
	private static native void fullDocumentImageDpiNativeSet(long nativeContext, int fullDocumentImageDpi);
	private static native int fullDocumentImageDpiNativeGet(long nativeContext);

	/** Full document image extension factors **/
	private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] fullDocumentImageExtensionFactors);
	private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

	/** Encode Full Document Image **/
	private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean value);
	private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

	/** Return Full Document Image **/
	private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean value);
	private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

	/**
	 * Returns the handle of a newly allocated native recognizer, used by the public constructor
	 * and by CREATOR.
	 */
	private static native long nativeConstruct();

	private static native long nativeCopy(long nativeContext);

	private static native void nativeDeserialize(long nativeContext, byte[] serializedData);


	private static native void nativeDestruct(long nativeContext);

	private static native byte[] nativeSerialize(long nativeContext);

	/**
	 * Takes this recognizer's context and the other recognizer's result context, as passed in
	 * consumeResultFrom.
	 */
	private static native void nativeConsumeResult(long nativeContext, long resultNativeContext);
}

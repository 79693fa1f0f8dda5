/*
 * Wraps a native recognizer reached through a long context: every setter and getter forwards to a
 * static native method that takes that context, and the class keeps no configuration in Java
 * fields of its own. Construction builds the native recognizer first, then wraps its result
 * context in the nested Result, whose getters read names, a date of birth and images from native
 * memory on each call. Cloning, taking over another recognizer's result, byte serialization and
 * parcel recreation each go through native copy, consume, serialize or construct calls. The static
 * initializer loads the native library before any of these calls can run.
 */
package com.microblink.entities.recognizers.blinkid.switzerland;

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
 * Deprecated recognizer whose glare, face, full-document and signature image options are all
 * implemented by storing each value in the native recognizer, so reading an option back always
 * asks native code.
 */
@Deprecated
public final class SwitzerlandIdFrontRecognizer extends Recognizer<SwitzerlandIdFrontRecognizer.Result> implements GlareDetectorOptions, FaceImageOptions, FaceImageDpiOptions, EncodeFaceImageOptions, FullDocumentImageOptions, 
FullDocumentImageDpiOptions, FullDocumentImageExtensionOptions, EncodeFullDocumentImagesOptions, SignatureImageOptions, SignatureImageDpiOptions, EncodeSignatureImageOptions{
	static {
		// make sure the native library is loaded before any native call
		NativeLibraryLoader.loadLibrary();
	}

	/**
	 * Creates a new native recognizer and hands it to the private constructor, which also builds
	 * the matching Result.
	 */
	public SwitzerlandIdFrontRecognizer() {
		this(nativeConstruct());
	}

	@Override
	public SwitzerlandIdFrontRecognizer clone() {
		// nativeCopy yields a separate native context, and the private constructor wraps that
		// copy's result context in a new Result, so the clone gets its own context and its own
		// Result wrapper.
		return new SwitzerlandIdFrontRecognizer(nativeCopy(getNativeContext()));
	}

	@Override
	public void consumeResultFrom(@NonNull Entity recognizer) {
		// Consuming from itself returns early, so the same object is never passed to native code
		// as both source and target.
		if (this == recognizer) {
			return;
		}
		// Any other type raises IllegalArgumentException before any native call; this includes a
		// null argument, since instanceof is false for null.
		if (!(recognizer instanceof SwitzerlandIdFrontRecognizer)) {
			throw new IllegalArgumentException(
					"Parameter type has to be SwitzerlandIdFrontRecognizer");
		}
		// Native code receives this recognizer's context together with the other recognizer's
		// result context, not its recognizer context.
		nativeConsumeResult(getNativeContext(),	recognizer.getResult().getNativeContext());
	}

	/**
	 * The flag lives only in the native recognizer; shouldExtractGivenName reads it back from
	 * there rather than from a Java copy.
	 */
	public void setExtractGivenName(boolean fetchGivenName) {
		extractGivenNameNativeSet(getNativeContext(), fetchGivenName);
	}

	public boolean shouldExtractGivenName() {
		return extractGivenNameNativeGet(getNativeContext());
	}

	/**
	 * Same native-stored pattern as the given-name flag, with shouldExtractSurname as its reader.
	 */
	public void setExtractSurname(boolean fetchSurname) {
		extractSurnameNativeSet(getNativeContext(), fetchSurname);
	}

	public boolean shouldExtractSurname() {
		return extractSurnameNativeGet(getNativeContext());
	}

	@Override
	public void setReturnFaceImage(boolean returnFaceImage){
		// Each return-image flag is written straight to native code; the matching Result getter is
		// the one that reads the image back.
		returnFaceImageNativeSet(getNativeContext(), returnFaceImage);
	}

	@Override
	public boolean shouldReturnFaceImage(){
		return returnFaceImageNativeGet(getNativeContext());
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
	public void setReturnSignatureImage(boolean returnSignatureImage){
		returnSignatureImageNativeSet(getNativeContext(), returnSignatureImage);
	}

	@Override
	public boolean shouldReturnSignatureImage(){
		return returnSignatureImageNativeGet(getNativeContext());
	}

	@Override
	public void setFaceImageDpi(@IntRange(from = 100, to = 400) int dpi) {
		DpiOptionsUtils.checkDpiRange(dpi);
		faceImageDpiNativeSet(getNativeContext(), dpi);
	}

	@Override
	public int getFaceImageDpi(){
		return faceImageDpiNativeGet(getNativeContext());
	}

	@Override
	public void setFullDocumentImageDpi(@IntRange(from = 100, to = 400) int dpi) {
		// Same order as the face image DPI setter: range check first, native store second.
		DpiOptionsUtils.checkDpiRange(dpi);
		fullDocumentImageDpiNativeSet(getNativeContext(), dpi);
	}

	@Override
	public int getFullDocumentImageDpi() {
		return fullDocumentImageDpiNativeGet(getNativeContext());
	}

	@Override
	public void setFullDocumentImageExtensionFactors(@NonNull ImageExtensionFactors factors) {
		// Factors cross to native code as the float array from serializeToArray, and the getter
		// rebuilds them with createFromArray, so both methods depend on the same array layout; a
		// null argument throws NullPointerException before any native call.
		fullDocumentImageExtensionFactorsNativeSet(getNativeContext(), factors.serializeToArray());
	}

	@NonNull
	@Override
	public ImageExtensionFactors getFullDocumentImageExtensionFactors() {
		// Builds a new ImageExtensionFactors object from the native array on every call, so
		// changing the returned object does not change the recognizer.
		return ImageExtensionFactors.createFromArray(fullDocumentImageExtensionFactorsNativeGet(getNativeContext()));
	}

	@Override
	public void setSignatureImageDpi(@IntRange(from = 100, to = 400) int dpi) {
		// Same check-then-store order as the other DPI setters.
		DpiOptionsUtils.checkDpiRange(dpi);
		signatureImageDpiNativeSet(getNativeContext(), dpi);
	}

	@Override
	public int getSignatureImageDpi() {
		return signatureImageDpiNativeGet(getNativeContext());
	}

	@Override
	public void setEncodeFaceImage(boolean encodeFaceImage) {
		// Paired with Result.getEncodedFaceImage, which reads the encoded bytes from the native
		// result.
		encodeFaceImageNativeSet(getNativeContext(), encodeFaceImage);
	}

	@Override
	public boolean shouldEncodeFaceImage() {
		return encodeFaceImageNativeGet(getNativeContext());
	}

	@Override
	public void setEncodeFullDocumentImage(boolean encodeFullDocumentImage) {
		// Paired with Result.getEncodedFullDocumentImage on the result side.
		encodeFullDocumentImageNativeSet(getNativeContext(), encodeFullDocumentImage);
	}

	@Override
	public boolean shouldEncodeFullDocumentImage() {
		return encodeFullDocumentImageNativeGet(getNativeContext());
	}

	@Override
	public void setEncodeSignatureImage(boolean encodeSignatureImage) {
		// Paired with Result.getEncodedSignatureImage on the result side.
		encodeSignatureImageNativeSet(getNativeContext(), encodeSignatureImage);
	}

	@Override
	public boolean shouldEncodeSignatureImage() {
		return encodeSignatureImageNativeGet(getNativeContext());
	}

	@Override
	public void setDetectGlare(boolean detectGlare) {
		// Glare detection is stored natively like every other option here.
		detectGlareNativeSet(getNativeContext(), detectGlare);
	}

	@Override
	public boolean shouldDetectGlare() {
		return detectGlareNativeGet(getNativeContext());
	}

	@Override
	protected void destruct(long nativeContext) {
		nativeDestruct(nativeContext);
	}

	/**
	 * Shared by the public constructor and clone. The result context is taken from the recognizer
	 * context and wrapped in a Result inside the super call, because Java requires super to come
	 * first and the Result is one of its arguments.
	 */
	private SwitzerlandIdFrontRecognizer(long nativeContext) {
		super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
	}	
	
	@Override
	@Nullable
	protected byte[] serialize() {
		// Serialization is done entirely in native code; the annotation allows a null return.
		return nativeSerialize(getNativeContext());
	}

	@Override
	protected void deserialize(@NonNull byte[] bytes) {
		// Counterpart of serialize: the bytes are passed to native code, which restores state into
		// the existing context instead of creating a new one.
		nativeDeserialize(getNativeContext(), bytes);
	}
	
	/**
	 * Every native method is static and takes the context as its first argument, so each call
	 * needs a live context from getNativeContext.
	 */
	private static native void nativeConsumeResult(long nativeContext, long recognizerResultNativeContext);
	private static native void extractGivenNameNativeSet(long nativeContext, boolean fetchGivenName);
	private static native boolean extractGivenNameNativeGet(long nativeContext);
	private static native void extractSurnameNativeSet(long nativeContext, boolean fetchSurname);
	private static native boolean extractSurnameNativeGet(long nativeContext);
	private static native void returnFaceImageNativeSet(long nativeContext, boolean returnFaceImage);
	private static native boolean returnFaceImageNativeGet(long nativeContext);
	private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);
	private static native boolean returnFullDocumentImageNativeGet(long nativeContext);
	private static native void returnSignatureImageNativeSet(long nativeContext, boolean returnSignatureImage);
	private static native boolean returnSignatureImageNativeGet(long nativeContext);
	private static native void faceImageDpiNativeSet(long nativeContext, int dpi);
	private static native int faceImageDpiNativeGet(long nativeContext);
	private static native void fullDocumentImageDpiNativeSet(long nativeContext, int dpi);
	private static native int fullDocumentImageDpiNativeGet(long nativeContext);
	private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] extensionFactors);
	private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);
	private static native void signatureImageDpiNativeSet(long nativeContext, int dpi);
	private static native int signatureImageDpiNativeGet(long nativeContext);
	private static native void encodeFaceImageNativeSet(long nativeContext, boolean encodeFaceImage);
	private static native boolean encodeFaceImageNativeGet(long nativeContext);
	private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);
	private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);
	private static native void encodeSignatureImageNativeSet(long nativeContext, boolean encodeSignatureImage);
	private static native boolean encodeSignatureImageNativeGet(long nativeContext);
	private static native void detectGlareNativeSet(long nativeContext, boolean detectGlare);
	private static native boolean detectGlareNativeGet(long nativeContext);
	private static native long nativeCopy(long nativeContext);
	private static native long nativeConstruct();
	private static native void nativeDestruct(long nativeContext);
	private static native void nativeDeserialize(long nativeContext, byte[] data);
	private static native byte[] nativeSerialize(long nativeContext);	

	/**
	 * Used only by CREATOR, which builds the native recognizer first; the base constructor gets
	 * the parcel along with that context and a Result wrapping its result context.
	 */
	private SwitzerlandIdFrontRecognizer(Parcel source, long nativeContext) {
		super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), source);
	}

	public static final Parcelable.Creator<SwitzerlandIdFrontRecognizer> CREATOR = new Parcelable.Creator<SwitzerlandIdFrontRecognizer>() {
		@Override
		public SwitzerlandIdFrontRecognizer createFromParcel(Parcel source) {
			// nativeConstruct runs before the object exists, so whatever the parcel carries is
			// applied to a freshly built native recognizer.
			return new SwitzerlandIdFrontRecognizer(source, nativeConstruct());
		}

		@Override
		public SwitzerlandIdFrontRecognizer[] newArray(int size) {
			return new SwitzerlandIdFrontRecognizer[size];
		}
	};

	/**
	 * Result keeps no extracted data in Java fields; each getter asks the native result when it is
	 * called, so values follow the native state at call time.
	 */
	public static final class Result extends Recognizer.Result implements FaceImageResult, EncodedFaceImageResult, FullDocumentImageResult, EncodedFullDocumentImageResult, SignatureImageResult,
	EncodedSignatureImageResult{
		@NonNull
		public String getGivenName(){
			// The string comes straight from native code and is marked non-null.
			return givenNameNativeGet(getNativeContext());
		}

		@NonNull
		public String getSurname(){
			return surnameNativeGet(getNativeContext());
		}

		@NonNull
		public DateResult getDateOfBirth(){
			// The date object is built on the native side and returned as is.
			return dateOfBirthNativeGet(getNativeContext());
		}

		@Nullable
		@Override
		public Image getFaceImage(){
			long nativeContext = faceImageNativeGet(getNativeContext());
			// A zero context from the native getter means there is no image, and the method
			// returns null; any other value is wrapped by ImageBuilder, with this result passed
			// along.
			if(nativeContext != 0){
				return ImageBuilder.buildImageFromNativeContext(nativeContext, true, this);
			} else {
				return null;
			}
		}

		@Nullable
		@Override
		public Image getFullDocumentImage(){
			long nativeContext = fullDocumentImageNativeGet(getNativeContext());
			// Same zero-means-null rule as the face image.
			if(nativeContext != 0){
				return ImageBuilder.buildImageFromNativeContext(nativeContext, true, this);
			} else {
				return null;
			}
		}

		@Nullable
		@Override
		public Image getSignatureImage(){
			long nativeContext = signatureImageNativeGet(getNativeContext());
			// Same zero-means-null rule as the face image.
			if(nativeContext != 0){
				return ImageBuilder.buildImageFromNativeContext(nativeContext, true, this);
			} else {
				return null;
			}
		}

		@NonNull
		@Override
		public byte[] getEncodedFaceImage(){
			// The encoded bytes come from native code on every call and are marked non-null.
			return encodedFaceImageNativeGet(getNativeContext());
		}

		@NonNull
		@Override
		public byte[] getEncodedFullDocumentImage(){
			return encodedFullDocumentImageNativeGet(getNativeContext());
		}

		@NonNull
		@Override
		public byte[] getEncodedSignatureImage(){
			return encodedSignatureImageNativeGet(getNativeContext());
		}

		@Override
		public String toString(){
			// Returns a fixed label, not any extracted field.
			return "Switzerland Id Front Recognizer";
		}
		
		@Override
		public SwitzerlandIdFrontRecognizer.Result clone() {
			// Inside Result, the unqualified nativeCopy resolves to Result's own native method,
			// not the recognizer's, so this copies only the result context.
			return new SwitzerlandIdFrontRecognizer.Result(nativeCopy(getNativeContext()));
		}

		@Override
		protected void destruct(long nativeContext) {
			nativeDestruct(nativeContext);
		}

		/**
		 * Only wraps an existing native result context; the recognizer constructors, clone and
		 * CREATOR supply it.
		 */
		protected Result(long nativeContext) {
			super(nativeContext);
		}

		@Override
		@Nullable
		protected byte[] serialize() {
			// Uses Result's own nativeSerialize, which is separate from the recognizer's method of
			// the same name.
			return nativeSerialize(getNativeContext());
		}

		@Override
		protected void deserialize(@NonNull byte[] bytes) {
			// Restores into this Result's existing native context.
			nativeDeserialize(getNativeContext(), bytes);
		}
		
		/**
		 * These natives shadow the outer class's methods of the same names, so unqualified calls
		 * inside Result always reach these.
		 */
		private static native String givenNameNativeGet(long nativeContext);
		private static native String surnameNativeGet(long nativeContext);
		private static native DateResult dateOfBirthNativeGet(long nativeContext);
		private static native long faceImageNativeGet(long nativeContext);
		private static native long fullDocumentImageNativeGet(long nativeContext);
		private static native long signatureImageNativeGet(long nativeContext);
		private static native byte[] encodedFaceImageNativeGet(long nativeContext);
		private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);
		private static native byte[] encodedSignatureImageNativeGet(long nativeContext);
		private static native long nativeCopy(long nativeContext);
		private static native long nativeConstruct();
		private static native void nativeDestruct(long nativeContext);
		private static native void nativeDeserialize(long nativeContext, byte[] data);
		private static native byte[] nativeSerialize(long nativeContext);

		public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
			@Override
			public Result createFromParcel(Parcel source) {
				// Unlike the recognizer CREATOR, which passes the parcel into a constructor, this
				// builds a Result on a new native context first and only then calls
				// readFromParcel.
				Result recognizerResult = new Result(nativeConstruct());
				recognizerResult.readFromParcel(source);
				return recognizerResult;
			}

			@Override
			public Result[] newArray(int size) {
				return new Result[size];
			}
		};
	}
}

/*
 * Wraps a native payment card recognizer. The constructor makes a native context, derives the
 * result context from it, and wraps that in a Result. Serialization and result copying go through
 * native calls on these two contexts.
 */
package com.microblink.entities.recognizers.blinkcard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.recognition.NativeLibraryLoader;

/**
 * Recognizer of payment cards. Its settings and result live in the native context.
 */
public final class BlinkCardRecognizer extends Recognizer<BlinkCardRecognizer.Result> {

    static {
        NativeLibraryLoader.loadLibrary();
    }

    public static final class Result extends Recognizer.Result {

        /**
         * Called only by the recognizer's constructor with the result context it derives.
         */
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Nullable
        @Override
        protected byte[] serialize() {
            // The bytes cover only the result context; readFromParcel in the base feeds them to
            // deserialize.
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected void deserialize(@NonNull byte[] serializedData) {
            nativeDeserialize(getNativeContext(), serializedData);
        }

        @Override
        protected void destruct(long nativeContext) {
            // The base finalize calls this with the result's own context.
            nativeDestruct(nativeContext);
        }

        private static native void nativeDestruct(long nativeContext);
        private static native byte[] nativeSerialize(long nativeContext);
        private static native void nativeDeserialize(long nativeContext, byte[] data);
    }

    public BlinkCardRecognizer() {
        this(nativeConstruct());
    }

    private BlinkCardRecognizer(long nativeContext) {
        // The result context comes from the new native context, so both share one native object.
        super(nativeContext, new BlinkCardRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Passing this same recognizer returns before any native call; any other entity type throws
     * IllegalArgumentException.
     */
    @Override
    public void consumeResultFrom(@NonNull Entity sourceRecognizer) {
        if (this == sourceRecognizer) {
            return;
        }
        if (!(sourceRecognizer instanceof BlinkCardRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be BlinkCardRecognizer");
        }
        // The source's result context, not its entity context, is handed to the native copy.
        nativeConsumeResult(getNativeContext(), sourceRecognizer.getResult().getNativeContext());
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
    protected void destruct(long nativeContext) {
        // Called from the base finalize with the recognizer's own context.
        nativeDestruct(nativeContext);
    }

    private static native long nativeConstruct();
    private static native void nativeDestruct(long nativeContext);
    private static native byte[] nativeSerialize(long nativeContext);
    private static native void nativeDeserialize(long nativeContext, byte[] serializedData);
    private static native void nativeConsumeResult(long nativeContext, long sourceResultNativeContext);
}

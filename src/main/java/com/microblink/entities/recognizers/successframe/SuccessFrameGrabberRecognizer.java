/*
 * Pairs a native recognizer context with a slave recognizer held on the Java side. The context
 * comes from nativeConstruct, and the Result wraps the result context derived from it.
 * Serialization, destruction and result consumption all pass these contexts to native methods. The
 * static block loads the engine library before any of those native calls can run.
 */
package com.microblink.entities.recognizers.successframe;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.recognition.NativeLibraryLoader;

/**
 * Runs a slave recognizer and keeps the camera frame on which it succeeded.
 */
public final class SuccessFrameGrabberRecognizer extends Recognizer<SuccessFrameGrabberRecognizer.Result> {

    static {
        // The constructor builds the nested Result, so this load also comes before any of Result's
        // native calls.
        NativeLibraryLoader.loadLibrary();
    }

    public static final class Result extends Recognizer.Result {

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Nullable
        @Override
        protected byte[] serialize() {
            // Result keeps its own serialized form, separate from the recognizer's serialize
            // below.
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected void deserialize(@NonNull byte[] serializedData) {
            nativeDeserialize(getNativeContext(), serializedData);
        }

        @Override
        protected void destruct(long nativeContext) {
            // Uses the context passed in, not getNativeContext, so the caller decides which
            // context is freed.
            nativeDestruct(nativeContext);
        }

        private static native void nativeDestruct(long nativeContext);
        private static native byte[] nativeSerialize(long nativeContext);
        private static native void nativeDeserialize(long nativeContext, byte[] data);
    }

    @NonNull
    private final Recognizer slaveRecognizer;

    public SuccessFrameGrabberRecognizer(@NonNull Recognizer slaveRecognizer) {
        // The native context must exist before super runs, so it is created here and handed to the
        // private constructor.
        this(nativeConstruct(), slaveRecognizer);
    }

    private SuccessFrameGrabberRecognizer(long nativeContext, @NonNull Recognizer slaveRecognizer) {
        // The result shares the native result context that belongs to this recognizer's context,
        // not a separate copy made here.
        super(nativeContext, new SuccessFrameGrabberRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)));
        this.slaveRecognizer = slaveRecognizer;
    }

    @NonNull
    public Recognizer getSlaveRecognizer() {
        return slaveRecognizer;
    }

    @Override
    public void consumeResultFrom(@NonNull Entity sourceRecognizer) {
        // Consuming from itself is a no-op.
        if (this == sourceRecognizer) {
            return;
        }
        // Any other entity type is refused before native code sees its context.
        if (!(sourceRecognizer instanceof SuccessFrameGrabberRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be SuccessFrameGrabberRecognizer");
        }
        // Passes the source's result context, not the source recognizer's own context.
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
        nativeDestruct(nativeContext);
    }

    private static native long nativeConstruct();
    private static native void nativeDestruct(long nativeContext);
    private static native byte[] nativeSerialize(long nativeContext);
    private static native void nativeDeserialize(long nativeContext, byte[] serializedData);
    private static native void nativeConsumeResult(long nativeContext, long sourceResultNativeContext);
}

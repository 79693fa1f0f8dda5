package com.microblink.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.recognition.NativeLibraryLoader;

/**
 * An object whose settings live in a native context of the recognition engine. Its result lives in
 * a native result context that the entity's context owns.
 */
public abstract class Entity<T extends Entity.Result> implements Parcelable {

    static {
        // Loads the native library for nativeGetNativeResultContext, declared below.
        NativeLibraryLoader.loadLibrary();
    }

    private final long nativeContext;
    private final T result;

    protected Entity(long nativeContext, @NonNull T result) {
        this.nativeContext = nativeContext;
        this.result = result;
    }

    protected Entity(long nativeContext, @NonNull T result, @NonNull Parcel parcel) {
        this(nativeContext, result);
        byte[] data = parcel.createByteArray();
        if (data != null) {
            deserialize(data);
        }
    }

    public long getNativeContext() {
        return nativeContext;
    }

    @NonNull
    public T getResult() {
        return result;
    }

    /**
     * Copies the result of the given entity into this entity's result.
     */
    public abstract void consumeResultFrom(@NonNull Entity other);

    @Nullable
    protected abstract byte[] serialize();

    protected abstract void deserialize(@NonNull byte[] data);

    protected abstract void destruct(long nativeContext);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeByteArray(serialize());
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            destruct(nativeContext);
        } finally {
            super.finalize();
        }
    }

    protected static native long nativeGetNativeResultContext(long nativeContext);

    /**
     * Result of an entity, held in a native result context.
     */
    public static abstract class Result implements Parcelable {
        private final long nativeContext;

        protected Result(long nativeContext) {
            this.nativeContext = nativeContext;
        }

        public long getNativeContext() {
            return nativeContext;
        }

        @Nullable
        protected abstract byte[] serialize();

        protected abstract void deserialize(@NonNull byte[] data);

        protected abstract void destruct(long nativeContext);

        /**
         * Restores the state written by {@link #writeToParcel(Parcel, int)} into this result's
         * native context.
         */
        protected void readFromParcel(@NonNull Parcel parcel) {
            byte[] data = parcel.createByteArray();
            if (data != null) {
                deserialize(data);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeByteArray(serialize());
        }

        @Override
        protected void finalize() throws Throwable {
            try {
                destruct(nativeContext);
            } finally {
                super.finalize();
            }
        }
    }
}

/*
 * Wraps a native amount parser: the public constructor makes a native context, derives the result
 * context from it and wraps that in a Result, so parser and result share one native object.
 * Settings cross process boundaries as byte arrays that nativeSerialize produces and
 * nativeDeserialize reads back. The CREATOR builds a fresh context before restoring the bytes, and
 * consumeResultFrom copies another parser's result at the native level.
 */
package com.microblink.entities.parsers.amount;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeLibraryLoader;

/**
 * Parser of an amount of money. Its settings and result live in the native context.
 */
public final class AmountParser extends Parser<AmountParser.Result> {

    static {
        NativeLibraryLoader.loadLibrary();
    }

    public static final class Result extends Parser.Result {

        /**
         * Only the parser's constructors call this, passing the result context taken from the
         * parser's own native context.
         */
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * @return the amount parsed, or an empty string when nothing was parsed.
         */
        @NonNull
        public String getAmount() {
            // Each call reads the amount from the native result context, so it reflects the latest
            // scan or consumed result.
            return amountNativeGet(getNativeContext());
        }

        @Nullable
        @Override
        protected byte[] serialize() {
            // The bytes cover only the result context; readFromParcel in the base passes them back
            // through deserialize.
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected void deserialize(@NonNull byte[] serializedData) {
            nativeDeserialize(getNativeContext(), serializedData);
        }

        @Override
        protected void destruct(long nativeContext) {
            // The base finalize calls this with the result's own native context.
            nativeDestruct(nativeContext);
        }

        @NonNull
        @Override
        public String toString() {
            return "Amount Parser";
        }

        private static native void nativeDestruct(long nativeContext);
        private static native byte[] nativeSerialize(long nativeContext);
        private static native void nativeDeserialize(long nativeContext, byte[] data);
        private static native String amountNativeGet(long nativeContext);
    }

    /**
     * Creator used for automatic deserialization of {@link AmountParser} from
     * {@link android.os.Parcel}.
     */
    public static final Parcelable.Creator<AmountParser> CREATOR = new Parcelable.Creator<AmountParser>() {
        @Override
        public AmountParser createFromParcel(Parcel source) {
            // A new native context is made first; the base constructor then reads the byte array
            // from the parcel and, when it is not null, deserializes the settings into that new
            // context.
            return new AmountParser(source, nativeConstruct());
        }

        @Override
        public AmountParser[] newArray(int size) {
            return new AmountParser[size];
        }
    };

    public AmountParser() {
        this(nativeConstruct());
    }

    /**
     * The result context is taken from the new native context before the base constructor stores
     * both.
     */
    private AmountParser(long nativeContext) {
        super(nativeContext, new AmountParser.Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private AmountParser(Parcel parcel, long nativeContext) {
        super(nativeContext, new AmountParser.Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    /**
     * Passing this same parser returns before any native call, leaving the result unchanged. Any
     * other entity type, even another parser, throws IllegalArgumentException.
     */
    @Override
    public void consumeResultFrom(@NonNull Entity sourceParser) {
        if (this == sourceParser) {
            return;
        }
        if (!(sourceParser instanceof AmountParser)) {
            throw new IllegalArgumentException("Parameter type has to be AmountParser");
        }
        // The source's result context, not its entity context, is handed to the native copy.
        nativeConsumeResult(getNativeContext(), sourceParser.getResult().getNativeContext());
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
        // Called from the base finalize with the parser's own context.
        nativeDestruct(nativeContext);
    }

    private static native long nativeConstruct();
    private static native void nativeDestruct(long nativeContext);
    private static native byte[] nativeSerialize(long nativeContext);
    private static native void nativeDeserialize(long nativeContext, byte[] serializedData);
    private static native void nativeConsumeResult(long nativeContext, long sourceResultNativeContext);
}

package com.microblink.entities.recognizers;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.microblink.entities.Entity;

/**
 * An entity that recognizes a document in a camera frame.
 */
public abstract class Recognizer<T extends Recognizer.Result> extends Entity<T> {

    protected Recognizer(long nativeContext, @NonNull T result) {
        super(nativeContext, result);
    }

    protected Recognizer(long nativeContext, @NonNull T result, @NonNull Parcel parcel) {
        super(nativeContext, result, parcel);
    }

    /**
     * Result of a recognizer.
     */
    public static abstract class Result extends Entity.Result {
        protected Result(long nativeContext) {
            super(nativeContext);
        }
    }
}

package com.microblink.entities.parsers;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.microblink.entities.Entity;

/**
 * An entity that parses one field of a document from a camera frame.
 */
public abstract class Parser<T extends Parser.Result> extends Entity<T> {

    protected Parser(long nativeContext, @NonNull T result) {
        super(nativeContext, result);
    }

    protected Parser(long nativeContext, @NonNull T result, @NonNull Parcel parcel) {
        super(nativeContext, result, parcel);
    }

    /**
     * Result of a parser.
     */
    public static abstract class Result extends Entity.Result {
        protected Result(long nativeContext) {
            super(nativeContext);
        }
    }
}

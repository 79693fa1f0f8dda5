package com.microblink.recognition;

/**
 * Loads the native recognition engine.
 */
public final class NativeLibraryLoader {
    /** Name of the native recognition engine library, without the "lib" prefix and suffix. */
    public static final String LIBRARY_NAME = "RecognitionEngine";

    private NativeLibraryLoader() {
    }

    public static void loadLibrary() {
        // Loading the same library twice from one class loader does nothing.
        System.loadLibrary(LIBRARY_NAME);
    }
}

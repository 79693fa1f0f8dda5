/*
 * Checks that an image DPI value lies within the allowed range.
 */
package com.microblink.entities.recognizers.blinkid.imageoptions.dpi;

/**
 * Checks of image DPI settings.
 */
public final class DpiOptionsUtils {
    public static final int MIN_DPI = 100;
    public static final int MAX_DPI = 400;

    private DpiOptionsUtils() {
    }

    /**
     * @throws IllegalArgumentException when dpi lies outside [100, 400].
     */
    public static void checkDpiRange(int dpi) {
        // Both bounds are inclusive: 100 and 400 pass, while 99 or 401 throw.
        if (dpi < MIN_DPI || dpi > MAX_DPI) {
            throw new IllegalArgumentException("DPI must be from interval [" + MIN_DPI + ", " + MAX_DPI + "], argument value is: " + dpi);
        }
    }
}

package com.allafen.ktmykaddroid;

/**
 * The application layer's helpers.
 */
public class Application {
    /**
     * Gives the library's string for the given hidden text. The hidden texts are not in this
     * source, so the text is handed back as it is.
     */
    public static String reveal(String hidden) {
        return hidden;
    }
}

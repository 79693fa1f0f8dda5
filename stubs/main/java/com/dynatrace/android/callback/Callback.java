// Stand-in for a monitoring agent's activity callbacks, which no registry serves.
package com.dynatrace.android.callback;

import android.app.Activity;

/**
 * Stand-in for a monitoring agent's activity callbacks, which no registry serves. The agent would
 * record each lifecycle event; this stand-in records nothing.
 */
public final class Callback {
    private Callback() {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onPostResume(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }
}

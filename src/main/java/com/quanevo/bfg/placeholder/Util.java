/*
 * Writes a message to the Android log at debug level under the given tag.
 */
package com.quanevo.bfg.placeholder;

import android.util.Log;

public class Util {
    public static void debugLog(String tag, String message) {
        Log.d(tag, message);
    }
}

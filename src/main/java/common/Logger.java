/*
 * Sends debug-level messages to the Android log under the caller's tag.
 */
package common;

import android.util.Log;

public final class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}

/*
 * Logging wrapper that writes under the tag "TGA" only after openDebug has been called; until then
 * every method does nothing.
 */
package com.music.box.utils;

import android.util.Log;

public class CLog {

    private static boolean debug = false;

    public static void openDebug() {
        debug = true;
    }

    public static void i(String msg) {
        if (debug) {
            Log.i("TGA", msg);
        }
    }

    public static void e(String msg) {
        if (debug) {
            // Messages over 4000 characters are logged in pieces. For example, a 9000-character
            // message logs as 4000, 4000 and 1000.
            if (msg.length() > 4000) {
                for (int i = 0; i < msg.length(); i += 4000) {
                    if (i + 4000 < msg.length())
                        Log.e("TGA", msg.substring(i, i + 4000));
                    else
                        Log.e("TGA", msg.substring(i));
                }
            } else
                Log.e("TGA", msg);
        }
    }

    public static void d(String msg) {
        if (debug) {
            Log.d("TGA", msg);
        }
    }

    public static void v(String msg) {
        if (debug) {
            Log.v("TGA", msg);
        }
    }

    public static void w(String msg) {
        if (debug) {
            Log.w("TGA", msg);
        }
    }
}

package com.music.box.utils;

import android.util.Log;

public class CLog {

    /**
     * Logging stays off until openDebug is called, and nothing turns it off again.
     */
    private static boolean flag = false;

    public static void openDebug() {
        flag = true;
    }

    public static void i(String msg) {
        if (flag) {
            Log.i("TGA", msg);
        }
    }

    public static void e(String msg) {
        if (flag) {
            // Logcat cuts long entries, so longer messages go out in 4000-char chunks. 9000 chars
            // give chunks of 4000, 4000 and 1000.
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
        if (flag) {
            Log.d("TGA", msg);
        }
    }

    public static void v(String msg) {
        if (flag) {
            Log.v("TGA", msg);
        }
    }

    public static void w(String msg) {
        if (flag) {
            Log.w("TGA", msg);
        }
    }
}

/*
 * Static logging wrapper that writes under the tag "TGA" only after openDebug has been called.
 * debug starts false, and nothing here sets it back to false.
 */
package com.dranevex.box.utils;

import android.util.Log;

/**
 *      用来打印日誌的类
 **/
public class CLog {
    private static boolean debug;

    /**
     * 设置true 那么将打印log
     */
    public static void openDebug() {
        debug = true;
    }

    /**
     * 打印info日志
     */
    public static void i(String msg) {
        if (debug)
            Log.i("TGA", msg);
    }

    /**
     * 打印error日志
     */
    public static void e(String msg) {
        if (debug) {
            //超长消息分段打印
            int maxLogSize = 4000;
            // Long messages are split so that logcat does not truncate an entry. For example, 9000
            // characters log as 0–4000, 4000–8000 and 8000–9000, while a message of exactly 4000
            // characters takes the single-call branch.
            if (msg.length() > maxLogSize) {
                for (int i = 0; i < msg.length(); i += maxLogSize) {
                    int end = i + maxLogSize;
                    // When end reaches past the message, this is the last chunk, and substring(i)
                    // takes the rest.
                    if (end < msg.length())
                        Log.e("TGA", msg.substring(i, end));
                    else
                        Log.e("TGA", msg.substring(i));
                }
            } else
                Log.e("TGA", msg);
        }
    }

    /**
     * 打印debug日志
     */
    public static void d(String msg) {
        if (debug)
            Log.d("TGA", msg);
    }

    /**
     * 打印verbose日志
     */
    public static void v(String msg) {
        if (debug)
            Log.v("TGA", msg);
    }

    /**
     * 打印warn日志
     */
    public static void w(String msg) {
        if (debug)
            Log.w("TGA", msg);
    }

}

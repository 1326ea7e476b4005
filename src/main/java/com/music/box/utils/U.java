/*
 * Converts dp to pixels and stores ints in a private SharedPreferences file named "play_position".
 */
package com.music.box.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class U {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10dp at density 2.75 is 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getSharedPreferences(Context context, String name) {
        // The first call's file is cached and returned on later calls whatever name they pass;
        // only "play_position" is passed here.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static int getInt(Context context, String key) {
        // Returns 0 for a key that was never stored.
        return getSharedPreferences(context, "play_position").getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context, "play_position").edit();
        editor.putInt(key, value);
        // commit writes synchronously, blocking the calling thread until the file is saved.
        editor.commit();
    }
}

/*
 * Converts dp to pixels and stores int values in one cached SharedPreferences file named
 * "play_position".
 */
package com.dranevex.box.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class U {
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getSharedPreferences(Context context, String key) {
        // The first call fixes the cached instance, so later calls get that same file whatever key
        // they pass.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static int getInt(Context context, String key) {
        return getSharedPreferences(context, "play_position").getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context, "play_position").edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit();
    }
}

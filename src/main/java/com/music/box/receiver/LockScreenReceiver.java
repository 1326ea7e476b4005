/*
 * Opens LockScreenActivity whenever it receives a screen-off broadcast, and ignores every other
 * action.
 */
package com.music.box.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dranevex.box.activity.LockScreenActivity;
import com.music.box.utils.CLog;

public class LockScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(Intent.ACTION_SCREEN_OFF, intent.getAction())) {
            CLog.e("screen off");
            Intent lockIntent = new Intent(context, LockScreenActivity.class);
            // NEW_TASK is required to start an activity from a receiver's non-Activity context,
            // and EXCLUDE_FROM_RECENTS keeps the lock screen out of the recent-apps list.
            lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            context.startActivity(lockIntent);

        }
    }
}

/*
 * Broadcast receiver that opens LockScreenActivity each time it gets the screen-off action and
 * ignores every other action. The launch intent carries no extras, unlike the one PlayService
 * builds.
 */
package com.dranevex.box.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dranevex.box.activity.LockScreenActivity;
import com.dranevex.box.utils.CLog;

public class LockScreenReceiver extends BroadcastReceiver {


    public LockScreenReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals accepts a null action, and a null action simply fails the comparison.
        if(TextUtils.equals(Intent.ACTION_SCREEN_OFF,intent.getAction())){
            // 使用 if 进行判断 按下 电源键 手机 是 息屏 ，还是 亮屏。只有 按了 电源键后 手机 息屏， 才会进入此代码块
            CLog.e("screen off");
            Intent start = new Intent(context,LockScreenActivity.class);
            // A non-activity context such as a receiver needs NEW_TASK to start an activity;
            // EXCLUDE_FROM_RECENTS keeps the activity out of the recent-apps list.
            start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            context.startActivity(start);
        }
    }
}

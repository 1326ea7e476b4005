/*
 * Short-lived service that PlayService starts below API 25: on each start it enters the foreground
 * with an empty Notification under ID 1001, then removes that notification and stops itself.
 */
package com.music.box.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GrayInnerService extends Service {
    private static final int GRAY_SERVICE_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(GRAY_SERVICE_ID, new Notification());
        // 移除前台通知并停止自身
        stopForeground(true);
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}

/*
 * Started service that enters the foreground with an empty notification under id 1001, leaves it
 * straight away and stops itself. It cannot be bound: onBind throws.
 */
package com.dranevex.box.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GrayInnerService extends Service {
    private static final int GRAY_SERVICE_ID = 1001;
    public GrayInnerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses the same id 1001 that PlayService passes to its own startForeground call on
        // releases below API 25.
        startForeground(GRAY_SERVICE_ID, new Notification());
        stopForeground(true);
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}

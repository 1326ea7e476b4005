/*
 * Bound service that owns the YouTubePlayer and a FloatView and turns binder calls and broadcasts
 * into player actions and events. A client binds, gets the PlayBinder and must call
 * initYoutubePlayer first, because player and floatView stay null until then. After that, the
 * load, cue, play and pause methods drive the player, refresh the app's notification and update
 * the shared current-video fields and isPlaying. LockReceiver reposts the previous, play, pause
 * and next broadcasts as EventBus EventModel messages. On screen off, and only while isPlaying is
 * true, it opens LockScreenActivity with the stored video details.
 */
package com.dranevex.box.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.dranevex.box.R;
import com.dranevex.box.activity.LockScreenActivity;
import com.dranevex.box.bean.DataBean;
import com.dranevex.box.model.EventModel;
import com.dranevex.box.utils.CLog;
import com.dranevex.box.view.FloatView;

import org.greenrobot.eventbus.EventBus;

public class PlayService extends Service {
    private PlayBinder playBinder = new PlayBinder();
    private YouTubePlayer player;
    private FloatView floatView;
    private static final String LIKE = "Like";
    private static final String PLAY = "Play";
    private static final String PLAYNEXT = "playNext";
    private static final String PAUSE = "Pause";
    private static final String PREVIOUS = "playPrevious";
    /**
     * These hold the details of the last loaded or cued video, which startLockActivity copies into
     * the lock-screen intent.
     */
    private String videoId;
    private String title;
    private String name;
    private String imgUrl;
    /**
     * Starts as true. loadVideo and playVideo set it to true, and cueVideo and pauseVideo set it
     * to false. Only the screen-off case reads it.
     */
    private boolean isPlaying = true;
    private static final int GRAY_SERVICE_ID = 1001;

    @Override
    public void onCreate() {
        super.onCreate();
        CLog.e("服务启动，创建通知栏播放布局!");
        // Each service instance creates and registers one receiver here, and onDestroy must
        // unregister that same object.
        receiver = new LockReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(LIKE);
        filter.addAction(PREVIOUS);
        filter.addAction(PLAY);
        filter.addAction(PAUSE);
        filter.addAction(PLAYNEXT);

        registerReceiver(receiver, filter);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Below API 25 the service starts GrayInnerService and then calls startForeground with an
        // empty Notification under id 1001.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            startService(new Intent(this, GrayInnerService.class));
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else {

            //设置适配android 8.0的前台进程服务
            String CHANNEL_ONE_ID = "MusicBox";
            String CHANNEL_ONE_NAME = "默认通知";
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // NotificationChannel exists only from API 26. On API 25 the channel id still goes to
            // the builder, but no channel is created, and NotificationCompat ignores the id there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                        CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // From API 25 on, the service enters the foreground with this ongoing notification and
            // then calls stopForeground(true). That call leaves the foreground state and removes
            // the notification again, all within this onStartCommand.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID);
            //设置必要参数
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true);
            //设置startForeground()
            startForeground(GRAY_SERVICE_ID, builder.build());
            //设置stopForeground()
            stopForeground(true);
        }

        // START_STICKY asks the system to recreate the service after it kills it. onStartCommand
        // then runs again, possibly with a null intent.
        return START_STICKY;
    }


    LockReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return playBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // floatView is null when no client has called initYoutubePlayer.
        if (floatView != null) {
            floatView.hide();
        }
        unregisterReceiver(receiver);
    }

    /**
     * Runs on the main thread for each action registered in onCreate. The four playback actions
     * are not applied to the player here; they are posted as EventModel messages on the default
     * EventBus.
     */
    class LockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            CLog.e("接收到广播" + intent.getAction());
            switch (intent.getAction()) {
                case PREVIOUS:
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.PLAY_PREVIOUS));
                    break;
                case PLAY:
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.PLAYING));
                    break;
                case PAUSE:
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.PAUSE));
                    break;
                case PLAYNEXT:
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.PLAY_NEXT));
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    // After cueVideo or pauseVideo, isPlaying is false, so the screen can turn off
                    // without the lock screen opening.
                    if (isPlaying) {
                        startLockActivity(context);
                    }
                    break;
            }
        }
    }

    private void startLockActivity(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("title", title);
        intent.putExtra("name", name);
        intent.putExtra("img", imgUrl);
        // The context is not an activity, so NEW_TASK is needed to start one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public class PlayBinder extends Binder {
        /**
         * Must run before any other binder method, because it stores the player and builds the
         * FloatView that showWindowPlayerView and removePlayerView use.
         */
        public void initYoutubePlayer(YouTubePlayer player) {
            PlayService.this.player = player;
            floatView = new FloatView(getApplicationContext(), player);
        }

        public void loadVideo(DataBean bean) {
            // Starts playback at 0 seconds. createNotify gets true here and false in cueVideo, the
            // same value each method gives isPlaying. The fields read by the lock screen are then
            // replaced with this bean's details.
            player.loadVideo(bean.getVideoId(), 0);
            com.dranevex.box.notify.NotificationManager.getInstance(getApplicationContext()).createNotify(bean, true);
            isPlaying = true;
            imgUrl = bean.getImgUrl();
            title = bean.getTitle();
            name = bean.getName();
            videoId = bean.getVideoId();
        }

        public void cueVideo(DataBean bean, float startSeconds) {

            // Prepares the video at startSeconds without playing it, so a screen-off opens no lock
            // screen until playVideo runs.
            player.cueVideo(bean.getVideoId(), startSeconds);
            com.dranevex.box.notify.NotificationManager.getInstance(getApplicationContext()).createNotify(bean, false);
            isPlaying = false;
            imgUrl = bean.getImgUrl();
            title = bean.getTitle();
            name = bean.getName();
            videoId = bean.getVideoId();
        }

        public void seekToPlay(float value) {
            player.seekTo(value);
        }


        public void playVideo() {
            player.play();
            // playOrPause gets the same flag that isPlaying receives on the next line.
            com.dranevex.box.notify.NotificationManager.getInstance(getApplicationContext()).playOrPause(true);
            isPlaying = true;
        }

        public void pauseVideo() {
            player.pause();
            com.dranevex.box.notify.NotificationManager.getInstance(getApplicationContext()).playOrPause(false);
            isPlaying = false;
        }

        public void addListener(YouTubePlayerListener listener) {
            player.addListener(listener);
        }

        public void showWindowPlayerView(View view, int id) {
            floatView.show(view);
            floatView.setTaskId(id);
        }

        /**
         * Removes the given view from floatView and then hides it, using the FloatView built in
         * initYoutubePlayer.
         */
        public void removePlayerView(View view) {
            floatView.removeView(view);
            floatView.hide();
        }
    }

}

/*
 * Bound service that holds the YouTube player handed over by a client and drives playback on it. A
 * client calls initYoutubePlayer on the PlayBinder first, then loads, cues, seeks, plays or
 * pauses. Each load or cue stores the video's id, title, name and image and rebuilds the
 * notification, while play and pause keep isPlaying in step. A receiver registered in onCreate
 * turns the custom action broadcasts into EventBus events and, on screen off while isPlaying is
 * true, opens LockScreenActivity with the stored video details. onStartCommand moves the service
 * to the foreground and asks to be restarted if killed.
 */
package com.music.box.service;

import android.app.Notification;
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

import com.dranevex.box.activity.LockScreenActivity;
import com.music.box.R;
import com.music.box.bean.DataBean;
import com.music.box.model.EventModel;
import com.music.box.notify.NotificationManager;
import com.music.box.utils.CLog;
import com.music.box.view.FloatView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import org.greenrobot.eventbus.EventBus;

public class PlayService extends Service {

    /**
     * Same ID that GrayInnerService passes to startForeground, so on older API levels both
     * services post under 1001.
     */
    private static final int GRAY_SERVICE_ID = 1001;

    /**
     * Custom broadcast actions; LockReceiver matches these exact strings, so any sender must use
     * the same text.
     */
    private static final String LIKE = "Like";
    private static final String PREVIOUS = "playPrevious";
    private static final String PLAY = "Play";
    private static final String PAUSE = "Pause";
    private static final String PLAYNEXT = "playNext";

    private PlayBinder playBinder = new PlayBinder();
    private YouTubePlayer player;
    private FloatView floatView;
    private String imgUrl;
    private String name;
    private String title;
    private String videoId;
    /**
     * Starts true, so a screen-off before any play or pause call still opens the lock screen;
     * load, cue and play set it true and pause sets it false.
     */
    private boolean isPlaying = true;
    private LockReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        CLog.e("服务启动，创建通知栏播放布局!");
        //设置锁屏广播
        receiver = new LockReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(LIKE);
        filter.addAction(PREVIOUS);
        filter.addAction(PLAY);
        filter.addAction(PAUSE);
        filter.addAction(PLAYNEXT);
        // Unregistered in onDestroy, so the receiver is registered for exactly the life of the
        // service.
        registerReceiver(receiver,filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            // 如果 API 级别低于 25，启动内部服务，开启前台优先的功能
            // 启动内部服务的 Service
            startService(new Intent(this, GrayInnerService.class));
            // 开启前台优先的功能
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else {
            // 如果 API 级别高于等于 25，直接开启前台优先的功能
            // From Android 8 the notification must name a channel that exists; getInstance
            // creates the player's channel.
            NotificationManager.getInstance(getApplicationContext());
            startForeground(GRAY_SERVICE_ID, new NotificationCompat.Builder(this, NotificationManager.CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher).build());
        }
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return playBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // floatView is created only by initYoutubePlayer, so it is still null if no player was
        // ever handed over.
        if (floatView != null) {
            floatView.hide();
        }
        unregisterReceiver(receiver);
    }

    /**
     * The extras come from the last loadVideo or cueVideo and are null if neither has run yet.
     */
    private void startLockActivity(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("title", title);
        intent.putExtra("name", name);
        intent.putExtra("img", imgUrl);
        // Needed because the context passed from the receiver is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returned from onBind. Every method except initYoutubePlayer dereferences player or
     * floatView, so initYoutubePlayer must be called first.
     */
    public class PlayBinder extends Binder {
        public void initYoutubePlayer(YouTubePlayer player) {
            PlayService.this.player = player;
            // A new FloatView is built around each player passed in, replacing the stored one.
            floatView = new FloatView(getApplicationContext(), player);
        }

        public void loadVideo(DataBean bean) {
            // Starts from second 0. cueVideo instead takes a start time, but both then rebuild the
            // notification and store the bean's fields for the lock screen.
            player.loadVideo(bean.getVideoId(), 0);
            NotificationManager.getInstance(getApplicationContext()).createNotify(bean, true);
            isPlaying = true;
            imgUrl = bean.getImgUrl();
            title = bean.getTitle();
            name = bean.getName();
            videoId = bean.getVideoId();
        }

        public void cueVideo(DataBean bean, float startSeconds) {
            player.cueVideo(bean.getVideoId(), startSeconds);
            NotificationManager.getInstance(getApplicationContext()).createNotify(bean, true);
            // isPlaying is set true after a cue as well, so a screen-off that follows opens the
            // lock screen.
            isPlaying = true;
            imgUrl = bean.getImgUrl();
            title = bean.getTitle();
            name = bean.getName();
            videoId = bean.getVideoId();
        }

        public void seekToPlay(float startSeconds) {
            player.seekTo(startSeconds);
        }

        public void playVideo() {
            player.play();
            // The notification and isPlaying follow the request at once, not any state the player
            // reports later.
            NotificationManager.getInstance(getApplicationContext()).playOrPause(true);
            isPlaying = true;
        }

        public void pauseVideo() {
            player.pause();
            NotificationManager.getInstance(getApplicationContext()).playOrPause(false);
            isPlaying = false;
        }

        public void addListener(YouTubePlayerListener listener) {
            player.addListener(listener);
        }

        /**
         * The float view keeps the given task id alongside the shown view. removePlayerView undoes
         * this by removing the view and hiding the window.
         */
        public void showWindowPlayerView(View curView, int taskId) {
            floatView.show(curView);
            floatView.setTaskId(taskId);
        }

        public void removePlayerView(View view) {
            floatView.removeView(view);
            floatView.hide();
        }
    }

    class LockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            CLog.e("接收到广播"+intent.getAction());
            // Each custom action becomes an EventBus event for subscribers elsewhere.
            // ACTION_USER_PRESENT is registered but falls to default, so it is only logged.
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    if (isPlaying) {
                        startLockActivity(context);
                    }
                    break;
                case PLAYNEXT:
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.PLAY_NEXT));
                    break;
                case PAUSE:
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.PAUSE));
                    break;
                case PREVIOUS:
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.PLAY_PREVIOUS));
                    break;
                case PLAY:
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.PLAYING));
                    break;
                case LIKE:
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.LIKE));
                    break;
                default:
                    break;
            }
        }
    }
}

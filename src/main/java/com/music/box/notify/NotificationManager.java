/*
 * Shows one persistent media notification for the music player, with a compact and an expanded
 * custom layout whose previous, play/pause and next buttons send broadcasts. getInstance must be
 * called first, because that first call fills the static context, views and builder that every
 * other method uses. createNotify with a DataBean redraws titles and the play and like icons,
 * posts notification id 1, then loads the cover art into it asynchronously. playOrPause and
 * addOrRemoveLike patch just their icons and re-post, while the shared isPlayings flag decides
 * which action the play button broadcasts.
 */
package com.music.box.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.music.box.R;
import com.music.box.activity.MainActivity;
import com.music.box.bean.DataBean;
import com.music.box.db.bean.OwnerLikeManager;

public class NotificationManager {
    public static final String CHANNEL_ID = "musicBox";   //通道ID
    private static Context mContext;
    private static Notification customNotification;
    private static NotificationCompat.Builder builder;
    private static android.app.NotificationManager notificationManager;
    public static NotificationManager manager;
    /**
     * Starts true, so the play buttons built during initialisation broadcast "Pause" until a state
     * is passed in.
     */
    private static boolean isPlayings = true;
    private static RemoteViews remoteViews;
    private static RemoteViews bigremoteViews;
    /**
     * Only the first call stores its context and builds the notification state; contexts passed on
     * later calls are ignored, and the check is not synchronized.
     */
    public static NotificationManager getInstance(Context context) {
        if (manager == null) {
            manager = new NotificationManager();
            mContext = context;
            initNotify();
        }
        return manager;
    }

    private static void initNotify() {
        notificationManager = (android.app.NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O, and the channel is registered here before the
        // builder posts on CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "默认通知", android.app.NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // The views are built before the builder but are attached to it only when the private
        // createNotify() runs.
        initRemoteViews();
        initBigRemoteViews();

        builder = new NotificationCompat.Builder(mContext,CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(getPendingIntent())
                .setAutoCancel(false)
                .setOnlyAlertOnce(true);
    }


    public void createNotify(final DataBean dataBean, boolean isPlaying) {
        // This must be set before the intents below are made, because getPlayPendingIntent reads
        // isPlayings.
        isPlayings = isPlaying;
        updateRemoteViews(dataBean, isPlaying);
        // The play button's action follows the state just drawn.
        remoteViews.setOnClickPendingIntent(R.id.notifi_play_bt, getPlayPendingIntent(mContext));
        bigremoteViews.setOnClickPendingIntent(R.id.notify_play_pause, getPlayPendingIntent(mContext));
        // Posting comes before the image loads because NotificationTarget captures
        // customNotification; loading first would bind the previous notification, or null on the
        // very first call.
        createNotify();
        setBitmap(dataBean.getImgUrl(), remoteViews, R.id.notifi_img);
        setBitmap(dataBean.getImgUrl(), bigremoteViews, R.id.notify_img);
    }

    private void createNotify() {
        builder.setCustomContentView(remoteViews)
                .setCustomBigContentView(bigremoteViews);
        customNotification = builder.build();
        // Added after build so the posted notification survives clear-all, alongside
        // setOngoing(true).
        customNotification.flags |= Notification.FLAG_NO_CLEAR;

        // Id 1 is the same id NotificationTarget re-posts under once the cover bitmap arrives, so
        // both update one notification.
        notificationManager.notify(1, customNotification);
    }

    private static void initBigRemoteViews() {
        bigremoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notify_view);
        bigremoteViews.setOnClickPendingIntent(R.id.notify_play_previous, getPreviousPendingIntent(mContext));
        bigremoteViews.setOnClickPendingIntent(R.id.notify_play_pause, getPlayPendingIntent(mContext));
        bigremoteViews.setOnClickPendingIntent(R.id.notify_play_next, getNextPendingIntent(mContext));
    }


    /**
     * Glide decodes the url to a Bitmap, sets it on resId in the given views and re-notifies id 1
     * with the notification that was current when this was called.
     */
    private void setBitmap(String url, RemoteViews remoteViews, int resId) {
        Glide.with(mContext).asBitmap() //强制Glide返回一个Bitmap对象
                .load(url)
                .into(new NotificationTarget(mContext,
                        resId,
                        remoteViews,
                        customNotification,
                        1));
    }

    private static void initRemoteViews() {
        remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_view);
        remoteViews.setOnClickPendingIntent(R.id.notifi_play_previous, getPreviousPendingIntent(mContext));
        remoteViews.setOnClickPendingIntent(R.id.notifi_play_bt, getPlayPendingIntent(mContext));
        remoteViews.setOnClickPendingIntent(R.id.notifi_play_next, getNextPendingIntent(mContext));
    }

    private void updateRemoteViews(DataBean dataBean, boolean isPlaying) {
        remoteViews.setTextViewText(R.id.notifi_info_title, dataBean.getTitle());
        remoteViews.setTextViewText(R.id.notifi_info_name, dataBean.getName());
        // isPlaying true shows the pause icon, so true means music is currently playing.
        remoteViews.setImageViewResource(R.id.notifi_play_bt, isPlaying ? R.drawable.ic_pause_404040_24dp : R.drawable.ic_play_arrow_404040_24dp);


        bigremoteViews.setTextViewText(R.id.notify_title, dataBean.getTitle());
        bigremoteViews.setTextViewText(R.id.notify_name, dataBean.getName());
        // This uses the same mapping as the compact view despite the negated test: true gives the
        // pause icon.
        bigremoteViews.setImageViewResource(R.id.notify_play_pause, !isPlaying ? R.drawable.ic_play_arrow_404040_24dp : R.drawable.ic_pause_404040_24dp);
        // The liked state comes from OwnerLikeManager, keyed by the video id; for example, an id
        // already stored shows the filled heart in both layouts.
        boolean contain = OwnerLikeManager.containItem(dataBean.getVideoId());
        remoteViews.setImageViewResource(R.id.notifi_like, contain ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_404040_24dp);
        bigremoteViews.setImageViewResource(R.id.notify_like, !contain ? R.drawable.ic_favorite_border_404040_24dp : R.drawable.ic_favorite_black_24dp);
    }

    public void playOrPause(boolean isPlaying) {
        // This is updated before the intents below are rebuilt, so a button showing the pause icon
        // broadcasts "Pause".
        isPlayings = isPlaying;
        remoteViews.setImageViewResource(R.id.notifi_play_bt, isPlaying ? R.drawable.ic_pause_404040_24dp : R.drawable.ic_play_arrow_404040_24dp);
        bigremoteViews.setImageViewResource(R.id.notify_play_pause, !isPlaying ? R.drawable.ic_play_arrow_404040_24dp : R.drawable.ic_pause_404040_24dp);
        // The play and pause actions differ, so each is a distinct PendingIntent even with request
        // code 0, and the button must be re-pointed whenever the state flips.
        remoteViews.setOnClickPendingIntent(R.id.notifi_play_bt, getPlayPendingIntent(mContext));
        bigremoteViews.setOnClickPendingIntent(R.id.notify_play_pause, getPlayPendingIntent(mContext));
        createNotify();
    }

    /**
     * Changes only the heart icons, where true means the filled heart; it does not consult
     * OwnerLikeManager.
     */
    public void addOrRemoveLike(boolean isAdd) {
        remoteViews.setImageViewResource(R.id.notifi_like, isAdd ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_404040_24dp);
        bigremoteViews.setImageViewResource(R.id.notify_like, !isAdd ? R.drawable.ic_favorite_border_404040_24dp : R.drawable.ic_favorite_black_24dp);
        createNotify();
    }

    private static PendingIntent getPendingIntent() {
        Intent intent = new Intent(mContext, MainActivity.class);   //创建一个Intent
        // Tapping the notification body opens MainActivity; with flags 0, an existing matching
        // PendingIntent is returned unchanged.
        return PendingIntent.getActivity(mContext, 0, intent, 0);
    }

    private static PendingIntent getLikePendingIntent(Context context) {
        Intent intent = new Intent("Like");   //创建一个Intent
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    private static PendingIntent getPreviousPendingIntent(Context context) {
        Intent intent = new Intent("playPrevious");   //创建一个Intent
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    private static PendingIntent getPlayPendingIntent(Context context) {
        // The action names the change to make next: while playing, a tap asks the receiver to
        // pause.
        Intent intent = new Intent(isPlayings ? "Pause" : "Play");   //创建一个Intent
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    private static PendingIntent getNextPendingIntent(Context context) {
        Intent intent = new Intent("playNext");   //创建一个Intent
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

}

/*
 * Builds one ongoing music-control notification and keeps it up to date, using a compact layout
 * and an expanded layout. Each layout has previous, play/pause and next buttons that send
 * broadcast intents, and tapping the body opens MainActivity. All state is static: the first
 * getInstance call creates the channel, both views and the builder, and later calls reuse them.
 * createNotify(DataBean, boolean) fills in the text and icons, posts notification id 1, then loads
 * cover art into that same notification. playOrPause and addOrRemoveLike each change one pair of
 * icons and post again.
 */
package com.dranevex.box.notify;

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
import com.dranevex.box.R;
import com.dranevex.box.activity.MainActivity;
import com.dranevex.box.bean.DataBean;
import com.dranevex.box.db.bean.OwnerLikeManager;

public class NotificationManager {
    public static NotificationManager manager;
    private static Context mContext;
    private static RemoteViews remoteViews;
    private static RemoteViews bigremoteViews;
    private static NotificationCompat.Builder builder;
    /**
     * Read by getPlayPendingIntent: true gives the action "Pause" and false gives "Play", so it
     * must be set before the play button's intent is rebuilt.
     */
    private static boolean isPlayings = true;
    private static Notification customNotification;
    private static android.app.NotificationManager notificationManager;
    private static final String CHANNEL_ID = "YT Music";

    /**
     * Only the context from the first call is stored; it is used for every view, intent and Glide
     * load afterwards, and contexts passed later are ignored.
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
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "默认通知", android.app.NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);

        }
        // The views are built while isPlayings is still its initial true; createNotify and
        // playOrPause rebind the play button to the state they draw.
        initRemoteViews();
        initBigRemoteViews();
        builder = new NotificationCompat.Builder(mContext, CHANNEL_ID);

        // Ongoing plus the FLAG_NO_CLEAR set on each build keeps the notification from being
        // dismissed, and only-alert-once stops each repost under id 1 from alerting again.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(getPendingIntent())
                .setAutoCancel(false)
                .setOnlyAlertOnce(true);
    }

    /**
     * Builds from whatever the shared views hold right now, posts that, and returns the same
     * Notification object.
     */
    public Notification getNotification() {
        createNotify();
        return customNotification;
    }
    /**
     * Order matters here. The flag is set first so the rebuilt play intent matches the icon:
     * isPlaying true gives the pause icon and the "Pause" action. createNotify runs before
     * setBitmap so that the image loads target the Notification built for this item.
     */
    public void createNotify(DataBean dataBean, boolean isPlaying) {
        isPlayings = isPlaying;
        updateRemoteViews(dataBean, isPlaying);
        // The play button's action follows the state just drawn.
        remoteViews.setOnClickPendingIntent(R.id.notifi_play_bt, getPlayPendingIntent(mContext));
        bigremoteViews.setOnClickPendingIntent(R.id.notify_play_pause, getPlayPendingIntent(mContext));
        createNotify();
        setBitmap(dataBean.getImgUrl(), remoteViews, R.id.notifi_img);
        setBitmap(dataBean.getImgUrl(), bigremoteViews, R.id.notify_img);
    }

    /**
     * Every call builds a new Notification from the shared builder and posts it as id 1, which
     * replaces the one shown before.
     */
    private void createNotify() {
        builder.setCustomContentView(remoteViews).setCustomBigContentView(bigremoteViews);
            customNotification = builder.build();
            customNotification.flags |= Notification.FLAG_NO_CLEAR;
        notificationManager.notify(1,customNotification);
    }

    private static void initBigRemoteViews() {
        bigremoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notify_view);
        bigremoteViews.setOnClickPendingIntent(R.id.notify_play_previous, getPreviousPendingIntent(mContext));
        bigremoteViews.setOnClickPendingIntent(R.id.notify_play_pause, getPlayPendingIntent(mContext));
        bigremoteViews.setOnClickPendingIntent(R.id.notify_play_next, getNextPendingIntent(mContext));
    }



    /**
     * Glide loads the image asynchronously. When it arrives, NotificationTarget sets it on the
     * given view id and posts the Notification captured at call time again under id 1.
     */
    private void setBitmap(String url, RemoteViews remoteViews, int id) {
        Glide.with(mContext).asBitmap().load(url).into(new NotificationTarget(mContext, id, remoteViews, customNotification, 1));
    }

    private static void initRemoteViews() {
        remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_view);
        remoteViews.setOnClickPendingIntent(R.id.notifi_play_previous, getPreviousPendingIntent(mContext));
        remoteViews.setOnClickPendingIntent(R.id.notifi_play_bt, getPlayPendingIntent(mContext));
        remoteViews.setOnClickPendingIntent(R.id.notifi_play_next, getNextPendingIntent(mContext));

    }

    /**
     * Fills both layouts the same way. The like icon is filled when OwnerLikeManager reports the
     * item's video id as contained, and shown as an outline otherwise.
     */
    private void updateRemoteViews(DataBean dataBean, boolean isPlaying) {
        remoteViews.setTextViewText(R.id.notifi_info_title, dataBean.getTitle());
        remoteViews.setTextViewText(R.id.notifi_info_name, dataBean.getName());
        remoteViews.setImageViewResource(R.id.notifi_play_bt, isPlaying ? R.drawable.ic_pause_404040_24dp : R.drawable.ic_play_arrow_404040_24dp);
        bigremoteViews.setTextViewText(R.id.notify_title, dataBean.getTitle());
        bigremoteViews.setTextViewText(R.id.notify_name, dataBean.getName());
        bigremoteViews.setImageViewResource(R.id.notify_play_pause, isPlaying ? R.drawable.ic_pause_404040_24dp : R.drawable.ic_play_arrow_404040_24dp);
        boolean containItem = OwnerLikeManager.containItem(dataBean.getVideoId());
        remoteViews.setImageViewResource(R.id.notifi_like, containItem ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_404040_24dp);
        bigremoteViews.setImageViewResource(R.id.notify_like, containItem ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_404040_24dp);

    }

    /**
     * Changes only the play button's icon and action; the title, name, like state and cover keep
     * the values from the last createNotify.
     */
    public void playOrPause(boolean isPlaying) {
        isPlayings = isPlaying;
        remoteViews.setImageViewResource(R.id.notifi_play_bt, isPlaying ? R.drawable.ic_pause_404040_24dp : R.drawable.ic_play_arrow_404040_24dp);
        bigremoteViews.setImageViewResource(R.id.notify_play_pause, isPlaying ? R.drawable.ic_pause_404040_24dp : R.drawable.ic_play_arrow_404040_24dp);
        // The play button's action depends on the updated playing state
        remoteViews.setOnClickPendingIntent(R.id.notifi_play_bt, getPlayPendingIntent(mContext));
        bigremoteViews.setOnClickPendingIntent(R.id.notify_play_pause, getPlayPendingIntent(mContext));
        createNotify();
    }

    /**
     * Uses the flag passed in as given, without checking OwnerLikeManager, and reposts.
     */
    public void addOrRemoveLike(boolean like) {
        remoteViews.setImageViewResource(R.id.notifi_like, like ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_404040_24dp);
        bigremoteViews.setImageViewResource(R.id.notify_like, like ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_404040_24dp);
        createNotify();
    }

    /**
     * Request code 0 and flags 0: if a matching PendingIntent already exists, it is returned as it
     * is.
     */
    private static PendingIntent getPendingIntent() {
        Intent intent = new Intent(mContext, MainActivity.class);
        return PendingIntent.getActivity(mContext, 0, intent, 0);
    }

    private static PendingIntent getLikePendingIntent(Context context) {
        Intent intent = new Intent("Like");
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    /**
     * Every broadcast here uses request code 0, but each has its own action, so the system keeps a
     * separate PendingIntent for each.
     */
    private static PendingIntent getPreviousPendingIntent(Context context) {
        Intent intent = new Intent("playPrevious");
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    /**
     * "Pause" and "Play" are different actions, so each gets its own PendingIntent; changing state
     * changes which one the button holds.
     */
    private static PendingIntent getPlayPendingIntent(Context context) {
        Intent intent = new Intent(isPlayings ? "Pause" : "Play");
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    private static PendingIntent getNextPendingIntent(Context context) {
        Intent intent = new Intent("playNext");
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
}

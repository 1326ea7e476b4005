/*
 * Shows a draggable floating window over other apps that holds a player view and play, previous
 * and next buttons. show adds the given view to the inflated layout's container and attaches the
 * window near the screen center through WindowManager; hide removes the window, and removeView
 * takes the player view back out. Button taps are turned into EventModel messages posted on the
 * default EventBus, and the play icon is chosen from the state reported by a YouTubePlayerTracker
 * added to the player. A tap on the window or its container brings the task given to setTaskId to
 * the front.
 */
package com.music.box.view;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranevex.box.view.PlayerViewContainer;
import com.music.box.R;
import com.music.box.model.EventModel;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;

import org.greenrobot.eventbus.EventBus;

public class FloatView implements View.OnTouchListener {
    private View rootView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Raw screen coordinates of the touch-down and of the latest move event; static, so every
     * FloatView instance shares them.
     */
    private static float xDownInSmallWindow;
    private static float yDownInSmallWindow;
    private static float lastX;
    private static float lastY;
    @BindView(R.id.float_play_bt)
    ImageView play_bt;
    @BindView(R.id.float_play_previous)
    ImageView play_previous;
    @BindView(R.id.float_play_next)
    ImageView play_next;
    @BindView(R.id.float_play_container)
    PlayerViewContainer container;
    private Context mContext;
    /**
     * Task brought to the front on a tap; it stays 0 until setTaskId is called.
     */
    private int taskId;
    private YouTubePlayerTracker playerTracker;

    /**
     * Registers the tracker on the player so play-state checks need no call to the player, then
     * inflates and binds the views, so show can run right after.
     */
    public FloatView(Context context, YouTubePlayer youTubePlayer) {
        mContext = context;
        playerTracker = new YouTubePlayerTracker();
        youTubePlayer.addListener(playerTracker);
        initView();
    }

    public void setTaskId(int id) {
        taskId = id;
    }

    private void initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.window_float_view, null, false);
        // Binds the @BindView fields and the @OnClick method to the views inside rootView.
        ButterKnife.bind(this, rootView);
    }

    /**
     * The given view must not already have a parent, or container.addView throws.
     */
    public void show(View view) {
        container.addView(view);
        play_bt.setImageResource(playerTracker.getState() == PlayerConstants.PlayerState.PLAYING ?
                R.drawable.ic_pause_black_24dp : R.drawable.ic_play_arrow_black_24dp);

        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // Android O and later need TYPE_APPLICATION_OVERLAY for a window over other apps, and
        // older versions use TYPE_PHONE; either one needs the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // NOT_FOCUSABLE leaves key input to whatever is underneath, and KEEP_SCREEN_ON stops the
        // screen timing out while the window is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // With TOP|START gravity, x and y are offsets from the top-left corner, so on a 1080x1920
        // display the window's corner lands at (540, 960), the center.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        Point screenSize = new Point();// create a point object to store screen size x,y.
        mWindowManager.getDefaultDisplay().getSize(screenSize);
        layoutParams.x = screenSize.x / 2;
        layoutParams.y = screenSize.y / 2;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        mWindowManager.addView(rootView, layoutParams);
        rootView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDownInSmallWindow = event.getRawX();
                yDownInSmallWindow = event.getRawY();
                lastX = xDownInSmallWindow;
                lastY = yDownInSmallWindow;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the previous event, not since touch-down: a drag from
                // x 300 to 320 to 350 adds 20, then 30.
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                // The compound += casts the float sum back to int, dropping any fraction of a
                // pixel.
                layoutParams.x += dx;
                layoutParams.y += dy;
                mWindowManager.updateViewLayout(rootView, layoutParams);
                return true;
            case MotionEvent.ACTION_UP:
                // a tap without dragging brings the app task back to the front
                float xMoveDistance = event.getRawX() - xDownInSmallWindow;
                float yMoveDistance = event.getRawY() - yDownInSmallWindow;
                // A release under 10 pixels from touch-down on both axes counts as a tap, for
                // example down at (100, 200) and up at (108, 195).
                if (Math.abs(xMoveDistance) < 10 && Math.abs(yMoveDistance) < 10) {
                    ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                    activityManager.moveTaskToFront(taskId, 0);
                }
                return true;
            default:
                break;
        }
        return true;
    }

    /**
     * Removes the window at once and nulls mWindowManager, so a second hide does nothing and the
     * next show looks the manager up again.
     */
    public void hide() {
        if (mWindowManager != null) {
            mWindowManager.removeViewImmediate(rootView);
            mWindowManager = null;
        }
    }

    @OnClick({R.id.float_play_bt, R.id.float_play_next, R.id.float_play_previous, R.id.float_play_container})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.float_play_bt:
                // The icon switches at once from the tracked state and does not wait for the
                // player to report its new state.
                if (playerTracker.getState() == PlayerConstants.PlayerState.PLAYING) {
                    play_bt.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.PAUSE));
                } else {
                    play_bt.setImageResource(R.drawable.ic_pause_black_24dp);
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.PLAYING));
                }
                break;
            case R.id.float_play_next:
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.PLAY_NEXT));
                break;
            case R.id.float_play_previous:
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.PLAY_PREVIOUS));
                break;
            case R.id.float_play_container:
                // Tapping the container does the same as tapping the window: the stored task comes
                // to the front.
                ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.moveTaskToFront(taskId, 0);
                break;
        }
    }

    /**
     * Detaches the player view so it can be added to another parent; the window itself stays until
     * hide.
     */
    public void removeView(View view) {
        container.removeView(view);
    }
}

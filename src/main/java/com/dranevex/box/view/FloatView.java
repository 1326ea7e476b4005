/*
 * Shows a draggable system overlay window that holds a player view, with previous, play/pause and
 * next buttons. The constructor attaches a YouTubePlayerTracker to the player and inflates and
 * binds the layout. show adds the player view and puts the window on screen. onTouch moves the
 * window as the finger drags and, on a tap, brings the task set by setTaskId to the front. The
 * button handler posts EventModel messages on the default EventBus instead of calling the player.
 * hide takes the window down, and removeView detaches the player view.
 */
package com.dranevex.box.view;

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
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.dranevex.box.R;
import com.dranevex.box.model.EventModel;

import org.greenrobot.eventbus.EventBus;

public class FloatView implements View.OnTouchListener {

    /**
     * Static, so every FloatView shares them: the raw screen position of the press and of the last
     * move event.
     */
    private static float xDownInSmallWindow;
    private static float yDownInSmallWindow;
    private static float lastX;
    private static float lastY;
    private Context mContext;
    private WindowManager mWindowManager;
    private LayoutParams layoutParams;
    private View rootView;

    @BindView(R.id.float_play_previous)
    ImageView play_previous;
    @BindView(R.id.float_play_bt)
    ImageView play_bt;
    @BindView(R.id.float_play_next)
    ImageView play_next;

    @BindView(R.id.float_play_container)
    PlayerViewContainer container;

    private int taskId;

    /**
     * Records the states the player reports; the play button's icon and action are chosen from it.
     */
    private YouTubePlayerTracker playerTracker;

    public FloatView(Context mContext, YouTubePlayer player) {
        this.mContext = mContext;
        playerTracker = new YouTubePlayerTracker();
        player.addListener(playerTracker);
        initView();
    }


    /**
     * Task brought to front by a tap; it stays 0 until set.
     */
    public void setTaskId(int taskId){
        this.taskId = taskId;
    }

    private void initView() {
        // Inflated with no parent because the view becomes a window root; its layout params are
        // set in show.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.window_float_view, null, false);
        ButterKnife.bind(this, rootView);
    }

    public void show(View playerView) {
        // playerView must not already have a parent, or ViewGroup.addView throws
        // IllegalStateException.
        container.addView(playerView);

        play_bt.setImageResource(playerTracker.getState() == PlayerConstants.PlayerState.PLAYING ? R.drawable.ic_pause_black_24dp : R.drawable.ic_play_arrow_black_24dp);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new LayoutParams();
        // TYPE_APPLICATION_OVERLAY is the overlay type from Android O on; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = LayoutParams.TYPE_PHONE;
        }
        // FLAG_NOT_FOCUSABLE lets key input go to the window behind, and FLAG_WATCH_OUTSIDE_TOUCH
        // delivers ACTION_OUTSIDE for touches elsewhere, which falls to the default case in
        // onTouch.
        layoutParams.flags = LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | LayoutParams.FLAG_KEEP_SCREEN_ON
                | LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        Point displaySize = new Point();
        mWindowManager.getDefaultDisplay().getSize(displaySize);
        // With START|TOP gravity, x and y offset the window's top-left corner from the screen's
        // top-left. On a 1080x1920 display, the corner lands at (540, 960), the screen centre.
        layoutParams.x = displaySize.x / 2;
        layoutParams.y = displaySize.y / 2;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        mWindowManager.addView(rootView, layoutParams);
        rootView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDownInSmallWindow = motionEvent.getRawX();
                yDownInSmallWindow = motionEvent.getRawY();
                lastX = xDownInSmallWindow;
                lastY = yDownInSmallWindow;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the previous event, not since the press. If lastX was
                // 100 and rawX is 112, x grows by 12. The compound += narrows the float to int, so
                // fractions of a pixel are dropped on each move.
                float deltaX = motionEvent.getRawX() - lastX;
                float deltaY = motionEvent.getRawY() - lastY;
                lastX = motionEvent.getRawX();
                lastY = motionEvent.getRawY();
                layoutParams.x += deltaX;
                layoutParams.y += deltaY;
                mWindowManager.updateViewLayout(rootView, layoutParams);
                return true;
            case MotionEvent.ACTION_UP:
                // Total travel from the press point; under 10 px on both axes the gesture counts
                // as a tap.
                float moveX = motionEvent.getRawX() - xDownInSmallWindow;
                float moveY = motionEvent.getRawY() - yDownInSmallWindow;
                // A release close to the press point counts as a tap: bring the app back to front
                if (Math.abs(moveX) < 10 && Math.abs(moveY) < 10) {
                    ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                    activityManager.moveTaskToFront(taskId,0);
                    return true;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Nulls mWindowManager so a second hide does nothing; show fetches the manager again.
     */
    public void hide() {
        if (mWindowManager != null) {
            mWindowManager.removeViewImmediate(rootView);
            mWindowManager = null;
        }
    }

    @OnClick({R.id.float_play_bt, R.id.float_play_next, R.id.float_play_container, R.id.float_play_previous})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.float_play_bt:
                // The icon changes at once, before the player reports its new state through the
                // tracker.
                if (playerTracker.getState() == PlayerConstants.PlayerState.PLAYING) {
                    play_bt.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.PAUSE));
                } else {
                    play_bt.setImageResource(R.drawable.ic_pause_black_24dp);
                    EventBus.getDefault().post(new EventModel(EventModel.MessageType.PLAYING));
                }
                break;
            // Tapping the player area also returns to the app's task.
            case R.id.float_play_container:
                ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.moveTaskToFront(taskId,0);
                break;
            case R.id.float_play_next:
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.PLAY_NEXT));
                break;
            case R.id.float_play_previous:
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.PLAY_PREVIOUS));
                break;
        }
    }

    /**
     * Detaches a view, such as the player view given to show, so it can be added to another
     * parent.
     */
    public void removeView(View view) {
        container.removeView(view);
    }
}

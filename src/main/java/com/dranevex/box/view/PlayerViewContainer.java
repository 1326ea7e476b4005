package com.dranevex.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the player in the floating window. Touches on it reach neither the player's page nor this
 * view: they fall through to the window's own touch listener, so the player area drags the window
 * and a tap on it brings the app back to the front like the rest of the window.
 */
public class PlayerViewContainer extends FrameLayout {

    public PlayerViewContainer(Context context) {
        super(context);
    }

    public PlayerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}

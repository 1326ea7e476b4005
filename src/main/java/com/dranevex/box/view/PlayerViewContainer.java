package com.dranevex.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the player in the floating window. It keeps touches from the player's page, so a tap on
 * the player is this view's own click, which FloatView binds.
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
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}

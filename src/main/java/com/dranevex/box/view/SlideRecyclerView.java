package com.dranevex.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list whose rows slide sideways to show a menu. A row is a horizontal layout whose last
 * child is the menu, laid out past the row's right edge. Dragging a row left by more than the
 * touch slop scrolls its content, up to the menu's width. On release the row opens fully when
 * flung left or dragged past half the menu, and closes otherwise. One row is open at a time: a
 * touch on any other row closes the open one and does nothing else.
 */
public class SlideRecyclerView extends RecyclerView {

    private static final int SNAP_VELOCITY_DP = 600;
    private static final int SCROLL_DURATION = 200;

    private int touchSlop;
    private int snapVelocity;
    private Scroller scroller;
    private VelocityTracker velocityTracker;

    /**
     * The row under the last touch, or the open row.
     */
    private ViewGroup slideRow;
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean sliding;
    private boolean closingTouch;

    public SlideRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        snapVelocity = (int) (SNAP_VELOCITY_DP * context.getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        addMovement(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    slideRow.scrollTo(scroller.getFinalX(), 0);
                }
                downX = x;
                downY = y;
                lastX = x;
                ViewGroup row = findRowUnder(x, y);
                if (slideRow != null && slideRow != row && slideRow.getScrollX() != 0) {
                    smoothScrollRowTo(0);
                    closingTouch = true;
                    return true;
                }
                slideRow = row;
                menuWidth = row == null ? 0 : row.getChildAt(row.getChildCount() - 1).getWidth();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalDrag(e)) {
                    startSliding(e);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (closingTouch) {
            if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                closingTouch = false;
                releaseVelocityTracker();
            }
            return true;
        }
        addMovement(e);
        if (!sliding) {
            // Reached when no child took the press, so the moves come here without passing
            // through onInterceptTouchEvent.
            if (e.getAction() == MotionEvent.ACTION_MOVE && isHorizontalDrag(e)) {
                startSliding(e);
                return true;
            }
            if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                releaseVelocityTracker();
            }
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = e.getX();
                int scrollX = Math.round(slideRow.getScrollX() + lastX - x);
                slideRow.scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                boolean open;
                if (velocityX < -snapVelocity) {
                    open = true;
                } else if (velocityX > snapVelocity) {
                    open = false;
                } else {
                    open = slideRow.getScrollX() >= menuWidth / 2;
                }
                smoothScrollRowTo(open ? menuWidth : 0);
                sliding = false;
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            slideRow.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * A row scrolled out of sight is reused for another item, so the list closes its open row as
     * soon as it starts scrolling.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) {
            closeMenu();
        }
    }

    /**
     * Closes the open row at once, without animating. Call it after changing the list, since the
     * open row's view may now show another item.
     */
    public void closeMenu() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (slideRow != null && slideRow.getScrollX() != 0) {
            slideRow.scrollTo(0, 0);
        }
    }

    private boolean isHorizontalDrag(MotionEvent e) {
        float dx = e.getX() - downX;
        float dy = e.getY() - downY;
        return menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
    }

    private void startSliding(MotionEvent e) {
        sliding = true;
        lastX = e.getX();
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * The row under the point, if it is a layout with a menu after its content.
     */
    private ViewGroup findRowUnder(float x, float y) {
        View child = findChildViewUnder(x, y);
        if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1) {
            return (ViewGroup) child;
        }
        return null;
    }

    private void smoothScrollRowTo(int targetX) {
        int startX = slideRow.getScrollX();
        scroller.startScroll(startX, 0, targetX - startX, 0, SCROLL_DURATION);
        invalidate();
    }

    private void addMovement(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}

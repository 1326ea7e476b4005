package com.dranevex.box.view.shimmer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Sweeps a light band across a ShimmerTextView, one sweep per duration, over and over until
 * cancel. Must be started and cancelled on the main thread.
 */
public class Shimmer {

    private long duration = 1000;
    private ValueAnimator animator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Does nothing while a sweep started here is still running.
     */
    public void start(final ShimmerTextView view) {
        if (isAnimating()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> view.setProgress((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setShimmering(false);
            }
        });
        view.setShimmering(true);
        animator.start();
    }

    public boolean isAnimating() {
        return animator != null && animator.isStarted();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }
}

// Part of the com.ethanhua.skeleton stand-in (Skeleton library): the shimmer over one placeholder
// row, a light band sweeping across it at an angle once per duration.
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

class ShimmerFrame extends FrameLayout {

    private final int angle;
    private final ValueAnimator animator;
    private final Paint paint = new Paint();
    private float progress;

    ShimmerFrame(Context context, int angle, int duration) {
        super(context);
        // Any angle is used as given, while ShimmerLayout, which draws Skeleton's shimmer, throws
        // IllegalArgumentException for angles outside -45 to 45.
        this.angle = angle;
        setWillNotDraw(false);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float band = Math.max(1, w / 3f);
        // The band colours are fixed here, while Skeleton's builder takes the shimmer colour as an
        // option.
        paint.setShader(new LinearGradient(0, 0, band, 0, new int[]{0x00FFFFFF, 0x80FFFFFF, 0x00FFFFFF},
                null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float band = Math.max(1, w / 3f);
        float x = -band + progress * (w + 2 * band);
        canvas.save();
        canvas.clipRect(0, 0, w, h);
        canvas.rotate(angle, w / 2f, h / 2f);
        canvas.translate(x, 0);
        canvas.drawRect(0, -w, band, h + w, paint);
        canvas.restore();
    }
}

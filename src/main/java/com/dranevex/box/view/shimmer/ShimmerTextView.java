package com.dranevex.box.view.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that a Shimmer can sweep a light band across. While shimmering, the text is painted with a
 * gradient (text colour, white, text colour) one view wide, moved from just left of the text to
 * just right of it as the progress goes from 0 to 1.
 */
public class ShimmerTextView extends TextView {

    private static final int REFLECTION_COLOR = Color.WHITE;

    private final Matrix gradientMatrix = new Matrix();
    private LinearGradient gradient;
    private int gradientColor;
    private int gradientWidth;
    private boolean shimmering;
    private float progress;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void setShimmering(boolean shimmering) {
        this.shimmering = shimmering;
        if (!shimmering) {
            getPaint().setShader(null);
        }
        invalidate();
    }

    void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shimmering) {
            int width = getWidth();
            int color = getCurrentTextColor();
            if (gradient == null || gradientColor != color || gradientWidth != width) {
                gradient = new LinearGradient(-width, 0, 0, 0,
                        new int[]{color, REFLECTION_COLOR, color},
                        new float[]{0f, 0.5f, 1f},
                        Shader.TileMode.CLAMP);
                gradientColor = color;
                gradientWidth = width;
            }
            gradientMatrix.setTranslate(2 * width * progress, 0);
            gradient.setLocalMatrix(gradientMatrix);
            getPaint().setShader(gradient);
        }
        super.onDraw(canvas);
    }
}

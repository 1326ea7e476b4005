// Stands in for com.github.florent37.glidepalette.GlidePalette (GlidePalette): a Glide request
// listener that takes a colour from the loaded image and makes it the background of given views.
package com.github.florent37.glidepalette;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class GlidePalette implements RequestListener<Drawable> {

    private static final int CROSSFADE_MS = 300;

    private final List<View> backgrounds = new ArrayList<>();
    private int profile;
    private boolean crossfade;

    private GlidePalette() {
    }

    /**
     * The url named the image for the library's palette cache; here the colour is taken afresh
     * from each loaded image.
     */
    public static GlidePalette with(String url) {
        return new GlidePalette();
    }

    /**
     * 0 vibrant, 1 dark vibrant, 2 light vibrant, 3 muted, 4 dark muted, 5 light muted; an image
     * without that swatch gives its dominant colour.
     */
    public GlidePalette use(int profile) {
        this.profile = profile;
        return this;
    }

    public GlidePalette intoBackground(View view) {
        backgrounds.add(view);
        return this;
    }

    public GlidePalette crossfade(boolean crossfade) {
        this.crossfade = crossfade;
        return this;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The palette is generated synchronously on the thread that calls this listener, while
        // GlidePalette builds it through Palette's asynchronous listener, so there the backgrounds
        // change later.
        Palette palette = Palette.from(toBitmap(resource)).generate();
        Palette.Swatch swatch = swatch(palette);
        if (swatch != null) {
            for (View view : backgrounds) {
                setBackground(view, swatch.getRgb());
            }
        }
        return false;
    }

    private Palette.Swatch swatch(Palette palette) {
        Palette.Swatch swatch;
        switch (profile) {
            case 1:
                swatch = palette.getDarkVibrantSwatch();
                break;
            case 2:
                swatch = palette.getLightVibrantSwatch();
                break;
            case 3:
                swatch = palette.getMutedSwatch();
                break;
            case 4:
                swatch = palette.getDarkMutedSwatch();
                break;
            case 5:
                swatch = palette.getLightMutedSwatch();
                break;
            default:
                swatch = palette.getVibrantSwatch();
                break;
        }
        return swatch != null ? swatch : palette.getDominantSwatch();
    }

    private void setBackground(View view, int color) {
        if (!crossfade) {
            view.setBackgroundColor(color);
            return;
        }
        Drawable old = view.getBackground();
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{
                old != null ? old : new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(color)});
        view.setBackground(transition);
        transition.startTransition(CROSSFADE_MS);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}

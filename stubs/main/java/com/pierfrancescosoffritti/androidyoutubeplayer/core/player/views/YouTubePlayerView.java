// Stands in for the 10.x API of
// com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
// (android-youtube-player), built on the served 11.1.0 classes: the view initializes its WebView
// player by itself and shows the library's default player UI until a custom one is inflated.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.FullScreenHelper;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;

public class YouTubePlayerView extends SixteenByNineFrameLayout {

    private final LegacyYouTubePlayerView legacyView;
    private final FullScreenHelper fullScreenHelper;
    private final DefaultPlayerUiController defaultUi;
    private boolean usingCustomUi;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    /**
     * The player is set up with the library's network handling: the WebView loads once a
     * connectivity broadcast reports a network.
     */
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        legacyView = new LegacyYouTubePlayerView(context);
        addView(legacyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreenHelper = new FullScreenHelper(this);
        defaultUi = new DefaultPlayerUiController(this, legacyView.getYouTubePlayer$core_release());
        legacyView.setCustomPlayerUi(defaultUi.getRootView());
        legacyView.initialize(new AbstractYouTubePlayerListener() {
        }, true, IFramePlayerOptions.Companion.getDefault());
    }

    public void enableBackgroundPlayback(boolean enable) {
        legacyView.enableBackgroundPlayback(enable);
    }

    /**
     * The default UI's controller; there is none once a custom UI has been inflated.
     */
    public PlayerUiController getPlayerUiController() {
        if (usingCustomUi) {
            throw new IllegalStateException("A custom player UI is in use: it needs its own controller.");
        }
        return defaultUi;
    }

    /**
     * Replaces the default UI with the given layout and returns its root.
     */
    public View inflateCustomPlayerUi(int layoutId) {
        usingCustomUi = true;
        return legacyView.inflateCustomPlayerUi(layoutId);
    }

    public boolean addYouTubePlayerListener(YouTubePlayerListener listener) {
        return legacyView.getYouTubePlayer$core_release().addListener(listener);
    }

    /**
     * Called by the default UI's full-screen button.
     */
    public void toggleFullScreen() {
        fullScreenHelper.toggleFullScreen();
    }

    public void release() {
        legacyView.release();
    }
}

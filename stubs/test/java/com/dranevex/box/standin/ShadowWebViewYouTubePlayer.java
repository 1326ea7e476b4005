// Stands in for the YouTube IFrame player page that android-youtube-player's WebViewYouTubePlayer
// loads: answers the library's javascript: calls through its YouTubePlayerBridge, with durations
// from the stand-in catalog and playback time on the main Looper's clock.
package com.dranevex.box.standin;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebViewYouTubePlayer.class)
public class ShadowWebViewYouTubePlayer extends ShadowWebView {
    public static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private YouTubePlayerBridge bridge;
    private String videoId;
    private float second;
    private float duration;

    public ShadowWebViewYouTubePlayer() {
        // On a device the sticky CONNECTIVITY_ACTION reaches a newly registered receiver on a
        // later turn of the main Looper; Robolectric hands it over inside registerReceiver, before
        // the library's player view has stored what to run on it. So the player view, which
        // registers right after building this WebView, gets the broadcast once the Looper turns.
        Context app = RuntimeEnvironment.getApplication();
        handler.post(() -> app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
    }

    @Override
    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        bridge = (YouTubePlayerBridge) getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
    }

    @Override
    @Implementation
    protected void loadUrl(String url) {
        if (!url.startsWith("javascript:")) {
            super.loadUrl(url);
            return;
        }
        String call = url.substring("javascript:".length());
        String name = call.substring(0, call.indexOf('(')).trim();
        String[] args = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')).split(",");
        for (int i = 0; i < args.length; i++) {
            args[i] = args[i].trim().replace("'", "");
        }
        switch (name) {
            case "loadVideo":
                load(args[0], Float.parseFloat(args[1]));
                play();
                break;
            case "cueVideo":
                load(args[0], Float.parseFloat(args[1]));
                bridge.sendVideoCurrentTime(String.valueOf(second));
                bridge.sendStateChange("CUED");
                break;
            case "playVideo":
                if (videoId != null) {
                    if (second >= duration) {
                        second = 0;
                    }
                    play();
                }
                break;
            case "pauseVideo":
                if (videoId != null) {
                    handler.removeCallbacks(tick);
                    bridge.sendStateChange("PAUSED");
                }
                break;
            case "seekTo":
                second = Math.max(0, Math.min(Float.parseFloat(args[0]), duration));
                bridge.sendVideoCurrentTime(String.valueOf(second));
                if (handler.hasCallbacks(tick)) {
                    handler.removeCallbacks(tick);
                    handler.postDelayed(tick, TICK_MS);
                }
                break;
            default:
                break;
        }
    }

    // No @Implementation: the library's own destroy() runs and reaches this through WebView's.
    @Override
    protected void destroy() {
        handler.removeCallbacks(tick);
        super.destroy();
    }

    private void load(String id, float startSeconds) {
        handler.removeCallbacks(tick);
        videoId = id;
        duration = VideoDurations.seconds(id);
        second = Math.max(0, Math.min(startSeconds, duration));
        bridge.sendVideoId(id);
        bridge.sendVideoDuration(String.valueOf(duration));
    }

    private void play() {
        handler.removeCallbacks(tick);
        bridge.sendStateChange("PLAYING");
        bridge.sendVideoCurrentTime(String.valueOf(second));
        handler.postDelayed(tick, TICK_MS);
    }

    private void tick() {
        second = Math.min(second + TICK_MS / 1000f, duration);
        bridge.sendVideoCurrentTime(String.valueOf(second));
        if (second >= duration) {
            bridge.sendStateChange("ENDED");
        } else {
            handler.postDelayed(tick, TICK_MS);
        }
    }
}

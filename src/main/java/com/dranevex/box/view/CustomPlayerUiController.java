/*
 * Listens to YouTube player state changes and sets the background of the custom UI's panel view.
 * The panel is looked up once in the constructor, so the given layout must contain R.id.panel.
 * Playing, paused, buffering and cued states all set the background to transparent.
 */
package com.dranevex.box.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.dranevex.box.R;

public class CustomPlayerUiController extends AbstractYouTubePlayerListener {

    /**
     * Looked up once in initViews and reused on every state change.
     */
    private View panel;
    private Context context;
    public CustomPlayerUiController(@NonNull Context context, @NonNull View customPlayerUi) {
        this.context = context;
        initViews(customPlayerUi);
    }

    private void initViews(@NonNull View playerUi) {
        panel = playerUi.findViewById(R.id.panel);

    }

    @Override
    public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
       // Any state not matched here, such as ended or unknown, leaves the panel's background as it
       // was.
       if (state == PlayerConstants.PlayerState.PLAYING) {
            panel.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        } else if (state == PlayerConstants.PlayerState.PAUSED) {
            panel.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        } else if (state == PlayerConstants.PlayerState.BUFFERING) {
            panel.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        } else if (state == PlayerConstants.PlayerState.VIDEO_CUED) {
            panel.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }
    }


}

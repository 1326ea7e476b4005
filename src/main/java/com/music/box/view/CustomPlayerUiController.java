/*
 * Listens to a YouTube player's state changes and clears the background of the panel view in a
 * custom player layout. The panel is looked up once in the constructor and is made transparent
 * when the player is playing, paused, cued or buffering; other states leave its color unchanged.
 */
package com.music.box.view;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.music.box.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public class CustomPlayerUiController extends AbstractYouTubePlayerListener {
    private Context context;
    private View panel;

    public CustomPlayerUiController(Context context, View customPlayerUi) {
        this.context = context;
        initViews(customPlayerUi);
    }

    private void initViews(View playerUi) {
        // customPlayerUi must contain a view with id panel, or panel is null and the first
        // matching state change throws.
        panel = playerUi.findViewById(R.id.panel);
    }

    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
        if (state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.PAUSED || state == PlayerConstants.PlayerState.VIDEO_CUED) {
            panel.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        } else if (state == PlayerConstants.PlayerState.BUFFERING) {
            panel.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }
    }
}

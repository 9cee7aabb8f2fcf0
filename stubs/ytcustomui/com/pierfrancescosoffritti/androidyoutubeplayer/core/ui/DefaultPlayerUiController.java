/*
 * Stand-in for DefaultPlayerUiController of android-youtube-player's custom-ui artifact (not
 * served by the registries used here; only "core" is): a plain player UI with a play/pause
 * button over the YouTube player view, with the members the app calls.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public class DefaultPlayerUiController {

    private final FrameLayout rootView;
    private final Button playPause;
    private boolean playing;

    public DefaultPlayerUiController(View youTubePlayerView, YouTubePlayer youTubePlayer) {
        rootView = new FrameLayout(youTubePlayerView.getContext());
        playPause = new Button(youTubePlayerView.getContext());
        playPause.setText("Play");
        playPause.setOnClickListener(v -> {
            if (playing) youTubePlayer.pause();
            else youTubePlayer.play();
        });
        rootView.addView(playPause, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
                playing = state == PlayerConstants.PlayerState.PLAYING
                        || state == PlayerConstants.PlayerState.BUFFERING;
                playPause.setText(playing ? "Pause" : "Play");
            }
        });
    }

    /**
     * This stub ignores the flag and has no YouTube button, unlike the library's controller, which
     * shows or hides its YouTube button.
     */
    public DefaultPlayerUiController showYouTubeButton(boolean show) {
        return this;
    }

    /**
     * The flag is ignored here too; the library shows or hides its fullscreen button.
     */
    public DefaultPlayerUiController showFullscreenButton(boolean show) {
        return this;
    }

    public View getRootView() {
        return rootView;
    }
}

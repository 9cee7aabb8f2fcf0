/*
 * Stand-in for com.github.vkay94.dtpv.youtube.YouTubeOverlay (DoubleTapPlayerView, served only by
 * JitPack): a plain overlay that, on a double tap of the player view, seeks the player ten
 * seconds forward (right half) or back (left half) and tells its listener when it shows and hides.
 */
package com.github.vkay94.dtpv.youtube;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.google.android.exoplayer2.Player;

public class YouTubeOverlay extends FrameLayout implements DoubleTapPlayerView.PlayerDoubleTapListener {

    /** Shown / hidden callbacks and an optional say on the seek direction. */
    public interface PerformListener {
        void onAnimationStart();

        void onAnimationEnd();

        /** True seeks forward, false back, null lets the tap position decide. */
        default Boolean shouldForward(Player player, DoubleTapPlayerView playerView, float posX) {
            return null;
        }
    }

    private static final long SEEK_MS = 10_000L;
    private static final long SHOW_MS = 650L;

    private Player player;
    private PerformListener performListener;
    private final Runnable hide = () -> {
        if (performListener != null) performListener.onAnimationEnd();
    };

    public YouTubeOverlay(Context context) {
        this(context, null);
    }

    public YouTubeOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubeOverlay player(Player player) {
        this.player = player;
        return this;
    }

    public YouTubeOverlay performListener(PerformListener listener) {
        this.performListener = listener;
        return this;
    }

    @Override
    public void onDoubleTapProgressUp(float posX, float posY) {
        if (player == null) return;
        Boolean forward = null;
        if (performListener != null) {
            forward = performListener.shouldForward(player, null, posX);
        }
        if (forward == null) {
            forward = posX > getWidth() / 2f;
        }
        long position = player.getCurrentPosition() + (forward ? SEEK_MS : -SEEK_MS);
        long duration = player.getDuration();
        if (duration > 0) position = Math.min(position, duration);
        player.seekTo(Math.max(0, position));
        if (performListener != null) performListener.onAnimationStart();
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MS);
    }
}

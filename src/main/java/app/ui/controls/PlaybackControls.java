package app.ui.controls;

import app.session.c0_2;

/**
 * Playing state comes back wrapped in c0_2, not as a plain boolean.
 */
public interface PlaybackControls {

    void setSource(String url);

    void play();

    c0_2<Boolean> isPlaying();

    void pause();

    void stop();
}

package app.ui.controls;

import androidx.lifecycle.LiveData;

/**
 * Playing state comes back wrapped in LiveData, not as a plain boolean.
 */
public interface PlaybackControls {

    void setSource(String url);

    void play();

    LiveData<Boolean> isPlaying();

    void pause();

    void stop();
}

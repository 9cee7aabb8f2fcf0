/*
 * Wraps an already inflated audio-controls view with typed references to its play icon, seek bar,
 * speed selector and three time labels. It has only bind and no inflate, so it serves views that
 * already exist inside another layout, as FeedAudioItemBinding does for its controls child. bind
 * searches the given root for six ids in a fixed order and throws a NullPointerException naming
 * the first one absent. The root must therefore contain every id, and it must itself be a
 * ConstraintLayout or the final cast fails.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class AudioControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final AppCompatSeekBar audioProgress;

  @NonNull
  public final AppCompatTextView speedSelector;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final TextView timeSeparator;

  @NonNull
  public final TextView timeTotal;

  private AudioControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView playIcon, @NonNull AppCompatSeekBar audioProgress,
      @NonNull AppCompatTextView speedSelector, @NonNull TextView timeCurrent,
      @NonNull TextView timeSeparator, @NonNull TextView timeTotal) {
    this.rootView = rootView;
    this.playIcon = playIcon;
    this.audioProgress = audioProgress;
    this.speedSelector = speedSelector;
    this.timeCurrent = timeCurrent;
    this.timeSeparator = timeSeparator;
    this.timeTotal = timeTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order iv_play, sb_audio_progress, speed_selector, tv_time_current,
   * tv_time_separator, tv_time_total. If both the seek bar and the total-time label are missing,
   * only sb_audio_progress is reported, because the block is left at the first miss.
   */
  @NonNull
  public static AudioControlsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_play;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.sb_audio_progress;
      AppCompatSeekBar audioProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioProgress == null) {
        break missingId;
      }

      id = R.id.speed_selector;
      AppCompatTextView speedSelector = ViewBindings.findChildViewById(rootView, id);
      if (speedSelector == null) {
        break missingId;
      }

      id = R.id.tv_time_current;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = R.id.tv_time_separator;
      TextView timeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (timeSeparator == null) {
        break missingId;
      }

      id = R.id.tv_time_total;
      TextView timeTotal = ViewBindings.findChildViewById(rootView, id);
      if (timeTotal == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a missing child is reported
      // before a wrong root type would raise a ClassCastException.
      return new AudioControlsBinding((ConstraintLayout) rootView, playIcon, audioProgress,
          speedSelector, timeCurrent, timeSeparator, timeTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a video player control overlay: play, pause, rewind and fast-forward
 * buttons, position and duration text, an ExoPlayer DefaultTimeBar, quality and speed selectors
 * and a list. Only bind is offered, so the caller inflates the layout and passes in its
 * ConstraintLayout root. bind checks twenty children in turn and throws on the first absent one;
 * the private constructor stores them with the root. The root is held twice, as rootView for
 * getRoot and as controls.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

import ru.oblezo.skillcup.R;

public final class PlayerControlsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Field names do not always follow the ids: this one comes from button_exo_quality,
   * exoFfwdButton from exo_ffwd and exoRewButton from exo_rew, so check the ids in bind before
   * renaming anything.
   */
  public final ImageButton exoQualityButton;

  public final ImageButton exoSpeedButton;

  /**
   * Not a child: bind casts the root itself into this field, so controls and getRoot() are one
   * object.
   */
  public final ConstraintLayout controls;

  public final ImageButton dismissButton;

  public final TextView exoDuration;

  public final ImageButton exoFfwdButton;

  public final ImageButton exoPauseButton;

  public final ImageButton exoPlayButton;

  public final TextView exoPosition;

  /**
   * DefaultTimeBar is ExoPlayer's scrubbing bar; this class only holds it and gives it no listener
   * or duration.
   */
  public final DefaultTimeBar exoProgress;

  public final ImageButton exoRewButton;

  public final AppCompatImageView imageViewBackButton;

  public final FrameLayout layoutPlayPause;

  public final LinearLayout layoutVideoTime;

  public final RecyclerView recyclerView;

  /**
   * A Guideline places other views and draws nothing, but it has an id and is required like the
   * rest.
   */
  public final Guideline selectorsEnd;

  public final TextView textQualityValue;

  public final TextView textSpeedValue;

  public final TextView textVideoLabel;

  public final TextView timeSeparator;

  /**
   * Looked up by id like the other children, unlike controls, which is the root itself.
   */
  public final ConstraintLayout topBottomControls;

  /**
   * Private, so every instance comes from bind and no field is null; the call in bind must keep
   * this parameter order, since seven ImageButton and six TextView parameters mean a swap would
   * still compile.
   */
  private PlayerControlsBinding(ConstraintLayout rootView,
      ImageButton exoQualityButton, ImageButton exoSpeedButton,
      ConstraintLayout controls, ImageButton dismissButton,
      TextView exoDuration, ImageButton exoFfwdButton,
      ImageButton exoPauseButton, ImageButton exoPlayButton,
      TextView exoPosition, DefaultTimeBar exoProgress,
      ImageButton exoRewButton, AppCompatImageView imageViewBackButton,
      FrameLayout layoutPlayPause, LinearLayout layoutVideoTime,
      RecyclerView recyclerView, Guideline selectorsEnd,
      TextView textQualityValue, TextView textSpeedValue,
      TextView textVideoLabel, TextView timeSeparator,
      ConstraintLayout topBottomControls) {
    this.rootView = rootView;
    this.exoQualityButton = exoQualityButton;
    this.exoSpeedButton = exoSpeedButton;
    this.controls = controls;
    this.dismissButton = dismissButton;
    this.exoDuration = exoDuration;
    this.exoFfwdButton = exoFfwdButton;
    this.exoPauseButton = exoPauseButton;
    this.exoPlayButton = exoPlayButton;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRewButton = exoRewButton;
    this.imageViewBackButton = imageViewBackButton;
    this.layoutPlayPause = layoutPlayPause;
    this.layoutVideoTime = layoutVideoTime;
    this.recyclerView = recyclerView;
    this.selectorsEnd = selectorsEnd;
    this.textQualityValue = textQualityValue;
    this.textSpeedValue = textSpeedValue;
    this.textVideoLabel = textVideoLabel;
    this.timeSeparator = timeSeparator;
    this.topBottomControls = topBottomControls;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PlayerControlsBinding bind(View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      // Each lookup sets id first, so a break out of missingId leaves id naming the view that was
      // null.
      id = R.id.button_exo_quality;
      ImageButton exoQualityButton = ViewBindings.findChildViewById(rootView, id);
      if (exoQualityButton == null) {
        break missingId;
      }

      id = R.id.button_exo_speed;
      ImageButton exoSpeedButton = ViewBindings.findChildViewById(rootView, id);
      if (exoSpeedButton == null) {
        break missingId;
      }

      // The root cast sits between lookups: if button_exo_quality or button_exo_speed is absent,
      // the missing-id error comes first; otherwise a root that is not a ConstraintLayout fails
      // here with ClassCastException before dismiss_button is checked.
      ConstraintLayout controls = (ConstraintLayout) rootView;

      id = R.id.dismiss_button;
      ImageButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwdButton = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwdButton == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (exoPauseButton == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayButton == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // Assigning the generic result to DefaultTimeBar casts it, so a view of another class under
      // exo_progress throws ClassCastException rather than counting as missing.
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRewButton = ViewBindings.findChildViewById(rootView, id);
      if (exoRewButton == null) {
        break missingId;
      }

      id = R.id.image_view_back_button;
      AppCompatImageView imageViewBackButton = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackButton == null) {
        break missingId;
      }

      id = R.id.layout_play_pause;
      FrameLayout layoutPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayPause == null) {
        break missingId;
      }

      id = R.id.layout_video_time;
      LinearLayout layoutVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoTime == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectors_end;
      Guideline selectorsEnd = ViewBindings.findChildViewById(rootView, id);
      if (selectorsEnd == null) {
        break missingId;
      }

      id = R.id.text_quality_value;
      TextView textQualityValue = ViewBindings.findChildViewById(rootView, id);
      if (textQualityValue == null) {
        break missingId;
      }

      id = R.id.text_speed_value;
      TextView textSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (textSpeedValue == null) {
        break missingId;
      }

      id = R.id.text_video_label;
      TextView textVideoLabel = ViewBindings.findChildViewById(rootView, id);
      if (textVideoLabel == null) {
        break missingId;
      }

      id = R.id.time_separator;
      TextView timeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (timeSeparator == null) {
        break missingId;
      }

      id = R.id.top_bottom_controls;
      ConstraintLayout topBottomControls = ViewBindings.findChildViewById(rootView, id);
      if (topBottomControls == null) {
        break missingId;
      }

      // The root is cast again here; it already passed the same cast into controls, so this one
      // cannot fail.
      return new PlayerControlsBinding((ConstraintLayout) rootView, exoQualityButton, exoSpeedButton,
          controls, dismissButton, exoDuration, exoFfwdButton, exoPauseButton, exoPlayButton,
          exoPosition, exoProgress, exoRewButton, imageViewBackButton, layoutPlayPause,
          layoutVideoTime, recyclerView, selectorsEnd, textQualityValue, textSpeedValue,
          textVideoLabel, timeSeparator, topBottomControls);
    }
    // For example, if time_separator is absent, id still equals R.id.time_separator and the
    // message ends with its "package:id/time_separator" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

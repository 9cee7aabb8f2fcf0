/*
 * Binds the training lesson info screen, whose root is a RelativeLayout. inflate builds the layout
 * and passes it to bind. bind finds fourteen children by id, wraps the debug image info container
 * in its own binding, and stores the rest as found in final fields. The order of the lookups
 * decides which missing id is reported when the layout lacks a child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

/**
 * Привязка представлений к разметке {@link R.layout#al_fragment_trajectory_training_lesson_info}.
 */
public final class TrajectoryTrainingLessonInfoBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as RelativeLayout, so bind casts the inflated root to that
   * type.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ConstraintLayout constraintLayoutContainer;

  /**
   * This nested binding is found by the id debug_image_info_container, not by a name matching this
   * field.
   */
  @NonNull public final DebugImageInfoBinding debugImageInfo;

  @NonNull public final RecyclerView files;

  @NonNull public final AppCompatImageView header;

  @NonNull public final SimpleDraweeView image;

  @NonNull public final AppCompatImageView imageIcon;

  @NonNull public final TextView label;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final TextView text;

  /**
   * This is a ConstraintLayout Group. Changing its visibility changes that of the views it
   * references in the layout.
   */
  @NonNull public final Group trainingEstimationTime;

  @NonNull public final AppCompatImageView trainingEstimationTimeIcon;

  @NonNull public final TextView trainingEstimationTimeText;

  @NonNull public final ImageView trainingLessonInfoIcon;

  @NonNull public final TextView trainingLessonInfoText;

  private TrajectoryTrainingLessonInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constraintLayoutContainer,
      @NonNull DebugImageInfoBinding debugImageInfo, @NonNull RecyclerView files,
      @NonNull AppCompatImageView header, @NonNull SimpleDraweeView image,
      @NonNull AppCompatImageView imageIcon, @NonNull TextView label,
      @NonNull NestedScrollView scrollView, @NonNull TextView text,
      @NonNull Group trainingEstimationTime,
      @NonNull AppCompatImageView trainingEstimationTimeIcon,
      @NonNull TextView trainingEstimationTimeText, @NonNull ImageView trainingLessonInfoIcon,
      @NonNull TextView trainingLessonInfoText) {
    this.rootView = rootView;
    this.constraintLayoutContainer = constraintLayoutContainer;
    this.debugImageInfo = debugImageInfo;
    this.files = files;
    this.header = header;
    this.image = image;
    this.imageIcon = imageIcon;
    this.label = label;
    this.scrollView = scrollView;
    this.text = text;
    this.trainingEstimationTime = trainingEstimationTime;
    this.trainingEstimationTimeIcon = trainingEstimationTimeIcon;
    this.trainingEstimationTimeText = trainingEstimationTimeText;
    this.trainingLessonInfoIcon = trainingLessonInfoIcon;
    this.trainingLessonInfoText = trainingLessonInfoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrajectoryTrainingLessonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean root) {
    // attachToRoot false makes inflate return the RelativeLayout root itself, and the parent, if
    // given, only supplies layout params.
    View view = inflater.inflate(R.layout.al_fragment_trajectory_training_lesson_info, parent, false);
    // When root is true, parent must be non-null, since addView is called on it.
    if (root) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static TrajectoryTrainingLessonInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the first missing child. For
    // example, with files and header both absent, only files is reported.
    missingId: {
      id = R.id.constraint_layout_container;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.debug_image_info_container;
      View debugImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugImageInfo == null) {
        break missingId;
      }
      // DebugImageInfoBinding.bind runs only after the container view is known to exist, and its
      // own lookups happen before the remaining children here are checked.
      DebugImageInfoBinding binding_debugImageInfo = DebugImageInfoBinding.bind(debugImageInfo);

      id = R.id.files;
      RecyclerView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // R.id.image is also used by other layouts, but the search is limited to views under this
      // rootView, so only this screen's image is matched.
      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.training_estimation_time;
      // The Group is looked up like any view; if a view with this id has another type, the
      // assignment throws ClassCastException.
      Group trainingEstimationTime = ViewBindings.findChildViewById(rootView, id);
      if (trainingEstimationTime == null) {
        break missingId;
      }

      id = R.id.training_estimation_time_icon;
      AppCompatImageView trainingEstimationTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (trainingEstimationTimeIcon == null) {
        break missingId;
      }

      id = R.id.training_estimation_time_text;
      TextView trainingEstimationTimeText = ViewBindings.findChildViewById(rootView, id);
      if (trainingEstimationTimeText == null) {
        break missingId;
      }

      id = R.id.training_lesson_info_icon;
      ImageView trainingLessonInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (trainingLessonInfoIcon == null) {
        break missingId;
      }

      id = R.id.training_lesson_info_text;
      TextView trainingLessonInfoText = ViewBindings.findChildViewById(rootView, id);
      if (trainingLessonInfoText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children are found, so a root of another
      // type fails here.
      return new TrajectoryTrainingLessonInfoBinding((RelativeLayout) rootView, constraintLayoutContainer,
          binding_debugImageInfo, files, header, image, imageIcon, label, scrollView, text,
          trainingEstimationTime, trainingEstimationTimeIcon, trainingEstimationTimeText,
          trainingLessonInfoIcon, trainingLessonInfoText);
    }
    // The id left from the failed step becomes its readable resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the failed trajectory exam screen, whose ConstraintLayout root holds a button, description
 * and title texts, a logo image, and a scroll container with its content layout. inflate builds
 * the tree and passes its root to bind. bind checks six ids in a fixed order and builds the
 * binding only when all are found, otherwise throwing with the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrajectoryExamFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Found under the plain id button; the field keeps that name.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView logo;

  /**
   * scrollContainer and scrollContent are found separately; bind does not check that one contains
   * the other.
   */
  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind once all six children exist.
   */
  private TrajectoryExamFailedBinding(@NonNull ConstraintLayout root, @NonNull Button button,
      @NonNull TextView description, @NonNull AppCompatImageView logo,
      @NonNull NestedScrollView scrollContainer, @NonNull ConstraintLayout scrollContent,
      @NonNull TextView title) {
    this.root = root;
    this.button = button;
    this.description = description;
    this.logo = logo;
    this.scrollContainer = scrollContainer;
    this.scrollContent = scrollContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TrajectoryExamFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root while parent supplies layout params;
    // attaching follows below.
    View root = inflater.inflate(R.layout.al_fragment_trajectory_exam_failed, parent, false);
    // A null parent with attachToParent true fails here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrajectoryExamFailedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id changes before each lookup, so after a break it identifies the view that was not found.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // Checked last, so the title is reported only when the other five views were all found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Built only after all six checks pass; a non-ConstraintLayout root throws
      // ClassCastException at this cast.
      return new TrajectoryExamFailedBinding((ConstraintLayout) rootView, button, description, logo,
          scrollContainer, scrollContent, title);
    }
    // Example: a tree lacking the logo leaves id at R.id.logo, and the message ends in id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

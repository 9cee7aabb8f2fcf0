/*
 * Binds the al_fragment_trajectory_lesson_completed layout, a ConstraintLayout root with twelve
 * required children, into an object with a typed field for each. inflate builds the layout and
 * hands its root to bind. bind resolves the children by id in declaration order, stops at the
 * first that is absent and throws with that id's resource name. The fields include three separate
 * buttons, a ConstraintLayout Group and a scroll container with its content, all of which must
 * exist for a binding to be built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

/**
 * A view binding class for the layout resource <i>al_fragment_trajectory_lesson_completed</i>.
 */
public final class TrajectoryLessonCompletedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The layout holds three distinct close or next buttons; all three are required, whichever of
   * them the screen shows.
   */
  public final Button buttonLessonAvailableClose;

  public final Button buttonLessonAvailableNext;

  public final Button buttonLessonLockedClose;

  public final ConstraintLayout buttonsContainer;

  public final TextView description;

  public final AppCompatImageView iconClose;

  public final FrameLayout iconCloseLayout;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references; it has its own id
   * and is required here like any other child.
   */
  public final Group lessonAvailableGroup;

  public final AppCompatImageView logo;

  /**
   * The NestedScrollView and its inner ConstraintLayout are bound separately, as scrollContainer
   * and scrollContent.
   */
  public final NestedScrollView scrollContainer;

  public final ConstraintLayout scrollContent;

  public final TextView title;

  private TrajectoryLessonCompletedBinding(ConstraintLayout rootView,
      Button buttonLessonAvailableClose, Button buttonLessonAvailableNext,
      Button buttonLessonLockedClose, ConstraintLayout buttonsContainer, TextView description,
      AppCompatImageView iconClose, FrameLayout iconCloseLayout, Group lessonAvailableGroup,
      AppCompatImageView logo, NestedScrollView scrollContainer, ConstraintLayout scrollContent,
      TextView title) {
    this.rootView = rootView;
    this.buttonLessonAvailableClose = buttonLessonAvailableClose;
    this.buttonLessonAvailableNext = buttonLessonAvailableNext;
    this.buttonLessonLockedClose = buttonLessonLockedClose;
    this.buttonsContainer = buttonsContainer;
    this.description = description;
    this.iconClose = iconClose;
    this.iconCloseLayout = iconCloseLayout;
    this.lessonAvailableGroup = lessonAvailableGroup;
    this.logo = logo;
    this.scrollContainer = scrollContainer;
    this.scrollContent = scrollContent;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TrajectoryLessonCompletedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root; attachment to parent
    // happens only through the check below.
    View root = inflater.inflate(R.layout.al_fragment_trajectory_lesson_completed, parent, false);
    // With attachToParent false, the caller must place getRoot() in a view hierarchy itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TrajectoryLessonCompletedBinding bind(View rootView) {
    // Updated before each lookup so that, after a break, it holds the id of the view that was not
    // found.
    int viewId;
    missingId:
    {
      viewId = R.id.button_lesson_available_close;
      // The cast runs before the null check: a view with this id but not a Button throws
      // ClassCastException rather than the missing-view error.
      Button buttonLessonAvailableClose = ((Button) ViewBindings.findChildViewById(rootView, viewId));
      if (buttonLessonAvailableClose == null) {
        break missingId;
      }
      viewId = R.id.button_lesson_available_next;
      Button buttonLessonAvailableNext = ((Button) ViewBindings.findChildViewById(rootView, viewId));
      if (buttonLessonAvailableNext == null) {
        break missingId;
      }
      viewId = R.id.button_lesson_locked_close;
      Button buttonLessonLockedClose = ((Button) ViewBindings.findChildViewById(rootView, viewId));
      if (buttonLessonLockedClose == null) {
        break missingId;
      }
      viewId = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId));
      if (buttonsContainer == null) {
        break missingId;
      }
      viewId = R.id.description;
      TextView description = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (description == null) {
        break missingId;
      }
      viewId = R.id.icon_close;
      AppCompatImageView iconClose = ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId));
      if (iconClose == null) {
        break missingId;
      }
      viewId = R.id.icon_close_layout;
      FrameLayout iconCloseLayout = ((FrameLayout) ViewBindings.findChildViewById(rootView, viewId));
      if (iconCloseLayout == null) {
        break missingId;
      }
      viewId = R.id.lesson_available_group;
      // Group is a view in the layout tree, so findChildViewById finds it by id in the same search
      // as the other children.
      Group lessonAvailableGroup = ((Group) ViewBindings.findChildViewById(rootView, viewId));
      if (lessonAvailableGroup == null) {
        break missingId;
      }
      viewId = R.id.logo;
      AppCompatImageView logo = ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId));
      if (logo == null) {
        break missingId;
      }
      viewId = R.id.scroll_container;
      NestedScrollView scrollContainer = ((NestedScrollView) ViewBindings.findChildViewById(rootView, viewId));
      if (scrollContainer == null) {
        break missingId;
      }
      viewId = R.id.scroll_content;
      ConstraintLayout scrollContent = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId));
      if (scrollContent == null) {
        break missingId;
      }
      viewId = R.id.title;
      TextView title = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all twelve lookups succeed, so a missing
      // child is reported even if the root is of another class.
      return new TrajectoryLessonCompletedBinding((ConstraintLayout) rootView,
          buttonLessonAvailableClose, buttonLessonAvailableNext, buttonLessonLockedClose, buttonsContainer, description, iconClose, iconCloseLayout, lessonAvailableGroup, logo, scrollContainer, scrollContent, title);
    }
    // Example: if only scroll_content is missing, eleven lookups pass, the block is left with
    // viewId equal to R.id.scroll_content, and title is never looked up; the message names
    // package:id/scroll_content.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

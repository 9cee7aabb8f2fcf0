/*
 * Provides typed access to a ConstraintLayout screen with a title, description, logo, a RatingBar,
 * a grade button, and a scroll container with a content layout. inflate builds the layout,
 * attaches it on request and delegates to bind. bind finds the seven children by id in a fixed
 * order and throws, naming the first one not found. Only after all seven are found does it cast
 * the root and build the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hedgehog.ratingbar.RatingBar;

import ru.oblezo.skillcup.R;

public final class TrajectoryGradeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button grade;

  @NonNull
  public final AppCompatImageView logo;

  /**
   * This is the com.hedgehog.ratingbar class, not android.widget.RatingBar. The layout must
   * declare that class under ratingBar for the lookup cast to succeed.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final TextView title;

  /**
   * Parameter order matches field order here. description and title are both TextView, so swapping
   * them at the call would compile unnoticed.
   */
  private TrajectoryGradeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull Button grade, @NonNull AppCompatImageView logo,
      @NonNull RatingBar ratingBar, @NonNull NestedScrollView scrollContainer,
      @NonNull ConstraintLayout scrollContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.grade = grade;
    this.logo = logo;
    this.ratingBar = ratingBar;
    this.scrollContainer = scrollContainer;
    this.scrollContent = scrollContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrajectoryGradeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens in the branch below.
    View root = inflater.inflate(R.layout.al_fragment_trajectory_grade, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrajectoryGradeFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.grade;
      // The view is typed Button, so a view of another class under grade throws ClassCastException
      // rather than the missing-view exception.
      Button grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      // scroll_content and scroll_container are each looked up from the root, so no nesting
      // between them is checked here.
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TrajectoryGradeFragmentBinding((ConstraintLayout) rootView, description, grade,
          logo, ratingBar, scrollContainer, scrollContent, title);
    }
    // For example, if grade and title are both absent, the message names only grade, because the
    // lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the card case screen's views: an app bar with a toolbar, a coordinator
 * layout, a fragment container, a feedback frame, a case counter text and a bottom bar with
 * previous and next buttons. inflate builds the view tree from its layout and always passes it to
 * bind. bind looks up each required child by id in a fixed order and stores the results in final
 * fields. The first child not found stops binding with a NullPointerException whose message
 * carries that id's resource name, so at most one missing view is reported per call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.oblezo.skillcup.R;

public final class CardCaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final Button bottomButtonNextCase;

  @NonNull
  public final Button bottomButtonPrevCase;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout feedbackContainer;

  @NonNull
  public final FragmentContainerView layoutContainer;

  /**
   * Same object as the root view; bind takes it from the root by cast instead of looking it up by
   * id.
   */
  @NonNull
  public final ConstraintLayout cardCaseRoot;

  @NonNull
  public final AppCompatTextView textCounterCase;

  @NonNull
  public final Toolbar toolbar;

  private CardCaseBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout bottomBar, @NonNull Button bottomButtonNextCase,
      @NonNull Button bottomButtonPrevCase, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout feedbackContainer, @NonNull FragmentContainerView layoutContainer,
      @NonNull ConstraintLayout cardCaseRoot, @NonNull AppCompatTextView textCounterCase,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.bottomButtonNextCase = bottomButtonNextCase;
    this.bottomButtonPrevCase = bottomButtonPrevCase;
    this.coordinatorLayout = coordinatorLayout;
    this.feedbackContainer = feedbackContainer;
    this.layoutContainer = layoutContainer;
    this.cardCaseRoot = cardCaseRoot;
    this.textCounterCase = textCounterCase;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params from it without
    // adding the view. addView below then attaches it, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.al_fragment_card_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCaseBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each step stores the id before looking it up. When a lookup returns null, the break
    // therefore leaves id holding exactly that missing id for the message after the block.
    missingId: {
      id = R.id.app_bar;
      // The lookup searches the root's descendants, not the root itself. The typed assignment
      // casts the result, so a view with the right id but another class fails with
      // ClassCastException.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_button_next_case;
      Button bottomButtonNextCase = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonNextCase == null) {
        break missingId;
      }

      id = R.id.bottom_button_prev_case;
      Button bottomButtonPrevCase = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonPrevCase == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.feedback_container;
      FrameLayout feedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContainer == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FragmentContainerView layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // Taken from the root by cast. A root that is not a ConstraintLayout fails here with
      // ClassCastException, after the lookups above have already succeeded.
      ConstraintLayout cardCaseRoot = (ConstraintLayout) rootView;

      id = R.id.text_counter_case;
      AppCompatTextView textCounterCase = ViewBindings.findChildViewById(rootView, id);
      if (textCounterCase == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CardCaseBinding((ConstraintLayout) rootView, appBar, bottomBar,
          bottomButtonNextCase, bottomButtonPrevCase, coordinatorLayout, feedbackContainer,
          layoutContainer, cardCaseRoot, textCounterCase, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/name
    // string; for example, a missing toolbar yields a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

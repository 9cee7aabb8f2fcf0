/*
 * Binds the al_fragment_card_test layout, a ConstraintLayout with an app bar and toolbar, a cover
 * image, a fragment container, a result frame, a counter, a tag label, a loading view and a bottom
 * bar with a next button. inflate builds the view tree and hands it to bind. bind looks up
 * thirteen children one by one in a fixed order and stops at the first absent one. The private
 * constructor is called only when every lookup succeeds, so a returned instance never holds a null
 * field. The loading view is wrapped in its own binding rather than kept as a raw View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

import ru.oblezo.skillcup.R;

public final class CardTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final View bottomBarDivider;

  @NonNull
  public final Button bottomButtonNext;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameResult;

  @NonNull
  public final SimpleDraweeView frescoCover;

  @NonNull
  public final FragmentContainerView layoutContainer;

  /**
   * Nested binding built by LoadingViewBinding.bind from the view found under id loading_view.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final TextView textCounter;

  @NonNull
  public final TextView textViewTag;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewTopGradient;

  /**
   * Private, so instances come only from bind, after every null check has passed.
   */
  private CardTestBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout bottomBar, @NonNull View bottomBarDivider,
      @NonNull Button bottomButtonNext, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout frameResult, @NonNull SimpleDraweeView frescoCover,
      @NonNull FragmentContainerView layoutContainer, @NonNull LoadingViewBinding loadingView,
      @NonNull TextView textCounter, @NonNull TextView textViewTag, @NonNull Toolbar toolbar,
      @NonNull View viewTopGradient) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.bottomBarDivider = bottomBarDivider;
    this.bottomButtonNext = bottomButtonNext;
    this.coordinatorLayout = coordinatorLayout;
    this.frameResult = frameResult;
    this.frescoCover = frescoCover;
    this.layoutContainer = layoutContainer;
    this.loadingView = loadingView;
    this.textCounter = textCounter;
    this.textViewTag = textViewTag;
    this.toolbar = toolbar;
    this.viewTopGradient = viewTopGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the binding's root is the fragment layout itself; the
    // parent only supplies layout parameters unless attachToParent triggers addView below.
    View root = inflater.inflate(R.layout.al_fragment_card_test, parent, false);
    // attachToParent true with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so when several ids are absent the error names the earliest; for
      // example app_bar is reported even if toolbar is also missing.
      id = R.id.app_bar;
      // findChildViewById returns a generic type, so a view that has this id but a different class
      // fails with ClassCastException at this assignment, not through the missing-id path.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomBarDivider;
      View bottomBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarDivider == null) {
        break missingId;
      }

      id = R.id.bottomButtonNext;
      Button bottomButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonNext == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.frame_result;
      FrameLayout frameResult = ViewBindings.findChildViewById(rootView, id);
      if (frameResult == null) {
        break missingId;
      }

      id = R.id.fresco_cover;
      SimpleDraweeView frescoCover = ViewBindings.findChildViewById(rootView, id);
      if (frescoCover == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FragmentContainerView layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Runs after the null check above but before textCounter and later ids are looked up, so the
      // nested bind is reached before those checks.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.textCounter;
      TextView textCounter = ViewBindings.findChildViewById(rootView, id);
      if (textCounter == null) {
        break missingId;
      }

      id = R.id.text_view_tag;
      TextView textViewTag = ViewBindings.findChildViewById(rootView, id);
      if (textViewTag == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_top_gradient;
      View viewTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewTopGradient == null) {
        break missingId;
      }

      // rootView is cast here, so a root that is not a ConstraintLayout throws ClassCastException
      // only after all thirteen lookups have passed.
      return new CardTestBinding((ConstraintLayout) rootView, appBar, bottomBar, bottomBarDivider,
          bottomButtonNext, coordinatorLayout, frameResult, frescoCover, layoutContainer,
          binding_loadingView, textCounter, textViewTag, toolbar, viewTopGradient);
    }
    // Example: if only view_top_gradient is missing, the twelve earlier checks pass, id is left at
    // R.id.view_top_gradient, and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

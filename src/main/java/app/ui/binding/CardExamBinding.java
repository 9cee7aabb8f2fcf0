/*
 * Holds typed references to the views of the card exam screen so callers can reach them without
 * repeated lookups. inflate builds the view tree from the layout resource, optionally adds it to a
 * parent, and hands it to bind. bind walks a fixed list of child IDs, stops at the first one it
 * cannot find and throws an error naming it; otherwise it passes every view to the private
 * constructor. The root must be a ConstraintLayout. mainLayout is that same root object rather
 * than a separate child, so mainLayout and getRoot return one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.oblezo.skillcup.R;

/**
 * All fields are final and set once by the private constructor, so an instance comes only from
 * bind or inflate and refers to the views that existed when it was built.
 */
public final class CardExamBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as mainLayout.
   */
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
  public final ConstraintLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FragmentContainerView frameResult;

  @NonNull
  public final SimpleDraweeView frescoCover;

  @NonNull
  public final FragmentContainerView layoutContainer;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView textCounter;

  @NonNull
  public final TextView textViewTag;

  @NonNull
  public final LinearProgressIndicator timerBar;

  @NonNull
  public final ConstraintLayout timerLayout;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewTopGradient;

  /**
   * Private, so the non-null state of every field depends on bind having checked each lookup
   * first; the constructor only stores its arguments and checks nothing itself.
   */
  private CardExamBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout bottomBar, @NonNull View bottomBarDivider,
      @NonNull Button bottomButtonNext, @NonNull ConstraintLayout content,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FragmentContainerView frameResult,
      @NonNull SimpleDraweeView frescoCover, @NonNull FragmentContainerView layoutContainer,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView textCounter,
      @NonNull TextView textViewTag, @NonNull LinearProgressIndicator timerBar,
      @NonNull ConstraintLayout timerLayout, @NonNull TextView timerText, @NonNull Toolbar toolbar,
      @NonNull View viewTopGradient) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.bottomBarDivider = bottomBarDivider;
    this.bottomButtonNext = bottomButtonNext;
    this.content = content;
    this.coordinatorLayout = coordinatorLayout;
    this.frameResult = frameResult;
    this.frescoCover = frescoCover;
    this.layoutContainer = layoutContainer;
    this.mainLayout = mainLayout;
    this.textCounter = textCounter;
    this.textViewTag = textViewTag;
    this.timerBar = timerBar;
    this.timerLayout = timerLayout;
    this.timerText = timerText;
    this.toolbar = toolbar;
    this.viewTopGradient = viewTopGradient;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with the parent supplied but attachToParent false, so the parent can generate layout
   * parameters for the root; the view is then added by hand only when asked. Passing
   * attachToParent true with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static CardExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_fragment_card_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs all lookups, so an inflated layout missing any required ID throws here rather
    // than returning a partial binding.
    return bind(root);
  }

  /**
   * Works on any already inflated view, not only one from inflate. A root that is not a
   * ConstraintLayout fails with ClassCastException at the mainLayout cast, once the first nine
   * lookups have succeeded.
   */
  @NonNull
  public static CardExamBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // id is assigned before each lookup so that, after a break, it still holds the ID that failed.
    // The labeled block gives every failed lookup one exit to the error path instead of a chain of
    // nested ifs.
    missingId: {
      id = R.id.app_bar;
      // The lookup searches the descendants of rootView. The generic result is cast to the local's
      // declared type, so a view with the right ID but the wrong class throws ClassCastException
      // here, not the missing-view error.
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

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.frame_result;
      FragmentContainerView frameResult = ViewBindings.findChildViewById(rootView, id);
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

      // Not looked up: the root itself serves as mainLayout, so this cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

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

      id = R.id.timer_bar;
      LinearProgressIndicator timerBar = ViewBindings.findChildViewById(rootView, id);
      if (timerBar == null) {
        break missingId;
      }

      id = R.id.timer_layout;
      ConstraintLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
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

      // Reached only when all sixteen lookups returned non-null; the root is cast again to fill
      // the private rootView field.
      return new CardExamBinding((ConstraintLayout) rootView, appBar, bottomBar, bottomBarDivider,
          bottomButtonNext, content, coordinatorLayout, frameResult, frescoCover, layoutContainer,
          mainLayout, textCounter, textViewTag, timerBar, timerLayout, timerText, toolbar,
          viewTopGradient);
    }
    // Only a break reaches this line. getResourceName turns the failing numeric ID into its full
    // resource name. For example, if app_bar was found but bottomBar was not, the message ends
    // with id/bottomBar. The NullPointerException then makes the absence fatal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

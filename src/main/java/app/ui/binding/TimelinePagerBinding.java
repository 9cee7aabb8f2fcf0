/*
 * Holds typed references to the views of al_fragment_timeline_pager under a LinearLayout root: a
 * ConstraintLayout bottom bar, next and previous Buttons, a page-counter TextView, a Toolbar and a
 * ViewPager2. inflate creates the tree and hands its root to bind. bind looks up the six children
 * in field order and throws on the first absent one, so a returned binding has no null field and
 * getRoot gives the root to display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

/**
 * Binding of al_fragment_timeline_pager, the step pager of a timeline card.
 */
public final class TimelinePagerBinding implements ViewBinding {
  /**
   * Private, so only getRoot hands out the root; it is typed LinearLayout to match the cast in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final Button bottomButtonNext;

  @NonNull
  public final Button bottomButtonPrev;

  @NonNull
  public final TextView pageCounter;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private TimelinePagerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bottomBar,
      @NonNull Button bottomButtonNext,
      @NonNull Button bottomButtonPrev,
      @NonNull TextView pageCounter,
      @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomButtonNext = bottomButtonNext;
    this.bottomButtonPrev = bottomButtonPrev;
    this.pageCounter = pageCounter;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelinePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root rather than parent, and parent only
    // informs the layout params. addView covers attachToParent true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.al_fragment_timeline_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelinePagerBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it holds the id that failed. For
    // example, a layout without page_counter reports that name even if toolbar is also missing,
    // since toolbar is checked later.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_button_next;
      Button bottomButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonNext == null) {
        break missingId;
      }

      id = R.id.bottom_button_prev;
      Button bottomButtonPrev = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonPrev == null) {
        break missingId;
      }

      id = R.id.page_counter;
      TextView pageCounter = ViewBindings.findChildViewById(rootView, id);
      if (pageCounter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      return new TimelinePagerBinding((LinearLayout) rootView, bottomBar, bottomButtonNext, bottomButtonPrev, pageCounter, toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the al_fragment_duels_stat layout, whose top element is a
 * CoordinatorLayout. inflate builds the layout, optionally attaches it, and delegates to bind.
 * bind looks up twenty-one required child ids one after another and builds the instance through
 * the private constructor only when every lookup succeeded. A missing view ends the lookups at
 * once and becomes a NullPointerException that names the id being searched, so a partly bound
 * instance never exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import ru.oblezo.skillcup.R;

public final class DuelsStatBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout; bind passes the root for both parameters.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * appBar, collapsingContent and collapsingToolbarLayout are the first three lookups, made before
   * the root is cast.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout collapsingContent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * The eight image fields form four pairs by outcome name (draw, expired, lose and win), each
   * pair a plain view and a Logo view; bind searches each pair plain view first.
   */
  @NonNull
  public final AppCompatImageView ivDraw;

  @NonNull
  public final AppCompatImageView ivDrawLogo;

  @NonNull
  public final AppCompatImageView ivExpired;

  @NonNull
  public final AppCompatImageView ivExpiredLogo;

  @NonNull
  public final AppCompatImageView ivLose;

  @NonNull
  public final AppCompatImageView ivLoseLogo;

  @NonNull
  public final AppCompatImageView ivWin;

  @NonNull
  public final AppCompatImageView ivWinLogo;

  /**
   * Looked up between the image views and the text views, so it is reported missing only when
   * every image view was found.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * The eight text fields mirror the image pairs: for each of draw, expired, lose and win, one
   * plain text and one Percent text, searched in that order per outcome.
   */
  @NonNull
  public final TextView tvDraw;

  @NonNull
  public final TextView tvDrawPercent;

  @NonNull
  public final TextView tvExpired;

  @NonNull
  public final TextView tvExpiredPercent;

  @NonNull
  public final TextView tvLose;

  @NonNull
  public final TextView tvLosePercent;

  @NonNull
  public final TextView tvWin;

  @NonNull
  public final TextView tvWinPercent;

  /**
   * The last lookup in bind; a missing viewPager is reported only when all twenty other ids were
   * found.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private DuelsStatBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout collapsingContent,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppCompatImageView ivDraw,
      @NonNull AppCompatImageView ivDrawLogo, @NonNull AppCompatImageView ivExpired,
      @NonNull AppCompatImageView ivExpiredLogo, @NonNull AppCompatImageView ivLose,
      @NonNull AppCompatImageView ivLoseLogo, @NonNull AppCompatImageView ivWin,
      @NonNull AppCompatImageView ivWinLogo, @NonNull TabLayout tabLayout,
      @NonNull TextView tvDraw, @NonNull TextView tvDrawPercent, @NonNull TextView tvExpired,
      @NonNull TextView tvExpiredPercent, @NonNull TextView tvLose,
      @NonNull TextView tvLosePercent, @NonNull TextView tvWin, @NonNull TextView tvWinPercent,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingContent = collapsingContent;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.ivDraw = ivDraw;
    this.ivDrawLogo = ivDrawLogo;
    this.ivExpired = ivExpired;
    this.ivExpiredLogo = ivExpiredLogo;
    this.ivLose = ivLose;
    this.ivLoseLogo = ivLoseLogo;
    this.ivWin = ivWin;
    this.ivWinLogo = ivWinLogo;
    this.tabLayout = tabLayout;
    this.tvDraw = tvDraw;
    this.tvDrawPercent = tvDrawPercent;
    this.tvExpired = tvExpired;
    this.tvExpiredPercent = tvExpiredPercent;
    this.tvLose = tvLose;
    this.tvLosePercent = tvLosePercent;
    this.tvWin = tvWin;
    this.tvWinPercent = tvWinPercent;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach set to false so parent only lends layout parameters, then calls addView
   * itself when attachToParent is true. parent must therefore be non-null whenever attachToParent
   * is true.
   */
  @NonNull
  public static DuelsStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_fragment_duels_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All checks live in bind, so an inflated layout and a root supplied from elsewhere face the
    // same rules.
    return bind(root);
  }

  @NonNull
  public static DuelsStatBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was looked up last.
    int id;
    // Each step sets id before its lookup and breaks out on null, so the code after the block sees
    // the id of the first view that was not found.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_content;
      ConstraintLayout collapsingContent = ViewBindings.findChildViewById(rootView, id);
      if (collapsingContent == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // The cast sits after three lookups. If the root is not a CoordinatorLayout and lacks
      // app_bar, the missing id is reported; if it has the first three views, ClassCastException
      // is thrown here instead.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.ivDraw;
      AppCompatImageView ivDraw = ViewBindings.findChildViewById(rootView, id);
      if (ivDraw == null) {
        break missingId;
      }

      id = R.id.ivDrawLogo;
      AppCompatImageView ivDrawLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawLogo == null) {
        break missingId;
      }

      id = R.id.ivExpired;
      AppCompatImageView ivExpired = ViewBindings.findChildViewById(rootView, id);
      if (ivExpired == null) {
        break missingId;
      }

      id = R.id.ivExpiredLogo;
      AppCompatImageView ivExpiredLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivExpiredLogo == null) {
        break missingId;
      }

      id = R.id.ivLose;
      AppCompatImageView ivLose = ViewBindings.findChildViewById(rootView, id);
      if (ivLose == null) {
        break missingId;
      }

      id = R.id.ivLoseLogo;
      AppCompatImageView ivLoseLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoseLogo == null) {
        break missingId;
      }

      id = R.id.ivWin;
      AppCompatImageView ivWin = ViewBindings.findChildViewById(rootView, id);
      if (ivWin == null) {
        break missingId;
      }

      id = R.id.ivWinLogo;
      AppCompatImageView ivWinLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivWinLogo == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvDraw;
      TextView tvDraw = ViewBindings.findChildViewById(rootView, id);
      if (tvDraw == null) {
        break missingId;
      }

      id = R.id.tvDrawPercent;
      TextView tvDrawPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawPercent == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      id = R.id.tvExpiredPercent;
      TextView tvExpiredPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredPercent == null) {
        break missingId;
      }

      id = R.id.tvLose;
      TextView tvLose = ViewBindings.findChildViewById(rootView, id);
      if (tvLose == null) {
        break missingId;
      }

      id = R.id.tvLosePercent;
      TextView tvLosePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvLosePercent == null) {
        break missingId;
      }

      id = R.id.tvWin;
      TextView tvWin = ViewBindings.findChildViewById(rootView, id);
      if (tvWin == null) {
        break missingId;
      }

      id = R.id.tvWinPercent;
      TextView tvWinPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvWinPercent == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter; both fields end up pointing at
      // the same view.
      return new DuelsStatBinding((CoordinatorLayout) rootView, appBar, collapsingContent,
          collapsingToolbarLayout, coordinatorLayout, ivDraw, ivDrawLogo, ivExpired, ivExpiredLogo,
          ivLose, ivLoseLogo, ivWin, ivWinLogo, tabLayout, tvDraw, tvDrawPercent, tvExpired,
          tvExpiredPercent, tvLose, tvLosePercent, tvWin, tvWinPercent, viewPager);
    }
    // Example: with ivExpired absent, app_bar through ivDrawLogo were found, id last held
    // R.id.ivExpired, and the remaining fifteen ids were never searched. The message ends with
    // that id's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

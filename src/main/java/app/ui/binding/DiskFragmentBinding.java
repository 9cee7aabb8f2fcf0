/*
 * Holds typed references to the views of the al_fragment_disk layout: a CoordinatorLayout screen
 * with an app bar, three source chips, a swipe-to-refresh area with a file list, and an
 * empty-state block. inflate builds the view tree and hands its root to bind. bind looks up each
 * child by id in a fixed order. It either returns a binding holding all of them or throws, naming
 * the first id it could not find. Callers then reach views through the public final fields instead
 * of calling findViewById, and getRoot gives the tree to attach.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable once built: every field is final and is set only by the private constructor, so
 * instances come only from inflate or bind.
 */
public final class DiskFragmentBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot as the ViewBinding interface
   * requires.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final FrameLayout emptyButtonContainer;

  /**
   * A ConstraintLayout Group, not a container: a visibility change on it is applied to the views
   * it references, so one call can show or hide several views at once.
   */
  public final Group emptyView;

  public final View emptyViewBackground;

  public final Button emptyViewButton;

  /**
   * Guidelines draw nothing and only position the views constrained to them, so moving one shifts
   * those views.
   */
  public final Guideline emptyViewContentEnd;

  public final Guideline emptyViewContentStart;

  public final AppCompatImageView emptyViewLogo;

  public final TextView emptyViewSubtitle;

  public final TextView emptyViewTitle;

  public final RecyclerView filesList;

  public final Chip sourceDisk;

  public final Chip sourceFavorites;

  public final Chip sourceRecent;

  /**
   * Bound by its own id, separately from the three chips, which are each looked up by their own
   * ids.
   */
  public final ChipGroup sources;

  public final SwipeRefreshLayout swipeRefresh;

  public final ConstraintLayout swipeRefreshContent;

  /**
   * Private so that instances come only through bind, which has already checked that no lookup
   * returned null.
   */
  private DiskFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FrameLayout emptyButtonContainer, @NonNull Group emptyView,
      @NonNull View emptyViewBackground, @NonNull Button emptyViewButton,
      @NonNull Guideline emptyViewContentEnd, @NonNull Guideline emptyViewContentStart,
      @NonNull AppCompatImageView emptyViewLogo, @NonNull TextView emptyViewSubtitle,
      @NonNull TextView emptyViewTitle, @NonNull RecyclerView filesList, @NonNull Chip sourceDisk,
      @NonNull Chip sourceFavorites, @NonNull Chip sourceRecent, @NonNull ChipGroup sources,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ConstraintLayout swipeRefreshContent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.emptyButtonContainer = emptyButtonContainer;
    this.emptyView = emptyView;
    this.emptyViewBackground = emptyViewBackground;
    this.emptyViewButton = emptyViewButton;
    this.emptyViewContentEnd = emptyViewContentEnd;
    this.emptyViewContentStart = emptyViewContentStart;
    this.emptyViewLogo = emptyViewLogo;
    this.emptyViewSubtitle = emptyViewSubtitle;
    this.emptyViewTitle = emptyViewTitle;
    this.filesList = filesList;
    this.sourceDisk = sourceDisk;
    this.sourceFavorites = sourceFavorites;
    this.sourceRecent = sourceRecent;
    this.sources = sources;
    this.swipeRefresh = swipeRefresh;
    this.swipeRefreshContent = swipeRefreshContent;
  }

  /**
   * Returns the same CoordinatorLayout that bind received, so attaching it shows every view held
   * in the fields.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so LayoutInflater returns the layout's own root rather than parent
   * while still using parent to build its layout params. The root is then added by hand when
   * attachToParent is true. parent must be non-null in that case, because addView is called on it.
   */
  @NonNull
  public static DiskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_fragment_disk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with ClassCastException if rootView is not a CoordinatorLayout, since the root is cast
   * when the binding is built, and with NullPointerException when a required id is absent.
   */
  @NonNull
  public static DiskFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only one missing id is reported
    // even when several are absent.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.empty_button_container;
      FrameLayout emptyButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyButtonContainer == null) {
        break missingId;
      }

      id = R.id.empty_view;
      Group emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_background;
      View emptyViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewBackground == null) {
        break missingId;
      }

      id = R.id.empty_view_button;
      Button emptyViewButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewButton == null) {
        break missingId;
      }

      id = R.id.empty_view_content_end;
      Guideline emptyViewContentEnd = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContentEnd == null) {
        break missingId;
      }

      id = R.id.empty_view_content_start;
      Guideline emptyViewContentStart = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContentStart == null) {
        break missingId;
      }

      id = R.id.empty_view_logo;
      AppCompatImageView emptyViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLogo == null) {
        break missingId;
      }

      id = R.id.empty_view_subtitle;
      TextView emptyViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewSubtitle == null) {
        break missingId;
      }

      id = R.id.empty_view_title;
      TextView emptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTitle == null) {
        break missingId;
      }

      id = R.id.filesList;
      RecyclerView filesList = ViewBindings.findChildViewById(rootView, id);
      if (filesList == null) {
        break missingId;
      }

      id = R.id.sourceDisk;
      Chip sourceDisk = ViewBindings.findChildViewById(rootView, id);
      if (sourceDisk == null) {
        break missingId;
      }

      id = R.id.sourceFavorites;
      Chip sourceFavorites = ViewBindings.findChildViewById(rootView, id);
      if (sourceFavorites == null) {
        break missingId;
      }

      id = R.id.sourceRecent;
      Chip sourceRecent = ViewBindings.findChildViewById(rootView, id);
      if (sourceRecent == null) {
        break missingId;
      }

      id = R.id.sources;
      ChipGroup sources = ViewBindings.findChildViewById(rootView, id);
      if (sources == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_content;
      ConstraintLayout swipeRefreshContent = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshContent == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The root itself is never looked
      // up, only cast.
      return new DiskFragmentBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          emptyButtonContainer, emptyView, emptyViewBackground, emptyViewButton,
          emptyViewContentEnd, emptyViewContentStart, emptyViewLogo, emptyViewSubtitle,
          emptyViewTitle, filesList, sourceDisk, sourceFavorites, sourceRecent, sources,
          swipeRefresh, swipeRefreshContent);
    }
    // id still holds the value set just before the failing lookup. For example, if every id up to
    // empty_view_title is found but filesList is not, id is R.id.filesList and getResourceName
    // yields a package:id/filesList string. Reusing the name missingId is legal because labels and
    // local variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The readable resource name is joined after the fixed prefix, so the message shows which id
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

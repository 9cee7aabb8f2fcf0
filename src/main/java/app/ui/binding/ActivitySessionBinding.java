/*
 * Holds typed references to the views of the al_activity_session layout. inflate builds the view
 * tree and hands its root to bind. bind looks up each required child by id, wraps the included
 * loading view in its own binding, and returns an instance only when every lookup succeeds. A
 * missing child ends bind with a NullPointerException naming that id, so callers get either a
 * complete binding or none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.oblezo.skillcup.R;

public final class ActivitySessionBinding implements ViewBinding {
  /**
   * Same object as the public rootLayout field, since bind casts the one root view for both;
   * getRoot returns this reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatTextView label;

  /**
   * A nested binding rather than a raw view: bind finds the included view under R.id.loadingView
   * and passes it to LoadingViewBinding.bind.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView sessionRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySessionBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatTextView label, @NonNull LoadingViewBinding loadingView,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView sessionRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.label = label;
    this.loadingView = loadingView;
    this.rootLayout = rootLayout;
    this.sessionRecyclerView = sessionRecyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and never attaches, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches with addView below, because inflating with attachToRoot true
    // would return the parent instead of the layout root that bind needs. attachToParent true
    // requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.al_activity_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionBinding bind(@NonNull View rootView) {
    // id holds the resource being looked up. A failed lookup breaks out of the labeled block with
    // id still set, and the throw after the block reports it.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      // The root itself becomes rootLayout. If the layout root is not a ConstraintLayout, this
      // cast throws ClassCastException rather than the missing-id exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sessionRecyclerView;
      RecyclerView sessionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sessionRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySessionBinding((ConstraintLayout) rootView, appBar, label,
          binding_loadingView, rootLayout, sessionRecyclerView, swipeRefresh, toolbar);
    }
    // Example: if the toolbar lookup returns null, id is R.id.toolbar and the message ends with
    // the full resource name, of the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

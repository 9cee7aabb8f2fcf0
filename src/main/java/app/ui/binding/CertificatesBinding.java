/*
 * Binds the views of the al_fragment_certificates layout, rooted at a CoordinatorLayout, into
 * typed final fields. inflate creates the tree and passes it to bind. bind finds each required id
 * below the root in field order, throws on the first one absent, and otherwise calls the private
 * constructor with every view. Every field is a direct id lookup except coordinator, which is the
 * root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblezo.delivery.common.widgets.EmptyView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CertificatesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView certificates;

  @NonNull
  public final RecyclerView certificatesSortOrders;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Not looked up by id: bind casts the root, so this field and getRoot() return the same object.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ConstraintLayout swipeRefreshContent;

  /**
   * Only bind calls this constructor, and only after all lookups succeed, so no field is ever
   * null.
   */
  private CertificatesBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RecyclerView certificates, @NonNull RecyclerView certificatesSortOrders,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull EmptyView emptyView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ConstraintLayout swipeRefreshContent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.certificates = certificates;
    this.certificatesSortOrders = certificatesSortOrders;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinator = coordinator;
    this.emptyView = emptyView;
    this.swipeRefresh = swipeRefresh;
    this.swipeRefreshContent = swipeRefreshContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The parent, if any, only provides layout params during inflation; the root is attached
   * afterwards with addView, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static CertificatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_fragment_certificates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificatesBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // On any break, control jumps past the return to the throw, with id naming the lookup that
    // just failed.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.certificates;
      RecyclerView certificates = ViewBindings.findChildViewById(rootView, id);
      if (certificates == null) {
        break missingId;
      }

      id = R.id.certificates_sort_orders;
      RecyclerView certificatesSortOrders = ViewBindings.findChildViewById(rootView, id);
      if (certificatesSortOrders == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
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

      // The root is passed twice, once as rootView and once as coordinator; both refer to the same
      // view.
      return new CertificatesBinding((CoordinatorLayout) rootView, appBar, certificates,
          certificatesSortOrders, collapsingToolbarLayout, coordinator, emptyView, swipeRefresh,
          swipeRefreshContent);
    }
    // Turns the failing id into its resource name for the message, so a missing empty_view gives a
    // name ending in id/empty_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout al_image_preview, a ConstraintLayout root with an app bar, a toolbar and a
 * zoomable drawee view, into one object of final view references. Both inflate overloads build the
 * tree and pass it to bind. bind looks up the three children by id in a fixed order and uses the
 * root itself as contentRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.screens.preview.zoomable.ZoomableDraweeView;
import com.google.android.material.appbar.AppBarLayout;

import ru.oblezo.skillcup.R;

public final class ImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ZoomableDraweeView zoomableDraweeView;

  private ImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout contentRoot,
      @NonNull Toolbar toolbar, @NonNull ZoomableDraweeView zoomableDraweeView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentRoot = contentRoot;
    this.toolbar = toolbar;
    this.zoomableDraweeView = zoomableDraweeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone tree: with no parent, no layout parameters are inherited and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // contentRoot is the root itself, not a looked-up child, so it and getRoot() return one
      // object. This cast runs before the toolbar lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException even if later children are missing.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.zoomableDraweeView;
      ZoomableDraweeView zoomableDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (zoomableDraweeView == null) {
        break missingId;
      }

      return new ImagePreviewBinding((ConstraintLayout) rootView, appBarLayout, contentRoot,
          toolbar, zoomableDraweeView);
    }
    // getResourceName turns the last id tried into its full resource name. A layout missing both
    // toolbar and zoomableDraweeView reports only toolbar, the first failure in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

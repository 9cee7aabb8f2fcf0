/*
 * Binds the card placeholder fragment layout: a CoordinatorLayout root holding an app bar,
 * toolbar, scrolling content and an image view. inflate never attaches during inflation and leaves
 * all lookups to bind. bind walks the children in declaration order, stops at the first absent one
 * and reports its resource name. The debug image info child is an included layout wrapped in
 * SingleTextBinding, and coordinatorLayout is the root itself rather than a looked-up child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardPlaceholderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Same object as rootView, exposed publicly as a field alongside getRoot.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Holds the binding of the included layout, not the included root view, so its children are
   * reached through that binding.
   */
  @NonNull
  public final SingleTextBinding debugImageInfoContainer;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final Toolbar toolbar;

  private CardPlaceholderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout content,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull SingleTextBinding debugImageInfoContainer, @NonNull SimpleDraweeView image,
      @NonNull NestedScrollView nestedScroll, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.coordinatorLayout = coordinatorLayout;
    this.debugImageInfoContainer = debugImageInfoContainer;
    this.image = image;
    this.nestedScroll = nestedScroll;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching waits for the flag; a true attachToParent
    // needs a non-null parent, because the root is added with addView after inflation.
    View root = inflater.inflate(R.layout.al_fragment_card_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPlaceholderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is taken by cast instead of lookup because findChildViewById searches the root's
      // descendants and never matches the root itself; a root of another type throws
      // ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.debug_image_info_container;
      View debugImageInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugImageInfoContainer == null) {
        break missingId;
      }
      // Reached only after debug_image_info_container was found, so SingleTextBinding.bind gets a
      // non-null view from this path.
      SingleTextBinding binding_debugImageInfoContainer = SingleTextBinding.bind(debugImageInfoContainer);

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as coordinatorLayout, so both fields refer to
      // the same view.
      return new CardPlaceholderBinding((CoordinatorLayout) rootView, appBar, content,
          coordinatorLayout, binding_debugImageInfoContainer, image, nestedScroll, toolbar);
    }
    // Example: if app_bar, content and debug_image_info_container exist but image does not, id
    // still holds R.id.image at the break, the message names that resource, and nested_scroll and
    // toolbar are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

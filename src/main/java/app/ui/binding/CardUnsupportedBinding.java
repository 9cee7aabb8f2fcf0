/*
 * Gives typed access to the views of the unsupported-card fragment layout. inflate builds
 * R.layout.al_fragment_card_unsupported without attaching it, optionally adds it to a parent, and
 * then calls bind. bind resolves twelve child views by ID in order, reuses the root as
 * coordinator, and wraps one included container in its own binding before constructing the object.
 * If any lookup fails, bind throws and names the first missing ID. Because the nested
 * SingleTextBinding is held, callers reach the included layout's views through debugImageInfo
 * without a second lookup.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

import ru.oblezo.skillcup.R;

/**
 * Binds the unsupported-card screen. coordinator is the root itself, and
 * debug_image_info_container is exposed as a nested SingleTextBinding.
 */
@SuppressWarnings("all")
public final class CardUnsupportedBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which satisfies ViewBinding with the
   * CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Holds a binding rather than the plain container View, so the include's inner views are already
   * resolved when this object exists.
   */
  @NonNull
  public final SingleTextBinding debugImageInfo;

  /**
   * Guidelines are required lookups like any other child, so removing the end or start guideline
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView updateDescription;

  @NonNull
  public final TextView updateTitle;

  /**
   * Typed only as View, so any view class carrying the ID view_top_gradient satisfies the lookup.
   */
  @NonNull
  public final View topGradient;

  private CardUnsupportedBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull Button updateButton, @NonNull CoordinatorLayout coordinator,
      @NonNull SingleTextBinding debugImageInfo, @NonNull Guideline endGuideline,
      @NonNull SimpleDraweeView image, @NonNull NestedScrollView scrollContent,
      @NonNull Guideline startGuideline, @NonNull Toolbar toolbar, @NonNull TextView label,
      @NonNull TextView updateDescription, @NonNull TextView updateTitle, @NonNull View topGradient) {
    this.root = root;
    this.appBar = appBar;
    this.updateButton = updateButton;
    this.coordinator = coordinator;
    this.debugImageInfo = debugImageInfo;
    this.endGuideline = endGuideline;
    this.image = image;
    this.scrollContent = scrollContent;
    this.startGuideline = startGuideline;
    this.toolbar = toolbar;
    this.label = label;
    this.updateDescription = updateDescription;
    this.updateTitle = updateTitle;
    this.topGradient = topGradient;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardUnsupportedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds layout params from parent but does not attach, so the returned view is
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.al_fragment_card_unsupported, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardUnsupportedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // No lookup is done here because the root is reused. If the root is not a CoordinatorLayout,
      // the ClassCastException escapes directly and does not go through the missing-ID message.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.debug_image_info_container;
      View debugImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugImageInfo == null) {
        break missingId;
      }
      // Runs only after the null check above, so SingleTextBinding.bind is never handed null.
      SingleTextBinding binding_debugImageInfo = SingleTextBinding.bind(debugImageInfo);

      id = R.id.end;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.txt_update_description;
      TextView updateDescription = ViewBindings.findChildViewById(rootView, id);
      if (updateDescription == null) {
        break missingId;
      }

      id = R.id.txt_update_title;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      id = R.id.view_top_gradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; it is the same object stored as
      // coordinator.
      return new CardUnsupportedBinding((CoordinatorLayout) rootView, appBar, updateButton,
          coordinator, binding_debugImageInfo, endGuideline, image, scrollContent, startGuideline,
          toolbar, label, updateDescription, updateTitle, topGradient);
    }
    // Entered only after a break, when id holds the ID of the first view that was not found; views
    // later in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the R.layout.al_fragment_card_scorm_main layout so
 * callers never search the tree by id themselves. inflate builds the view tree from that layout
 * and passes its root to bind. bind looks up 22 required views by id in a fixed order and throws
 * as soon as one is missing. Only when every lookup succeeds does bind call the private
 * constructor. The resulting object is immutable: each public field and the root from getRoot are
 * set once and point into the same view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import ru.oblezo.skillcup.R;

public final class CardScormMainBinding implements ViewBinding {
  /**
   * Root of the bound tree, private and reachable only through getRoot; bind stores the same
   * object in container as well.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Not found by id: bind stores the root view itself here, so this field and getRoot() return one
   * and the same instance.
   */
  @NonNull
  public final CoordinatorLayout container;

  /**
   * A nested binding, not a view: bind finds the view with id debug_image_info_container and
   * passes it to SingleTextBinding.bind, so that layout's views are reached through this object.
   */
  @NonNull
  public final SingleTextBinding debugImageInfo;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView files;

  @NonNull
  public final TextView hashtags;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView label;

  @NonNull
  public final View likesFavoritesDivider;

  @NonNull
  public final LikesFavoritesView likesFavoritesView;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final Guideline scrollContentEnd;

  @NonNull
  public final Guideline scrollContentStart;

  @NonNull
  public final IndicatorView shareIndicatorView;

  /**
   * Bound to R.id.start, so look for that id, not for this field name, when editing the layout.
   */
  @NonNull
  public final MaterialButton startButton;

  /**
   * Bound to R.id.start_training_card; the field name and the id differ.
   */
  @NonNull
  public final MaterialButton startValviNixButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout trainingButtons;

  /**
   * Bound to R.id.txt_type.
   */
  @NonNull
  public final TextView typeText;

  @NonNull
  public final View topGradient;

  /**
   * Private, so instances come only from bind, which checks every lookup for null before calling
   * here; that check is what makes the NonNull marks on the fields hold.
   */
  private CardScormMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout actionContainer, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton buttonNext, @NonNull ConstraintLayout content,
      @NonNull CoordinatorLayout container, @NonNull SingleTextBinding debugImageInfo,
      @NonNull TextView description, @NonNull RecyclerView files, @NonNull TextView hashtags,
      @NonNull SimpleDraweeView image, @NonNull TextView label, @NonNull View likesFavoritesDivider,
      @NonNull LikesFavoritesView likesFavoritesView, @NonNull NestedScrollView nestedScroll,
      @NonNull Guideline scrollContentEnd, @NonNull Guideline scrollContentStart,
      @NonNull IndicatorView shareIndicatorView, @NonNull MaterialButton startButton,
      @NonNull MaterialButton startValviNixButton, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout trainingButtons, @NonNull TextView typeText,
      @NonNull View topGradient) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.appBar = appBar;
    this.buttonNext = buttonNext;
    this.content = content;
    this.container = container;
    this.debugImageInfo = debugImageInfo;
    this.description = description;
    this.files = files;
    this.hashtags = hashtags;
    this.image = image;
    this.label = label;
    this.likesFavoritesDivider = likesFavoritesDivider;
    this.likesFavoritesView = likesFavoritesView;
    this.nestedScroll = nestedScroll;
    this.scrollContentEnd = scrollContentEnd;
    this.scrollContentStart = scrollContentStart;
    this.shareIndicatorView = shareIndicatorView;
    this.startButton = startButton;
    this.startValviNixButton = startValviNixButton;
    this.toolbar = toolbar;
    this.trainingButtons = trainingButtons;
    this.typeText = typeText;
    this.topGradient = topGradient;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardScormMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach, so the parent only
    // supplies layout parameters; the root is added by hand below, and passing true with a null
    // parent fails at parent.addView.
    View root = inflater.inflate(R.layout.al_fragment_card_scorm_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static CardScormMainBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block at the first required view that is missing.
    missingId: {
      id = R.id.action_container;
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_next;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This cast runs after the first four lookups. If the root is not a CoordinatorLayout and
      // action_container, app_bar, button_next or content is also missing, the missing view is
      // reported instead of a ClassCastException.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.debug_image_info_container;
      View debugImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugImageInfo == null) {
        break missingId;
      }
      // Only reached once the container view is found, so SingleTextBinding.bind never gets null
      // from here.
      SingleTextBinding binding_debugImageInfo = SingleTextBinding.bind(debugImageInfo);

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.files;
      RecyclerView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.hashtags;
      TextView hashtags = ViewBindings.findChildViewById(rootView, id);
      if (hashtags == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.likesFavoritesDivider;
      View likesFavoritesDivider = ViewBindings.findChildViewById(rootView, id);
      if (likesFavoritesDivider == null) {
        break missingId;
      }

      id = R.id.likesFavoritesView;
      LikesFavoritesView likesFavoritesView = ViewBindings.findChildViewById(rootView, id);
      if (likesFavoritesView == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.scroll_content_end;
      Guideline scrollContentEnd = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentEnd == null) {
        break missingId;
      }

      id = R.id.scroll_content_start;
      Guideline scrollContentStart = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentStart == null) {
        break missingId;
      }

      id = R.id.shareIndicatorView;
      IndicatorView shareIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicatorView == null) {
        break missingId;
      }

      id = R.id.start;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.start_training_card;
      MaterialButton startValviNixButton = ViewBindings.findChildViewById(rootView, id);
      if (startValviNixButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.training_buttons;
      ConstraintLayout trainingButtons = ViewBindings.findChildViewById(rootView, id);
      if (trainingButtons == null) {
        break missingId;
      }

      id = R.id.txt_type;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.view_top_gradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object already stored in container.
      return new CardScormMainBinding((CoordinatorLayout) rootView, actionContainer, appBar,
          buttonNext, content, container, binding_debugImageInfo, description, files, hashtags,
          image, label, likesFavoritesDivider, likesFavoritesView, nestedScroll, scrollContentEnd,
          scrollContentStart, shareIndicatorView, startButton, startValviNixButton, toolbar,
          trainingButtons, typeText, topGradient);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so a missing button_next yields a message ending in ":id/button_next" rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

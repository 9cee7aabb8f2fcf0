/*
 * Holds typed references to the views of the al_fragment_card_audio layout, whose root is a
 * CoordinatorLayout. Callers either call inflate, which builds the view tree and hands it to bind,
 * or call bind on a tree they already have. bind looks up every required id below the root in a
 * fixed order and only then calls the private constructor, so each instance has every field set.
 * Three fields are not plain child lookups: controls and debugImageInfo wrap included sub-layouts
 * in their own binding classes, and coordinator is the root itself. A missing id makes bind throw
 * instead of returning a partial binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardAudioBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which narrows the View return type of
   * the ViewBinding interface to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ConstraintLayout constraintLayoutContainer;

  /**
   * Binding of an included sub-layout, built by AudioControlsBinding.bind from the view found
   * under R.id.controls, so its own fields reach the views inside that include.
   */
  @NonNull
  public final AudioControlsBinding controls;

  /**
   * The same object as the root: bind casts rootView instead of looking it up, so this field and
   * getRoot() return one instance.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Built by SingleTextBinding.bind from the view found under R.id.debug_image_info_container.
   */
  @NonNull
  public final SingleTextBinding debugImageInfo;

  /**
   * Typed as Guideline, like start, so the views under R.id.end and R.id.start must be Guideline
   * instances or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Guideline end;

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
  public final IndicatorView shareIndicatorView;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView text;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtType;

  @NonNull
  public final View vTopGradient;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter;
   * the fields are final and never reassigned.
   */
  private CardAudioBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout actionContainer, @NonNull AppBarLayout appBar,
      @NonNull Button buttonNext, @NonNull ConstraintLayout constraintLayoutContainer,
      @NonNull AudioControlsBinding controls, @NonNull CoordinatorLayout coordinator,
      @NonNull SingleTextBinding debugImageInfo, @NonNull Guideline end, @NonNull RecyclerView files,
      @NonNull TextView hashtags, @NonNull SimpleDraweeView image, @NonNull TextView label,
      @NonNull View likesFavoritesDivider, @NonNull LikesFavoritesView likesFavoritesView,
      @NonNull NestedScrollView nestedScroll, @NonNull IndicatorView shareIndicatorView,
      @NonNull Guideline start, @NonNull TextView text, @NonNull Toolbar toolbar,
      @NonNull TextView txtType, @NonNull View vTopGradient) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.appBar = appBar;
    this.buttonNext = buttonNext;
    this.constraintLayoutContainer = constraintLayoutContainer;
    this.controls = controls;
    this.coordinator = coordinator;
    this.debugImageInfo = debugImageInfo;
    this.end = end;
    this.files = files;
    this.hashtags = hashtags;
    this.image = image;
    this.label = label;
    this.likesFavoritesDivider = likesFavoritesDivider;
    this.likesFavoritesView = likesFavoritesView;
    this.nestedScroll = nestedScroll;
    this.shareIndicatorView = shareIndicatorView;
    this.start = start;
    this.text = text;
    this.toolbar = toolbar;
    this.txtType = txtType;
    this.vTopGradient = vTopGradient;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
   * layout params for the root; attaching is done afterwards with addView, which needs a non-null
   * parent when attachToParent is true.
   */
  @NonNull
  public static CardAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_fragment_card_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required id is missing the root has already been
    // added to the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Checks ids in the order of the fields and stops at the first one missing, so when several are
   * absent only the earliest in this order is reported; a view of the wrong class under an id
   * throws ClassCastException at its assignment.
   */
  @NonNull
  public static CardAudioBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // The labeled block gives every failed lookup one shared exit: break skips the return and
    // lands at the throw, with id still holding the value set just before that lookup.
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
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.constraint_layout_container;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.controls;
      View controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }
      // The include is bound right after it is found, so the remaining ids are checked only if
      // AudioControlsBinding.bind returns normally.
      AudioControlsBinding binding_controls = AudioControlsBinding.bind(controls);

      // No lookup here: the root is cast directly, which throws ClassCastException if bind is
      // given a root of another class.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.debug_image_info_container;
      View debugImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugImageInfo == null) {
        break missingId;
      }
      // Same pattern as controls: the container view found by id is handed to
      // SingleTextBinding.bind.
      SingleTextBinding binding_debugImageInfo = SingleTextBinding.bind(debugImageInfo);

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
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

      id = R.id.shareIndicatorView;
      IndicatorView shareIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicatorView == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_type;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.vTopGradient;
      View vTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (vTopGradient == null) {
        break missingId;
      }

      // rootView is cast a second time; it is the same object already held in coordinator, so the
      // binding stores the root twice.
      return new CardAudioBinding((CoordinatorLayout) rootView, actionContainer, appBar, buttonNext,
          constraintLayoutContainer, binding_controls, coordinator, binding_debugImageInfo, end,
          files, hashtags, image, label, likesFavoritesDivider, likesFavoritesView, nestedScroll,
          shareIndicatorView, start, text, toolbar, txtType, vTopGradient);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so a missing toolbar gives a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException with that name appended, so callers that want
    // to catch it must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the al_fragment_training_item layout, a CoordinatorLayout root, to twenty-five typed child
 * fields, one of them a nested SingleTextBinding. inflate builds the tree and hands its root to
 * bind. bind looks up each child by id in the order written, casts the root and builds the binding
 * only when every lookup succeeds. The first missing child ends binding with an exception naming
 * its id. Several field names differ from their ids, so renaming an id in the layout means
 * changing the matching lookup in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.screens.custom.RatingView;
import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

import ru.oblezo.skillcup.R;

public final class TrainingItemBinding implements ViewBinding {
  /**
   * Private and returned through getRoot. contentRoot below refers to the same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RatingView barRating;

  @NonNull
  public final TextView cardsCount;

  @NonNull
  public final ConstraintLayout constraintLayoutContainer;

  /**
   * These guidelines are bound from the ids content_start and content_end. Ids are resolved only
   * inside this root, so the same names used by other layouts do not clash.
   */
  @NonNull
  public final Guideline contentEndGuideline;

  @NonNull
  public final Guideline contentStartGuideline;

  /**
   * This is the same object as rootView. It is cast a second time in bind and exposed publicly.
   */
  @NonNull
  public final CoordinatorLayout contentRoot;

  /**
   * This field holds a nested binding, not a view. Its root is the child with id
   * debug_image_info_container, which differs from the field name.
   */
  @NonNull
  public final SingleTextBinding debugImageInfo;

  /**
   * Bound from R.id.files. Other fields with names that differ from their ids are startButton
   * (start), titleDivider (vTitleDivider) and topGradient (vTopGradient).
   */
  @NonNull
  public final RecyclerView filesList;

  @NonNull
  public final TextView hashtags;

  @NonNull
  public final ConstraintLayout headerInfo;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final AppCompatImageView ivCards;

  @NonNull
  public final AppCompatImageView ivTrainingIcon;

  @NonNull
  public final TextView label;

  /**
   * Typed as plain View, so only generic View methods such as visibility are available. The same
   * holds for titleDivider and topGradient.
   */
  @NonNull
  public final View likesFavoritesDivider;

  @NonNull
  public final LikesFavoritesView likesFavoritesView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final IndicatorView shareIndicatorView;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCompletedPercent;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final View topGradient;

  /**
   * The constructor is private, so instances exist only through bind, after every child has been
   * checked for null.
   */
  private TrainingItemBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout actionContainer, @NonNull AppBarLayout appBar,
      @NonNull RatingView barRating, @NonNull TextView cardsCount,
      @NonNull ConstraintLayout constraintLayoutContainer,
      @NonNull Guideline contentEndGuideline, @NonNull Guideline contentStartGuideline,
      @NonNull CoordinatorLayout contentRoot, @NonNull SingleTextBinding debugImageInfo,
      @NonNull RecyclerView filesList, @NonNull TextView hashtags,
      @NonNull ConstraintLayout headerInfo, @NonNull SimpleDraweeView image,
      @NonNull AppCompatImageView ivCards, @NonNull AppCompatImageView ivTrainingIcon,
      @NonNull TextView label, @NonNull View likesFavoritesDivider,
      @NonNull LikesFavoritesView likesFavoritesView, @NonNull NestedScrollView scrollView,
      @NonNull IndicatorView shareIndicatorView, @NonNull Button startButton,
      @NonNull TextView text, @NonNull Toolbar toolbar, @NonNull TextView tvCompletedPercent,
      @NonNull View titleDivider, @NonNull View topGradient) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.appBar = appBar;
    this.barRating = barRating;
    this.cardsCount = cardsCount;
    this.constraintLayoutContainer = constraintLayoutContainer;
    this.contentEndGuideline = contentEndGuideline;
    this.contentStartGuideline = contentStartGuideline;
    this.contentRoot = contentRoot;
    this.debugImageInfo = debugImageInfo;
    this.filesList = filesList;
    this.hashtags = hashtags;
    this.headerInfo = headerInfo;
    this.image = image;
    this.ivCards = ivCards;
    this.ivTrainingIcon = ivTrainingIcon;
    this.label = label;
    this.likesFavoritesDivider = likesFavoritesDivider;
    this.likesFavoritesView = likesFavoritesView;
    this.scrollView = scrollView;
    this.shareIndicatorView = shareIndicatorView;
    this.startButton = startButton;
    this.text = text;
    this.toolbar = toolbar;
    this.tvCompletedPercent = tvCompletedPercent;
    this.titleDivider = titleDivider;
    this.topGradient = topGradient;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while parent still supplies layout params. Attaching
    // happens explicitly below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.al_fragment_training_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The lookups run in the order written, and the first failure jumps past the return. For
    // example, if everything up to content_start is found but debug_image_info_container is
    // missing, id holds that id and none of the later lookups run. Only one missing view is
    // reported per call.
    missingId: {
      id = R.id.action_container;
      // The generic return type is inferred from this assignment. An id whose view is of another
      // class raises ClassCastException rather than the missing-view exception.
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bar_rating;
      RatingView barRating = ViewBindings.findChildViewById(rootView, id);
      if (barRating == null) {
        break missingId;
      }

      id = R.id.cards_count;
      TextView cardsCount = ViewBindings.findChildViewById(rootView, id);
      if (cardsCount == null) {
        break missingId;
      }

      id = R.id.constraint_layout_container;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.content_end;
      Guideline contentEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (contentEndGuideline == null) {
        break missingId;
      }

      id = R.id.content_start;
      Guideline contentStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (contentStartGuideline == null) {
        break missingId;
      }

      // The root is cast before the debug container lookup. If the root is not a
      // CoordinatorLayout, ClassCastException is raised here, ahead of any later missing view.
      CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;

      id = R.id.debug_image_info_container;
      // Kept as a plain View because it only serves as the root for SingleTextBinding.bind on the
      // next line.
      View debugImageInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugImageInfoContainer == null) {
        break missingId;
      }
      // The nested binding is built midway through the lookups. If a later lookup fails, this
      // binding is discarded along with the rest.
      SingleTextBinding binding_debugImageInfo = SingleTextBinding.bind(debugImageInfoContainer);

      id = R.id.files;
      RecyclerView filesList = ViewBindings.findChildViewById(rootView, id);
      if (filesList == null) {
        break missingId;
      }

      id = R.id.hashtags;
      TextView hashtags = ViewBindings.findChildViewById(rootView, id);
      if (hashtags == null) {
        break missingId;
      }

      id = R.id.header_info;
      ConstraintLayout headerInfo = ViewBindings.findChildViewById(rootView, id);
      if (headerInfo == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_cards;
      AppCompatImageView ivCards = ViewBindings.findChildViewById(rootView, id);
      if (ivCards == null) {
        break missingId;
      }

      id = R.id.ivTrainingIcon;
      AppCompatImageView ivTrainingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTrainingIcon == null) {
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

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shareIndicatorView;
      IndicatorView shareIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicatorView == null) {
        break missingId;
      }

      id = R.id.start;
      // The field name startButton differs from the id start. A search by field name will not find
      // this lookup.
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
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

      id = R.id.tvCompletedPercent;
      TextView tvCompletedPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedPercent == null) {
        break missingId;
      }

      id = R.id.vTitleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.vTopGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many share a type (TextView,
      // View, ConstraintLayout, AppCompatImageView, Guideline), so a swap would compile but wire
      // the wrong views.
      return new TrainingItemBinding((CoordinatorLayout) rootView, actionContainer, appBar, barRating,
          cardsCount, constraintLayoutContainer, contentEndGuideline, contentStartGuideline,
          contentRoot, binding_debugImageInfo, filesList, hashtags, headerInfo, image, ivCards,
          ivTrainingIcon, label, likesFavoritesDivider, likesFavoritesView, scrollView,
          shareIndicatorView, startButton, text, toolbar, tvCompletedPercent, titleDivider,
          topGradient);
    }
    // getResourceName turns the last id tried into its full resource name, so the message names
    // the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying that name. No binding is returned for a
    // partly matching layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

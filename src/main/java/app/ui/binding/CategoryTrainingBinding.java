/*
 * Provides typed references to the views of the category training item layout, built from
 * R.layout.al_item_category_training. inflate creates the tree without attaching it, optionally
 * adds it to a parent, and then delegates to bind. bind resolves fifteen child views by ID in
 * order, reuses the card root as cardView, and turns the task deadline container into a nested
 * TaskStatusBinding. If any lookup returns null, bind throws with the name of the first missing
 * ID. Every field is final, so the binding stays tied to the views found at construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.screens.custom.ExpandableTextView;
import com.oblezo.delivery.screens.custom.RatingView;
import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

@SuppressWarnings("all")
public final class CategoryTrainingBinding implements ViewBinding {
  /**
   * The same object as cardView; getRoot returns it typed as a MaterialCardView.
   */
  @NonNull
  private final MaterialCardView root;

  /**
   * The field name ratingBar differs from its layout ID bar_rating, and several other fields drop
   * the iv or tv prefix of their IDs, so match fields to the layout by ID when editing it.
   */
  @NonNull
  public final RatingView ratingBar;

  @NonNull
  public final TextView cardsCount;

  /**
   * Typed as plain View, so any element with the ID clickableView satisfies the lookup.
   */
  @NonNull
  public final View clickableView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RecyclerView files;

  @NonNull
  public final AppCompatImageView imgCards;

  @NonNull
  public final SimpleDraweeView cardPicture;

  @NonNull
  public final AppCompatImageView trainingIcon;

  @NonNull
  public final View likesFavoritesDivider;

  @NonNull
  public final LikesFavoritesView likesFavoritesView;

  @NonNull
  public final IndicatorView shareIndicator;

  /**
   * A nested binding for an included layout. Only its container is looked up in this class;
   * TaskStatusBinding.bind resolves the views inside it.
   */
  @NonNull
  public final TaskStatusBinding taskDeadlineContainer;

  @NonNull
  public final TextView completedPercent;

  @NonNull
  public final ExpandableTextView description;

  @NonNull
  public final TextView hashtags;

  @NonNull
  public final TextView title;

  private CategoryTrainingBinding(@NonNull MaterialCardView root, @NonNull RatingView ratingBar,
      @NonNull TextView cardsCount, @NonNull View clickableView, @NonNull MaterialCardView cardView,
      @NonNull RecyclerView files, @NonNull AppCompatImageView imgCards,
      @NonNull SimpleDraweeView cardPicture, @NonNull AppCompatImageView trainingIcon,
      @NonNull View likesFavoritesDivider, @NonNull LikesFavoritesView likesFavoritesView,
      @NonNull IndicatorView shareIndicator, @NonNull TaskStatusBinding taskDeadlineContainer,
      @NonNull TextView completedPercent, @NonNull ExpandableTextView description,
      @NonNull TextView hashtags, @NonNull TextView title) {
    this.root = root;
    this.ratingBar = ratingBar;
    this.cardsCount = cardsCount;
    this.clickableView = clickableView;
    this.cardView = cardView;
    this.files = files;
    this.imgCards = imgCards;
    this.cardPicture = cardPicture;
    this.trainingIcon = trainingIcon;
    this.likesFavoritesDivider = likesFavoritesDivider;
    this.likesFavoritesView = likesFavoritesView;
    this.shareIndicator = shareIndicator;
    this.taskDeadlineContainer = taskDeadlineContainer;
    this.completedPercent = completedPercent;
    this.description = description;
    this.hashtags = hashtags;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static CategoryTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from the parent
    // while returning the card root, which bind then casts to MaterialCardView.
    View root = inflater.inflate(R.layout.al_item_category_training, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryTrainingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.bar_rating;
      // findChildViewById is generic, so a view found under this ID but of a different class fails
      // with ClassCastException at this assignment, not through the missing-ID message.
      RatingView ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.cards_count;
      TextView cardsCount = ViewBindings.findChildViewById(rootView, id);
      if (cardsCount == null) {
        break missingId;
      }

      id = R.id.clickableView;
      View clickableView = ViewBindings.findChildViewById(rootView, id);
      if (clickableView == null) {
        break missingId;
      }

      // The root is reused as cardView without a lookup, so cardView and getRoot return the same
      // object. A root that is not a MaterialCardView throws ClassCastException here.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.files;
      RecyclerView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.img_cards;
      AppCompatImageView imgCards = ViewBindings.findChildViewById(rootView, id);
      if (imgCards == null) {
        break missingId;
      }

      id = R.id.ivCardPicture;
      SimpleDraweeView cardPicture = ViewBindings.findChildViewById(rootView, id);
      if (cardPicture == null) {
        break missingId;
      }

      id = R.id.ivTrainingIcon;
      AppCompatImageView trainingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trainingIcon == null) {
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

      id = R.id.shareIndicatorView;
      IndicatorView shareIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicator == null) {
        break missingId;
      }

      id = R.id.task_deadline_container;
      View taskDeadlineContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskDeadlineContainer == null) {
        break missingId;
      }
      // Runs only after the null check above, so TaskStatusBinding.bind is never given null.
      TaskStatusBinding binding_taskDeadlineContainer = TaskStatusBinding.bind(taskDeadlineContainer);

      id = R.id.tvCompletedPercent;
      TextView completedPercent = ViewBindings.findChildViewById(rootView, id);
      if (completedPercent == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      ExpandableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvHashtags;
      TextView hashtags = ViewBindings.findChildViewById(rootView, id);
      if (hashtags == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Neighbours such as
      // cardsCount, completedPercent, hashtags and title share the TextView type, so a swap would
      // still compile.
      return new CategoryTrainingBinding((MaterialCardView) rootView, ratingBar, cardsCount,
          clickableView, cardView, files, imgCards, cardPicture, trainingIcon, likesFavoritesDivider,
          likesFavoritesView, shareIndicator, binding_taskDeadlineContainer, completedPercent,
          description, hashtags, title);
    }
    // Only the first absent ID is reported, because the labeled block is left at the first null
    // and later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the al_item_training_category card layout into one object with a typed field for each of
 * its four required views. inflate builds the layout from the resource and hands its root to bind.
 * bind looks up each child by id and either builds the binding or throws. The fields are final and
 * set only by the private constructor, which bind calls after every lookup has passed, so a
 * binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.screens.custom.RatingView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

/**
 * A view binding class for the layout resource <i>al_item_training_category</i>.
 */
public final class AlItemTrainingCategoryBinding implements ViewBinding {
  /**
   * Root card, returned by getRoot typed as MaterialCardView; the layout's root element must be
   * that class or the cast in bind fails.
   */
  private final MaterialCardView rootView;

  public final RatingView barRating;

  public final SimpleDraweeView cardPicture;

  public final TextView completedPercent;

  public final TextView title;

  private AlItemTrainingCategoryBinding(MaterialCardView rootView, RatingView barRating,
      SimpleDraweeView cardPicture, TextView completedPercent, TextView title) {
    this.rootView = rootView;
    this.barRating = barRating;
    this.cardPicture = cardPicture;
    this.completedPercent = completedPercent;
    this.title = title;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static AlItemTrainingCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout parameters and the
    // returned view is the layout's own root rather than the parent; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.al_item_training_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlItemTrainingCategoryBinding bind(View rootView) {
    // viewId is set before each lookup, so when a lookup returns null and the labelled block is
    // left, it still holds the id that failed.
    int viewId;
    missingId:
    {
      viewId = R.id.bar_rating;
      RatingView barRating = ((RatingView) ViewBindings.findChildViewById(rootView, viewId));
      if (barRating == null) {
        break missingId;
      }
      viewId = R.id.ivCardPicture;
      SimpleDraweeView cardPicture = ((SimpleDraweeView) ViewBindings.findChildViewById(rootView, viewId));
      if (cardPicture == null) {
        break missingId;
      }
      viewId = R.id.tvCompletedPercent;
      TextView completedPercent = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (completedPercent == null) {
        break missingId;
      }
      viewId = R.id.tvTitle;
      TextView title = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (title == null) {
        break missingId;
      }

      return new AlItemTrainingCategoryBinding((MaterialCardView) rootView, barRating, cardPicture, completedPercent, title);
    }
    // Example: if tvCompletedPercent is absent, the block is left with viewId equal to
    // R.id.tvCompletedPercent, and getResourceName turns it into a package:id/tvCompletedPercent
    // string for the message.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

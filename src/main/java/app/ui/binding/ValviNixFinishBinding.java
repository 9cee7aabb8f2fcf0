/*
 * Binds al_training_card_finish, a ConstraintLayout root with an image, a next button, a
 * MaterialCardView, two constraint Groups, a lock icon with its background view, a RatingBar and
 * two text views. inflate creates the tree and passes it to bind, which resolves all ten children
 * in a fixed order and only then builds the binding. The first child that is not found stops the
 * lookups and produces a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.card.MaterialCardView;
import com.hedgehog.ratingbar.RatingBar;

import ru.oblezo.skillcup.R;

public final class ValviNixFinishBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView image;

  public final Button nextButton;

  public final MaterialCardView finishCard;

  /**
   * lockGroup and nextGroup are ConstraintLayout helpers, yet they are required like the visible
   * views, so removing either from the layout makes bind throw.
   */
  public final Group lockGroup;

  public final Group nextGroup;

  public final AppCompatImageView lockIcon;

  public final RatingBar ratingBar;

  public final TextView goodJobText;

  public final TextView rateText;

  public final View lockBackground;

  private ValviNixFinishBinding(ConstraintLayout rootView,
      AppCompatImageView image, Button nextButton,
      MaterialCardView finishCard, Group lockGroup, Group nextGroup,
      AppCompatImageView lockIcon, RatingBar ratingBar,
      TextView goodJobText, TextView rateText, View lockBackground) {
    this.rootView = rootView;
    this.image = image;
    this.nextButton = nextButton;
    this.finishCard = finishCard;
    this.lockGroup = lockGroup;
    this.nextGroup = nextGroup;
    this.lockIcon = lockIcon;
    this.ratingBar = ratingBar;
    this.goodJobText = goodJobText;
    this.rateText = rateText;
    this.lockBackground = lockBackground;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ValviNixFinishBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false takes layout params from parent; the view is added only if
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.al_training_card_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ValviNixFinishBinding bind(View rootView) {
    int id;
    // Each id is written to the outer variable before its lookup, so the shared error path after
    // the block reports the right one. For example, if ratingBar is missing, the six earlier
    // lookups succeed, the break happens with id equal to R.id.ratingBar, and tvGoodJob, tvRate
    // and vLockBg are never looked up.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView image = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.bNext;
      Button nextButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.finish_card;
      MaterialCardView finishCard = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (finishCard == null) {
        break missingId;
      }

      id = R.id.groupLock;
      Group lockGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lockGroup == null) {
        break missingId;
      }

      id = R.id.groupNext;
      Group nextGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextGroup == null) {
        break missingId;
      }

      id = R.id.ivLock;
      AppCompatImageView lockIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // This RatingBar is the com.hedgehog.ratingbar type, not android.widget.RatingBar; a
      // platform RatingBar under this id would fail the cast.
      RatingBar ratingBar = (RatingBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvGoodJob;
      TextView goodJobText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (goodJobText == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView rateText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.vLockBg;
      // lockBackground is kept as a plain View with no cast, so any view type under vLockBg is
      // accepted.
      View lockBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lockBackground == null) {
        break missingId;
      }

      // Constructor argument order follows the lookup order; this line is reached only when all
      // ten lookups were non-null.
      return new ValviNixFinishBinding((ConstraintLayout) rootView, image, nextButton,
          finishCard, lockGroup, nextGroup, lockIcon, ratingBar, goodJobText, rateText,
          lockBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an already inflated locked feed card, exposing its title and subtitle texts, lock icon and
 * shadow view. Unlike most holders here it offers only bind, so the caller owns inflation. bind
 * checks the four children in order and throws at the first absent one, naming its ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlFeedIncLockedCard2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.card_locked_subtitle_tv, and cardLockedTitle from R.id.card_locked_title_tv;
   * search the layout by those IDs, not by the field names.
   */
  @NonNull
  public final TextView cardLockedSubtitle;

  @NonNull
  public final TextView cardLockedTitle;

  @NonNull
  public final AppCompatImageView lock;

  /**
   * Typed as a plain View, so any view class carrying lock_shadow satisfies the lookup.
   */
  @NonNull
  public final View lockShadow;

  private AlFeedIncLockedCard2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardLockedSubtitle, @NonNull TextView cardLockedTitle,
      @NonNull AppCompatImageView lock, @NonNull View lockShadow) {
    this.rootView = rootView;
    this.cardLockedSubtitle = cardLockedSubtitle;
    this.cardLockedTitle = cardLockedTitle;
    this.lock = lock;
    this.lockShadow = lockShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlFeedIncLockedCard2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    // findChildViewById searches below the root; a root that is not a ViewGroup has no children,
    // so the first lookup returns null and the error names card_locked_subtitle_tv.
    missingId: {
      id = R.id.card_locked_subtitle_tv;
      TextView cardLockedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardLockedSubtitle == null) {
        break missingId;
      }

      id = R.id.card_locked_title_tv;
      TextView cardLockedTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardLockedTitle == null) {
        break missingId;
      }

      id = R.id.lock;
      AppCompatImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.lock_shadow;
      View lockShadow = ViewBindings.findChildViewById(rootView, id);
      if (lockShadow == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so every field of the holder is non-null; the
      // root must still be a ConstraintLayout or the cast throws.
      return new AlFeedIncLockedCard2Binding((ConstraintLayout) rootView, cardLockedSubtitle,
          cardLockedTitle, lock, lockShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

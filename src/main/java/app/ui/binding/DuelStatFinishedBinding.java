/*
 * Binds a finished-duel statistics item: a ConstraintLayout root with a drawee picture, a result
 * image and five text views for date, duel title, result label, score and title. inflate hands the
 * fresh root to bind, which fetches the seven children in a fixed order and constructs the binding
 * only after all are found. Any absent child ends the lookup with a NullPointerException naming
 * that id, and the later ids are never tried.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DuelStatFinishedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SimpleDraweeView picture;

  /**
   * Image view for ivResult, kept apart from resultLabel and resultScore, which hold the tvResult
   * and tvResultScore text views.
   */
  public final AppCompatImageView result;

  public final TextView date;

  public final TextView duelTitle;

  public final TextView resultLabel;

  public final TextView resultScore;

  public final TextView title;

  private DuelStatFinishedBinding(final ConstraintLayout rootView, final SimpleDraweeView picture,
      final AppCompatImageView result, final TextView date, final TextView duelTitle,
      final TextView resultLabel, final TextView resultScore, final TextView title) {
    this.rootView = rootView;
    this.picture = picture;
    this.result = result;
    this.date = date;
    this.duelTitle = duelTitle;
    this.resultLabel = resultLabel;
    this.resultScore = resultScore;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated detached and added to parent afterwards only when attachToParent is true,
   * so a null parent is allowed only in the detached case.
   */
  public static DuelStatFinishedBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.al_item_duel_stat_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DuelStatFinishedBinding bind(final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run ivPicture, ivResult, tvDate, tvDuelTitle, tvResult, tvResultScore, tvTitle; this
    // order decides which id the exception reports when several are missing.
    missingId: {
      id = R.id.ivPicture;
      final SimpleDraweeView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.ivResult;
      final AppCompatImageView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.tvDate;
      final TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tvDuelTitle;
      final TextView duelTitle = ViewBindings.findChildViewById(rootView, id);
      if (duelTitle == null) {
        break missingId;
      }

      id = R.id.tvResult;
      final TextView resultLabel = ViewBindings.findChildViewById(rootView, id);
      if (resultLabel == null) {
        break missingId;
      }

      id = R.id.tvResultScore;
      final TextView resultScore = ViewBindings.findChildViewById(rootView, id);
      if (resultScore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments must follow the private constructor's parameter order; five of them share the
      // TextView type, so a swap would still compile but bind the wrong widget.
      return new DuelStatFinishedBinding((ConstraintLayout) rootView, picture, result, date,
          duelTitle, resultLabel, resultScore, title);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

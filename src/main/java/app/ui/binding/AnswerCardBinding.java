/*
 * Gives callers typed references to the views of an answer card so they need no repeated lookups.
 * An instance comes only from bind, which takes an already inflated MaterialCardView root, finds
 * its four required children by id and passes them to the private constructor. getRoot returns
 * that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

public final class AnswerCardBinding implements ViewBinding {
  private final MaterialCardView rootView;

  /**
   * Same object as rootView: bind casts the root to MaterialCardView and stores it under both
   * fields.
   */
  public final MaterialCardView cardView;

  public final View dividerFavourites;

  public final AppCompatTextView textViewResult;

  public final TextView txtAnswer;

  public final TextView txtHint;

  private AnswerCardBinding(MaterialCardView rootView, MaterialCardView cardView,
      View dividerFavourites, AppCompatTextView textViewResult,
      TextView txtAnswer, TextView txtHint) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dividerFavourites = dividerFavourites;
    this.textViewResult = textViewResult;
    this.txtAnswer = txtAnswer;
    this.txtHint = txtHint;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static AnswerCardBinding bind(View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with a missing-view error.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.divider_favourites;
      View dividerFavourites = ViewBindings.findChildViewById(rootView, id);
      if (dividerFavourites == null) {
        break missingId;
      }

      id = R.id.text_view_result;
      AppCompatTextView textViewResult = ViewBindings.findChildViewById(rootView, id);
      if (textViewResult == null) {
        break missingId;
      }

      id = R.id.txt_answer;
      TextView txtAnswer = ViewBindings.findChildViewById(rootView, id);
      if (txtAnswer == null) {
        break missingId;
      }

      id = R.id.txt_hint;
      TextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      return new AnswerCardBinding((MaterialCardView) rootView, cardView, dividerFavourites,
          textViewResult, txtAnswer, txtHint);
    }
    // Reaching here means a break left the block, so id still holds the last id assigned, the one
    // whose lookup returned null; getResourceName turns it into a "package:id/entry" name, e.g.
    // ending in id/txt_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

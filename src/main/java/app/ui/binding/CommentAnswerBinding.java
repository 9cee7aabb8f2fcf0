/*
 * Binds an already inflated comment-answer row and exposes its avatar, texts, correct-answer icon
 * and divider as typed final fields. It offers only bind, so the caller inflates the view and
 * passes the root in. bind finds each child by id, and the first absent one is thrown as a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

public final class CommentAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView comment;

  @NonNull
  public final AppCompatImageView correctIcon;

  @NonNull
  public final View dividerFavourites;

  @NonNull
  public final TextView from;

  private CommentAnswerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answer,
      @NonNull SimpleDraweeView avatar, @NonNull TextView comment,
      @NonNull AppCompatImageView correctIcon, @NonNull View dividerFavourites,
      @NonNull TextView from) {
    this.rootView = rootView;
    this.answer = answer;
    this.avatar = avatar;
    this.comment = comment;
    this.correctIcon = correctIcon;
    this.dividerFavourites = dividerFavourites;
    this.from = from;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout; the cast runs only after all six lookups succeed, so an
   * absent child is reported before a wrong root type.
   */
  @NonNull
  public static CommentAnswerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by name.
    int id;
    // Lookups run in this sequence, not in field order: with both divider_favourites and txt_from
    // absent, only divider_favourites is reported.
    missingId: {
      id = R.id.divider_favourites;
      View dividerFavourites = ViewBindings.findChildViewById(rootView, id);
      if (dividerFavourites == null) {
        break missingId;
      }

      id = R.id.drawee_avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.image_view_correct;
      AppCompatImageView correctIcon = ViewBindings.findChildViewById(rootView, id);
      if (correctIcon == null) {
        break missingId;
      }

      id = R.id.txt_answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.txt_comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.txt_from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      return new CommentAnswerBinding((ConstraintLayout) rootView, answer, avatar, comment,
          correctIcon, dividerFavourites, from);
    }
    // id still holds the id of the failed lookup, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

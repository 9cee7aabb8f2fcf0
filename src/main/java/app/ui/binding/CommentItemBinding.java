/*
 * Gives typed access to a comment row laid out in a ConstraintLayout: an avatar drawee, a comment
 * text view and a name text view. Only bind is offered, so the caller must inflate the row layout
 * and pass its root. bind checks avatar, comment text and name in that order and stops at the
 * first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommentItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SimpleDraweeView avatar;

  /**
   * Typed as AppCompatTextView, unlike nameText; the generic lookup casts on assignment, so a
   * plain TextView under text_view_comment would fail with a ClassCastException.
   */
  public final AppCompatTextView commentText;

  public final TextView nameText;

  private CommentItemBinding(final ConstraintLayout rootView, final SimpleDraweeView avatar,
      final AppCompatTextView commentText, final TextView nameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentText = commentText;
    this.nameText = nameText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CommentItemBinding bind(final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.image_avatar;
      final SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.text_view_comment;
      final AppCompatTextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      final TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new CommentItemBinding((ConstraintLayout) rootView, avatar, commentText, nameText);
    }
    // Reached only through a break, so id holds the lookup that failed; for example, with the
    // avatar present and the comment text absent, the message names text_view_comment.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

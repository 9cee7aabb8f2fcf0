/*
 * Holds typed references to the views of the add-comment activity layout, so callers do not look
 * each one up by ID. inflate builds R.layout.al_activity_add_comment, optionally adds it to a
 * parent, and hands the root to bind. bind resolves nine child views in a fixed order and either
 * returns a binding or throws, naming the first ID it could not find. All fields are final and set
 * once in the private constructor, so a binding always refers to the view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

@SuppressWarnings("all")
public final class AddCommentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which satisfies ViewBinding with the narrower
   * ConstraintLayout type instead of plain View.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final CardView header;

  @NonNull
  public final SimpleDraweeView imageViewAnswer;

  @NonNull
  public final AppCompatImageView imageViewBack;

  /**
   * The field name sendButton differs from its layout ID img_send, so search the layout for
   * img_send when changing this view.
   */
  @NonNull
  public final AppCompatImageButton sendButton;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView question;

  private AddCommentBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout commentContainer, @NonNull EditText editComment,
      @NonNull CardView header, @NonNull SimpleDraweeView imageViewAnswer,
      @NonNull AppCompatImageView imageViewBack, @NonNull AppCompatImageButton sendButton,
      @NonNull NestedScrollView nestedScroll, @NonNull TextView label,
      @NonNull TextView question) {
    this.root = root;
    this.commentContainer = commentContainer;
    this.editComment = editComment;
    this.header = header;
    this.imageViewAnswer = imageViewAnswer;
    this.imageViewBack = imageViewBack;
    this.sendButton = sendButton;
    this.nestedScroll = nestedScroll;
    this.label = label;
    this.question = question;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are derived from a container and the root is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while still
    // returning the layout's own root; attaching happens separately below, so bind always receives
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.al_activity_add_comment, parent, false);
    if (attachToParent) {
      // Whenever attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCommentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so the failure path below can report which view was
      // absent.
      id = R.id.comment_container;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.edit_comment;
      EditText editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.header;
      CardView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image_view_answer;
      SimpleDraweeView imageViewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAnswer == null) {
        break missingId;
      }

      id = R.id.image_view_back;
      AppCompatImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.img_send;
      AppCompatImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.txt_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.txt_question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout,
      // even though every child was found.
      return new AddCommentBinding((ConstraintLayout) rootView, commentContainer, editComment,
          header, imageViewAnswer, imageViewBack, sendButton, nestedScroll, label, question);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a name of the form
    // package:id/edit_comment for the message, and views after the missing one are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the case-feedback fragment layout and exposes the views the fragment works with as typed
 * fields. inflate builds the tree under an optional parent and hands it to bind. bind checks nine
 * ids in declaration order and either returns a complete binding or throws for the first one
 * absent. Only the three-argument inflate exists here, so callers always state a parent, which may
 * be null, and whether to attach.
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

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCaseFeedbackBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the public fields are descendants found under it at bind
   * time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final CardView header;

  /**
   * An image view from the Fresco library, found and cast like the others; this class loads no
   * image into it.
   */
  @NonNull
  public final SimpleDraweeView imageViewAnswer;

  @NonNull
  public final AppCompatImageView imageViewBack;

  @NonNull
  public final AppCompatImageButton imgSend;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtQuestion;

  private FragmentCaseFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout commentContainer, @NonNull EditText editComment,
      @NonNull CardView header, @NonNull SimpleDraweeView imageViewAnswer,
      @NonNull AppCompatImageView imageViewBack, @NonNull AppCompatImageButton imgSend,
      @NonNull NestedScrollView nestedScroll, @NonNull TextView txtLabel,
      @NonNull TextView txtQuestion) {
    this.rootView = rootView;
    this.commentContainer = commentContainer;
    this.editComment = editComment;
    this.header = header;
    this.imageViewAnswer = imageViewAnswer;
    this.imageViewBack = imageViewBack;
    this.imgSend = imgSend;
    this.nestedScroll = nestedScroll;
    this.txtLabel = txtLabel;
    this.txtQuestion = txtQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaseFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent but without attaching, so layout params come from the parent while
    // attaching stays under this method's control.
    View root = inflater.inflate(R.layout.al_fragment_case_feedback, parent, false);
    // Attaching happens before bind, so when bind throws, the root has already been added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaseFeedbackBinding bind(@NonNull View rootView) {
    // Carries the id of the lookup in progress out of the labeled block for the error message.
    int id;
    // The block exits at the first null lookup; with comment_container and edit_comment present
    // but header missing, the exception names header and the six later ids are skipped.
    missingId: {
      id = R.id.comment_container;
      LinearLayout commentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.edit_comment;
      EditText editComment = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.header;
      CardView header = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image_view_answer;
      // The cast fails with ClassCastException if the view under this id is not that image type,
      // whereas a missing view ends the block instead.
      SimpleDraweeView imageViewAnswer = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewAnswer == null) {
        break missingId;
      }

      id = R.id.image_view_back;
      AppCompatImageView imageViewBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.img_send;
      AppCompatImageButton imgSend = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imgSend == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.txt_label;
      TextView txtLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txt_question;
      TextView txtQuestion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtQuestion == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new FragmentCaseFeedbackBinding((ConstraintLayout) rootView, commentContainer,
          editComment, header, imageViewAnswer, imageViewBack, imgSend, nestedScroll, txtLabel,
          txtQuestion);
    }
    // Converts the failing id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an already inflated answer row and gives typed access to its six child views. The only
 * entry point is bind. It looks up each child by id in a fixed order and stops at the first one
 * that is absent, throwing an exception that names that id. If every child is found, it casts the
 * root to RelativeLayout and passes all the views to the private constructor. Nothing here
 * inflates the layout, so callers must inflate it themselves and pass its root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class AnswerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout answer;

  @NonNull
  public final RelativeLayout answerRoot;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final ImageView checkboxImage;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View overlay;

  private AnswerItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout answer,
      @NonNull RelativeLayout answerRoot, @NonNull ImageView checkboxImage,
      @NonNull View overlay, @NonNull TextView answerText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.answer = answer;
    this.answerRoot = answerRoot;
    this.answerText = answerText;
    this.checkboxImage = checkboxImage;
    this.hintText = hintText;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.answer;
      // findChildViewById returns null when no view under rootView has this id. The declared
      // variable type sets the implicit cast, so a view with this id but a different class throws
      // ClassCastException here instead of taking the missing-view path.
      LinearLayout answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.answer_root;
      RelativeLayout answerRoot = ViewBindings.findChildViewById(rootView, id);
      if (answerRoot == null) {
        break missingId;
      }

      id = R.id.img_checkbox;
      ImageView checkboxImage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxImage == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.txt_answer;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.txt_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root cast runs only after every child has been found. A root that is not a
      // RelativeLayout therefore fails with ClassCastException, not with the missing-view error.
      return new AnswerItemBinding((RelativeLayout) rootView, answer, answerRoot, checkboxImage,
          overlay, answerText, hintText);
    }
    // Ids are checked in lookup order. If both img_checkbox and txt_hint were absent, the message
    // would name only img_checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

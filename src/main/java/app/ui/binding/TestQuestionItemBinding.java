/*
 * Binds a test question list item: a ConstraintLayout root with one required text view, found by
 * id in bind and exposed as questionText.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TestQuestionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Looked up under txt_question, a name that differs from the field.
   */
  @NonNull
  public final TextView questionText;

  private TestQuestionItemBinding(@NonNull ConstraintLayout root, @NonNull TextView questionText) {
    this.root = root;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TestQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the item root, not parent, which bind then casts.
    View root = inflater.inflate(R.layout.al_item_test_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is only one required child, so the sole failure path reports a name ending in
   * id/txt_question.
   */
  @NonNull
  public static TestQuestionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.txt_question;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // Succeeds only if the root is a ConstraintLayout; otherwise this cast throws
      // ClassCastException instead of the missing-view error.
      return new TestQuestionItemBinding((ConstraintLayout) rootView, questionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

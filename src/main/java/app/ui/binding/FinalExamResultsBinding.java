/*
 * Binds the final exam results screen: two buttons, a result image, a scroll container with its
 * content layout, and five text views. inflate builds the tree and hands its root to bind, which
 * checks ten ids in a fixed order and constructs the binding only if all are found. Otherwise it
 * throws with the resource name of the first missing id. Compared with FinalTestResultsBinding it
 * requires one extra view, text_view_result_pass_sub, so a tree lacking that view fails here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FinalExamResultsBinding implements ViewBinding {
  /**
   * The view returned by getRoot; it is rootView cast to ConstraintLayout and is a different
   * object from scrollContent, which happens to share the class.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnTestFinish;

  @NonNull
  public final Button btnTestRetake;

  @NonNull
  public final AppCompatImageView imageViewResult;

  /**
   * scrollContainer and scrollContent are each found by id on their own; bind does not check that
   * one sits inside the other.
   */
  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final TextView textViewResult;

  /**
   * The only view this binding requires beyond those of FinalTestResultsBinding.
   */
  @NonNull
  public final TextView textViewResultPassSub;

  @NonNull
  public final TextView textViewResultSub;

  @NonNull
  public final TextView textViewTestOver;

  @NonNull
  public final TextView textViewTitleRightAnswers;

  /**
   * Private, so instances come only from bind after all ten lookups succeed.
   */
  private FinalExamResultsBinding(@NonNull ConstraintLayout root, @NonNull Button btnTestFinish,
      @NonNull Button btnTestRetake, @NonNull AppCompatImageView imageViewResult,
      @NonNull NestedScrollView scrollContainer, @NonNull ConstraintLayout scrollContent,
      @NonNull TextView textViewResult, @NonNull TextView textViewResultPassSub,
      @NonNull TextView textViewResultSub, @NonNull TextView textViewTestOver,
      @NonNull TextView textViewTitleRightAnswers) {
    this.root = root;
    this.btnTestFinish = btnTestFinish;
    this.btnTestRetake = btnTestRetake;
    this.imageViewResult = imageViewResult;
    this.scrollContainer = scrollContainer;
    this.scrollContent = scrollContent;
    this.textViewResult = textViewResult;
    this.textViewResultPassSub = textViewResultPassSub;
    this.textViewResultSub = textViewResultSub;
    this.textViewTestOver = textViewTestOver;
    this.textViewTitleRightAnswers = textViewTitleRightAnswers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FinalExamResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind casts, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.al_fragment_final_exam_results, parent, false);
    // Attaching is done here so the same root reaches bind either way; a null parent with
    // attachToParent true fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinalExamResultsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id of the view that was
    // not found.
    missingId: {
      id = R.id.btn_test_finish;
      Button btnTestFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnTestFinish == null) {
        break missingId;
      }

      id = R.id.btn_test_retake;
      Button btnTestRetake = ViewBindings.findChildViewById(rootView, id);
      if (btnTestRetake == null) {
        break missingId;
      }

      id = R.id.image_view_result;
      AppCompatImageView imageViewResult = ViewBindings.findChildViewById(rootView, id);
      if (imageViewResult == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.text_view_result;
      TextView textViewResult = ViewBindings.findChildViewById(rootView, id);
      if (textViewResult == null) {
        break missingId;
      }

      // Checked after text_view_result and before text_view_result_sub, so if both subtitles are
      // missing the error names text_view_result_pass_sub.
      id = R.id.text_view_result_pass_sub;
      TextView textViewResultPassSub = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultPassSub == null) {
        break missingId;
      }

      id = R.id.text_view_result_sub;
      TextView textViewResultSub = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultSub == null) {
        break missingId;
      }

      id = R.id.text_view_test_over;
      TextView textViewTestOver = ViewBindings.findChildViewById(rootView, id);
      if (textViewTestOver == null) {
        break missingId;
      }

      id = R.id.text_view_title_right_answers;
      TextView textViewTitleRightAnswers = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleRightAnswers == null) {
        break missingId;
      }

      // Runs only when every check passed; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      return new FinalExamResultsBinding((ConstraintLayout) rootView, btnTestFinish, btnTestRetake,
          imageViewResult, scrollContainer, scrollContent, textViewResult, textViewResultPassSub,
          textViewResultSub, textViewTestOver, textViewTitleRightAnswers);
    }
    // getResourceName turns the int id into a readable name; for the retake button the message
    // ends in id/btn_test_retake.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding, so every public field can be relied on
    // as non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the final test results screen: finish and retake buttons, a result image, a scroll
 * container with its content layout, and four text views. inflate creates the tree and passes its
 * root to bind. bind looks up nine ids in order and either builds the binding or throws naming the
 * first id it could not find. Unlike FinalExamResultsBinding it has a single subtitle view and no
 * pass subtitle.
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

public final class FinalTestResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnTestFinish;

  @NonNull
  public final Button btnTestRetake;

  @NonNull
  public final AppCompatImageView imageViewResult;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final TextView textViewResult;

  /**
   * The only subtitle here; bind ignores any other views in the tree, so only the nine listed ids
   * must be present.
   */
  @NonNull
  public final TextView textViewResultSub;

  @NonNull
  public final TextView textViewTestOver;

  @NonNull
  public final TextView textViewTitleRightAnswers;

  private FinalTestResultsBinding(@NonNull ConstraintLayout root, @NonNull Button btnTestFinish,
      @NonNull Button btnTestRetake, @NonNull AppCompatImageView imageViewResult,
      @NonNull NestedScrollView scrollContainer, @NonNull ConstraintLayout scrollContent,
      @NonNull TextView textViewResult, @NonNull TextView textViewResultSub,
      @NonNull TextView textViewTestOver, @NonNull TextView textViewTitleRightAnswers) {
    this.root = root;
    this.btnTestFinish = btnTestFinish;
    this.btnTestRetake = btnTestRetake;
    this.imageViewResult = imageViewResult;
    this.scrollContainer = scrollContainer;
    this.scrollContent = scrollContent;
    this.textViewResult = textViewResult;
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
  public static FinalTestResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value, which bind needs; parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.al_fragment_final_test_results, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinalTestResultsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup sets id first, so the value left after a break is the id that found no view.
    missingId: {
      // The checks run in this order, so when several views are missing the message always names
      // the earliest one; with none of them present it names btn_test_finish.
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

      // The result text and its subtitle are separate lookups; a missing subtitle alone still
      // fails the whole bind.
      id = R.id.text_view_result;
      TextView textViewResult = ViewBindings.findChildViewById(rootView, id);
      if (textViewResult == null) {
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

      // Reached only after all nine lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FinalTestResultsBinding((ConstraintLayout) rootView, btnTestFinish, btnTestRetake,
          imageViewResult, scrollContainer, scrollContent, textViewResult, textViewResultSub,
          textViewTestOver, textViewTitleRightAnswers);
    }
    // The resource name replaces the raw int id, so a missing title view reports a name ending in
    // id/text_view_title_right_answers.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an exception, never a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the al_fragment_exam_attempts layout, a ConstraintLayout root, to typed fields. These
 * include layout helpers (one Barrier, three Guidelines), three buttons, an image, three texts and
 * a nested LoadingViewBinding for an included child. inflate builds the tree and calls bind. bind
 * resolves the children in a fixed order, wraps the loading child in its own binding and throws an
 * exception naming the first missing id. The root appears twice, as the private rootView returned
 * by getRoot and as the public contentRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class ExamAttemptsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that position other views and draw nothing
   * themselves. They are still required here, so removing one from the layout breaks binding.
   */
  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final Button closeExamButton;

  @NonNull
  public final Button nextTimeButton;

  @NonNull
  public final Button startExamButton;

  @NonNull
  public final Guideline buttonsBottomGuideline;

  @NonNull
  public final Guideline contentEndGuideline;

  @NonNull
  public final Guideline contentStartGuideline;

  @NonNull
  public final ImageView image;

  /**
   * This field holds a nested binding, not a view. bind passes the loading_view child to
   * LoadingViewBinding.bind, and its inner views are reached through this field.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  /**
   * This is the same object as rootView. It is cast again in bind and exposed under a public name.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final TextView attemptsCountTitle;

  @NonNull
  public final TextView examDescription;

  @NonNull
  public final TextView remainingAttempts;

  private ExamAttemptsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier buttonsBarrier, @NonNull Button closeExamButton,
      @NonNull Button nextTimeButton, @NonNull Button startExamButton,
      @NonNull Guideline buttonsBottomGuideline, @NonNull Guideline contentEndGuideline,
      @NonNull Guideline contentStartGuideline, @NonNull ImageView image,
      @NonNull LoadingViewBinding loadingView, @NonNull ConstraintLayout contentRoot,
      @NonNull TextView attemptsCountTitle, @NonNull TextView examDescription,
      @NonNull TextView remainingAttempts) {
    this.rootView = rootView;
    this.buttonsBarrier = buttonsBarrier;
    this.closeExamButton = closeExamButton;
    this.nextTimeButton = nextTimeButton;
    this.startExamButton = startExamButton;
    this.buttonsBottomGuideline = buttonsBottomGuideline;
    this.contentEndGuideline = contentEndGuideline;
    this.contentStartGuideline = contentStartGuideline;
    this.image = image;
    this.loadingView = loadingView;
    this.contentRoot = contentRoot;
    this.attemptsCountTitle = attemptsCountTitle;
    this.examDescription = examDescription;
    this.remainingAttempts = remainingAttempts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamAttemptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while it still uses parent for layout params.
    // Attaching happens below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.al_fragment_exam_attempts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamAttemptsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The first failed lookup leaves this block with id still set to that view's id. For example,
    // if the barrier and all three buttons are found but buttons_bottom is not, id is
    // R.id.buttons_bottom and the guidelines after it are never looked up.
    missingId: {
      id = R.id.barrier_buttons_top;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.button_close_exam;
      Button closeExamButton = ViewBindings.findChildViewById(rootView, id);
      if (closeExamButton == null) {
        break missingId;
      }

      id = R.id.button_next_time;
      Button nextTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (nextTimeButton == null) {
        break missingId;
      }

      id = R.id.button_start_exam;
      Button startExamButton = ViewBindings.findChildViewById(rootView, id);
      if (startExamButton == null) {
        break missingId;
      }

      id = R.id.buttons_bottom;
      Guideline buttonsBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBottomGuideline == null) {
        break missingId;
      }

      id = R.id.content_end;
      Guideline contentEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (contentEndGuideline == null) {
        break missingId;
      }

      id = R.id.content_start;
      Guideline contentStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (contentStartGuideline == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // This lookup is kept as a plain View because it only serves as the root passed to
      // LoadingViewBinding.bind on the next line.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The nested binding is built before the three text lookups below, so it is created even
      // when one of those later lookups fails and discards it.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      // The cast happens before the text lookups. If the root is not a ConstraintLayout,
      // ClassCastException is raised here, even when a text view is also missing.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.text_attempts_count_title;
      TextView attemptsCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (attemptsCountTitle == null) {
        break missingId;
      }

      id = R.id.text_exam_description;
      TextView examDescription = ViewBindings.findChildViewById(rootView, id);
      if (examDescription == null) {
        break missingId;
      }

      id = R.id.text_view_remaining_attempts;
      TextView remainingAttempts = ViewBindings.findChildViewById(rootView, id);
      if (remainingAttempts == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The three Buttons, three Guidelines
      // and three TextViews share types, so a swap would compile but bind the wrong views.
      return new ExamAttemptsBinding((ConstraintLayout) rootView, buttonsBarrier, closeExamButton,
          nextTimeButton, startExamButton, buttonsBottomGuideline, contentEndGuideline,
          contentStartGuideline, image, binding_loadingView, contentRoot, attemptsCountTitle,
          examDescription, remainingAttempts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName maps the stored id to its full resource name, so the message identifies the
    // first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

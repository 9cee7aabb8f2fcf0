/*
 * Binds al_fragment_exam_time_results. The binding exposes three buttons (close, not now, retake),
 * the layout helpers (a barrier and two guidelines), a time icon, a NestedScrollView with its
 * inner ConstraintLayout content, and the title and attempts-count texts. inflate creates the tree
 * and passes it to bind, which resolves the eleven children in a fixed order under the root.
 * Either every child is found and a binding is returned, or a NullPointerException names the first
 * missing one, so no partial binding is ever produced.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import ru.oblezo.skillcup.R;

public final class ExamTimeResultsBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final Button closeButton;

  public final Button notNowButton;

  public final Button retakeButton;

  /**
   * The barrier and both guidelines are ConstraintLayout helpers, but they are bound and required
   * like any other view, so removing one from the layout makes bind throw.
   */
  public final Barrier buttonsBarrier;

  public final Guideline endGuideline;

  public final AppCompatImageView timeIcon;

  public final NestedScrollView scrollView;

  /**
   * Distinct from rootView: this is the inner ConstraintLayout found under scroll_content, not the
   * root.
   */
  public final ConstraintLayout scrollContent;

  public final Guideline startGuideline;

  public final TextView attemptsCountText;

  public final TextView titleText;

  private ExamTimeResultsBinding(ConstraintLayout rootView, Button closeButton,
      Button notNowButton, Button retakeButton, Barrier buttonsBarrier,
      Guideline endGuideline, AppCompatImageView timeIcon,
      NestedScrollView scrollView, ConstraintLayout scrollContent,
      Guideline startGuideline, TextView attemptsCountText,
      TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.notNowButton = notNowButton;
    this.retakeButton = retakeButton;
    this.buttonsBarrier = buttonsBarrier;
    this.endGuideline = endGuideline;
    this.timeIcon = timeIcon;
    this.scrollView = scrollView;
    this.scrollContent = scrollContent;
    this.startGuideline = startGuideline;
    this.attemptsCountText = attemptsCountText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ExamTimeResultsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachment happens below and only on request, so
    // a null parent is accepted when attachToParent is false.
    View root = inflater.inflate(R.layout.al_fragment_exam_time_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExamTimeResultsBinding bind(View rootView) {
    int id;
    // Lookups run top to bottom in the same order as the constructor arguments, and id always
    // holds the current one. For example, if btn_retake is missing, close and not-now are
    // resolved, the block is left at btn_retake, the message names btn_retake, and the remaining
    // eight ids are never checked.
    missingId: {
      id = R.id.btn_close;
      Button closeButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_not_now;
      Button notNowButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.btn_retake;
      Button retakeButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (retakeButton == null) {
        break missingId;
      }

      id = R.id.buttons;
      // A view under this id of another type fails here with ClassCastException instead of the
      // missing-view exception.
      Barrier buttonsBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.img_time_watch;
      AppCompatImageView timeIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.txt_attempts_count;
      TextView attemptsCountText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (attemptsCountText == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the root is cast to
      // ConstraintLayout to match getRoot()'s return type.
      return new ExamTimeResultsBinding((ConstraintLayout) rootView, closeButton, notNowButton,
          retakeButton, buttonsBarrier, endGuideline, timeIcon, scrollView, scrollContent,
          startGuideline, attemptsCountText, titleText);
    }
    // Shared failure path for every break above; the resource name is resolved only here, so the
    // successful path never reads Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

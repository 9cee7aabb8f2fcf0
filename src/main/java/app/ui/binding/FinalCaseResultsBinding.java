/*
 * Exposes the views of the final case results screen: three buttons, a result image, three text
 * views, and the scroll container with its content. inflate builds the layout and hands it to
 * bind. bind checks eleven IDs in a fixed order and throws a NullPointerException naming the first
 * one absent; otherwise it stores them all in an immutable binding. The Group and Barrier entries
 * are layout helpers rather than drawn views, yet they are looked up and required exactly like the
 * others.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class FinalCaseResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Button btnToStart;

  /**
   * A ConstraintLayout Group: the layout applies visibility set on it to the views it references.
   * Which views those are is set in the layout resource.
   */
  @NonNull
  public final Group buttonsGroup;

  /**
   * A Barrier whose position follows the views it references. It is a View subclass, so
   * findChildViewById returns it like any other child.
   */
  @NonNull
  public final Barrier buttonsTop;

  @NonNull
  public final AppCompatImageView imageViewResult;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final TextView textViewCaseOver;

  @NonNull
  public final TextView textViewResultTitle;

  @NonNull
  public final TextView textViewSubTitle;

  private FinalCaseResultsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFinish,
      @NonNull Button btnRetry, @NonNull Button btnToStart, @NonNull Group buttonsGroup,
      @NonNull Barrier buttonsTop, @NonNull AppCompatImageView imageViewResult,
      @NonNull NestedScrollView scrollContainer, @NonNull ConstraintLayout scrollContent,
      @NonNull TextView textViewCaseOver, @NonNull TextView textViewResultTitle,
      @NonNull TextView textViewSubTitle) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnRetry = btnRetry;
    this.btnToStart = btnToStart;
    this.buttonsGroup = buttonsGroup;
    this.buttonsTop = buttonsTop;
    this.imageViewResult = imageViewResult;
    this.scrollContainer = scrollContainer;
    this.scrollContent = scrollContent;
    this.textViewCaseOver = textViewCaseOver;
    this.textViewResultTitle = textViewResultTitle;
    this.textViewSubTitle = textViewSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to the inflater only so it can supply layout parameters. The view is
   * added by hand only when attachToParent is true, and in that case parent must not be null.
   */
  @NonNull
  public static FinalCaseResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_fragment_final_case_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinalCaseResultsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // id tracks the lookup in progress so the error path can name it. The order here decides which
    // ID is reported when several are missing: with both btn_retry and scroll_content absent,
    // btn_retry is the one named.
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_to_start;
      Button btnToStart = ViewBindings.findChildViewById(rootView, id);
      if (btnToStart == null) {
        break missingId;
      }

      id = R.id.buttons_group;
      // The declared type on the left fixes the cast, so a view with this ID that is not a Group
      // throws ClassCastException rather than the missing-view error.
      Group buttonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonsGroup == null) {
        break missingId;
      }

      id = R.id.buttons_top;
      Barrier buttonsTop = ViewBindings.findChildViewById(rootView, id);
      if (buttonsTop == null) {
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

      id = R.id.text_view_case_over;
      TextView textViewCaseOver = ViewBindings.findChildViewById(rootView, id);
      if (textViewCaseOver == null) {
        break missingId;
      }

      id = R.id.text_view_result_title;
      TextView textViewResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultTitle == null) {
        break missingId;
      }

      id = R.id.text_view_sub_title;
      TextView textViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubTitle == null) {
        break missingId;
      }

      // Built only after all eleven lookups succeed; the root cast throws ClassCastException for
      // any root other than a ConstraintLayout.
      return new FinalCaseResultsBinding((ConstraintLayout) rootView, btnFinish, btnRetry,
          btnToStart, buttonsGroup, buttonsTop, imageViewResult, scrollContainer, scrollContent,
          textViewCaseOver, textViewResultTitle, textViewSubTitle);
    }
    // A break out of the labeled block is the only path to this line. getResourceName gives the
    // full resource name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

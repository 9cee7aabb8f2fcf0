/*
 * Binds the al_activity_open_question_colleagues layout, a ConstraintLayout root with eight
 * required children, into an object with a typed field for each. inflate, or inflateDefault with
 * no parent, builds the layout and passes its root to bind. bind looks up each child by id in a
 * fixed order and stops at the first one missing, throwing with its resource name. Once bind
 * returns, every field refers to a view in the inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

/**
 * Binding for the colleagues screen layout; instances are created only by bind, through the
 * private constructor.
 */
public final class OpenQuestionColleaguesBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Guideline is a ConstraintLayout helper view, but it has an id like any other child, so it is
   * looked up and required in the same way.
   */
  public final Guideline headerBottomGuideline;

  /**
   * A nested ConstraintLayout inside the root. findChildViewById searches below the root, so this
   * and the header views inside it are all found from rootView.
   */
  public final ConstraintLayout headerContainer;

  public final SimpleDraweeView imageTop;

  public final AppCompatImageView imageViewBack;

  public final RecyclerView recyclerViewColleagues;

  public final TextView textViewColleagues;

  public final TextView textViewTitle;

  public final TextView textViewType;

  private OpenQuestionColleaguesBinding(ConstraintLayout rootView,
      Guideline headerBottomGuideline, ConstraintLayout headerContainer, SimpleDraweeView imageTop,
      AppCompatImageView imageViewBack, RecyclerView recyclerViewColleagues,
      TextView textViewColleagues, TextView textViewTitle, TextView textViewType) {
    this.rootView = rootView;
    this.headerBottomGuideline = headerBottomGuideline;
    this.headerContainer = headerContainer;
    this.imageTop = imageTop;
    this.imageViewBack = imageViewBack;
    this.recyclerViewColleagues = recyclerViewColleagues;
    this.textViewColleagues = textViewColleagues;
    this.textViewTitle = textViewTitle;
    this.textViewType = textViewType;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OpenQuestionColleaguesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the layout's own root is returned to bind; adding it to parent
    // is left to the explicit check below.
    View root = inflater.inflate(R.layout.al_activity_open_question_colleagues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflate view binding object without a parent and without attaching it.
   */
  public static OpenQuestionColleaguesBinding inflateDefault(LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the parent.addView branch is skipped.
    // Because LayoutInflater gets no parent, the root's layout_ attributes from the XML are not
    // turned into layout parameters.
    return OpenQuestionColleaguesBinding.inflate(inflater, null, false);
  }

  public static OpenQuestionColleaguesBinding bind(View rootView) {
    // Holds the id of the current lookup, so a break from the block carries the missing view's id
    // to the message below.
    int viewId;
    missingId:
    {
      viewId = R.id.header_bottom_guideline;
      Guideline headerBottomGuideline = ((Guideline) ViewBindings.findChildViewById(rootView, viewId));
      if (headerBottomGuideline == null) {
        break missingId;
      }
      viewId = R.id.header_container;
      ConstraintLayout headerContainer = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId));
      if (headerContainer == null) {
        break missingId;
      }
      viewId = R.id.image_top;
      SimpleDraweeView imageTop = ((SimpleDraweeView) ViewBindings.findChildViewById(rootView, viewId));
      if (imageTop == null) {
        break missingId;
      }
      viewId = R.id.image_view_back;
      AppCompatImageView imageViewBack = ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId));
      if (imageViewBack == null) {
        break missingId;
      }
      viewId = R.id.recycler_view_colleagues;
      RecyclerView recyclerViewColleagues = ((RecyclerView) ViewBindings.findChildViewById(rootView, viewId));
      if (recyclerViewColleagues == null) {
        break missingId;
      }
      viewId = R.id.text_view_colleagues;
      TextView textViewColleagues = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (textViewColleagues == null) {
        break missingId;
      }
      viewId = R.id.text_view_title;
      TextView textViewTitle = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (textViewTitle == null) {
        break missingId;
      }
      viewId = R.id.text_view_type;
      TextView textViewType = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (textViewType == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight lookups pass; a root of another
      // class throws ClassCastException instead of the missing-view error.
      return new OpenQuestionColleaguesBinding((ConstraintLayout) rootView, headerBottomGuideline,
          headerContainer, imageTop, imageViewBack, recyclerViewColleagues, textViewColleagues,
          textViewTitle, textViewType);
    }
    // Example: if text_view_title is absent, the block is left while viewId holds
    // R.id.text_view_title, so text_view_type is never looked up and the message names
    // package:id/text_view_title.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

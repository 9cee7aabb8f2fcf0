/*
 * Holds typed references to the twelve id'd views of al_fragment_duel_start beneath a
 * ConstraintLayout root. inflate creates the tree from that layout, attaches it only on request,
 * and hands it to bind, which can also wrap a tree built elsewhere. bind looks up the ids in a
 * fixed order and stops at the first one it cannot find, throwing a NullPointerException that
 * names it. Otherwise it casts the root and fills every field, so no field of a returned instance
 * is null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

/**
 * Typed references to the id'd views of al_fragment_duel_start, written in the style of the generated bindings
 * beside it (its caller names it and no class of that name was in the tree).
 */
public final class DuelStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonStart;

  /**
   * contentEnd, contentStart and headerBottomGuideline are Guidelines, invisible ConstraintLayout
   * helpers that other views constrain to. bind still requires each of them.
   */
  @NonNull
  public final Guideline contentEnd;

  @NonNull
  public final Guideline contentStart;

  @NonNull
  public final Guideline headerBottomGuideline;

  /**
   * A ConstraintLayout nested under the root. findChildViewById searches each child's whole
   * subtree, so views inside it are still found by lookups from the root.
   */
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final AppCompatImageView imageViewBack;

  /**
   * Typed as Fresco SimpleDraweeView, as are imageViewPlayerTwo and imageViewTopBg, while
   * imageViewBack is an AppCompatImageView. The layout elements under these ids must match these
   * classes.
   */
  @NonNull
  public final SimpleDraweeView imageViewPlayerOne;

  @NonNull
  public final SimpleDraweeView imageViewPlayerTwo;

  @NonNull
  public final SimpleDraweeView imageViewTopBg;

  @NonNull
  public final TextView textViewPlayerOne;

  @NonNull
  public final TextView textViewPlayerTwo;

  @NonNull
  public final TextView textViewTitle;

  private DuelStartBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonStart, @NonNull Guideline contentEnd, @NonNull Guideline contentStart, @NonNull Guideline headerBottomGuideline, @NonNull ConstraintLayout headerContainer, @NonNull AppCompatImageView imageViewBack, @NonNull SimpleDraweeView imageViewPlayerOne, @NonNull SimpleDraweeView imageViewPlayerTwo, @NonNull SimpleDraweeView imageViewTopBg, @NonNull TextView textViewPlayerOne, @NonNull TextView textViewPlayerTwo, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.contentEnd = contentEnd;
    this.contentStart = contentStart;
    this.headerBottomGuideline = headerBottomGuideline;
    this.headerContainer = headerContainer;
    this.imageViewBack = imageViewBack;
    this.imageViewPlayerOne = imageViewPlayerOne;
    this.imageViewPlayerTwo = imageViewPlayerTwo;
    this.imageViewTopBg = imageViewTopBg;
    this.textViewPlayerOne = textViewPlayerOne;
    this.textViewPlayerTwo = textViewPlayerTwo;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuelStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout's own root. With true it would
    // return parent, and bind would then cast parent to ConstraintLayout and search below it.
    View root = inflater.inflate(R.layout.al_fragment_duel_start, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent. The view is added
      // before bind checks its children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuelStartBinding bind(@NonNull View rootView) {
    // id tracks the lookup under way, so a break leaves it on the first id not found. For example,
    // if every view down to image_view_top_bg is present but text_view_player_one is missing, the
    // exception names text_view_player_one and the last two lookups never run.
    int id;
    missingId: {
      id = R.id.button_start;
      // The generic result takes the variable's type, so a button_start element of an unrelated
      // class throws ClassCastException here instead of the missing-view error.
      Button buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.content_end;
      Guideline contentEnd = ViewBindings.findChildViewById(rootView, id);
      if (contentEnd == null) {
        break missingId;
      }

      id = R.id.content_start;
      Guideline contentStart = ViewBindings.findChildViewById(rootView, id);
      if (contentStart == null) {
        break missingId;
      }

      id = R.id.header_bottom_guideline;
      Guideline headerBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomGuideline == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.image_view_back;
      AppCompatImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.image_view_player_one;
      SimpleDraweeView imageViewPlayerOne = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayerOne == null) {
        break missingId;
      }

      id = R.id.image_view_player_two;
      SimpleDraweeView imageViewPlayerTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayerTwo == null) {
        break missingId;
      }

      id = R.id.image_view_top_bg;
      SimpleDraweeView imageViewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopBg == null) {
        break missingId;
      }

      id = R.id.text_view_player_one;
      TextView textViewPlayerOne = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayerOne == null) {
        break missingId;
      }

      id = R.id.text_view_player_two;
      TextView textViewPlayerTwo = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayerTwo == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed. A wrong root class therefore
      // surfaces as ClassCastException, never as the missing-view NullPointerException.
      return new DuelStartBinding((ConstraintLayout) rootView, buttonStart, contentEnd, contentStart, headerBottomGuideline, headerContainer, imageViewBack, imageViewPlayerOne, imageViewPlayerTwo, imageViewTopBg, textViewPlayerOne, textViewPlayerTwo, textViewTitle);
    }
    // Runs only after a break. getResourceName expands the int id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

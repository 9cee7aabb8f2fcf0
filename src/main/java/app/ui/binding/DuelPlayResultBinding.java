/*
 * Gives a duel result screen typed access to twenty child views under a NestedScrollView root.
 * inflate builds the view tree from al_fragment_duel_play_result, optionally attaches it to a
 * parent and passes the root to bind; bind can also be called alone on a view inflated elsewhere.
 * bind looks up every child by id and throws at the first absent one, so a returned binding never
 * holds a null field. Nothing here sets text, images or adapters; the binding only holds
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

public final class DuelPlayResultBinding implements ViewBinding {
  /**
   * Private and typed as NestedScrollView so getRoot can return the scroll container without a
   * cast at each call.
   */
  private final NestedScrollView rootView;

  public final Button buttonFinish;

  public final CardView cardViewPlayersContainer;

  /**
   * Guidelines are ConstraintLayout helpers that position other views and draw nothing, yet they
   * are views with ids, so bind finds and requires them like the rest.
   */
  public final Guideline contentEnd;

  public final Guideline contentStart;

  public final Guideline headerBottomGuideline;

  public final ConstraintLayout headerContainer;

  public final AppCompatImageView imageViewBack;

  /**
   * SimpleDraweeView is the Fresco image view; imageViewPlayerOne, imageViewPlayerTwo and
   * imageViewTopBg use it, while imageViewBack and imageViewResult are plain AppCompatImageViews.
   */
  public final SimpleDraweeView imageViewPlayerOne;

  public final SimpleDraweeView imageViewPlayerTwo;

  public final AppCompatImageView imageViewResult;

  public final SimpleDraweeView imageViewTopBg;

  /**
   * Only the reference is held; no adapter or layout manager is set here, so the list shows
   * nothing until a caller provides them.
   */
  public final RecyclerView recyclerViewQuestionIndicator;

  public final TextView textViewPlayerOne;

  public final TextView textViewPlayerTwo;

  public final TextView textViewResult;

  public final TextView textViewResultSub;

  public final TextView textViewScore;

  public final TextView textViewTag;

  public final TextView textViewTitle;

  public final View viewTopGradient;

  /**
   * Private, so instances exist only after bind has checked every argument against null; each
   * parameter maps one to one onto the public field of the same name.
   */
  private DuelPlayResultBinding(NestedScrollView rootView, Button buttonFinish,
      CardView cardViewPlayersContainer, Guideline contentEnd,
      Guideline contentStart, Guideline headerBottomGuideline,
      ConstraintLayout headerContainer, AppCompatImageView imageViewBack,
      SimpleDraweeView imageViewPlayerOne, SimpleDraweeView imageViewPlayerTwo,
      AppCompatImageView imageViewResult, SimpleDraweeView imageViewTopBg,
      RecyclerView recyclerViewQuestionIndicator, TextView textViewPlayerOne,
      TextView textViewPlayerTwo, TextView textViewResult,
      TextView textViewResultSub, TextView textViewScore,
      TextView textViewTag, TextView textViewTitle, View viewTopGradient) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.cardViewPlayersContainer = cardViewPlayersContainer;
    this.contentEnd = contentEnd;
    this.contentStart = contentStart;
    this.headerBottomGuideline = headerBottomGuideline;
    this.headerContainer = headerContainer;
    this.imageViewBack = imageViewBack;
    this.imageViewPlayerOne = imageViewPlayerOne;
    this.imageViewPlayerTwo = imageViewPlayerTwo;
    this.imageViewResult = imageViewResult;
    this.imageViewTopBg = imageViewTopBg;
    this.recyclerViewQuestionIndicator = recyclerViewQuestionIndicator;
    this.textViewPlayerOne = textViewPlayerOne;
    this.textViewPlayerTwo = textViewPlayerTwo;
    this.textViewResult = textViewResult;
    this.textViewResultSub = textViewResultSub;
    this.textViewScore = textViewScore;
    this.textViewTag = textViewTag;
    this.textViewTitle = textViewTitle;
    this.viewTopGradient = viewTopGradient;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static DuelPlayResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
    // from the parent while the attach decision is left to the next lines.
    View root = inflater.inflate(R.layout.al_fragment_duel_play_result, parent, false);
    // When attachToParent is true, parent must not be null or addView throws NullPointerException;
    // with false, parent may be null and the root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception is thrown while the
    // root is already added to parent.
    return bind(root);
  }

  public static DuelPlayResultBinding bind(View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      // The ids are checked in alphabetical order, not screen order; with both button_finish and
      // view_top_gradient absent, only button_finish is reported because the block is left at the
      // first failure.
      id = R.id.button_finish;
      // findChildViewById is generic, so this assignment casts the found view to Button; a view of
      // another class under this id throws ClassCastException here instead of being reported as
      // missing.
      Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.card_view_players_container;
      CardView cardViewPlayersContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPlayersContainer == null) {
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

      id = R.id.image_view_result;
      AppCompatImageView imageViewResult = ViewBindings.findChildViewById(rootView, id);
      if (imageViewResult == null) {
        break missingId;
      }

      id = R.id.image_view_top_bg;
      SimpleDraweeView imageViewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopBg == null) {
        break missingId;
      }

      id = R.id.recycler_view_question_indicator;
      RecyclerView recyclerViewQuestionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewQuestionIndicator == null) {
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

      id = R.id.text_view_score;
      TextView textViewScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewScore == null) {
        break missingId;
      }

      id = R.id.text_view_tag;
      TextView textViewTag = ViewBindings.findChildViewById(rootView, id);
      if (textViewTag == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_top_gradient;
      View viewTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewTopGradient == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only here, after all twenty lookups, so a root of
      // another type passes every check and then fails with ClassCastException.
      return new DuelPlayResultBinding((NestedScrollView) rootView, buttonFinish,
          cardViewPlayersContainer, contentEnd, contentStart, headerBottomGuideline, headerContainer,
          imageViewBack, imageViewPlayerOne, imageViewPlayerTwo, imageViewResult, imageViewTopBg,
          recyclerViewQuestionIndicator, textViewPlayerOne, textViewPlayerTwo, textViewResult,
          textViewResultSub, textViewScore, textViewTag, textViewTitle, viewTopGradient);
    }
    // id still holds the failed lookup's id, so the message ends with, e.g., id/text_view_score
    // when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the seventeen child views of the al_fragment_duel_play_game layout, under a
 * NestedScrollView root, into final fields. inflate builds the tree without attaching it,
 * optionally adds it to the parent, and passes the root to bind. bind resolves each id in a fixed
 * order and constructs the binding only once every child is found. The first id that resolves to
 * nothing stops the sequence and is reported by name in a NullPointerException, so a partly filled
 * binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public final class FragmentDuelPlayGameBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the public fields it is never looked up by id; bind takes it by
   * casting the view it receives.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardViewPlayersContainer;

  /**
   * A ConstraintLayout guideline. It draws nothing, but it is required like any other view, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline headerBottomGuideline;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final AppCompatImageView imageViewBack;

  /**
   * Fresco SimpleDraweeView instances; the binding only keeps the references and sets nothing on
   * them.
   */
  @NonNull
  public final SimpleDraweeView imageViewPlayerOne;

  @NonNull
  public final SimpleDraweeView imageViewPlayerTwo;

  @NonNull
  public final SimpleDraweeView imageViewTopBg;

  @NonNull
  public final RecyclerView recyclerViewAnswers;

  @NonNull
  public final RecyclerView recyclerViewQuestionIndicator;

  @NonNull
  public final TextView textViewPlayerOne;

  @NonNull
  public final TextView textViewPlayerTwo;

  @NonNull
  public final TextView textViewQuestion;

  @NonNull
  public final TextView textViewTag;

  @NonNull
  public final TextView textViewTimeLeft;

  @NonNull
  public final TextView textViewTimer;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewTopGradient;

  /**
   * Private, so instances come only from bind, which has checked every child argument for null
   * before calling this.
   */
  private FragmentDuelPlayGameBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardViewPlayersContainer, @NonNull Guideline headerBottomGuideline,
      @NonNull ConstraintLayout headerContainer, @NonNull AppCompatImageView imageViewBack,
      @NonNull SimpleDraweeView imageViewPlayerOne, @NonNull SimpleDraweeView imageViewPlayerTwo,
      @NonNull SimpleDraweeView imageViewTopBg, @NonNull RecyclerView recyclerViewAnswers,
      @NonNull RecyclerView recyclerViewQuestionIndicator, @NonNull TextView textViewPlayerOne,
      @NonNull TextView textViewPlayerTwo, @NonNull TextView textViewQuestion,
      @NonNull TextView textViewTag, @NonNull TextView textViewTimeLeft,
      @NonNull TextView textViewTimer, @NonNull TextView textViewTitle,
      @NonNull View viewTopGradient) {
    this.rootView = rootView;
    this.cardViewPlayersContainer = cardViewPlayersContainer;
    this.headerBottomGuideline = headerBottomGuideline;
    this.headerContainer = headerContainer;
    this.imageViewBack = imageViewBack;
    this.imageViewPlayerOne = imageViewPlayerOne;
    this.imageViewPlayerTwo = imageViewPlayerTwo;
    this.imageViewTopBg = imageViewTopBg;
    this.recyclerViewAnswers = recyclerViewAnswers;
    this.recyclerViewQuestionIndicator = recyclerViewQuestionIndicator;
    this.textViewPlayerOne = textViewPlayerOne;
    this.textViewPlayerTwo = textViewPlayerTwo;
    this.textViewQuestion = textViewQuestion;
    this.textViewTag = textViewTag;
    this.textViewTimeLeft = textViewTimeLeft;
    this.textViewTimer = textViewTimer;
    this.textViewTitle = textViewTitle;
    this.viewTopGradient = viewTopGradient;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDuelPlayGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // from the parent while keeping the tree detached. Attaching is left to addView below, so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.al_fragment_duel_play_game, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDuelPlayGameBinding bind(@NonNull View rootView) {
    // id always holds the id currently being resolved, so after a break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.card_view_players_container;
      // findChildViewById hands its result back as the requested type unchecked. A view of a
      // different class under this id therefore raises ClassCastException at this assignment
      // instead of the missing-id exception.
      CardView cardViewPlayersContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPlayersContainer == null) {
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

      // The two RecyclerViews are resolved like any other child; bind sets no adapter or layout
      // manager on them.
      id = R.id.recycler_view_answers;
      RecyclerView recyclerViewAnswers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAnswers == null) {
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

      id = R.id.text_view_question;
      TextView textViewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuestion == null) {
        break missingId;
      }

      id = R.id.text_view_tag;
      TextView textViewTag = ViewBindings.findChildViewById(rootView, id);
      if (textViewTag == null) {
        break missingId;
      }

      id = R.id.text_view_time_left;
      TextView textViewTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeLeft == null) {
        break missingId;
      }

      // Lookups run in the order written. If both text_view_timer and text_view_title were absent,
      // the exception would name text_view_timer, the earlier one.
      id = R.id.text_view_timer;
      TextView textViewTimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimer == null) {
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

      // The root is cast only after all seventeen lookups pass. A root that is not a
      // NestedScrollView fails here with ClassCastException even when every child exists.
      return new FragmentDuelPlayGameBinding((NestedScrollView) rootView, cardViewPlayersContainer,
          headerBottomGuideline, headerContainer, imageViewBack, imageViewPlayerOne,
          imageViewPlayerTwo, imageViewTopBg, recyclerViewAnswers, recyclerViewQuestionIndicator,
          textViewPlayerOne, textViewPlayerTwo, textViewQuestion, textViewTag, textViewTimeLeft,
          textViewTimer, textViewTitle, viewTopGradient);
    }
    // getResourceName yields the full name in the form package:id/entry. For example, it ends in
    // id/view_top_gradient when only that final lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives the video card screen typed access to the seventeen id'd views of al_fragment_card_video
 * under a CoordinatorLayout root. inflate builds the tree from that layout, adds it to the parent
 * on request, and passes it to bind, which can also wrap a tree inflated elsewhere. bind looks up
 * each id beneath the root in a fixed order and stores every match as a final field. It casts the
 * root last, so a returned instance has no null field. The first absent id stops the lookups and
 * is reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

/**
 * Binding of al_fragment_card_video, the video card screen (VideoFragment).
 */
public final class CardVideoFragmentBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the passed view to that class. It is exposed
   * only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button buttonNext;

  /**
   * end and start are ConstraintLayout Guidelines, helper views that carry positions for
   * constraints rather than visible content. They are still required, so removing either id from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline end;

  /**
   * A ConstraintLayout Group, whose visibility applies to the views it references. It is looked up
   * and required like any other view.
   */
  @NonNull
  public final Group favoriteGroup;

  @NonNull
  public final RecyclerView files;

  @NonNull
  public final TextView hashtags;

  @NonNull
  public final TextView label;

  @NonNull
  public final LikesFavoritesView likesFavoritesView;

  @NonNull
  public final AppCompatImageView playIcon;

  /**
   * AuthentificationActivityBinding binds the same R.id.scroll_content as a ConstraintLayout. The
   * field type follows this layout, where the element under that id must be a NestedScrollView.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final IndicatorView shareIndicatorView;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textCardTypeLabel;

  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final Toolbar toolbar;

  private CardVideoFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout actionContainer,
      @NonNull AppBarLayout appBar,
      @NonNull Button buttonNext,
      @NonNull Guideline end,
      @NonNull Group favoriteGroup,
      @NonNull RecyclerView files,
      @NonNull TextView hashtags,
      @NonNull TextView label,
      @NonNull LikesFavoritesView likesFavoritesView,
      @NonNull AppCompatImageView playIcon,
      @NonNull NestedScrollView scrollContent,
      @NonNull IndicatorView shareIndicatorView,
      @NonNull Guideline start,
      @NonNull TextView text,
      @NonNull TextView textCardTypeLabel,
      @NonNull SimpleDraweeView thumbnail,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.appBar = appBar;
    this.buttonNext = buttonNext;
    this.end = end;
    this.favoriteGroup = favoriteGroup;
    this.files = files;
    this.hashtags = hashtags;
    this.label = label;
    this.likesFavoritesView = likesFavoritesView;
    this.playIcon = playIcon;
    this.scrollContent = scrollContent;
    this.shareIndicatorView = shareIndicatorView;
    this.start = start;
    this.text = text;
    this.textCardTypeLabel = textCardTypeLabel;
    this.thumbnail = thumbnail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form is offered, so callers always choose parent and attachToParent.
   * With attachToParent false, the parent only supplies layout params.
   */
  @NonNull
  public static CardVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call, so root is the layout's own top view. With true
    // the inflater would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.al_fragment_card_video, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. The view is added before bind, so it
      // stays attached even if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardVideoFragmentBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup and still holds the unfound id on a break. For example,
    // with action_container and app_bar present but button_next absent, the message names
    // button_next and no later id is checked.
    int id;
    missingId: {
      id = R.id.action_container;
      // The generic result takes this variable's type. A view with this id but of another class
      // throws ClassCastException here instead of the missing-view message.
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.favorite_group;
      Group favoriteGroup = ViewBindings.findChildViewById(rootView, id);
      if (favoriteGroup == null) {
        break missingId;
      }

      id = R.id.files;
      RecyclerView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.hashtags;
      TextView hashtags = ViewBindings.findChildViewById(rootView, id);
      if (hashtags == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.likesFavoritesView;
      LikesFavoritesView likesFavoritesView = ViewBindings.findChildViewById(rootView, id);
      if (likesFavoritesView == null) {
        break missingId;
      }

      id = R.id.play_icon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.shareIndicatorView;
      IndicatorView shareIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicatorView == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_card_type_label;
      TextView textCardTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textCardTypeLabel == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast is the last step. A root of another class passes every lookup
      // and then throws ClassCastException here.
      return new CardVideoFragmentBinding((CoordinatorLayout) rootView, actionContainer, appBar, buttonNext, end, favoriteGroup, files, hashtags, label, likesFavoritesView, playIcon, scrollContent, shareIndicatorView, start, text, textCardTypeLabel, thumbnail, toolbar);
    }
    // Only reached from a break, with id set to the missing view's id. getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

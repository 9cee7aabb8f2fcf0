/*
 * Gives typed access to the duel card fragment's views, inflated from
 * R.layout.al_fragment_duel_card and resolved by bind. Either inflate method creates the tree and
 * hands its root to bind. bind requires each id in a fixed order and throws, naming the first id
 * not found, before an instance exists. The root is a ProtectionLayout and doubles as the
 * container field, which is set from a cast rather than an id lookup. debug_image_info_container
 * is exposed as a nested SingleTextBinding, and all fields stay fixed after the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.insets.ProtectionLayout;

import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDuelCardBinding implements ViewBinding {
  private final ProtectionLayout rootView;

  public final ConstraintLayout actionsContainer;

  public final Button btnStart;

  public final ConstraintLayout constraintLayoutContainer;

  public final ScrollView content;

  public final SingleTextBinding debugImageInfoContainer;

  public final SimpleDraweeView image;

  public final AppCompatImageView imageViewBack;

  public final ConstraintLayout innerContent;

  public final View likesFavoritesDivider;

  public final LikesFavoritesView likesFavoritesView;

  /**
   * Refers to the root itself, the same object getRoot returns, so no id lookup backs it.
   */
  public final ProtectionLayout container;

  public final IndicatorView shareIndicatorView;

  public final TextView textViewDescription;

  public final TextView textViewHashtags;

  public final TextView textViewLabel;

  public final TextView textViewType;

  public final View viewTopGradient;

  /**
   * Gets the root twice, as rootView and as container; bind passes one view for both.
   */
  private FragmentDuelCardBinding(ProtectionLayout rootView,
      ConstraintLayout actionsContainer, Button btnStart,
      ConstraintLayout constraintLayoutContainer, ScrollView content,
      SingleTextBinding debugImageInfoContainer, SimpleDraweeView image,
      AppCompatImageView imageViewBack, ConstraintLayout innerContent,
      View likesFavoritesDivider, LikesFavoritesView likesFavoritesView,
      ProtectionLayout container, IndicatorView shareIndicatorView,
      TextView textViewDescription, TextView textViewHashtags,
      TextView textViewLabel, TextView textViewType,
      View viewTopGradient) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.btnStart = btnStart;
    this.constraintLayoutContainer = constraintLayoutContainer;
    this.content = content;
    this.debugImageInfoContainer = debugImageInfoContainer;
    this.image = image;
    this.imageViewBack = imageViewBack;
    this.innerContent = innerContent;
    this.likesFavoritesDivider = likesFavoritesDivider;
    this.likesFavoritesView = likesFavoritesView;
    this.container = container;
    this.shareIndicatorView = shareIndicatorView;
    this.textViewDescription = textViewDescription;
    this.textViewHashtags = textViewHashtags;
    this.textViewLabel = textViewLabel;
    this.textViewType = textViewType;
    this.viewTopGradient = viewTopGradient;
  }

  /**
   * Returns the root typed as ProtectionLayout, matching the cast bind performs.
   */
  @Override
  public ProtectionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  public static FragmentDuelCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it.
   */
  public static FragmentDuelCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. The parent only supplies layout params, and adding
    // by hand keeps the returned view the layout root that bind must receive.
    View root = inflater.inflate(R.layout.al_fragment_duel_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing id; for example, with both btn_start and text_view_type absent,
   * only btn_start is named, since it is checked first.
   */
  public static FragmentDuelCardBinding bind(View rootView) {
    // Reassigned before each lookup so a break leaves it holding the id that failed.
    int id;
    // Leaving this block by break skips the constructor and reaches the throw below.
    missingId: {
      id = R.id.actionsContainer;
      ConstraintLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.constraint_layout_container;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.debug_image_info_container;
      // Only its presence is checked; the next step wraps it in SingleTextBinding, and the wrapper
      // is what the constructor stores.
      View debugImageInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugImageInfoContainer == null) {
        break missingId;
      }
      SingleTextBinding binding_debugImageInfoContainer = SingleTextBinding.bind(debugImageInfoContainer);

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_view_back;
      AppCompatImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.inner_content;
      ConstraintLayout innerContent = ViewBindings.findChildViewById(rootView, id);
      if (innerContent == null) {
        break missingId;
      }

      id = R.id.likesFavoritesDivider;
      View likesFavoritesDivider = ViewBindings.findChildViewById(rootView, id);
      if (likesFavoritesDivider == null) {
        break missingId;
      }

      id = R.id.likesFavoritesView;
      LikesFavoritesView likesFavoritesView = ViewBindings.findChildViewById(rootView, id);
      if (likesFavoritesView == null) {
        break missingId;
      }

      // The root type is checked here, midway, so a root that is not a ProtectionLayout throws
      // ClassCastException only if the ten lookups above succeeded; otherwise the missing-id
      // exception wins.
      ProtectionLayout container = (ProtectionLayout) rootView;

      id = R.id.shareIndicatorView;
      IndicatorView shareIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicatorView == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_hashtags;
      TextView textViewHashtags = ViewBindings.findChildViewById(rootView, id);
      if (textViewHashtags == null) {
        break missingId;
      }

      id = R.id.text_view_label;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      id = R.id.text_view_type;
      TextView textViewType = ViewBindings.findChildViewById(rootView, id);
      if (textViewType == null) {
        break missingId;
      }

      id = R.id.view_top_gradient;
      View viewTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewTopGradient == null) {
        break missingId;
      }

      return new FragmentDuelCardBinding((ProtectionLayout) rootView, actionsContainer, btnStart,
          constraintLayoutContainer, content, binding_debugImageInfoContainer, image, imageViewBack,
          innerContent, likesFavoritesDivider, likesFavoritesView, container, shareIndicatorView,
          textViewDescription, textViewHashtags, textViewLabel, textViewType, viewTopGradient);
    }
    // Turns the numeric id into its full resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never gets a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

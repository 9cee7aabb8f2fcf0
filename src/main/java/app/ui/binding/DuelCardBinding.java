/*
 * Gives typed access to the views of the al_item_duel_card layout. inflate builds the layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up every required child
 * id in a fixed order and, only when all are found, passes them to the private constructor, which
 * just stores them. The first id that finds no view stops the lookups and turns into a
 * NullPointerException naming that id, so no instance is built from an incomplete layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.screens.custom.ExpandableTextView;
import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

public final class DuelCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final View clickableView;

  @NonNull
  public final DebugImageInfoBinding debugImageInfo;

  @NonNull
  public final SimpleDraweeView imgThumbnail;

  @NonNull
  public final View likesFavoritesDivider;

  @NonNull
  public final LikesFavoritesView likesFavoritesView;

  @NonNull
  public final IndicatorView shareIndicatorView;

  @NonNull
  public final ExpandableTextView txtDescription;

  @NonNull
  public final TextView txtHashtags;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtType;

  private DuelCardBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
      @NonNull View clickableView, @NonNull DebugImageInfoBinding debugImageInfo,
      @NonNull SimpleDraweeView imgThumbnail, @NonNull View likesFavoritesDivider,
      @NonNull LikesFavoritesView likesFavoritesView, @NonNull IndicatorView shareIndicatorView,
      @NonNull ExpandableTextView txtDescription, @NonNull TextView txtHashtags,
      @NonNull TextView txtLabel, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.card = card;
    this.clickableView = clickableView;
    this.debugImageInfo = debugImageInfo;
    this.imgThumbnail = imgThumbnail;
    this.likesFavoritesDivider = likesFavoritesDivider;
    this.likesFavoritesView = likesFavoritesView;
    this.shareIndicatorView = shareIndicatorView;
    this.txtDescription = txtDescription;
    this.txtHashtags = txtHashtags;
    this.txtLabel = txtLabel;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The inflater is always called with attach set to false, so parent only supplies layout
   * parameters. The view is then added by hand when attachToParent is true, which requires parent
   * to be non-null in that case.
   */
  @NonNull
  public static DuelCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_item_duel_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuelCardBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was looked up last.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException here
      // instead of reporting a missing id.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.clickable_view;
      // Lookups run in alphabetical order of the id names. A null result breaks out of the labeled
      // block with id still set, so later ids are never searched.
      View clickableView = ViewBindings.findChildViewById(rootView, id);
      if (clickableView == null) {
        break missingId;
      }

      id = R.id.debug_image_info_container;
      View debugImageInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugImageInfoContainer == null) {
        break missingId;
      }
      // Runs only after the container was found, so the nested binding never receives null.
      DebugImageInfoBinding debugImageInfo = DebugImageInfoBinding.bind(debugImageInfoContainer);

      id = R.id.img_thumbnail;
      SimpleDraweeView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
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

      id = R.id.shareIndicatorView;
      IndicatorView shareIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicatorView == null) {
        break missingId;
      }

      id = R.id.txt_description;
      ExpandableTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_hashtags;
      TextView txtHashtags = ViewBindings.findChildViewById(rootView, id);
      if (txtHashtags == null) {
        break missingId;
      }

      id = R.id.txt_label;
      TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txt_type;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      return new DuelCardBinding((MaterialCardView) rootView, card, clickableView, debugImageInfo,
          imgThumbnail, likesFavoritesDivider, likesFavoritesView, shareIndicatorView,
          txtDescription, txtHashtags, txtLabel, txtType);
    }
    // Reached only by a break. Example: if txt_label is absent, every earlier lookup succeeded, id
    // last held R.id.txt_label and txt_type was never searched; the message ends with the full
    // resource name in package:type/entry form, whose entry is txt_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one search result row from al_item_search and exposes an icon, a picture, and title, type,
 * description and hashtag labels as typed fields. inflate produces the row and bind resolves the
 * six children. The root ConstraintLayout is exposed both through getRoot and as layout, which are
 * the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

public final class SearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView: bind assigns the cast root to it instead of finding a child by id.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatImageView imageViewIcon;

  @NonNull
  public final SimpleDraweeView imageViewPicture;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewHashtags;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewType;

  private SearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull AppCompatImageView imageViewIcon, @NonNull SimpleDraweeView imageViewPicture,
      @NonNull TextView textViewDescription, @NonNull TextView textViewHashtags,
      @NonNull TextView textViewTitle, @NonNull TextView textViewType) {
    this.rootView = rootView;
    this.layout = layout;
    this.imageViewIcon = imageViewIcon;
    this.imageViewPicture = imageViewPicture;
    this.textViewDescription = textViewDescription;
    this.textViewHashtags = textViewHashtags;
    this.textViewTitle = textViewTitle;
    this.textViewType = textViewType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast sits inside the labelled block but cannot break out of it. A root of another type
      // throws ClassCastException at once, before any of the six lookups.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.image_view_icon;
      AppCompatImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      // imageViewIcon and imageViewPicture are separate views with their own ids, and both must be
      // present in the layout.
      id = R.id.image_view_picture;
      SimpleDraweeView imageViewPicture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPicture == null) {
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

      // text_view_title is checked after description and hashtags, so a row missing both hashtags
      // and title reports text_view_hashtags.
      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.text_view_type;
      TextView textViewType = ViewBindings.findChildViewById(rootView, id);
      if (textViewType == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it matches layout because both casts
      // apply to the same reference.
      return new SearchItemBinding((ConstraintLayout) rootView, layout, imageViewIcon,
          imageViewPicture, textViewDescription, textViewHashtags, textViewTitle, textViewType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

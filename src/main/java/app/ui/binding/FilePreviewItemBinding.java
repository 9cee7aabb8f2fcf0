/*
 * Binds the al_item_file_preview layout, a MaterialCardView root holding a ConstraintLayout with
 * title, description, date, size, extension and tags labels, a preview image, download and info
 * buttons, a favorite toggle, two guidelines and a barrier. inflate builds the card and bind
 * collects the children in a fixed order. bind returns a wrapper only when all of them are present
 * and otherwise throws with the first missing id. The root is exposed twice, through getRoot and
 * through cardView, and both refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.likefavoriteview.CheckableAppCompatImageView;
import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

public final class FilePreviewItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageButton download;

  /**
   * Guidelines and the barrier are bound like any other child, so they must exist in the layout
   * for bind to succeed.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final TextView extension;

  /**
   * Typed as CheckableAppCompatImageView, so the view with id favorite must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CheckableAppCompatImageView favorite;

  @NonNull
  public final AppCompatImageView imagePreview;

  @NonNull
  public final AppCompatImageButton info;

  @NonNull
  public final Barrier lastRowBarrier;

  /**
   * Same instance as rootView; bind sets it by a cast rather than a lookup.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView size;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TextView title;

  private FilePreviewItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout content, @NonNull TextView date,
      @NonNull TextView description, @NonNull AppCompatImageButton download, @NonNull Guideline end,
      @NonNull TextView extension, @NonNull CheckableAppCompatImageView favorite,
      @NonNull AppCompatImageView imagePreview, @NonNull AppCompatImageButton info,
      @NonNull Barrier lastRowBarrier, @NonNull MaterialCardView cardView, @NonNull TextView size,
      @NonNull Guideline start, @NonNull TextView tags, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.date = date;
    this.description = description;
    this.download = download;
    this.end = end;
    this.extension = extension;
    this.favorite = favorite;
    this.imagePreview = imagePreview;
    this.info = info;
    this.lastRowBarrier = lastRowBarrier;
    this.cardView = cardView;
    this.size = size;
    this.start = start;
    this.tags = tags;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens below, so the returned binding always wraps the card and never the
    // parent.
    View root = inflater.inflate(R.layout.al_item_file_preview, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilePreviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches only the root's children and their descendants, not the root
      // itself, which is why the card is cast further down instead of looked up by id.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.download;
      AppCompatImageButton download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.extension;
      TextView extension = ViewBindings.findChildViewById(rootView, id);
      if (extension == null) {
        break missingId;
      }

      id = R.id.favorite;
      CheckableAppCompatImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.image_preview;
      AppCompatImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.info;
      AppCompatImageButton info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.lastRowBarrier;
      Barrier lastRowBarrier = ViewBindings.findChildViewById(rootView, id);
      if (lastRowBarrier == null) {
        break missingId;
      }

      // The cast sits between the barrier and size checks, so a root that is not a
      // MaterialCardView throws ClassCastException here, before size, start, tags and title are
      // checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tags;
      TextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and cardView are the same object here; the constructor stores the reference in
      // both fields.
      return new FilePreviewItemBinding((MaterialCardView) rootView, content, date,
          description, download, end, extension, favorite, imagePreview, info, lastRowBarrier,
          cardView, size, start, tags, title);
    }
    // For example, with only tags missing, id was last set to R.id.tags and getResourceName turns
    // it into the full name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

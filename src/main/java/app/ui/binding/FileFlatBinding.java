/*
 * Binds a file list item whose root is a MaterialCardView. inflate creates the view tree and
 * passes it to bind. bind resolves fourteen children by id, including two guidelines, a barrier
 * and a checkable favorite icon, and stores them with the root in final fields. The root is
 * exposed twice, through getRoot and through the public card field, and both refer to the same
 * object. Any missing child makes bind throw with its resource name, so the layout and this class
 * must change together.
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

/**
 * Привязка представлений к разметке {@link R.layout#al_item_file_flat}.
 */
public final class FileFlatBinding implements ViewBinding {
  /**
   * This field is private and reached through getRoot. The public card field holds the same
   * reference.
   */
  @NonNull private final MaterialCardView rootView;

  /**
   * Layout helpers such as this barrier and the start and end guidelines are required like any
   * other child. Removing one from the layout makes bind throw.
   */
  @NonNull public final Barrier barrier;

  @NonNull public final ConstraintLayout content;

  @NonNull public final TextView date;

  @NonNull public final TextView description;

  @NonNull public final AppCompatImageButton download;

  @NonNull public final Guideline end;

  @NonNull public final TextView extension;

  /**
   * This view comes from an outside library. The view with id favorite must be exactly this type,
   * or the assignment in bind fails.
   */
  @NonNull public final CheckableAppCompatImageView favorite;

  @NonNull public final AppCompatImageView folderIcon;

  @NonNull public final AppCompatImageButton info;

  @NonNull public final MaterialCardView card;

  @NonNull public final TextView size;

  @NonNull public final Guideline start;

  @NonNull public final TextView tags;

  @NonNull public final TextView title;

  private FileFlatBinding(@NonNull MaterialCardView rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout content, @NonNull TextView date, @NonNull TextView description,
      @NonNull AppCompatImageButton download, @NonNull Guideline end, @NonNull TextView extension,
      @NonNull CheckableAppCompatImageView favorite, @NonNull AppCompatImageView folderIcon,
      @NonNull AppCompatImageButton info, @NonNull MaterialCardView card, @NonNull TextView size,
      @NonNull Guideline start, @NonNull TextView tags, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.content = content;
    this.date = date;
    this.description = description;
    this.download = download;
    this.end = end;
    this.extension = extension;
    this.favorite = favorite;
    this.folderIcon = folderIcon;
    this.info = info;
    this.card = card;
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
  public static FileFlatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean root) {
    // With attachToRoot false, the inflater returns the card itself, and the parent, if given,
    // only supplies layout params.
    View view = inflater.inflate(R.layout.al_item_file_flat, parent, false);
    // When root is true, parent must be non-null, since addView is called on it.
    if (root) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FileFlatBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds the id of the first missing
    // child. The order of the steps below therefore decides which name the error reports.
    missingId: {
      id = R.id.barrier;
      // findChildViewById is generic, so a view with the right id but the wrong type raises
      // ClassCastException here at the assignment, not the missing-id error.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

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

      id = R.id.folder_icon;
      AppCompatImageView folderIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderIcon == null) {
        break missingId;
      }

      id = R.id.info;
      AppCompatImageButton info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The card is the root itself and is taken by cast, not lookup, because findChildViewById
      // searches only below rootView. A root that is not a MaterialCardView throws here, before
      // the remaining lookups run.
      MaterialCardView card = (MaterialCardView) rootView;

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

      // The same root reference is passed twice, once as rootView and once as card.
      return new FileFlatBinding((MaterialCardView) rootView, barrier, content, date, description,
          download, end, extension, favorite, folderIcon, info, card, size, start, tags, title);
    }
    // The id left from the failed lookup is turned into its resource name, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

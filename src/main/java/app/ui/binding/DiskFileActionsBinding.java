/*
 * Binds the disk file actions layout: a ConstraintLayout with a header image and four action rows
 * (download, favorite, info and link), each a LinearLayout with an icon and a text. inflate
 * produces the tree and always calls bind. bind takes the root itself as actionsRoot, then
 * resolves the thirteen child views by id in a fixed order. A child not found stops binding with a
 * NullPointerException naming the first missing id. No holder is returned in that case, because it
 * is only constructed after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.likefavoriteview.CheckableAppCompatImageView;

import ru.oblezo.skillcup.R;

public final class DiskFileActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView; bind takes it from the root by cast rather than by id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout actionsRoot;

  @NonNull
  public final LinearLayout download;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final LinearLayout favorite;

  /**
   * Typed as the library's CheckableAppCompatImageView rather than ImageView. A view of another
   * class with this id fails the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final CheckableAppCompatImageView favoriteIcon;

  @NonNull
  public final TextView favoriteText;

  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout link;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final TextView linkText;

  private DiskFileActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionsRoot, @NonNull LinearLayout download,
      @NonNull ImageView downloadIcon, @NonNull TextView downloadText,
      @NonNull LinearLayout favorite, @NonNull CheckableAppCompatImageView favoriteIcon,
      @NonNull TextView favoriteText, @NonNull AppCompatImageView header,
      @NonNull LinearLayout info, @NonNull ImageView infoIcon, @NonNull TextView infoText,
      @NonNull LinearLayout link, @NonNull ImageView linkIcon, @NonNull TextView linkText) {
    this.rootView = rootView;
    this.actionsRoot = actionsRoot;
    this.download = download;
    this.downloadIcon = downloadIcon;
    this.downloadText = downloadText;
    this.favorite = favorite;
    this.favoriteIcon = favoriteIcon;
    this.favoriteText = favoriteText;
    this.header = header;
    this.info = info;
    this.infoIcon = infoIcon;
    this.infoText = infoText;
    this.link = link;
    this.linkIcon = linkIcon;
    this.linkText = linkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiskFileActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets the parent shape layout params without adding the view. addView attaches
    // it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.al_fragment_disk_file_actions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiskFileActionsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // id is set before each lookup, so the break leaves it pointing at the child that was absent.
    missingId: {
      // The root is cast first, before any lookup. A root of the wrong type therefore fails with
      // ClassCastException ahead of any missing-view error.
      ConstraintLayout actionsRoot = (ConstraintLayout) rootView;

      id = R.id.download;
      // findChildViewById searches only the root's descendants, so it never returns the root
      // itself; that is why the root is taken by cast above.
      LinearLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.download_icon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.download_text;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.favorite;
      LinearLayout favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      CheckableAppCompatImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.favorite_text;
      TextView favoriteText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteText == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.link;
      LinearLayout link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.link_icon;
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      // The root is passed twice: once as the private rootView and once as the public actionsRoot.
      return new DiskFileActionsBinding((ConstraintLayout) rootView, actionsRoot, download,
          downloadIcon, downloadText, favorite, favoriteIcon, favoriteText, header, info, infoIcon,
          infoText, link, linkIcon, linkText);
    }
    // Reached only by break. getResourceName renders the id as package:type/name; for example, a
    // missing link_text reports a name ending in id/link_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

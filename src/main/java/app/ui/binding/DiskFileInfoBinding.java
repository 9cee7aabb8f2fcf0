/*
 * Holds typed references to the fourteen required views of the al_fragment_disk_file_info layout,
 * whose root is a RelativeLayout. inflate builds the layout and passes its root to bind. bind
 * searches the root for each view by id in a fixed order and stops at the first one that is
 * absent. Only a root with all fourteen views yields a binding, so callers can use every field
 * without null checks. An instance keeps no other state and does no work after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

/**
 * A view binding class for the layout resource <i>al_fragment_disk_file_info</i>.
 */
public final class DiskFileInfoBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final AppCompatImageView changedDateIcon;

  public final TextView changedDateText;

  public final ConstraintLayout constraintLayoutContainer;

  public final AppCompatImageView createdDateIcon;

  public final TextView createdDateText;

  /**
   * Declared as a plain ImageView, unlike the other icons, so any ImageView subclass with this id
   * passes the cast in bind.
   */
  public final ImageView extensionIcon;

  public final TextView extensionText;

  public final TextView hashtags;

  public final AppCompatImageView header;

  public final TextView label;

  public final NestedScrollView scrollView;

  public final AppCompatImageView sizeIcon;

  public final TextView sizeText;

  public final TextView text;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private DiskFileInfoBinding(RelativeLayout rootView, AppCompatImageView changedDateIcon,
      TextView changedDateText, ConstraintLayout constraintLayoutContainer,
      AppCompatImageView createdDateIcon, TextView createdDateText, ImageView extensionIcon,
      TextView extensionText, TextView hashtags, AppCompatImageView header, TextView label,
      NestedScrollView scrollView, AppCompatImageView sizeIcon, TextView sizeText, TextView text) {
    this.rootView = rootView;
    this.changedDateIcon = changedDateIcon;
    this.changedDateText = changedDateText;
    this.constraintLayoutContainer = constraintLayoutContainer;
    this.createdDateIcon = createdDateIcon;
    this.createdDateText = createdDateText;
    this.extensionIcon = extensionIcon;
    this.extensionText = extensionText;
    this.hashtags = hashtags;
    this.header = header;
    this.label = label;
    this.scrollView = scrollView;
    this.sizeIcon = sizeIcon;
    this.sizeText = sizeText;
    this.text = text;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DiskFileInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here whatever the caller asks, so the parent only lends layout
    // parameters and the inflated root itself is what bind receives.
    View root = inflater.inflate(R.layout.al_fragment_disk_file_info, parent, false);
    // With attachToParent true the root is added to parent as its last child; with false the
    // caller must add getRoot() to a parent itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DiskFileInfoBinding bind(View rootView) {
    // Records the id being looked up at each step, so after a break it names the view that was not
    // found.
    int viewId;
    missingId:
    {
      viewId = R.id.changed_date_icon;
      // The cast runs before the null check, so a view with this id but of another class throws
      // ClassCastException here rather than the missing-view error below.
      AppCompatImageView changedDateIcon = ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId));
      if (changedDateIcon == null) {
        break missingId;
      }
      viewId = R.id.changed_date_text;
      TextView changedDateText = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (changedDateText == null) {
        break missingId;
      }
      viewId = R.id.constraint_layout_container;
      ConstraintLayout constraintLayoutContainer = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId));
      if (constraintLayoutContainer == null) {
        break missingId;
      }
      viewId = R.id.created_date_icon;
      AppCompatImageView createdDateIcon = ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId));
      if (createdDateIcon == null) {
        break missingId;
      }
      viewId = R.id.created_date_text;
      TextView createdDateText = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (createdDateText == null) {
        break missingId;
      }
      viewId = R.id.extension_icon;
      ImageView extensionIcon = ((ImageView) ViewBindings.findChildViewById(rootView, viewId));
      if (extensionIcon == null) {
        break missingId;
      }
      viewId = R.id.extension_text;
      TextView extensionText = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (extensionText == null) {
        break missingId;
      }
      viewId = R.id.hashtags;
      TextView hashtags = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (hashtags == null) {
        break missingId;
      }
      viewId = R.id.header;
      AppCompatImageView header = ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId));
      if (header == null) {
        break missingId;
      }
      viewId = R.id.label;
      TextView label = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (label == null) {
        break missingId;
      }
      viewId = R.id.scroll_view;
      NestedScrollView scrollView = ((NestedScrollView) ViewBindings.findChildViewById(rootView, viewId));
      if (scrollView == null) {
        break missingId;
      }
      viewId = R.id.size_icon;
      AppCompatImageView sizeIcon = ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId));
      if (sizeIcon == null) {
        break missingId;
      }
      viewId = R.id.size_text;
      TextView sizeText = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (sizeText == null) {
        break missingId;
      }
      viewId = R.id.text;
      TextView text = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (text == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all fourteen lookups succeed, so a layout
      // missing a child reports that child even if its root is of another class.
      return new DiskFileInfoBinding((RelativeLayout) rootView, changedDateIcon, changedDateText,
          constraintLayoutContainer, createdDateIcon, createdDateText, extensionIcon, extensionText,
          hashtags, header, label, scrollView, sizeIcon, sizeText, text);
    }
    // Example: with every view present except size_icon, the block is left while viewId holds
    // R.id.size_icon. The message then ends with the package:id/size_icon resource name, and text
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

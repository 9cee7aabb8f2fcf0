/*
 * Binds the al_item_notification layout: an indicator image and title, description and timestamp
 * texts under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind looks
 * up the four children in order and either constructs the instance or throws naming the first
 * child it did not find.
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

import ru.oblezo.skillcup.R;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView indicatorImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView timestampText;

  @NonNull
  public final TextView titleText;

  private NotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView indicatorImage, @NonNull TextView descriptionText,
      @NonNull TextView timestampText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.indicatorImage = indicatorImage;
    this.descriptionText = descriptionText;
    this.timestampText = timestampText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; parent only shapes the root's layout parameters, and
    // addView below attaches when asked.
    View root = inflater.inflate(R.layout.al_item_notification, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path reports the id of the lookup that failed.
    int id;
    missingId: {
      // Ids with the text_view_ and image_view_ prefixes are stored under shorter field names; for
      // example, text_view_timestamp becomes timestampText.
      id = R.id.image_view_indicator;
      AppCompatImageView indicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImage == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.text_view_timestamp;
      TextView timestampText = ViewBindings.findChildViewById(rootView, id);
      if (timestampText == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new NotificationItemBinding((ConstraintLayout) rootView, indicatorImage,
          descriptionText, timestampText, titleText);
    }
    // For example, a missing text_view_title leaves that id here, and the message ends with a
    // resource name containing id/text_view_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

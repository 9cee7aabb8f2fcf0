/*
 * Binds al_item_duels_active, whose ConstraintLayout root holds an accept button, a divider, a
 * SimpleDraweeView picture and seven text views: title, date, hours, minutes, seconds and the two
 * dividers between them. inflate builds the tree, and bind resolves the ten children in a fixed
 * order, returning the binding only when all of them are found. Otherwise bind throws
 * NullPointerException naming the first missing id. Fields are final and public, so callers read
 * views directly from the returned instance.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

public final class DuelsActiveItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button acceptButton;

  public final View divider;

  public final SimpleDraweeView picture;

  public final TextView date;

  public final TextView hours;

  public final TextView hoursDivider;

  public final TextView minutes;

  public final TextView minutesDivider;

  public final TextView seconds;

  public final TextView title;

  private DuelsActiveItemBinding(ConstraintLayout rootView, Button acceptButton,
      View divider, SimpleDraweeView picture, TextView date,
      TextView hours, TextView hoursDivider, TextView minutes,
      TextView minutesDivider, TextView seconds, TextView title) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.divider = divider;
    this.picture = picture;
    this.date = date;
    this.hours = hours;
    this.hoursDivider = hoursDivider;
    this.minutes = minutes;
    this.minutesDivider = minutesDivider;
    this.seconds = seconds;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DuelsActiveItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from parent
    // without adding it; attachToParent true then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.al_item_duels_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DuelsActiveItemBinding bind(View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id pointing at the missing
    // view. For example, if tvDate is absent, bAccept, divider and ivPicture are found, the break
    // happens at tvDate, and the message reads "Missing required view with ID: " followed by
    // tvDate's full resource name.
    missingId: {
      id = R.id.bAccept;
      Button acceptButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast here: divider is kept as a plain View.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      // A view present under this id but of another type fails the cast with ClassCastException
      // rather than the missing-view error.
      SimpleDraweeView picture = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tvHours;
      TextView hours = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.tvHoursDivider;
      TextView hoursDivider = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursDivider == null) {
        break missingId;
      }

      id = R.id.tvMinutes;
      TextView minutes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      id = R.id.tvMinutesDivider;
      TextView minutesDivider = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minutesDivider == null) {
        break missingId;
      }

      id = R.id.tvSeconds;
      TextView seconds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seconds == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DuelsActiveItemBinding((ConstraintLayout) rootView, acceptButton, divider, picture,
          date, hours, hoursDivider, minutes, minutesDivider, seconds, title);
    }
    // getResourceName returns the package-qualified form package:type/entry, so the message
    // identifies the exact id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

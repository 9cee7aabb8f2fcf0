/*
 * Binds a list item whose root is a MaterialCardView holding an image button and a text view.
 * inflate inflates the layout and hands the root to bind. bind looks up the button, then the text,
 * and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShowAllItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageButton icButton;

  /**
   * Bound from R.id.title, not from an ID matching the field name, so search the layout by title.
   */
  @NonNull
  public final AppCompatTextView titleText;

  private ShowAllItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageButton icButton, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.icButton = icButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowAllItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false defers attaching to the flag; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.al_item_training_unfinished_show_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowAllItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.ic_button;
      AppCompatImageButton icButton = ViewBindings.findChildViewById(rootView, id);
      if (icButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a MaterialCardView root; another root type throws ClassCastException
      // after both lookups pass.
      return new ShowAllItemBinding((MaterialCardView) rootView, icButton, titleText);
    }
    // Example: with ic_button absent, id stays R.id.ic_button, title is never looked up, and the
    // message names ic_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a single sort or filter list item whose whole layout is one AppCompatCheckedTextView,
 * exposed as textItem. inflate builds it and passes it to bind, which needs no id lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import ru.oblezo.skillcup.R;

public final class SortFilterItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatCheckedTextView rootView;

  @NonNull
  public final AppCompatCheckedTextView textItem;

  private SortFilterItemBinding(@NonNull AppCompatCheckedTextView rootView,
      @NonNull AppCompatCheckedTextView textItem) {
    this.rootView = rootView;
    this.textItem = textItem;
  }

  @Override
  @NonNull
  public AppCompatCheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SortFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_item_sort_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortFilterItemBinding bind(@NonNull View rootView) {
    // bind does no id lookups here, so this check is its only missing-view error. The message is
    // just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The item is the root itself, so both fields refer to one view. A root of another class fails
    // this cast with ClassCastException.
    AppCompatCheckedTextView textItem = (AppCompatCheckedTextView) rootView;

    return new SortFilterItemBinding((AppCompatCheckedTextView) rootView, textItem);
  }
}

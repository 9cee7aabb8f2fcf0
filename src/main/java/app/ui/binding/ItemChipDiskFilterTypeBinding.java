/*
 * Binds a layout whose root is itself a Material Chip with no looked-up children, so bind only
 * checks for null and casts, and getRoot returns the chip that callers configure.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;

public final class ItemChipDiskFilterTypeBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ItemChipDiskFilterTypeBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipDiskFilterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_item_chip_disk_filter_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipDiskFilterTypeBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null view is rejected here with a
    // NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Chip throws ClassCastException.
    return new ItemChipDiskFilterTypeBinding((Chip) rootView);
  }
}

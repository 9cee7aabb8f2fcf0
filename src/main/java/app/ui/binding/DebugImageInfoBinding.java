package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the debug image-info include (layout al_cards_single_text): its root is the text view
 * itself, which the including layout names debug_image_info_container.
 */
public final class DebugImageInfoBinding implements ViewBinding {
  @NonNull private final TextView rootView;

  @NonNull public final TextView text;

  private DebugImageInfoBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
    this.text = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugImageInfoBinding bind(@NonNull View rootView) {
    return new DebugImageInfoBinding((TextView) rootView);
  }
}

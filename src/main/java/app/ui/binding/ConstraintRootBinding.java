/*
 * Wraps an already-inflated view whose root is a ConstraintLayout and exposes only that root.
 * There is no inflate method, so the caller must create the view first.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Пустое связывание для представлений, у которых корневой элемент - <code>ConstraintLayout</code>
 */
public final class ConstraintRootBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  private ConstraintRootBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintRootBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException that names the argument. A non-null view of
    // another type fails the cast below with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ConstraintRootBinding((ConstraintLayout) rootView);
  }
}

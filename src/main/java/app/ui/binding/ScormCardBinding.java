/*
 * Binds a layout whose root is itself a FragmentContainerView, so bind makes no child lookups. It
 * rejects a null root and casts the root into both the rootView and container fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;

public final class ScormCardBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView container;

  private ScormCardBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScormCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_fragment_card_scorm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScormCardBinding bind(@NonNull View rootView) {
    // This bind has no lookup that would fail on a null root, so the root is checked explicitly
    // and the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView end up as the same object; a root of another type throws
    // ClassCastException here.
    FragmentContainerView container = (FragmentContainerView) rootView;

    return new ScormCardBinding((FragmentContainerView) rootView, container);
  }
}

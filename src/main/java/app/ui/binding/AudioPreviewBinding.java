/*
 * Wraps an inflated audio preview layout whose root is a ConstraintLayout and exposes its one
 * child, the included controls sub-layout, as a nested AudioControlsBinding. inflate creates the
 * view tree and hands it to bind, which finds the child by id and builds the holder. If the child
 * is missing, bind throws a NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class AudioPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioControlsBinding controls;

  private AudioPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioControlsBinding controls) {
    this.rootView = rootView;
    this.controls = controls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so the parent only supplies layout params. Attachment, when
    // requested, is done by addView next, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.al_fragment_disk_file_audio_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.controls;
      View controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }
      AudioControlsBinding binding_controls = AudioControlsBinding.bind(controls);

      return new AudioPreviewBinding((ConstraintLayout) rootView, binding_controls);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the disk file bottom layout, whose RelativeLayout root holds an app bar, a fragment
 * container, a header image and a toolbar. inflate builds the tree and bind looks up those four
 * children in that order, throwing with the id of the first missing one, so an instance exists
 * only when all four are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DiskFileBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final Toolbar toolbar;

  private DiskFileBottomBinding(@NonNull RelativeLayout root, @NonNull AppBarLayout appBar,
      @NonNull FragmentContainerView fragmentContainer, @NonNull AppCompatImageView header,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.fragmentContainer = fragmentContainer;
    this.header = header;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DiskFileBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root while still letting parent supply
    // layout params; attaching follows separately.
    View root = inflater.inflate(R.layout.al_fragment_disk_file_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiskFileBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves id at the failed lookup's value; the code after the block only runs on
    // failure, because success returns from inside it.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast matches getRoot's RelativeLayout type; a root of another class throws
      // ClassCastException here, after all four lookups passed.
      return new DiskFileBottomBinding((RelativeLayout) rootView, appBar, fragmentContainer, header,
          toolbar);
    }
    // Example: if the header image is absent, id still holds R.id.header and the message ends in
    // id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

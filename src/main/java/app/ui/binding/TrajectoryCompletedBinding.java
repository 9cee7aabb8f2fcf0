/*
 * Exposes the views of the completed trajectory screen: a certificate image, a logo, a download
 * icon, title and description texts, a button, and the scroll container with its content. inflate
 * builds the layout and passes it to bind. bind checks nine IDs in a fixed order, and on the first
 * one absent it throws a NullPointerException that names it. Success yields a binding whose fields
 * never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

public final class TrajectoryCompletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final SimpleDraweeView certificate;

  @NonNull
  public final AppCompatImageView congratsLogo;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView download;

  @NonNull
  public final ConstraintLayout logoLayout;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final TextView title;

  private TrajectoryCompletedBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull SimpleDraweeView certificate, @NonNull AppCompatImageView congratsLogo,
      @NonNull TextView description, @NonNull AppCompatImageView download,
      @NonNull ConstraintLayout logoLayout, @NonNull NestedScrollView scrollContainer,
      @NonNull ConstraintLayout scrollContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.certificate = certificate;
    this.congratsLogo = congratsLogo;
    this.description = description;
    this.download = download;
    this.logoLayout = logoLayout;
    this.scrollContainer = scrollContainer;
    this.scrollContent = scrollContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated against parent so the parent can supply layout parameters, and it is
   * attached by hand only when attachToParent is true. Passing true with a null parent throws at
   * addView.
   */
  @NonNull
  public static TrajectoryCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_fragment_trajectory_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrajectoryCompletedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Worked case: if button and certificate exist but congrats_logo does not, id holds
    // R.id.congrats_logo at the break and the message ends with id/congrats_logo. The later IDs
    // are never tried.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.certificate;
      SimpleDraweeView certificate = ViewBindings.findChildViewById(rootView, id);
      if (certificate == null) {
        break missingId;
      }

      id = R.id.congrats_logo;
      AppCompatImageView congratsLogo = ViewBindings.findChildViewById(rootView, id);
      if (congratsLogo == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.download;
      // download is declared as an AppCompatImageView, so a view with this ID of another class
      // throws ClassCastException here instead of the missing-view error.
      AppCompatImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      ConstraintLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast requires a ConstraintLayout.
      return new TrajectoryCompletedBinding((ConstraintLayout) rootView, button, certificate,
          congratsLogo, description, download, logoLayout, scrollContainer, scrollContent, title);
    }
    // Converts the failing numeric ID to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

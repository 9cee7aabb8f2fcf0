/*
 * Gives typed access to the card cover layout. Its RelativeLayout root holds a scroll view with a
 * header image, a picture, a label, a description, a card type text, a file list, a next button
 * and an included debug image info block. inflate creates the tree and passes it to bind, which
 * resolves every required child by id in a fixed order. The included block is handed to
 * SingleTextBinding, so its inner views are reached through that binding. A missing child ends
 * binding with a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

public final class CardCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ConstraintLayout constraintLayoutContainer;

  /**
   * Holds a binding for an included sub-layout rather than a plain view, so callers reach its
   * inner views through it.
   */
  @NonNull
  public final SingleTextBinding debugImageInfoContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView files;

  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView label;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textCardType;

  private CardCoverBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonNext,
      @NonNull ConstraintLayout constraintLayoutContainer,
      @NonNull SingleTextBinding debugImageInfoContainer, @NonNull TextView description,
      @NonNull RecyclerView files, @NonNull AppCompatImageView header,
      @NonNull SimpleDraweeView image, @NonNull TextView label, @NonNull NestedScrollView scrollView,
      @NonNull TextView textCardType) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.constraintLayoutContainer = constraintLayoutContainer;
    this.debugImageInfoContainer = debugImageInfoContainer;
    this.description = description;
    this.files = files;
    this.header = header;
    this.image = image;
    this.label = label;
    this.scrollView = scrollView;
    this.textCardType = textCardType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the parent only as a source of layout params. addView attaches the view
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.al_fragment_card_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCoverBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each id is stored before its lookup, so a null result breaks out with id still naming the
    // view that was absent.
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.constraint_layout_container;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.debug_image_info_container;
      // Looked up as a plain View because only its sub-binding is kept. SingleTextBinding.bind
      // then binds inside it, and this runs before the remaining lookups from description onward.
      View debugImageInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugImageInfoContainer == null) {
        break missingId;
      }
      SingleTextBinding binding_debugImageInfoContainer = SingleTextBinding.bind(debugImageInfoContainer);

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.files;
      RecyclerView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textCardType;
      TextView textCardType = ViewBindings.findChildViewById(rootView, id);
      if (textCardType == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups. A root of another type
      // therefore fails with ClassCastException only once every child was found.
      return new CardCoverBinding((RelativeLayout) rootView, buttonNext, constraintLayoutContainer,
          binding_debugImageInfoContainer, description, files, header, image, label, scrollView,
          textCardType);
    }
    // Only reachable by break. getResourceName yields a package:type/name string; for example, a
    // missing scroll view reports a name ending in id/scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

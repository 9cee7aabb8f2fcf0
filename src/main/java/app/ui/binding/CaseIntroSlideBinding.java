/*
 * Binds the case intro slide layout, whose root is a NestedScrollView holding a ConstraintLayout
 * of content, a drawee image and two text views. inflate always goes through bind, which resolves
 * the children in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. The scrollRoot field and the private root field refer to the same view object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CaseIntroSlideBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final SimpleDraweeView image;

  public final NestedScrollView scrollRoot;

  public final ConstraintLayout content;

  public final TextView tagText;

  public final TextView introText;

  private CaseIntroSlideBinding(final NestedScrollView rootView, final SimpleDraweeView image,
      final NestedScrollView scrollRoot, final ConstraintLayout content, final TextView tagText,
      final TextView introText) {
    this.rootView = rootView;
    this.image = image;
    this.scrollRoot = scrollRoot;
    this.content = content;
    this.tagText = tagText;
    this.introText = introText;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers always state the parent and the attach
   * choice; parent may be null only when attachToParent is false.
   */
  public static CaseIntroSlideBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.al_fragment_case_intro_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CaseIntroSlideBinding bind(final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.drawee_image;
      final SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root itself serves as scrollRoot rather than a looked-up child, so this cast needs no
      // id check, yet it runs only after the image was found.
      final NestedScrollView scrollRoot = (NestedScrollView) rootView;

      id = R.id.scroll_content;
      final ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.text_view_tag;
      final TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.txt_intro;
      final TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field, so both fields end up pointing
      // at the same NestedScrollView.
      return new CaseIntroSlideBinding((NestedScrollView) rootView, image, scrollRoot, content,
          tagText, introText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

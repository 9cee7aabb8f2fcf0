/*
 * Binds an item layout made of a card root, an image button and a label: inflate builds
 * al_item_go_to_category, optionally attaches it and hands it to bind, which checks both children
 * and throws on the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

public final class GoToCategoryItemBinding implements ViewBinding {
  private final MaterialCardView rootView;

  /**
   * Same instance as rootView, cast once at the start of bind and stored under both fields.
   */
  public final MaterialCardView cardView;

  public final AppCompatImageButton goToCategoryButton;

  public final TextView label;

  private GoToCategoryItemBinding(MaterialCardView rootView,
      MaterialCardView cardView, AppCompatImageButton goToCategoryButton,
      TextView label) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.goToCategoryButton = goToCategoryButton;
    this.label = label;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static GoToCategoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout params only; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.al_item_go_to_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GoToCategoryItemBinding bind(View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.ic_go_to_category;
      // The id ic_go_to_category is stored under the field goToCategoryButton, and the id text
      // under label, so searching by field name and by id name give different results.
      AppCompatImageButton goToCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (goToCategoryButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new GoToCategoryItemBinding((MaterialCardView) rootView, cardView, goToCategoryButton,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the al_fragment_case_select_answer layout, so callers use
 * fields instead of repeated lookups. inflate builds the layout and passes its root to bind. bind
 * resolves each required child by id, casts the root to NestedCoordinatorLayout and returns a
 * binding whose fields never change afterwards. The first absent child stops binding with an
 * exception that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.common.widgets.NestedCoordinatorLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.oblezo.skillcup.R;

public final class CaseSelectAnswerBinding implements ViewBinding {
  @NonNull
  private final NestedCoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final RecyclerView answers;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * This is the same object as rootView. bind casts the root a second time instead of looking it
   * up, which exposes the root under a public name.
   */
  @NonNull
  public final NestedCoordinatorLayout container;

  @NonNull
  public final TextView tag;

  private CaseSelectAnswerBinding(@NonNull NestedCoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull SimpleDraweeView image,
      @NonNull RecyclerView answers, @NonNull AppBarLayout appBar,
      @NonNull NestedCoordinatorLayout container, @NonNull TextView tag) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.image = image;
    this.answers = answers;
    this.appBar = appBar;
    this.container = container;
    this.tag = tag;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaseSelectAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the inflater derive layout params from parent
    // without attaching the view. Attaching happens explicitly below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.al_fragment_case_select_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaseSelectAnswerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup leaves this labeled block with id still holding the view that was not found.
    // For example, if collapsing_toolbar exists but drawee_image does not, id equals
    // R.id.drawee_image and the message below names it.
    missingId: {
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.drawee_image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list_answers;
      RecyclerView answers = ViewBindings.findChildViewById(rootView, id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.nested_appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // This cast runs before the tag lookup, so a root of another type fails with
      // ClassCastException even if text_view_tag is also missing.
      NestedCoordinatorLayout container = (NestedCoordinatorLayout) rootView;

      id = R.id.text_view_tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      return new CaseSelectAnswerBinding((NestedCoordinatorLayout) rootView, collapsingToolbar, image,
          answers, appBar, container, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

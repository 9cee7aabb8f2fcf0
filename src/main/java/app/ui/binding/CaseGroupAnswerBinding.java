/*
 * Binds the views of the al_fragment_case_group_answer layout, whose root is a
 * NestedCoordinatorLayout, into typed final fields. inflate builds the tree and passes its root to
 * bind. bind looks up each required child in a fixed order and stops at the first one that is
 * absent, throwing with that view's resource name; otherwise it constructs the instance. Only the
 * three-argument inflate exists, so callers must always say whether to attach to a parent.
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

public final class CaseGroupAnswerBinding implements ViewBinding {
  @NonNull
  private final NestedCoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final SimpleDraweeView imageViewTop;

  @NonNull
  public final AppBarLayout nestedAppbar;

  /**
   * Not a child view: bind assigns the root itself here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final NestedCoordinatorLayout nestedCoordinator;

  @NonNull
  public final RecyclerView recyclerViewColleagues;

  @NonNull
  public final TextView recyclerViewColleaguesTitle;

  @NonNull
  public final TextView textViewTag;

  private CaseGroupAnswerBinding(@NonNull NestedCoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull SimpleDraweeView imageViewTop,
      @NonNull AppBarLayout nestedAppbar, @NonNull NestedCoordinatorLayout nestedCoordinator,
      @NonNull RecyclerView recyclerViewColleagues,
      @NonNull TextView recyclerViewColleaguesTitle, @NonNull TextView textViewTag) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.imageViewTop = imageViewTop;
    this.nestedAppbar = nestedAppbar;
    this.nestedCoordinator = nestedCoordinator;
    this.recyclerViewColleagues = recyclerViewColleagues;
    this.recyclerViewColleaguesTitle = recyclerViewColleaguesTitle;
    this.textViewTag = textViewTag;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaseGroupAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; parent only supplies layout parameters, and
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.al_fragment_case_group_answer, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaseGroupAnswerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error path after the block can name the one that was
    // missing.
    int id;
    missingId: {
      id = R.id.collapsing_toolbar;
      // If this lookup returns null, the block exits at once and none of the later ids are
      // checked.
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.image_view_top;
      SimpleDraweeView imageViewTop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTop == null) {
        break missingId;
      }

      id = R.id.nested_appbar;
      AppBarLayout nestedAppbar = ViewBindings.findChildViewById(rootView, id);
      if (nestedAppbar == null) {
        break missingId;
      }

      // A cast instead of a lookup; a root of another type makes bind throw ClassCastException
      // rather than the missing-view exception.
      NestedCoordinatorLayout nestedCoordinator = (NestedCoordinatorLayout) rootView;

      id = R.id.recycler_view_colleagues;
      RecyclerView recyclerViewColleagues = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewColleagues == null) {
        break missingId;
      }

      id = R.id.recycler_view_colleagues_title;
      TextView recyclerViewColleaguesTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewColleaguesTitle == null) {
        break missingId;
      }

      id = R.id.text_view_tag;
      TextView textViewTag = ViewBindings.findChildViewById(rootView, id);
      if (textViewTag == null) {
        break missingId;
      }

      return new CaseGroupAnswerBinding((NestedCoordinatorLayout) rootView, collapsingToolbar,
          imageViewTop, nestedAppbar, nestedCoordinator, recyclerViewColleagues,
          recyclerViewColleaguesTitle, textViewTag);
    }
    // For example, if recycler_view_colleagues is absent, id still holds its value here and the
    // message ends with a resource name containing id/recycler_view_colleagues.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

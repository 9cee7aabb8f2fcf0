/*
 * Binds the al_fragment_categories_short layout, whose root SwipeRefreshLayout wraps one required
 * RecyclerView. inflate creates the tree and passes it to bind, which looks up shortCategoriesList
 * and either returns a binding or throws NullPointerException with the resource name when the list
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.oblezo.skillcup.R;

public final class CategoriesShortBinding implements androidx.viewbinding.ViewBinding {
  private final SwipeRefreshLayout rootView;

  public final RecyclerView categoriesList;

  public final SwipeRefreshLayout refreshLayout;

  private CategoriesShortBinding(SwipeRefreshLayout rootView,
      RecyclerView categoriesList, SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.categoriesList = categoriesList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static CategoriesShortBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached afterwards, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.al_fragment_categories_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CategoriesShortBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.shortCategoriesList;
      RecyclerView categoriesList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      // refreshLayout and getRoot() return the same object, the root cast to SwipeRefreshLayout.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new CategoriesShortBinding((SwipeRefreshLayout) rootView, categoriesList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

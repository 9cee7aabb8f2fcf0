/*
 * Maps the al_fragment_feed_filters layout onto public fields: a LinearLayout with a search
 * button, a filter list, a counter, a types label and a clear-filters text. inflate creates the
 * tree and passes it to bind. bind checks each of the five ids in order and builds the binding
 * only when all are found, otherwise throwing with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedFiltersBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button buttonSearch;

  public final RecyclerView recyclerFilters;

  /**
   * Field names differ from their ids: filtersCounter comes from R.id.tvFiltersCounter, showTypes
   * from R.id.tvShowTypes and clearFilters from R.id.txt_clear_filters.
   */
  public final AppCompatTextView filtersCounter;

  public final AppCompatTextView showTypes;

  public final TextView clearFilters;

  private FeedFiltersBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSearch,
      @NonNull RecyclerView recyclerFilters, @NonNull AppCompatTextView filtersCounter,
      @NonNull AppCompatTextView showTypes, @NonNull TextView clearFilters) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.recyclerFilters = recyclerFilters;
    this.filtersCounter = filtersCounter;
    this.showTypes = showTypes;
    this.clearFilters = clearFilters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. The root
   * is added after inflating so bind receives the LinearLayout itself.
   */
  @NonNull
  public static FeedFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_fragment_feed_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with ClassCastException if rootView is not a LinearLayout. A missing id gives
   * NullPointerException naming it; for example, button_search is reported whenever it is absent,
   * because it is checked first.
   */
  @NonNull
  public static FeedFiltersBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.button_search;
      Button buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.recycler_filters;
      RecyclerView recyclerFilters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFilters == null) {
        break missingId;
      }

      id = R.id.tvFiltersCounter;
      AppCompatTextView filtersCounter = ViewBindings.findChildViewById(rootView, id);
      if (filtersCounter == null) {
        break missingId;
      }

      id = R.id.tvShowTypes;
      AppCompatTextView showTypes = ViewBindings.findChildViewById(rootView, id);
      if (showTypes == null) {
        break missingId;
      }

      id = R.id.txt_clear_filters;
      TextView clearFilters = ViewBindings.findChildViewById(rootView, id);
      if (clearFilters == null) {
        break missingId;
      }

      return new FeedFiltersBinding((LinearLayout) rootView, buttonSearch, recyclerFilters,
          filtersCounter, showTypes, clearFilters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

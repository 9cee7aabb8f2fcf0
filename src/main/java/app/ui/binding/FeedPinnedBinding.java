/*
 * Binds the pinned feed layout, a ConstraintLayout holding a swipe refresh layout and a card list,
 * so callers get both views typed. inflate builds the tree and passes it to bind. bind looks up
 * the list and then the refresh layout by id, throwing a NullPointerException naming the first one
 * that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class FeedPinnedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cards;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FeedPinnedBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView cards,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.cards = cards;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedPinnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false. addView attaches the view afterwards only when requested, and
    // then the parent must not be null.
    View root = inflater.inflate(R.layout.al_fragment_feed_pinned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedPinnedBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // id is updated before each lookup, so after a break it names the missing view. For example, a
    // layout without swipe_refresh reports an id ending in id/swipe_refresh.
    missingId: {
      id = R.id.cards;
      RecyclerView cards = ViewBindings.findChildViewById(rootView, id);
      if (cards == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FeedPinnedBinding((ConstraintLayout) rootView, cards, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

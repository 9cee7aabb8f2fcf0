/*
 * Binds the feed fragment layout, a CoordinatorLayout root with twelve required child views, to
 * typed public fields. inflate builds the layout and passes its root to bind. bind looks up each
 * child by id in a fixed order and returns a binding only if none is missing. Otherwise it throws
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.common.widgets.EmptyView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.oblezo.skillcup.R;

public final class FeedFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the inflated view itself, not a found child.
     */
    private final CoordinatorLayout root;

    /**
     * Each public view field below is non-null after bind, since bind stops at the first missing
     * id.
     */
    public final AppBarLayout appBarLayout;

    public final CollapsingToolbarLayout collapsingToolbarLayout;

    public final TextView count;

    public final EmptyView emptyView;

    public final View feedDivider;

    public final AppCompatImageView ivArrow;

    public final TextView label;

    public final RecyclerView listCards;

    public final RecyclerView pinnedCards;

    public final ConstraintLayout pinnedContainer;

    public final View pinnedView;

    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Private, so instances come only from bind with every view already checked for null.
     */
    private FeedFragmentBinding(CoordinatorLayout root, AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbarLayout, TextView count, EmptyView emptyView,
            View feedDivider, AppCompatImageView ivArrow, TextView label,
            RecyclerView listCards, RecyclerView pinnedCards, ConstraintLayout pinnedContainer,
            View pinnedView, SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.count = count;
        this.emptyView = emptyView;
        this.feedDivider = feedDivider;
        this.ivArrow = ivArrow;
        this.label = label;
        this.listCards = listCards;
        this.pinnedCards = pinnedCards;
        this.pinnedContainer = pinnedContainer;
        this.pinnedView = pinnedView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static FeedFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attach set to false, the inflater still applies parent's layout params but returns
        // the layout's own CoordinatorLayout root, which bind casts; attaching here would return
        // parent instead.
        View root = inflater.inflate(R.layout.al_fragment_feed, parent, false);
        // parent must be non-null when attachToParent is true, or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The generic findChildViewById casts each result to its declared type, so a view with the
     * right id but the wrong class throws ClassCastException at that assignment, not the
     * missing-id message.
     */
    public static FeedFragmentBinding bind(View rootView) {
        // A missing child breaks out with its id, which the exception below reports.
        int id;
        // Control reaches the end of this labeled block only by a break, which always means the
        // last lookup returned null.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar_layout;
            CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbarLayout == null) {
                break missingId;
            }

            id = R.id.count;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // Two ids here, feedDivider and ivArrow, are camel-case resource names, unlike the
            // snake-case ones around them; field names match.
            id = R.id.feedDivider;
            View feedDivider = ViewBindings.findChildViewById(rootView, id);
            if (feedDivider == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.list_cards;
            RecyclerView listCards = ViewBindings.findChildViewById(rootView, id);
            if (listCards == null) {
                break missingId;
            }

            id = R.id.pinned_cards;
            RecyclerView pinnedCards = ViewBindings.findChildViewById(rootView, id);
            if (pinnedCards == null) {
                break missingId;
            }

            id = R.id.pinned_container;
            ConstraintLayout pinnedContainer = ViewBindings.findChildViewById(rootView, id);
            if (pinnedContainer == null) {
                break missingId;
            }

            id = R.id.pinned_view;
            View pinnedView = ViewBindings.findChildViewById(rootView, id);
            if (pinnedView == null) {
                break missingId;
            }

            // Shares R.id.swipe_refresh with DiskSearchBinding; the lookup stays inside rootView,
            // so the other layout does not affect it.
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // The CoordinatorLayout cast happens only after all twelve children are found, so a
            // wrong root type shows up only when nothing is missing.
            return new FeedFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
                    collapsingToolbarLayout, count, emptyView, feedDivider, ivArrow, label,
                    listCards, pinnedCards, pinnedContainer, pinnedView, swipeRefresh);
        }
        // Example: if pinned_cards is absent, id still holds R.id.pinned_cards at the break, and
        // the message ends with its full resource name, in the form <package>:id/pinned_cards. The
        // pinned_container, pinned_view and swipe_refresh lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

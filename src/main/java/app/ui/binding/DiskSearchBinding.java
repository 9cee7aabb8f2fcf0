/*
 * Binds the disk search screen layout, a ConstraintLayout root holding fifteen required child
 * views, to typed public fields. The no-arg inflate delegates to the three-argument one, which
 * inflates the layout and passes its root to bind. bind finds each child by id in a fixed order
 * and builds the binding only when all of them exist. Otherwise it throws NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.common.widgets.EmptyView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import ru.oblezo.skillcup.R;

public final class DiskSearchBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the inflated view itself, not a child found by id.
     */
    private final ConstraintLayout root;

    /**
     * Every public view field is non-null once bind returns, because bind gives up on the first id
     * it cannot find.
     */
    public final AppBarLayout appBar;

    public final Barrier buttonsTop;

    public final MaterialButton emptyButton;

    public final LinearLayout emptyButtonHolder;

    public final EmptyView emptySearch;

    public final NestedScrollView emptySearchContainer;

    public final RecyclerView filesList;

    /**
     * Looked up by R.id.searchTags, not by a name matching this field, so search the layout for
     * searchTags.
     */
    public final MaterialButton searchTagsButton;

    public final LinearLayout searchTagsButtonHolder;

    public final SearchView searchView;

    public final SwipeRefreshLayout swipeRefresh;

    public final ConstraintLayout swipeRefreshContent;

    public final RecyclerView tagsList;

    public final Toolbar toolbar;

    public final View viewSearchDivider;

    /**
     * Private, so bind is the only path that creates an instance, and every argument has passed
     * its null check.
     */
    private DiskSearchBinding(ConstraintLayout root, AppBarLayout appBar, Barrier buttonsTop,
            MaterialButton emptyButton, LinearLayout emptyButtonHolder, EmptyView emptySearch,
            NestedScrollView emptySearchContainer, RecyclerView filesList,
            MaterialButton searchTagsButton, LinearLayout searchTagsButtonHolder,
            SearchView searchView, SwipeRefreshLayout swipeRefresh,
            ConstraintLayout swipeRefreshContent, RecyclerView tagsList, Toolbar toolbar,
            View viewSearchDivider) {
        this.root = root;
        this.appBar = appBar;
        this.buttonsTop = buttonsTop;
        this.emptyButton = emptyButton;
        this.emptyButtonHolder = emptyButtonHolder;
        this.emptySearch = emptySearch;
        this.emptySearchContainer = emptySearchContainer;
        this.filesList = filesList;
        this.searchTagsButton = searchTagsButton;
        this.searchTagsButtonHolder = searchTagsButtonHolder;
        this.searchView = searchView;
        this.swipeRefresh = swipeRefresh;
        this.swipeRefreshContent = swipeRefreshContent;
        this.tagsList = tagsList;
        this.toolbar = toolbar;
        this.viewSearchDivider = viewSearchDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DiskSearchBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and stays
        // unattached; the caller must add it to the view tree itself.
        return inflate(inflater, null, false);
    }

    public static DiskSearchBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attach set to false, inflate returns the layout's own ConstraintLayout root rather
        // than parent, which is what bind casts.
        View root = inflater.inflate(R.layout.al_activity_disk_search, parent, false);
        // A true attachToParent with a null parent fails here in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup's result is cast to its declared type by the generic findChildViewById, so a
     * child whose id matches but whose class differs fails with ClassCastException at that
     * assignment, not with the missing-id message.
     */
    public static DiskSearchBinding bind(View rootView) {
        // A missing child breaks out with its id, which the exception below reports.
        int id;
        // The end of this block is reached only through a break, so falling out of it always means
        // a lookup returned null.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.buttons_top;
            Barrier buttonsTop = ViewBindings.findChildViewById(rootView, id);
            if (buttonsTop == null) {
                break missingId;
            }

            id = R.id.empty_button;
            MaterialButton emptyButton = ViewBindings.findChildViewById(rootView, id);
            if (emptyButton == null) {
                break missingId;
            }

            id = R.id.empty_button_holder;
            LinearLayout emptyButtonHolder = ViewBindings.findChildViewById(rootView, id);
            if (emptyButtonHolder == null) {
                break missingId;
            }

            id = R.id.empty_search;
            EmptyView emptySearch = ViewBindings.findChildViewById(rootView, id);
            if (emptySearch == null) {
                break missingId;
            }

            id = R.id.empty_search_container;
            NestedScrollView emptySearchContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptySearchContainer == null) {
                break missingId;
            }

            id = R.id.files_list;
            RecyclerView filesList = ViewBindings.findChildViewById(rootView, id);
            if (filesList == null) {
                break missingId;
            }

            id = R.id.searchTags;
            MaterialButton searchTagsButton = ViewBindings.findChildViewById(rootView, id);
            if (searchTagsButton == null) {
                break missingId;
            }

            id = R.id.search_tags_button_holder;
            LinearLayout searchTagsButtonHolder = ViewBindings.findChildViewById(rootView, id);
            if (searchTagsButtonHolder == null) {
                break missingId;
            }

            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // R.id.swipe_refresh is also used by FeedFragmentBinding; the search is limited to
            // rootView's subtree, so the two layouts do not interfere.
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_content;
            ConstraintLayout swipeRefreshContent = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshContent == null) {
                break missingId;
            }

            id = R.id.tags_list;
            RecyclerView tagsList = ViewBindings.findChildViewById(rootView, id);
            if (tagsList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.view_search_divider;
            View viewSearchDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewSearchDivider == null) {
                break missingId;
            }

            // The root cast runs only after all fifteen lookups succeed, so a non-ConstraintLayout
            // root shows up as ClassCastException only when every child exists.
            return new DiskSearchBinding((ConstraintLayout) rootView, appBar, buttonsTop,
                    emptyButton, emptyButtonHolder, emptySearch, emptySearchContainer, filesList,
                    searchTagsButton, searchTagsButtonHolder, searchView, swipeRefresh,
                    swipeRefreshContent, tagsList, toolbar, viewSearchDivider);
        }
        // Example: if search_view is absent, id still holds R.id.search_view at the break,
        // getResourceName gives a name like <package>:id/search_view, and the message ends with
        // it. Views later in the order are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

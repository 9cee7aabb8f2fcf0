/*
 * Gives typed access to the views of the al_fragment_trajectory_lessons layout, whose root is a
 * CoordinatorLayout. inflate builds the tree and hands its root to bind, which finds each required
 * view by id in a fixed order. bind throws a NullPointerException naming the first id it does not
 * find. On success the private constructor stores every view, and the root is kept both as the
 * private rootView behind getRoot and as the public coordinator field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.oblezo.skillcup.R;

@SuppressWarnings("ALL")
public final class TrajectoryLessonsBinding implements ViewBinding
{
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Barrier and Group are ConstraintLayout helper views; here they are looked up and required
     * like any other view.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ConstraintLayout collapsingContent;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    @NonNull
    public final Button continueButton;

    /**
     * Taken from the root by a cast rather than by id, so it is identical to rootView and to what
     * getRoot returns.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final TextView deadlineDate;

    @NonNull
    public final Group deadlineGroup;

    @NonNull
    public final AppCompatImageView deadlineIcon;

    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final TextView lessonsStatus;

    @NonNull
    public final CircularProgressIndicator progressCircular;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private so that only bind creates instances, after it has confirmed every argument is
     * non-null.
     */
    private TrajectoryLessonsBinding(@NonNull CoordinatorLayout rootView,
        @NonNull AppBarLayout appBar, @NonNull Barrier barrier, @NonNull ConstraintLayout
        collapsingContent, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull
        Button continueButton, @NonNull CoordinatorLayout coordinator, @NonNull TextView
        deadlineDate, @NonNull Group deadlineGroup, @NonNull AppCompatImageView deadlineIcon,
        @NonNull RecyclerView itemsList, @NonNull TextView lessonsStatus, @NonNull
        CircularProgressIndicator progressCircular, @NonNull SwipeRefreshLayout swipeRefresh,
        @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.barrier = barrier;
        this.collapsingContent = collapsingContent;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.continueButton = continueButton;
        this.coordinator = coordinator;
        this.deadlineDate = deadlineDate;
        this.deadlineGroup = deadlineGroup;
        this.deadlineIcon = deadlineIcon;
        this.itemsList = itemsList;
        this.lessonsStatus = lessonsStatus;
        this.progressCircular = progressCircular;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrajectoryLessonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the CoordinatorLayout root itself. With true,
        // the inflater would return parent, and bind would search and cast parent instead.
        View root = inflater.inflate(R.layout.al_fragment_trajectory_lessons, parent, false);
        // When attachToParent is true, parent must be non-null. The root is added to it before
        // bind runs, so it stays attached even if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrajectoryLessonsBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress; the block below is left by break on the first
        // null, and the code after it reads this id to name the missing view.
        int id;
        missingId: {
            // R.id values are shared across layouts, so app_bar and toolbar are also used by other
            // bindings; here they are searched for only within rootView's subtree.
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.collapsing_content;
            ConstraintLayout collapsingContent = ViewBindings.findChildViewById(rootView, id);
            if (collapsingContent == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar_layout;
            CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbarLayout == null) {
                break missingId;
            }

            id = R.id.continueButton;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            // The cast sits between lookups and leaves id unchanged. A root that is not a
            // CoordinatorLayout throws ClassCastException here, but only after app_bar through
            // continueButton have been found.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.deadline_date;
            TextView deadlineDate = ViewBindings.findChildViewById(rootView, id);
            if (deadlineDate == null) {
                break missingId;
            }

            id = R.id.deadline_group;
            Group deadlineGroup = ViewBindings.findChildViewById(rootView, id);
            if (deadlineGroup == null) {
                break missingId;
            }

            id = R.id.deadline_icon;
            AppCompatImageView deadlineIcon = ViewBindings.findChildViewById(rootView, id);
            if (deadlineIcon == null) {
                break missingId;
            }

            id = R.id.items_list;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            id = R.id.lessons_status;
            TextView lessonsStatus = ViewBindings.findChildViewById(rootView, id);
            if (lessonsStatus == null) {
                break missingId;
            }

            id = R.id.progress_circular;
            CircularProgressIndicator progressCircular = ViewBindings.findChildViewById(rootView, id);
            if (progressCircular == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; rootView is cast once more for the
            // private root.
            return new TrajectoryLessonsBinding((CoordinatorLayout) rootView, appBar, barrier,
                collapsingContent, collapsingToolbarLayout, continueButton, coordinator,
                deadlineDate, deadlineGroup, deadlineIcon, itemsList, lessonsStatus,
                progressCircular, swipeRefresh, toolbar);
        }
        // For example, if the layout lacked swipe_refresh, id would hold R.id.swipe_refresh at
        // this point and the message would end with its resource name; toolbar would not have been
        // searched for.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown to the caller of bind or inflate; this class catches nothing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the al_item_training_grid_category layout: a ConstraintLayout root holding two text views,
 * an image, a RecyclerView and a plain View, all required. inflate builds the tree and delegates
 * to bind. bind looks the views up by id in a fixed order and reports the first missing one as a
 * NullPointerException with its resource name; otherwise it returns an instance in which every
 * field is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

@SuppressWarnings("ALL")
public final class TrainingGridCategoryBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView count;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final TextView label;

    @NonNull
    public final RecyclerView trainings;

    @NonNull
    public final View vCategoryClickable;

    /**
     * Called only from bind, once all five child views have been found.
     */
    private TrainingGridCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count,
        @NonNull AppCompatImageView ivArrow, @NonNull TextView label, @NonNull RecyclerView
        trainings, @NonNull View vCategoryClickable) {
        this.rootView = rootView;
        this.count = count;
        this.ivArrow = ivArrow;
        this.label = label;
        this.trainings = trainings;
        this.vCategoryClickable = vCategoryClickable;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainingGridCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup parent, boolean attachToParent) {
        // parent only provides layout parameters here; the root is attached by hand below when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.al_item_training_grid_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainingGridCategoryBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup leaves id at that view's id and jumps past the return. For example, a
        // layout without trainings stops there, so vCategoryClickable is never searched for.
        missingId: {
            id = R.id.count;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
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

            id = R.id.trainings;
            RecyclerView trainings = ViewBindings.findChildViewById(rootView, id);
            if (trainings == null) {
                break missingId;
            }

            id = R.id.vCategoryClickable;
            View vCategoryClickable = ViewBindings.findChildViewById(rootView, id);
            if (vCategoryClickable == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout runs last, after all lookups, and throws
            // ClassCastException for a root of another type.
            return new TrainingGridCategoryBinding((ConstraintLayout) rootView, count, ivArrow,
                label, trainings, vCategoryClickable);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the training main fragment layout, whose root view is itself a FragmentContainerView.
 * inflate builds the layout and hands it to bind, which exposes that single view as both root and
 * fragmentContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.oblezo.skillcup.R;

public final class TrainingMainBinding implements ViewBinding {
    private final FragmentContainerView root;

    /**
     * The same object as root; the layout contributes no children by id.
     */
    public final FragmentContainerView fragmentContainer;

    private TrainingMainBinding(FragmentContainerView root, FragmentContainerView fragmentContainer) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public FragmentContainerView getRoot() {
        return root;
    }

    public static TrainingMainBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attach set to false, the inflater applies parent's layout params but returns the
        // layout's own root; attaching would return parent, which bind could not cast.
        View root = inflater.inflate(R.layout.al_fragment_training_main, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TrainingMainBinding bind(View rootView) {
        // A null would pass the cast below, so this check keeps a binding from being built with a
        // null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

        return new TrainingMainBinding((FragmentContainerView) rootView, fragmentContainer);
    }
}

/*
 * Wraps the card fragment layout, whose root view is itself a FragmentContainerView with no
 * looked-up children. inflate builds the layout and hands it to bind, which exposes that one view
 * both as the root and as fragmentContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.oblezo.skillcup.R;

public final class CardFragmentBinding implements ViewBinding {
    private final FragmentContainerView root;

    /**
     * The same object as root, since the layout's top view is the container.
     */
    public final FragmentContainerView fragmentContainer;

    private CardFragmentBinding(FragmentContainerView root,
            FragmentContainerView fragmentContainer) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public FragmentContainerView getRoot() {
        return root;
    }

    public static CardFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater use the parent's layout params
        // but still return the layout's own root; attaching here would return parent instead,
        // which bind could not use.
        View root = inflater.inflate(R.layout.al_fragment_card, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardFragmentBinding bind(View rootView) {
        // A cast of null succeeds, so without this check a binding with a null root could be
        // built.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

        return new CardFragmentBinding((FragmentContainerView) rootView, fragmentContainer);
    }
}

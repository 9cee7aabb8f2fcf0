/*
 * Binds the item_login_session_header layout, whose ConstraintLayout root must contain a view with
 * id header. inflate creates the tree and bind checks for that one view. If the view is absent,
 * bind throws a NullPointerException carrying its resource name; otherwise the root and header are
 * stored for the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

@SuppressWarnings("ALL")
public final class LoginSessionHeaderBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView header;

    private LoginSessionHeaderBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView header) {
        this.rootView = rootView;
        this.header = header;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginSessionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the caller must pass a non-null parent, since the root is added
        // to it after inflation rather than by the inflater.
        View root = inflater.inflate(R.layout.item_login_session_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginSessionHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            return new LoginSessionHeaderBinding((ConstraintLayout) rootView, header);
        }
        // Only reached after the header lookup fails, so id is always R.id.header here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

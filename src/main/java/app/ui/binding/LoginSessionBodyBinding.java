/*
 * Binds the views of a login session item layout item_login_session_body with a ConstraintLayout
 * root: four AppCompatTextView children and one AppCompatImageButton. inflate creates the tree,
 * optionally attaches it to parent, and then calls bind. bind looks up the five required children
 * in a fixed order and passes them, with the cast root, to the private constructor. A missing
 * child stops bind at once with a NullPointerException carrying that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class LoginSessionBodyBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView clientInfo;
    public final AppCompatTextView dateInfo;
    public final AppCompatImageButton deleteButton;
    public final AppCompatTextView deviceName;
    public final AppCompatTextView sessionInfo;

    private LoginSessionBodyBinding(final ConstraintLayout rootView,
            final AppCompatTextView clientInfo, final AppCompatTextView dateInfo,
            final AppCompatImageButton deleteButton, final AppCompatTextView deviceName,
            final AppCompatTextView sessionInfo) {
        this.rootView = rootView;
        this.clientInfo = clientInfo;
        this.dateInfo = dateInfo;
        this.deleteButton = deleteButton;
        this.deviceName = deviceName;
        this.sessionInfo = sessionInfo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookup order decides which id is reported when several are missing: clientInfo is checked
     * first and sessionInfo last.
     */
    public static LoginSessionBodyBinding bind(final View rootView) {
        // Any missing child view breaks out to the error below.
        int id;
        missingId: {
            id = R.id.clientInfo;
            final AppCompatTextView clientInfo = ViewBindings.findChildViewById(rootView, id);
            if (clientInfo == null) {
                break missingId;
            }
            id = R.id.dateInfo;
            final AppCompatTextView dateInfo = ViewBindings.findChildViewById(rootView, id);
            if (dateInfo == null) {
                break missingId;
            }
            id = R.id.deleteButton;
            final AppCompatImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.deviceName;
            final AppCompatTextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }
            id = R.id.sessionInfo;
            final AppCompatTextView sessionInfo = ViewBindings.findChildViewById(rootView, id);
            if (sessionInfo == null) {
                break missingId;
            }
            // The ConstraintLayout cast runs only after all five lookups succeed, so a root of
            // another type fails here with ClassCastException.
            return new LoginSessionBodyBinding((ConstraintLayout) rootView, clientInfo, dateInfo,
                    deleteButton, deviceName, sessionInfo);
        }
        // Example: if deleteButton is absent, clientInfo and dateInfo pass and id is left at
        // R.id.deleteButton. The message then ends with a resolved name ending in id/deleteButton.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LoginSessionBodyBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so the inflated root itself is returned and bound. parent, when
        // given, only supplies layout params here.
        final View root = inflater.inflate(R.layout.item_login_session_body, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return LoginSessionBodyBinding.bind(root);
    }
}

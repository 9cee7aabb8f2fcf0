/*
 * Binds the item_login_session_drop_header layout, a ConstraintLayout root with two
 * AppCompatTextView children, into an object with a typed field for each. inflate creates the
 * layout and passes its root to bind. bind resolves both children by id and throws a
 * NullPointerException naming the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

/**
 * A view binding class for the layout resource <i>item_login_session_drop_header</i>.
 */
public final class LoginSessionDropHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView buttonDeleteAll;

  public final AppCompatTextView header;

  private LoginSessionDropHeaderBinding(ConstraintLayout rootView, AppCompatTextView buttonDeleteAll,
      AppCompatTextView header) {
    this.rootView = rootView;
    this.buttonDeleteAll = buttonDeleteAll;
    this.header = header;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoginSessionDropHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the layout's root, not the parent, comes back; it is added to
    // parent below only on request.
    View root = inflater.inflate(R.layout.item_login_session_drop_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginSessionDropHeaderBinding bind(View rootView) {
    int viewId;
    missingId:
    {
      // Lookups run button_delete_all first, then header, so if both are missing the message names
      // button_delete_all.
      viewId = R.id.button_delete_all;
      AppCompatTextView buttonDeleteAll = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId));
      if (buttonDeleteAll == null) {
        break missingId;
      }
      viewId = R.id.header;
      AppCompatTextView header = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId));
      if (header == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root of another class throws
      // ClassCastException here.
      return new LoginSessionDropHeaderBinding((ConstraintLayout) rootView, buttonDeleteAll, header);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

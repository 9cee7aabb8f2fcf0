/*
 * Exposes the tab strip and pager of a password recovery selection layout rooted in a
 * ConstraintLayout. inflate builds the view tree and passes it to bind, which requires both a
 * TabLayout and a ViewPager child and throws otherwise. Nothing here connects the tabs to the
 * pager pages.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PasswordRecoveryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  private PasswordRecoveryBinding(final ConstraintLayout rootView, final TabLayout tabLayout,
      final ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent supplies layout params during inflation even when the root is not attached; it must be
   * non-null if attachToParent is true, because addView is then called on it.
   */
  public static PasswordRecoveryBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.al_select_password_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PasswordRecoveryBinding bind(final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tabLayout;
      final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      final ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PasswordRecoveryBinding((ConstraintLayout) rootView, tabLayout, viewPager);
    }
    // Only reached through a break, so id is tabLayout or viewPager, whichever lookup failed
    // first.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

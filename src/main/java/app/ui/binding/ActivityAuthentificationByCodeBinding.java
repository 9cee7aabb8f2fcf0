/*
 * Wraps the views of the code-entry authentication layout in typed final fields so callers avoid
 * repeated lookups. Callers either inflate the layout, which builds the view tree and hands it to
 * bind, or call bind on a tree they already have. bind resolves each required child by id, wraps
 * the two included sub-layouts in their own binding classes, and constructs the object only when
 * every lookup succeeds. Because the fields are final, the binding stays a fixed snapshot of the
 * views found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.oblezo.delivery.screens.custom.CodeVerificationView;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAuthentificationByCodeBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot; it is the same object as the
   * public layout field, because bind assigns both from rootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CodeVerificationView codeVerification;

  @NonNull
  public final ImageView imgLogo;

  /**
   * Holds a nested binding for the included loading layout rather than the raw view, so that
   * layout's FrameLayout root is reached through loadingView.getRoot().
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * Nested binding for the included toolbar layout, built by AppBarToolbarBinding.bind from the
   * view found under toolbar_layout.
   */
  @NonNull
  public final AppBarToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvDescriptionForgotCode;

  @NonNull
  public final TextView tvDescriptionLabelByCode;

  private ActivityAuthentificationByCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CodeVerificationView codeVerification, @NonNull ImageView imgLogo,
      @NonNull LoadingViewBinding loadingView, @NonNull ConstraintLayout layout,
      @NonNull NestedScrollView scrollContent, @NonNull AppBarToolbarBinding toolbarLayout,
      @NonNull TextView tvDescriptionForgotCode, @NonNull TextView tvDescriptionLabelByCode) {
    this.rootView = rootView;
    this.codeVerification = codeVerification;
    this.imgLogo = imgLogo;
    this.loadingView = loadingView;
    this.layout = layout;
    this.scrollContent = scrollContent;
    this.toolbarLayout = toolbarLayout;
    this.tvDescriptionForgotCode = tvDescriptionForgotCode;
    this.tvDescriptionLabelByCode = tvDescriptionLabelByCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthentificationByCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthentificationByCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachment off so the inflater can build layout params from it;
    // attaching, when requested, happens on the next lines, and a true flag then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.al_activity_authentification_by_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAuthentificationByCodeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails the labeled block is left with id still
    // set to that id, which the code after the block turns into the error message.
    int id;
    // Lookups run in a fixed order and stop at the first missing view, so the exception names only
    // that one; if codeVerification is found but img_logo is not, the message ends with img_logo's
    // resource name and later ids are never checked.
    missingId: {
      id = R.id.codeVerification;
      CodeVerificationView codeVerification = (CodeVerificationView) ViewBindings.findChildViewById(rootView, id);
      if (codeVerification == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // Looked up as a plain View because it is an included layout; its own binding is created
      // from this view on the next step.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      // Not looked up: the root itself becomes the layout field, and a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // message.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.scroll_content;
      NestedScrollView scrollContent = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbarLayout = AppBarToolbarBinding.bind(toolbarLayout);

      id = R.id.tv_description_forgot_code;
      TextView tvDescriptionForgotCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionForgotCode == null) {
        break missingId;
      }

      id = R.id.tv_description_label_by_code;
      TextView tvDescriptionLabelByCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionLabelByCode == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new ActivityAuthentificationByCodeBinding((ConstraintLayout) rootView, codeVerification,
          imgLogo, binding_loadingView, layout, scrollContent, binding_toolbarLayout,
          tvDescriptionForgotCode, tvDescriptionLabelByCode);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable; the exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

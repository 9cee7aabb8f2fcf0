/*
 * Binds the drop-session layout. inflate builds the view tree from the layout resource and hands
 * it to bind. bind looks up five required children by id, wraps the loading view in its own
 * binding, and returns an object holding them all in final fields. A missing child stops binding
 * with an exception that names its resource id, so each instance stays tied to the one complete
 * view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

/**
 * Привязка представлений к разметке {@link R.layout#al_fragment_drop_session}.
 */
public final class DropSessionBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final LinearLayout buttonContainer;

  @NonNull public final Button nextDropSessionsButton;

  /**
   * This is a nested binding rather than a raw view, so the loading view's own children are
   * reached through it.
   */
  @NonNull public final LoadingViewBinding loadingView;

  @NonNull public final MaterialCardView sessionDescription;

  @NonNull public final RecyclerView sessionRecyclerView;

  private DropSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull Button nextDropSessionsButton,
      @NonNull LoadingViewBinding loadingView, @NonNull MaterialCardView sessionDescription,
      @NonNull RecyclerView sessionRecyclerView) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.nextDropSessionsButton = nextDropSessionsButton;
    this.loadingView = loadingView;
    this.sessionDescription = sessionDescription;
    this.sessionRecyclerView = sessionRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean root) {
    // Inflating with attachToRoot false returns the layout's root instead of the parent, while the
    // parent still supplies layout params. Attaching is then done by hand below.
    View view = inflater.inflate(R.layout.al_fragment_drop_session, parent, false);
    // When root is true, parent must be non-null, because addView is called on it directly.
    if (root) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DropSessionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. When a break leaves this block, id
    // therefore holds the first child that was not found. For example, if both button_container
    // and buttonNextDropSessions are missing, only button_container is reported.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonNextDropSessions;
      Button nextDropSessionsButton = ViewBindings.findChildViewById(rootView, id);
      if (nextDropSessionsButton == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The view found as a plain View is handed to LoadingViewBinding.bind, so that binding's own
      // lookups run only after this id is known to exist.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.sessionDescription;
      MaterialCardView sessionDescription = ViewBindings.findChildViewById(rootView, id);
      if (sessionDescription == null) {
        break missingId;
      }

      id = R.id.sessionRecyclerView;
      RecyclerView sessionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sessionRecyclerView == null) {
        break missingId;
      }

      return new DropSessionBinding((ConstraintLayout) rootView, buttonContainer,
          nextDropSessionsButton, binding_loadingView, sessionDescription, sessionRecyclerView);
    }
    // getResourceName turns the numeric id kept from the failed lookup into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

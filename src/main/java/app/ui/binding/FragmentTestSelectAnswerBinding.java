/*
 * Binds a layout whose LinearLayout root holds one required RecyclerView under list_answers.
 * inflate builds the tree and bind either returns the binding or throws a NullPointerException
 * naming list_answers when that id is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTestSelectAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listAnswers;

  private FragmentTestSelectAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listAnswers) {
    this.rootView = rootView;
    this.listAnswers = listAnswers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestSelectAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching, if requested, is done with addView
    // before bind runs, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.al_fragment_test_select_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestSelectAnswerBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any failure reports list_answers.
    missingId: {
      id = R.id.list_answers;
      RecyclerView listAnswers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listAnswers == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a different root type throws ClassCastException
      // even though list_answers was found.
      return new FragmentTestSelectAnswerBinding((LinearLayout) rootView, listAnswers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

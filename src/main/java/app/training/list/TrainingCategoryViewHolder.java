/*
 * Renders one training category row: a label, a count, a clickable area and a horizontal list of
 * training items followed by a go-to-category footer. The constructor builds the inner list and
 * its inset handling once per holder. onBind then loads each category's data, so a recycled holder
 * can show a different category. Clicks on the category area and on the footer both go to the
 * listener passed to create.
 */
package app.training.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.feed.cards.BindableViewHolder;
import app.feed.cards.EmptyTrainingEventListener;

import com.oblezo.domain.entity.training.TrainingCategory;
import com.oblezo.domain.entity.training.TrainingItem;

import app.ui.binding.TrainingGridCategoryBinding;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import androidx.core.graphics.Insets;

import ui.util.InsetsUtils;

import java.util.List;

import timber.log.Timber;

import ru.oblezo.skillcup.R;

import app.training.TrainingCategoryDelegate;
import app.training.TrainingItemsWithFooterAdapter;

import kotlin.Unit;

import app.util2.ViewInsetsKt;

import androidx.core.view.WindowInsetsCompat;

public class TrainingCategoryViewHolder extends BindableViewHolder<TrainingCategory> {
  private final TrainingGridCategoryBinding binding;
  private final EmptyTrainingEventListener listener;
  private final TrainingItemsWithFooterAdapter trainingAdapter;
  /**
   * Footer delegate: it gets the listener in the constructor and the current category on every
   * bind.
   */
  private final TrainingCategoryDelegate itemAdapter = new TrainingCategoryDelegate();

  private TrainingCategoryViewHolder(TrainingGridCategoryBinding binding, EmptyTrainingEventListener eventListener) {
    super(binding.getRoot());

    this.binding = binding;
    this.listener = eventListener;

    itemAdapter.setCallback(eventListener);
    binding.trainings.setLayoutManager(
      new LinearLayoutManager(binding.trainings.getContext(), LinearLayoutManager.HORIZONTAL, false)
    );
    AdapterDelegatesManager<List<TrainingItem>> delegates = new AdapterDelegatesManager<>();
    // Training items use their own delegate, and the footer delegate is registered under the same
    // layout id that the adapter receives.
    delegates.addDelegate(new TrainingItemsDelegate(eventListener));
    delegates.addDelegate(R.layout.al_item_go_to_category, itemAdapter);
    trainingAdapter = new TrainingItemsWithFooterAdapter(delegates, R.layout.al_item_go_to_category);

    // With no item animator, changes and moves in the inner list appear without animation.
    binding.trainings.setItemAnimator(null);
    binding.trainings.setAdapter(trainingAdapter);
    // Adds the left and right system-bar and cutout insets to the list's base padding, leaving top
    // and bottom at their base values; returning CONSUMED stops these insets from reaching child
    // views.
    ViewInsetsKt.applyPaddingListener(binding.trainings, (view, insets, pad) -> {
      Insets _insets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
      Timber.d("CategoryViewHolder() called with: binding = [" + binding + "], eventListener = [" + eventListener + "]");
      view.setPadding(pad.getLeft() + _insets.left, pad.getTop(), pad.getRight() + _insets.right, pad.getBottom());
      return WindowInsetsCompat.CONSUMED;
    });
    // The label's start padding grows by the start-side inset that InsetsUtils.start computes for
    // this view.
    ViewInsetsKt.applyRelativePaddingListener(binding.label, ((view, insets, pad) -> {
      int start = InsetsUtils.start(insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()), view);
      view.setPaddingRelative(pad.getStart() + start, pad.getTop(), pad.getEnd(), pad.getBottom());
      return WindowInsetsCompat.CONSUMED;
    }));
    // The arrow's end margin becomes the end-side inset plus its base end margin; layout params
    // without margins are left unchanged.
    ViewInsetsKt.applyRelativeMarginListener(binding.ivArrow, ((view, insets, pad) -> {
      Insets _insets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
      int end = InsetsUtils.end(_insets, view);
      androidx.core.view.ViewKt.updateLayoutParams(view, (lp -> {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
          ((ViewGroup.MarginLayoutParams) lp).setMarginEnd(end + pad.getEnd());
        }
        return Unit.INSTANCE;
      }));
      return WindowInsetsCompat.CONSUMED;
    }));
  }

  public static TrainingCategoryViewHolder create(ViewGroup parent, EmptyTrainingEventListener listener) {
    return new TrainingCategoryViewHolder(TrainingGridCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), listener);
  }

  @Override
  protected void onBind(TrainingCategory category) {
    binding.label.setText(category.getLabel());
    // Shows 0 when the trainings list is null, otherwise the number of training guids.
    binding.count.setText(category.getTrainings() != null ? String.valueOf(category.getTrainingGuids().size()) : "0");
    itemAdapter.setCategory(category);
    // The listener is set again on every bind, so a recycled holder reports the category it now
    // shows.
    binding.vCategoryClickable.setOnClickListener(view -> listener.onCategorySelected(category));
    // The footer flag is true only above five guids: seven guids pass true, and exactly five pass
    // false.
    trainingAdapter.setItems(category.getTrainings(), category.getTrainingGuids().size() > 5);
  }
}

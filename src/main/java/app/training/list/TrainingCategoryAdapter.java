/*
 * Lists training categories, creating a TrainingCategoryViewHolder for each row and giving every
 * holder the same event listener. Diffing treats two categories as the same row when their ids are
 * equal and as unchanged when equals holds. A category therefore keeps its row across updates,
 * while changed fields cause a rebind.
 */
package app.training.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import app.feed.cards.BindableAdapter;
import app.feed.cards.EmptyTrainingEventListener;

import com.oblezo.domain.entity.training.TrainingCategory;

public class TrainingCategoryAdapter extends BindableAdapter<TrainingCategory, TrainingCategoryViewHolder> {
  /**
   * Static, so one callback instance serves every adapter.
   */
  private static DiffUtil.ItemCallback<TrainingCategory> diffCallback = new DiffUtil.ItemCallback<TrainingCategory>() {
    @Override
    public boolean areItemsTheSame(TrainingCategory oldItem, TrainingCategory newItem) {
      return oldItem.getId().equals(newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(TrainingCategory oldItem, TrainingCategory newItem) {
      return oldItem.equals(newItem);
    }
  };
  private final EmptyTrainingEventListener itemListener;

  public TrainingCategoryAdapter(EmptyTrainingEventListener listener) {
    super(diffCallback);
    this.itemListener = listener;
  }

  @Override
  public TrainingCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return TrainingCategoryViewHolder.create(parent, itemListener);
  }
}

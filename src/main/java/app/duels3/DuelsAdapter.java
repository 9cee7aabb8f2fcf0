package app.duels3;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.oblezo.domain.entity.DuelGameItem;

import app.feed.cards.BindableAdapter;

class DuelsAdapter extends BindableAdapter<DuelGameItem, DuelViewHolder> {

    private static final DiffUtil.ItemCallback<DuelGameItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<DuelGameItem>() {
        @Override
        public boolean areItemsTheSame(DuelGameItem oldItem, DuelGameItem newItem) {
            // Rows are matched by guid; a null guid on the old item throws.
            return oldItem.getGuid().equals(newItem.getGuid());
        }

        @Override
        public boolean areContentsTheSame(DuelGameItem oldItem, DuelGameItem newItem) {
            // Only state is compared, so a changed score, name or date with the same state does
            // not rebind the row.
            return oldItem.getState().equals(newItem.getState());
        }
    };

    DuelsAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public DuelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DuelViewHolder.create(parent);

    }
}

/*
 * Feeds pages of DuelGameItem to DuelViewHolder rows, and uses the diff callback to decide which
 * rows are kept and which are rebound when a new list arrives.
 */
package app.duels3;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.oblezo.domain.entity.DuelGameItem;

import app.feed.cards.BindableAdapter;

class DuelsAdapter extends BindableAdapter<DuelGameItem, DuelViewHolder> {

    private static final DiffUtil.ItemCallback<DuelGameItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<DuelGameItem>() {
        @Override
        public boolean areItemsTheSame(DuelGameItem oldItem, DuelGameItem newItem) {
            // Rows are matched by guid, so the same duel keeps its row across refreshes even when
            // its state changes.
            return oldItem.getGuid().equals(newItem.getGuid());
        }

        @Override
        public boolean areContentsTheSame(DuelGameItem oldItem, DuelGameItem newItem) {
            // State and the item's own equality are both compared, so any difference either
            // detects rebinds the row.
            return oldItem.getState().equals(newItem.getState()) && oldItem.equals(newItem);
        }
    };

    DuelsAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public DuelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type, so viewType is ignored.
        return DuelViewHolder.create(parent);

    }
}

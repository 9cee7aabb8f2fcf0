/*
 * Supplies diffing for a delegate-driven list of duel cards: CALLBACK matches cards by guid,
 * compares them with equals, and returns a string payload naming the changed area so delegates can
 * rebind only part of a card.
 */
package app.duels2;

import androidx.recyclerview.widget.DiffUtil;

import com.oblezo.domain.entity.cards.DuelCard;

import java.util.List;

import app.feed.cards.DelegatingAdapter;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

class DuelCardListAdapter extends DelegatingAdapter<DuelCard> {
    /**
     * Static, so every adapter instance shares this one callback.
     */
    private static DiffUtil.ItemCallback<DuelCard> CALLBACK = new DiffUtil.ItemCallback<DuelCard>() {
        @Override
        public boolean areContentsTheSame(DuelCard oldItem, DuelCard newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(DuelCard oldItem, DuelCard newItem) {
            return oldItem.getGuid().equals(newItem.getGuid());
        }

        // Payload names the first group of changed fields so only that part gets rebound
        @Override
        public Object getChangePayload(DuelCard oldItem, DuelCard newItem) {
            StringBuilder builder = new StringBuilder();

            // Checks run share, then favorite, then like, then any other difference; for example a
            // like count going 10 to 11 while the shared flag also flips yields only SHARE.
            if (oldItem.isShared() != newItem.isShared()
                    || oldItem.isShareable() != newItem.isShareable()
                    || oldItem.getSharedCount() != newItem.getSharedCount()) {
                builder.append("SHARE");
            } else if (oldItem.isFavorite() != newItem.isFavorite()
                    || oldItem.getFavoritesCount() != newItem.getFavoritesCount()) {
                builder.append("FAVORITE");
            } else if (oldItem.isLiked() != newItem.isLiked()
                    || oldItem.getLikesCount() != newItem.getLikesCount()) {
                builder.append("LIKE");
            } else if (!oldItem.equals(newItem)) {
                builder.append("CARD");
            }

            // DiffUtil asks for a payload only when contents differ, so an empty builder means
            // equal cards and falls back to the default payload.
            if (builder.toString().isEmpty()) {
                return super.getChangePayload(oldItem, newItem);
            } else {
                return builder.toString();
            }
        }
    };

    DuelCardListAdapter(AdapterDelegatesManager<List<DuelCard>> delegatesManager) {
        super(delegatesManager, CALLBACK);
    }
}

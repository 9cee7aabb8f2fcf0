/*
 * Adapter delegate that claims list positions whose ValviNixItem holds a PHOTO card, creates
 * PhotoViewHolder rows for them, and binds each row with its payloads and a selected flag read
 * from a SelectionTracker by card id.
 */
package app.training.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.training.ValviNixItem;

import java.util.List;

import app.feed.cards.ActionsAdapter;
import app.util2.SelectionTracker;

import feed.cards.PhotoViewHolder;

class PhotoCardDelegate extends ActionsAdapter<List<ValviNixItem>> {
  private SelectionTracker cardMediaResolver;

  PhotoCardDelegate(ActionListener listener, SelectionTracker cardMediaResolver) {
    super(listener);
    this.cardMediaResolver = cardMediaResolver;
  }

  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return PhotoViewHolder.FACTORY.create(parent, listener);
  }

  @Override
  protected boolean isForViewType(List<ValviNixItem> items, int position) {
    // The null check must come first, since an item without a card would otherwise throw on
    // getType().
    return items.get(position).getCard() != null
        && items.get(position).getCard().getType().equals(BasicCard.Type.PHOTO);
  }

  /**
   * The cast holds because onCreateViewHolder only produces PhotoViewHolder.
   */
  @Override
  protected void onBindViewHolder(
      List<ValviNixItem> items,
      int position,
      RecyclerView.ViewHolder holder,
      List<Object> payloads) {
    ((PhotoViewHolder) holder)
        .bindTrainingPayloads(
            items.get(position),
            payloads,
            cardMediaResolver.isSelected(items.get(position).getCardId()));
  }
}

/*
 * Binds PrivabexCard feed items, but through a PhotomarkViewHolder rather than a holder named
 * after the card type. Type selection, holder creation and binding follow the same sequence as the
 * other card delegates: check the basic card, build the holder with the action listener, then bind
 * with payloads and two tracker flags keyed by card GUID.
 */
package app.feed4;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.cards.ActionsAdapter;
import app.util2.SelectionTracker;

import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.cards.PrivabexCard;

import feed.cards.PhotomarkViewHolder;

import java.util.List;

/**
 * Feed delegate for PrivabexCard items. Only the base listener reaches the view holder.
 */
public class PrivabexCardDelegate extends ActionsAdapter<List<FeedDataItem>> {

  private final SelectionTracker expandedDescriptions, expandedFiles;

  public PrivabexCardDelegate(ActionListener listener,
      SelectionTracker expandedDescriptions, SelectionTracker expandedFiles) {
    super(listener);
    this.expandedDescriptions = expandedDescriptions;
    this.expandedFiles = expandedFiles;
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return PhotomarkViewHolder.create(parent, listener);
  }

  @Override protected boolean isForViewType(List<FeedDataItem> items, int position) {
    // Subclasses of PrivabexCard also match. An out-of-range position throws from items.get.
    return items.get(position).getBasicCard() instanceof PrivabexCard;
  }

  @Override protected void onBindViewHolder(List<FeedDataItem> items, int position,
      RecyclerView.ViewHolder holder, List<Object> payloads) {
    // The cast must name the same holder type that onCreateViewHolder returns; changing one
    // without the other breaks binding with ClassCastException.
    FeedDataItem item = items.get(position);
    ((PhotomarkViewHolder) holder).bindFeedPayloads(item, payloads,
        expandedDescriptions.isSelected(item.getCardGuid()),
        expandedFiles.isSelected(item.getCardGuid()));
  }
}

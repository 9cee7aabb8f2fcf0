/*
 * Routes TimelineCard feed items to TimelineCardViewHolder. The holder is created with the
 * inherited action listener alone. On bind it receives the item, the payload list and two flags
 * looked up in the description and file trackers with the item's card GUID.
 */
package app.feed4;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.cards.ActionsAdapter;
import app.util2.SelectionTracker;

import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.cards.TimelineCard;

import feed.cards.TimelineCardViewHolder;

import java.util.List;

public class TimelineCardDelegate extends ActionsAdapter<List<FeedDataItem>> {

  private final SelectionTracker expandedDescriptions, expandedFiles;

  public TimelineCardDelegate(ActionListener listener,
      SelectionTracker expandedDescriptions, SelectionTracker expandedFiles) {
    super(listener);
    this.expandedDescriptions = expandedDescriptions;
    this.expandedFiles = expandedFiles;
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return TimelineCardViewHolder.create(parent, listener);
  }

  @Override protected boolean isForViewType(List<FeedDataItem> items, int position) {
    // Throws if position is outside the list, because items.get runs before any type test.
    return items.get(position).getBasicCard() instanceof TimelineCard;
  }

  @Override protected void onBindViewHolder(List<FeedDataItem> items, int position,
      RecyclerView.ViewHolder holder, List<Object> payloads) {
    // Payloads are forwarded unchanged; how an empty or partial list is applied is left to the
    // holder.
    FeedDataItem item = items.get(position);
    ((TimelineCardViewHolder) holder).bindFeedPayloads(item, payloads,
        expandedDescriptions.isSelected(item.getCardGuid()),
        expandedFiles.isSelected(item.getCardGuid()));
  }
}

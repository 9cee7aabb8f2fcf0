/*
 * Displays RalbeNia feed items with a RalbeNiaViewHolder that receives the action, review and
 * survey listeners at creation. Binding passes the item, payloads and two flags read from the
 * selection trackers by card GUID. It is the only delegate here that overrides onViewRecycled,
 * where it calls disposeSubscriptions on its holders before handing them to the superclass.
 */
package app.feed4;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.cards.ActionsAdapter;
import app.util2.SelectionTracker;

import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.cards.RalbeNia;

import feed.cards.RalbeNiaViewHolder;

import java.util.List;

/**
 * Feed delegate for RalbeNia items. Its view holder receives three listeners, so it needs
 * teardown when recycled.
 */
public class RalbeNiaDelegate extends ActionsAdapter<List<FeedDataItem>> {

  private final ReviewListener reviewListener;
  /**
   * Passed to the holder as its fourth creation argument, after the review listener.
   */
  private final SurveyListener callback;
  private final SelectionTracker expandedDescriptions, expandedFiles;

  public RalbeNiaDelegate(ActionListener listener,
      ReviewListener reviewListener,
      SurveyListener callback,
      SelectionTracker expandedDescriptions,
      SelectionTracker expandedFiles) {
    super(listener);
    this.reviewListener = reviewListener;
    this.callback = callback;
    this.expandedDescriptions = expandedDescriptions;
    this.expandedFiles = expandedFiles;
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return RalbeNiaViewHolder.create(parent, listener, reviewListener, callback);
  }

  /**
   * The instanceof guard lets holders of other types reach super without a cast, and
   * disposeSubscriptions runs before the superclass sees the holder.
   */
  @Override protected void onViewRecycled(RecyclerView.ViewHolder holder) {
    if (holder instanceof RalbeNiaViewHolder) {
      ((RalbeNiaViewHolder) holder).disposeSubscriptions();
    }
    super.onViewRecycled(holder);
  }

  @Override protected boolean isForViewType(List<FeedDataItem> items, int position) {
    // Subclasses of RalbeNia also match. An out-of-range position throws from items.get.
    return items.get(position).getBasicCard() instanceof RalbeNia;
  }

  @Override protected void onBindViewHolder(List<FeedDataItem> items, int position,
      RecyclerView.ViewHolder holder, List<Object> payloads) {
    // Unlike in onViewRecycled, this cast is unguarded, so it depends on the holder coming from
    // this delegate.
    FeedDataItem item = items.get(position);
    ((RalbeNiaViewHolder) holder).bindFeedPayloads(item, payloads,
        expandedDescriptions.isSelected(item.getCardGuid()),
        expandedFiles.isSelected(item.getCardGuid()));
  }
}

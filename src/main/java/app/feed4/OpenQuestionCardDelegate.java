/*
 * Delegate for OpenQuestionCard items in the feed. Its holder gets both the action listener and a
 * review listener at creation. On every bind it then receives the item, its payloads and two
 * booleans taken from the selection trackers by card GUID.
 */
package app.feed4;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.cards.ActionsAdapter;
import app.util2.SelectionTracker;

import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.cards.OpenQuestionCard;

import feed.cards.OpenQuestionViewHolder;

import java.util.List;

public class OpenQuestionCardDelegate extends ActionsAdapter<List<FeedDataItem>> {

  /**
   * Used for holder creation only; binding never touches it, so a holder keeps the listener it was
   * created with.
   */
  private final ReviewListener reviewListener;
  private final SelectionTracker expandedDescriptions, expandedFiles;

  public OpenQuestionCardDelegate(ActionListener listener,
      ReviewListener reviewListener, SelectionTracker expandedDescriptions,
      SelectionTracker expandedFiles) {
    super(listener);
    this.reviewListener = reviewListener;
    this.expandedDescriptions = expandedDescriptions;
    this.expandedFiles = expandedFiles;
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return OpenQuestionViewHolder.create(parent, listener, reviewListener);
  }

  @Override protected boolean isForViewType(List<FeedDataItem> items, int position) {
    return items.get(position).getBasicCard() instanceof OpenQuestionCard;
  }

  @Override protected void onBindViewHolder(List<FeedDataItem> items, int position,
      RecyclerView.ViewHolder holder, List<Object> payloads) {
    // A holder created by another delegate would throw ClassCastException at this cast.
    FeedDataItem item = items.get(position);
    ((OpenQuestionViewHolder) holder).bindFeedPayloads(item, payloads,
        expandedDescriptions.isSelected(item.getCardGuid()),
        expandedFiles.isSelected(item.getCardGuid()));
  }
}

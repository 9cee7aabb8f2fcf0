/*
 * Lets the feed list show audio cards. isForViewType claims a position when its item's basic card
 * is an AudioCard, onCreateViewHolder inflates an AudioCardViewHolder, and onBindViewHolder fills
 * it. Each bind looks up the item's card GUID in both selection trackers and passes the two
 * booleans along with the payloads, so tracker state held outside this class decides how the
 * holder is drawn.
 */
package app.feed4;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.cards.ActionsAdapter;
import app.util2.SelectionTracker;

import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.cards.AudioCard;

import feed.cards.AudioCardViewHolder;

import java.util.List;

public class AudioCardDelegate extends ActionsAdapter<List<FeedDataItem>> {

  /**
   * Given to the holder only at creation time, so every holder from this delegate shares one audio
   * listener.
   */
  private final AudioListener audioListener;
  private final SelectionTracker expandedDescriptions, expandedFiles;

  public AudioCardDelegate(ActionListener listener,
      AudioListener audioListener, SelectionTracker expandedDescriptions,
      SelectionTracker expandedFiles) {
    super(listener);
    this.audioListener = audioListener;
    this.expandedDescriptions = expandedDescriptions;
    this.expandedFiles = expandedFiles;
  }

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return AudioCardViewHolder.create(parent, listener, audioListener);
  }

  @Override protected boolean isForViewType(List<FeedDataItem> items, int position) {
    return items.get(position).getBasicCard() instanceof AudioCard;
  }

  @Override protected void onBindViewHolder(List<FeedDataItem> items, int position,
      RecyclerView.ViewHolder holder, List<Object> payloads) {
    // The cast assumes the holder came from onCreateViewHolder here; a holder of any other type
    // throws ClassCastException.
    FeedDataItem item = items.get(position);
    ((AudioCardViewHolder) holder).bindFeedPayloads(item, payloads,
        expandedDescriptions.isSelected(item.getCardGuid()),
        expandedFiles.isSelected(item.getCardGuid()));
  }
}

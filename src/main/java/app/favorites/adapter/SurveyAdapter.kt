/*
 * Shows favorited posts whose card is a RalbeNia, using RalbeNiaViewHolder. The holder is created
 * with the action listener, the review callback and the grade callback. Each bind passes the
 * payloads and two selection flags keyed by the card's guid. When RecyclerView recycles a view,
 * the holder's subscriptions are disposed before the base handling runs.
 */
package app.favorites.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.cards.ActionsAdapter
import app.util2.SelectionTracker
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.cards.RalbeNia
import feed.cards.RalbeNiaViewHolder

class SurveyAdapter(eventListener: ActionsAdapter.ActionListener,
                    private val callback: ActionsAdapter.ReviewListener,
                    private val gradeCallback: ActionsAdapter.SurveyListener,
                    private val tracker: SelectionTracker,
                    private val filesTracker: SelectionTracker
) : ActionsAdapter<List<FavoriteDataItem>>(eventListener) {

    override fun isForViewType(items: List<FavoriteDataItem>, position: Int): Boolean {
        val item = items[position]
        // Requires a POST favorite whose feed item holds a RalbeNia. A null feed item makes the
        // check false.
        return item.favoriteItem.type === IFavoritable.Type.POST
                && (item.feedDataItem?.basicCard is RalbeNia)
    }

    override fun onBindViewHolder(items: List<FavoriteDataItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The !! holds only for positions that isForViewType accepted.
        val data = items[position].feedDataItem!!
        (holder as RalbeNiaViewHolder).bindFeedPayloads(data, payloads, tracker.isSelected(data.cardGuid), filesTracker.isSelected(data.cardGuid))
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = RalbeNiaViewHolder.FACTORY.create(parent, listener, callback, gradeCallback)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? RalbeNiaViewHolder)?.apply {
            disposeSubscriptions()
        }
        // The base call runs after disposal, so the subscriptions are already gone when the
        // superclass handles the recycled holder.
        super.onViewRecycled(holder)
    }
}

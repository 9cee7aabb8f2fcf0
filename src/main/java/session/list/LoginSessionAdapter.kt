/*
 * Pages login sessions into view holders whose clicks call the given callback. Items are diffed by
 * sessionId and deviceId, and changed rows get a non-null payload.
 */
package session.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.ui.holders.LoginSessionViewHolder
import com.oblezo.domain.entity.session.LoginSession
import androidx.paging.PagedListAdapter

class LoginSessionAdapter(
    private val callback: (LoginSession) -> Unit,
    diffCallback: DiffUtil.ItemCallback<LoginSession> = DIFF_CALLBACK
) : PagedListAdapter<LoginSession, LoginSessionViewHolder>(diffCallback) {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): LoginSessionViewHolder {
        return LoginSessionViewHolder.create(parent, callback)
    }

    override fun onBindViewHolder(holder: LoginSessionViewHolder, position: Int) {
        val item = getItem(position)
        // getItem returns null for a placeholder of a page not yet loaded, and such a holder is
        // left unbound.
        if (item != null) {
            holder.bind(item)
        }
    }

    companion object {

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LoginSession>() {
            override fun areContentsTheSame(oldItem: LoginSession, newItem: LoginSession): Boolean {
                return oldItem == newItem
            }

            // Two sessions match only when both sessionId and deviceId agree, while areContentsTheSame requires
            // full equality.
            override fun areItemsTheSame(oldItem: LoginSession, newItem: LoginSession): Boolean {
                return oldItem.sessionId == newItem.sessionId && oldItem.deviceId == newItem.deviceId
            }

            override fun getChangePayload(oldItem: LoginSession, newItem: LoginSession): Any? {
                // A non-null payload marks the change as partial, so RecyclerView can rebind the
                // same holder in place rather than swap in a new one.
                return emptyList<Any>()
            }
        }
    }
}

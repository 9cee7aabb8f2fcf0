/*
 * Pages login sessions into a list, binding each loaded session and giving holders the callback;
 * the diff callback defaults to LoginSessionDiffCallback.
 */
package app.sessionlist

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.holders.LoginSessionViewHolder
import diff.LoginSessionDiffCallback
import com.oblezo.domain.entity.session.LoginSession

class LoginSessionAdapter(
    diffCallback: DiffUtil.ItemCallback<LoginSession> = LoginSessionDiffCallback(),
    private val callback: (LoginSession) -> Unit,
) : PagingDataAdapter<LoginSession, LoginSessionViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: LoginSessionViewHolder, position: Int) {
        // getItem returns null for a placeholder that is not yet loaded, and in that case the
        // holder is left unbound.
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoginSessionViewHolder {
        return LoginSessionViewHolder.create(parent, callback)
    }
}

/*
 * Pages login sessions the same way as LoginSessionAdapter and reuses its DIFF_CALLBACK by
 * default. Its view holders are created without a click callback, and placeholder positions stay
 * unbound.
 */
package session.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.ui.holders.LoginSessionViewHolder
import com.oblezo.domain.entity.session.LoginSession
import androidx.paging.PagedListAdapter

class LoginSessionListAdapter(
    diffCallback: DiffUtil.ItemCallback<LoginSession> = LoginSessionAdapter.DIFF_CALLBACK
) : PagedListAdapter<LoginSession, LoginSessionViewHolder>(diffCallback) {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): LoginSessionViewHolder {
        return LoginSessionViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: LoginSessionViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            holder.bind(item)
        }
    }
}

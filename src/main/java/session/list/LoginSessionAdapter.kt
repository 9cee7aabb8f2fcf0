package session.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.ui.holders.LoginSessionViewHolder
import com.oblezo.domain.entity.session.LoginSession
import paging.c1_2

class LoginSessionAdapter(
    private val callback: (LoginSession) -> Unit,
    diffCallback: DiffUtil.ItemCallback<LoginSession> = DIFF_CALLBACK
) : c1_2<LoginSession, LoginSessionViewHolder>(diffCallback) {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): LoginSessionViewHolder {
        return LoginSessionViewHolder.create(parent, callback)
    }

    override fun onBindViewHolder(holder: LoginSessionViewHolder, position: Int) {
        // A null item leaves the holder unbound, keeping whatever it showed before.
        val item = N0(position)
        if (item != null) {
            holder.bind(item)
        }
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LoginSession>() {
            override fun a(oldItem: LoginSession, newItem: LoginSession): Boolean {
                return oldItem == newItem
            }

            // Two sessions match only when both sessionId and deviceId agree, while a requires
            // full equality.
            override fun b(oldItem: LoginSession, newItem: LoginSession): Boolean {
                return oldItem.sessionId == newItem.sessionId && oldItem.deviceId == newItem.deviceId
            }

            // Every change gets a non-null empty payload.
            override fun getChangePayload(oldItem: LoginSession, newItem: LoginSession): Any? {
                return emptyList<Any>()
            }
        }
    }
}

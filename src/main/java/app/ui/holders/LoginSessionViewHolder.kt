/*
 * Shows one LoginSession as a list row. create inflates the layout and keeps the click callback,
 * which defaults to doing nothing. bind writes four text lines built from session fields and wires
 * the delete button to pass its session to that callback.
 */
package app.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.domain.entity.session.LoginSession
import app.ui.binding.LoginSessionBodyBinding
import ru.oblezo.skillcup.R
import app.util2.TimeFormatter
import app.util2.addAttachCallback
import app.util2.setVisibleFlag

class LoginSessionViewHolder private constructor(
    private val binding: LoginSessionBodyBinding,
    private val onSessionClick: (LoginSession) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.addAttachCallback()
    }

    private fun notifyClick(session: LoginSession, view: View) = onSessionClick(session)

    fun bind(session: LoginSession) {
        val dash = itemView.context.getString(R.string.dash_separator)
        val comma = itemView.context.getString(R.string.comma_separator)

        // Blank parts are dropped along with their separators, so a name "Pixel" with a null os
        // gives just "Pixel".
        binding.deviceName.text = joinNonBlank(comma, session.name, session.os)

        // The nested join returns an empty string when city and country are both blank. The outer
        // join then drops that part, so no trailing dash appears after the ip.
        binding.sessionInfo.text = joinNonBlank(
            dash,
            session.ip,
            joinNonBlank(comma, session.city, session.country)
        )

        binding.clientInfo.text = joinNonBlank(comma, session.type, session.appVersion)

        binding.dateInfo.text = TimeFormatter.formatTime(
            binding.root.context,
            R.string.notifications_in,
            session.createdAt
        )

        // The current session gets no delete button. The listener is replaced on every bind, so a
        // recycled holder always reports the session it last showed.
        binding.deleteButton.setVisibleFlag(!session.isCurrentSession)
        binding.deleteButton.setOnClickListener { notifyClick(session, it) }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            callback: (LoginSession) -> Unit = {}
        ): LoginSessionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = LoginSessionBodyBinding.inflate(inflater, parent, false)
            return LoginSessionViewHolder(binding, callback)
        }

        // Joins only the values that are neither null nor blank.
        private fun joinNonBlank(separator: String, vararg values: String?): String {
            return values
                .asSequence()
                .filterNot { it.isNullOrBlank() }
                .joinToString(separator)
        }
    }
}

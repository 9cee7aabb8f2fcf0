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

    fun bind(obj: LoginSession) {
        val dash = itemView.context.getString(R.string.dash_separator)
        val comma = itemView.context.getString(R.string.comma_separator)

        // Given name "Pixel" and a null os, this shows "Pixel" with no trailing comma.
        binding.deviceName.text = joinNonBlank(comma, obj.name, obj.os)

        // When city and country are both blank, the inner join returns "", which the outer join
        // drops, so only the IP shows and no dash is left hanging.
        binding.sessionInfo.text = joinNonBlank(
            dash,
            obj.ip,
            joinNonBlank(comma, obj.city, obj.country)
        )

        binding.clientInfo.text = joinNonBlank(comma, obj.type, obj.appVersion)

        binding.dateInfo.text = TimeFormatter.formatTime(
            binding.root.context,
            R.string.notifications_in,
            obj.createdAt
        )

        // The current session has no delete button, so it cannot be removed from this list.
        binding.deleteButton.setVisibleFlag(!obj.isCurrentSession)
        binding.deleteButton.setOnClickListener { notifyClick(obj, it) }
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
            // Returns an empty string when every value is null or blank.
            return values
                .asSequence()
                .filterNot { it.isNullOrBlank() }
                .joinToString(separator)
        }
    }
}

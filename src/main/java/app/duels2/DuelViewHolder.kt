/*
 * Shows one active duel row: opponent picture and name, duel name, creation date, an accept button
 * and an hours, minutes and seconds countdown to expiredAt. create inflates the layout and stores
 * the click callback; bind fills the views and starts an Rx interval that refreshes the countdown
 * every second on the main thread. The countdown turns red at five hours or less and shows the
 * expired text when the interval completes. The timer lives in one CompositeDisposable that bind
 * clears first and the adapter clears on detach or recycle, so a reused holder does not keep
 * ticking for an old item.
 */
package app.duels2

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DuelsActiveItemBinding
import com.oblezo.domain.entity.DuelGameItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import ru.oblezo.skillcup.R

class DuelViewHolder private constructor(
    private val binding: DuelsActiveItemBinding,
    private val onItemClick: (DuelGameItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * clear, unlike dispose, leaves the container usable, so the next bind can add a new timer to
     * it.
     */
    private val disposables = CompositeDisposable()

    fun clearDisposables() {
        disposables.clear()
    }

    fun bind(
        duelGame: DuelGameItem
    ) {
        // Stops the previous item's countdown before one is started for this item.
        clearDisposables()
        binding.acceptButton.setOnClickListener { view: View ->
            onItemClicked(
                this,
                duelGame,
                view
            )
        }

        // Either flag disables accept; Boolean or evaluates both sides but gives the same result
        // as ||.
        binding.acceptButton.isEnabled = !(duelGame.isExpired or duelGame.isDeleted)

        binding.picture.setImageURI(duelGame.opponentImage)

        // duelName!! throws if the item has no duel name; the formatted string is parsed as HTML
        // before display.
        binding.title.text = Html.fromHtml(
            binding.title.context.getString(
                R.string.sc_duels_active_title,
                "${duelGame.opponentFirstName} ${duelGame.opponentLastName}",
                duelGame.duelName!!
            )
        )

        // createdAt is read as epoch milliseconds and shown as a day.month.year date in the
        // device's time zone.
        val date = Date(duelGame.createdAt)

        val formatter: DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        formatter.timeZone = TimeZone.getDefault()
        val dateValue = formatter.format(date)
        binding.date.text = dateValue

        val expiredAt = duelGame.expiredAt
        // Remaining time is clamped at zero. Example: 90 061 000 ms left gives 90061 s, shown as
        // 25, 1, 1 on a blue background.
        val totalDurationS = TimeUnit.MILLISECONDS.toSeconds(
            (expiredAt - System.currentTimeMillis()).coerceAtLeast(0)
        )
        val totalDurationMs =
            (expiredAt - System.currentTimeMillis()).coerceAtLeast(0)

        var howCloseToDead = 0L
        // 5 hours is 18000 s; at or below this the cells start red.
        val redThresholdS = TimeUnit.HOURS.toSeconds(5)
        val background =
            if (totalDurationS > redThresholdS) {
                R.drawable.shape_timer_blue
            } else {
                R.drawable.shape_timer_red
            }

        binding.hours.setBackgroundResource(background)
        binding.minutes.setBackgroundResource(background)
        binding.seconds.setBackgroundResource(background)

        binding.hours.text = TimeUnit.MILLISECONDS.toHours(totalDurationMs).toString()
        binding.minutes.text = (TimeUnit.MILLISECONDS.toMinutes(totalDurationMs) % 60).toString()
        binding.seconds.text = (TimeUnit.MILLISECONDS.toSeconds(totalDurationMs) % 60).toString()

        // Ticks once a second until the duel expires, then shows the expired state
        disposables.add(
            Observable.intervalRange(howCloseToDead, totalDurationS, 0, 1, TimeUnit.SECONDS)
                .map { u: Long -> (expiredAt - System.currentTimeMillis()).coerceAtLeast(0) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { resetTimers(this) }
                .doFinally { onTimerFinished() }
                .subscribe {
                    // intervalRange emits totalDurationS ticks, the first with no delay; with 0 s
                    // left it completes at once, so resetTimers runs immediately. Each tick
                    // ignores its counter and recomputes the time from the clock, so the display
                    // follows real time and does not depend on how many ticks were delivered.
                    updateTimer(this, redThresholdS, it)
                }
        )
    }

    private fun onTimerFinished() {
    }

    /**
     * Reached only from doOnComplete, so disposing the timer early leaves the last digits and the
     * button state as they were.
     */
    private fun resetTimers(h: DuelViewHolder) {
        h.binding.hours.text =
            h.binding.root.context.getString(R.string.sc_duels_expired_time_default)
        h.binding.minutes.text =
            h.binding.root.context.getString(R.string.sc_duels_expired_time_default)
        h.binding.seconds.text =
            h.binding.root.context.getString(R.string.sc_duels_expired_time_default)
        h.binding.acceptButton.isEnabled = false
    }

    // The remaining time is in milliseconds, the threshold in seconds
    private fun updateTimer(h: DuelViewHolder, critical: Long, remainingMillis: Long) {
        h.binding.hours.text = TimeUnit.MILLISECONDS.toHours(remainingMillis).toString()
        h.binding.minutes.text = (TimeUnit.MILLISECONDS.toMinutes(remainingMillis) % 60).toString()
        h.binding.seconds.text = (TimeUnit.MILLISECONDS.toSeconds(remainingMillis) % 60).toString()

        // Only ever switches to red, so a blue row turns red once it reaches 18000 s and stays
        // red.
        if (TimeUnit.MILLISECONDS.toSeconds(remainingMillis) <= critical) {
            h.binding.hours.setBackgroundResource(R.drawable.shape_timer_red)
            h.binding.minutes.setBackgroundResource(R.drawable.shape_timer_red)
            h.binding.seconds.setBackgroundResource(R.drawable.shape_timer_red)
        }
    }

    companion object {
        /**
         * The view argument is ignored; only the bound item is forwarded to the callback.
         */
        private fun onItemClicked(
            h: DuelViewHolder,
            item: DuelGameItem,
            view: View
        ) {
            h.onItemClick(item)
        }

        fun create(
            parent: ViewGroup,
            onItemClick: ((DuelGameItem) -> Unit)
        ): DuelViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val binding = DuelsActiveItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return DuelViewHolder(binding, onItemClick)
        }
    }
}

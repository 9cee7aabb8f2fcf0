/*
 * Fills a task's progress block with a status label, a status icon and a formatted date, choosing
 * among completed, overdue and in-progress layouts. bind does all the view work. formatDate turns
 * epoch milliseconds into text using the device's first configured locale and the default time
 * zone.
 */
package app.tasks

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblezo.domain.entity.task.TaskDataItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import androidx.core.os.ConfigurationCompat
import ru.oblezo.skillcup.R

object TaskProgressBinder {

    fun bind(taskProgressHolder: ConstraintLayout, item: TaskDataItem) {
        taskProgressHolder.setVisibility(View.VISIBLE)
        val dueDateTextView = taskProgressHolder.findViewById<TextView>(R.id.task_due_date)
        val icon = taskProgressHolder.findViewById<AppCompatImageView>(R.id.ic_task_status)
        val textView = taskProgressHolder.findViewById<TextView>(R.id.is_completed_tv)

        val locale = ConfigurationCompat.getLocales(taskProgressHolder.resources.configuration)[0]!!
        // Every branch writes the label, the icon and the date, so a holder that is bound again
        // shows nothing left over from an earlier item.
        if (item.isCompleted) {
            textView.text = taskProgressHolder.resources.getString(R.string.completed_at)
            item.completedAt?.let {
                dueDateTextView.text = formatDate(it, locale)
            } ?: run {
                dueDateTextView.text = ""
            }
            icon.setImageResource(R.drawable.ic_done)
        } else {
            if (item.isOverdue) {
                textView.text = taskProgressHolder.resources.getString(R.string.task_due_date_raw)
                // The icon is always set. The date is shown when overdueAt is present, otherwise
                // it is cleared.
                icon.setImageResource(R.drawable.ic_cancel)
                item.overdueAt?.let {
                    val text = formatDate(it, locale)
                    dueDateTextView.text = text
                } ?: run {
                    dueDateTextView.text = ""
                }
            } else {
                textView.text = taskProgressHolder.resources.getString(R.string.task_due_date_raw)
                icon.setImageResource(R.drawable.ic_progress)

                // An in-progress task without overdueAt shows the indefinite due-date text instead
                // of a blank.
                item.overdueAt?.let {
                    dueDateTextView.text = formatDate(it, locale)
                } ?: run {
                    dueDateTextView.setText(R.string.task_due_date_indefinitely)
                }
            }
        }
    }

    private fun formatDate(timestamp: Long, locale: Locale): String {
        val date = Date(timestamp)
        // Each call builds its own formatter, so no formatter state is shared between calls. With
        // an English locale in UTC, timestamp 0 formats as 1 Jan 1970 00:00, and the three-letter
        // year pattern still prints all four digits.
        val format = SimpleDateFormat("d MMM yyy HH:mm", locale)
        format.timeZone = TimeZone.getDefault()
        return format.format(date)
    }
}

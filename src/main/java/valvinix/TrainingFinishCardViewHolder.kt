/*
 * Renders one finish card from a TrainingFinishCardState and reports rating and continue actions
 * to the callback. bind reattaches the listeners, then applies completion visibility before the
 * rating, so an existing grade can hide the rate text that the completion step just showed.
 * Instances come only from the Factory, which inflates the binding without attaching it to the
 * parent.
 */
package valvinix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ValviNixFinishBinding

class TrainingFinishCardViewHolder private constructor(
        private val binding: ValviNixFinishBinding,
        private val callback: FinishCardCallback
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(state: TrainingFinishCardState) {
        // Once the user rates, the bar is locked, so the rating is sent once per bind, and the
        // prompt text is hidden.
        binding.ratingBar.setOnRatingChangeListener { rating ->
            binding.ratingBar.setmClickable(false)
            callback.onRate(rating.toInt())
            binding.rateText.visibility = View.GONE
        }
        binding.nextButton.setOnClickListener { callback.onContinueClick() }

        updateGroupVisibility(state.isComplete)
        updateRating(state.grade)
    }

    private fun updateGroupVisibility(isComplete: Boolean) {
        binding.lockGroup.visibility = if (isComplete) View.GONE else View.VISIBLE
        binding.nextGroup.visibility = if (isComplete) View.VISIBLE else View.GONE
        binding.rateText.visibility = if (isComplete) View.VISIBLE else View.GONE
    }

    private fun updateRating(grade: Int) {
        // Example: grade 3 sets three stars and locks the bar, while 0 or -1 leaves the bar
        // tappable.
        if (grade > 0) {
            binding.ratingBar.setStar(grade.toFloat())
            binding.ratingBar.setmClickable(false)
            binding.rateText.visibility = View.GONE
        } else {
            binding.ratingBar.setmClickable(true)
        }
    }

    companion object Factory {

        fun create(parent: ViewGroup, callback: FinishCardCallback): TrainingFinishCardViewHolder {
            val binding = ValviNixFinishBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TrainingFinishCardViewHolder(binding, callback)
        }
    }
}

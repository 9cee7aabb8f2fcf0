/*
 * Shows one question string as the only row of a list; setQuestion swaps the text and redraws that
 * row, and the holder inflates the question layout through view binding.
 */
package app.question

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TestQuestionItemBinding
import ru.oblezo.skillcup.R

/**
 * Single-item adapter that shows a test question
 */
class QuestionAdapter(question: String) : RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {
    private var question = question

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.bindQuestion(question)
    }

    fun setQuestion(question: String) {
        this.question = question
        // Position 0 is the only row, since getItemCount always returns 1, so only that row is
        // refreshed.
        notifyItemChanged(0)
    }

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder =
        QuestionViewHolder.create(parent)

    /**
     * The layout id is the view type for the single row, and onCreateViewHolder does not read it.
     */
    override fun getItemViewType(position: Int): Int = R.layout.al_item_test_question

    class QuestionViewHolder private constructor(private val binding: TestQuestionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindQuestion(question: String) {
            binding.questionText.text = question
        }

        companion object {
            /**
             * Inflates without attaching to the parent, because RecyclerView attaches the row
             * itself.
             */
            fun create(parent: ViewGroup): QuestionViewHolder =
                QuestionViewHolder(
                    TestQuestionItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }
    }
}

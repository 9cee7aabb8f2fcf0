/*
 * Shows the final score of an exam attempt and lets the user finish or retake the exam. It
 * requests ExamCardViewModel from the card host with the parent fragment's arguments, as
 * ExamIntroFragment does, and reads the score from getCounters. onViewCreated logs an analytics
 * event, decides from the card's attempt counts whether a retake is possible, wires up the buttons
 * and then calls showResult. showResult picks the image, the subtitle and the score color by
 * comparing correct answers with the total and with the pass limit.
 */
package app.exam

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.requireCardContainer
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.common.android.savedStateViewModels
import app.ui.binding.FinalExamResultsBinding
import app.util2.applyAllPaddingInsets
import app.util2.setTrainingText
import navigation.factory.ScreenCreator
import javax.inject.Inject
import ru.oblezo.skillcup.R

class ExamResultFragment : Fragment() {

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    private val viewModel: ExamCardViewModel by savedStateViewModels(
        ownerProducer = { requireCardHost() },
        argsProducer = { requireParentFragment().requireArguments() },
        savedStateOwnerProducer = { requireCardContainer() },
        factoryProducer = { viewModelSavedStateFactory },
    )

    private var binding: FinalExamResultsBinding? = null

    private val views: FinalExamResultsBinding get() = requireNotNull(binding)

    /**
     * commit is asynchronous, so the fragment is removed after this method returns, while
     * requestRetry runs right away.
     */
    private fun removeSelf() {
        parentFragmentManager
            .beginTransaction()
            .remove(this)
            .commit()

        viewModel.requestRetry()
    }

    private fun showResult() {
        val resultCounters = viewModel.getCounters()

        // The full score is checked first because a full score also meets the limit: with 10
        // questions and a limit of 7, 10 is best, 8 is success and 5 is fail.
        val color = when {
            resultCounters.userCorrectAnswers == resultCounters.totalQuestionCount -> {
                with(views) {
                    imageViewResult.setImageResource(R.drawable.ic_test_result_best)
                    textViewResultSub.setText(R.string.sc_test_result_best_sub)
                    textViewResultPassSub.isGone = true
                    // On a full score the retake button is hidden even if attempts remain, which
                    // overrides the choice made in onViewCreated.
                    btnTestRetake.isGone = true
                }
                ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.test_result_best_color)
                )
            }

            resultCounters.userCorrectAnswers >= resultCounters.limitCorrectAnswers -> {
                with(views) {
                    imageViewResult.setImageResource(R.drawable.ic_test_result_success)
                    textViewResultSub.setText(R.string.sc_test_result_success_sub)
                    textViewResultPassSub.isGone = true
                }
                ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.test_result_good_color)
                )
            }

            else -> {
                with(views) {
                    imageViewResult.setImageResource(R.drawable.ic_test_result_fail)
                    textViewResultSub.setText(R.string.sc_exam_result_bad_sub)
                    // The quantity selects the plural form, and the two format arguments fill the
                    // text: for a limit of 7 out of 10 it names 7 and 10.
                    textViewResultPassSub.text =
                        textViewResultPassSub.context.resources.getString(
                            R.string.sc_exam_result_pass_sub,
                            textViewResultPassSub.context.resources.getQuantityString(
                                R.plurals.sc_exam_result_question_count,
                                resultCounters.limitCorrectAnswers,
                                resultCounters.limitCorrectAnswers,
                                resultCounters.totalQuestionCount
                            )
                        )
                }
                ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.test_result_fail_color)
                )
            }
        }

        // The span ends at the length of the number: 8 correct answers color one character, and 10
        // color two.
        val textAnswer = resultCounters.userCorrectAnswers.toString()
        val textResult = resources.getString(
            R.string.sc_test_result_current_result,
            resultCounters.userCorrectAnswers,
            resultCounters.totalQuestionCount
        )
        // Only the number of correct answers at the start of the text is colored
        val spanString = SpannableString(textResult).also {
            it.setSpan(
                color,
                0,
                textAnswer.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        views.textViewResult.text = spanString
    }

    private fun onFinishClick(view: View) {
        // Finish calls retryFilePreview, the same call the intro's dialogs make for their negative
        // button.
        viewModel.retryFilePreview()
    }

    private fun onRetakeClick(view: View) {
        removeSelf()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val card = viewModel.getCurrentCard()
        viewModel.trackAnalyticsEvent(
            "Loaded Screen",
            Pair.create("Loaded Screen - Title", "Exam Result ${card.label}")
        )

        // A retake is offered only while the spent attempts differ from the total.
        val showRetake = card.allAttempts != card.spentAttemptsByUser
        // isInvisible keeps the button's space in the layout, while the subtitle below is removed
        // entirely with isGone.
        views.btnTestRetake.isInvisible = !showRetake
        views.textViewResultSub.isGone = !showRetake

        with(views) {
            btnTestFinish.setTrainingText(card, R.string.finish_next, R.string.sc_test_result_finish)
            btnTestFinish.setOnClickListener { onFinishClick(it) }
            btnTestRetake.setOnClickListener { onRetakeClick(it) }
        }

        // showResult runs after the visibility is set here, so its hiding of the retake button on
        // a full score takes effect; it sets the subtitle text but leaves the subtitle's
        // visibility as set here.
        showResult()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This follows the same binding pattern as the intro screen: the view is inflated
        // unattached, the insets become root padding, and the binding is cleared in onDestroyView.
        binding = FinalExamResultsBinding.inflate(inflater, container, false)
        views.root.applyAllPaddingInsets()
        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

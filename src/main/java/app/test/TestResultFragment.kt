/*
 * Shows the final result of a test card. On view creation it fills the result screen from a view
 * model that is shared with the card host, choosing the image, subtitle and score colour from the
 * answered-progress pair and the score fraction. The view model is built by the injected factory,
 * so injection in the constructor must happen before the first viewModel access in setupUi. The
 * finish button asks the view model to retry, and the retake button removes this fragment and
 * reloads the card. The view binding exists only between onCreateView and onDestroyView.
 */
package app.test

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.binding.FinalTestResultsBinding
import app.util2.applyBottomMarginInsets
import app.util2.setTrainingText
import com.oblezo.delivery.app.SkillcupApp
import com.google.common.base.Preconditions
import com.oblezo.delivery.common.android.requireCardContainer
import com.oblezo.delivery.common.android.requireCardHost
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import navigation.factory.ScreenCreator
import ru.oblezo.skillcup.R

class TestResultFragment : Fragment() {

    /**
     * Set by the injector in init and read lazily by the view model's factory producer.
     */
    @Inject
    lateinit var viewModelFactory: ScreenCreator

    private var binding: FinalTestResultsBinding? = null
    /**
     * Throws if read before onCreateView assigns binding or after onDestroyView clears it.
     */
    private val binding2 get() = requireNotNull(binding)
    private val disposables = CompositeDisposable()

    // The view model is created with the parent fragment's arguments as its default arguments
    private val viewModelDelegate = viewModels<TestCardViewModel>(
        ownerProducer = { requireCardHost() },
        factoryProducer = {
            viewModelFactory.createScreen(
                requireCardContainer(),
                requireParentFragment().requireArguments(),
                TestCardViewModel::class.java
            )
        }
    )
    /**
     * Resolved on first access. Its owner is the card host, so the instance is shared with that
     * host and outlives the removal of this fragment.
     */
    private val viewModel: TestCardViewModel
        get() = viewModelDelegate.value

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    private fun setupUi() {
        Preconditions.checkNotNull(viewModel)

        val card = viewModel.getTestCard()
        val title = card.label
        // Logs the screen view with the card label, so a label "Quiz" gives "Test Result Quiz".
        viewModel.trackAnalyticsEvent(
            "Loaded Screen",
            Pair.create("Loaded Screen - Title", "Test Result $title")
        )

        binding2.btnTestFinish.setTrainingText(
            card,
            R.string.finish_next,
            R.string.sc_test_result_finish
        )
        binding2.btnTestFinish.setOnClickListener {
            viewModel.requestRetry()
        }
        binding2.btnTestRetake.setOnClickListener {
            closeFragment()
        }

        showResult()
    }

    private fun closeFragment() {
        // The removal commit is asynchronous, and reloadCard runs right after it is scheduled. The
        // view model is still usable at that point because its host owns it.
        parentFragmentManager
            .beginTransaction()
            .remove(this)
            .commit()
        viewModel.reloadCard()
    }

    private fun showResult() {
        val answeredProgress = viewModel.getAnsweredProgress()
        val textColor: ForegroundColorSpan

        // Full marks is when first equals second, as in 10 of 10. Only this branch hides the
        // retake button.
        if (answeredProgress.first == answeredProgress.second) {
            binding2.imageViewResult.setImageResource(R.drawable.ic_test_result_best)
            binding2.textViewResultSub.setText(R.string.sc_test_result_best_sub)

            textColor = ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.test_result_best_color)
            )

            binding2.btnTestRetake.visibility = View.GONE
        } else if (viewModel.scoreFraction >= 0.6f) {
            binding2.imageViewResult.setImageResource(R.drawable.ic_test_result_success)
            binding2.textViewResultSub.setText(R.string.sc_test_result_success_sub)

            textColor = ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.test_result_good_color)
            )
        } else {
            binding2.imageViewResult.setImageResource(R.drawable.ic_test_result_fail)
            binding2.textViewResultSub.setText(R.string.sc_test_result_bad_sub)

            textColor = ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.test_result_fail_color)
            )
        }

        // Its length sets where the span ends. A score of 12 gives "12", which colours characters
        // 0 up to 2.
        val currentAnswers = answeredProgress.first.toString()
        val text = SpannableString(
            resources.getString(
                R.string.sc_test_result_current_result,
                answeredProgress.first,
                answeredProgress.second
            )
        )

        // Colors the current score at the start of the result text
        text.setSpan(
            textColor,
            0,
            currentAnswers.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding2.textViewResult.text = text
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned before setupUi, which reads it through binding2.
        binding = FinalTestResultsBinding.inflate(inflater, container, false).apply {
            root.applyBottomMarginInsets()
        }
        setupUi()
        return binding2.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed in onDestroy rather than onDestroyView, so it lasts for the fragment's whole
        // life.
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance may live
        // on.
        this.binding = null
    }
}

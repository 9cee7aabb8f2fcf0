/*
 * Shows the end-of-case result screen and offers finish, retry and restart actions, all routed
 * through the CaseCardPresenter shared with the card host. onCreateView inflates the layout and
 * pads its root by window insets. onViewCreated first wires the buttons and then picks success or
 * failure visuals from allAnswersCorrect(). Retry and restart remove this fragment from the parent
 * fragment manager before calling the presenter. Finish only calls notifyReset.
 */
package app.casecard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.requireCardHost
import app.ui.binding.FinalCaseResultsBinding
import app.util2.applyAllPaddingInsets
import app.util2.setTrainingText
import javax.inject.Inject
import ru.oblezo.skillcup.R

class CaseResultFragment : Fragment() {

    companion object {

        /**
         * No arguments are passed, because all state comes from the shared presenter.
         */
        fun newInstance(): CaseResultFragment {
            return CaseResultFragment()
        }
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: CaseCardPresenter by viewModels(
        ownerProducer = { requireCardHost() },
        factoryProducer = { viewModelFactory }
    )

    private var binding: FinalCaseResultsBinding? = null
    private val presenterBinding get() = requireNotNull(binding)

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        bindResult()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FinalCaseResultsBinding.inflate(inflater, container, false)
        presenterBinding.root.applyAllPaddingInsets()
        return presenterBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupButtons() {
        presenterBinding.apply {
            // The finish label is set only when a card exists; otherwise the button keeps its
            // layout text.
            viewModel.caseCard?.let { card ->
                btnFinish.setTrainingText(
                    card,
                    R.string.finish_next,
                    R.string.sc_case_result_finish_btn
                )
            }
            // The finish listener is attached whether or not caseCard is null.
            btnFinish.setOnClickListener { viewModel.notifyReset() }
            btnRetry.setOnClickListener { onRetryClicked() }
            btnToStart.setOnClickListener { onNextClicked() }
        }
    }

    private fun bindResult() {
        presenterBinding.apply {
            // Both branches set buttonsGroup visibility explicitly, so the group's state always
            // matches the current result rather than the layout default.
            if (viewModel.allAnswersCorrect()) {
                imageViewResult.setImageResource(R.drawable.ic_test_result_best)
                textViewResultTitle.setText(R.string.sc_case_result_success_title)
                textViewSubTitle.setText(R.string.sc_case_result_success_sub_title)

                presenterBinding.buttonsGroup.visibility = View.GONE
            } else {
                imageViewResult.setImageResource(R.drawable.ic_test_result_fail)
                textViewResultTitle.setText(R.string.sc_case_result_fail_title)
                textViewSubTitle.setText(R.string.sc_case_result_fail_sub_title)

                presenterBinding.buttonsGroup.visibility = View.VISIBLE
            }
        }
    }

    private fun onRetryClicked() {
        // commit schedules the removal rather than running it at once, so the presenter call below
        // runs before the fragment is actually gone.
        removeFragment()
        viewModel.showLastItem()
    }

    private fun onNextClicked() {
        removeFragment()
        viewModel.restart()
    }

    private fun removeFragment() {
        parentFragmentManager.commit {
            // The qualified this is needed because the block's receiver is the
            // FragmentTransaction.
            remove(this@CaseResultFragment)
        }
    }
}

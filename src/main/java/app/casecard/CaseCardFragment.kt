/*
 * Runs a case card as a series of steps driven by CaseCardPresenter, a view model kept in the card
 * host's store and built by the injected factory. onViewCreated sets up the toolbar, opens the
 * card in the view model, wires the previous and next buttons and subscribes to the view model's
 * streams. Those streams swap child fragments into the main and feedback containers, update the
 * counter text and button states, show toasts and set the back handler. onViewCreated also stamps
 * the start time and tracks an "Open Card" event, and onDestroy tracks "Close Card" with the
 * elapsed seconds and a completion percentage.
 */
package app.casecard

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.content.AnalyticsTracker
import app.ui.binding.CardCaseBinding
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import app.util2.applyPassThroughInsets
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.common.android.setDefaultBackCallback
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.CaseCard
import androidx.activity.ComponentActivity
import androidx.core.os.BundleCompat
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.oblezo.skillcup.R

class CaseCardFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var amplitudeInteractor: AnalyticsTracker

    /**
     * Throws IllegalArgumentException on first access if the arguments lack the card.
     */
    private val caseCard by lazy { caseCardFromArgs() }

    /**
     * May be null, in which case the analytics source value is null.
     */
    private val sourceType by lazy { sourceTypeFromArgs() }

    private val compositeId by lazy { compositeIdFromArgs() }


    private var initialResult: Int = 0

    /**
     * Completion percentage, computed in onDestroy.
     */
    private var result: Int = 0

    private var totalItems: Float = 0f

    private var startTime: Long = 0

    private var endTime: Long = 0

    private var binding: CardCaseBinding? = null

    /**
     * Injection runs at construction, so both injected fields are set before any lifecycle
     * callback reads them.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(requireBinding.toolbar)
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setDisplayShowTitleEnabled(true)
                title = caseCard.label
            }
        }
        // This first read of viewModel creates it, or fetches the existing one from the card host.
        viewModel.open(caseCard)

        bindClickListeners()
        observeViewModel()

        // Item count used for the completion percentage in onDestroy. It is zero when the card has no
        // items.
        totalItems = caseCard.items?.size?.toFloat() ?: 0f
        // Start of the open time that onDestroy measures.
        startTime = System.currentTimeMillis()

        amplitudeInteractor.trackEvent("Open Card",
            Pair.create("Open Card - Type", "Case"),
            Pair.create("Open Card - Card Id", caseCard.guid),
            Pair.create("Open Card - Source", sourceType?.name),
            Pair.create("Open Card - Initial Result", initialResult.toString()))
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigned before setupToolbar, which reads its views.
        binding = CardCaseBinding.inflate(inflater, group, false)
        with(requireBinding) { setupToolbar() }
        return requireBinding.root
    }

    /**
     * Button presses only notify the view model; the buttons' enabled states come back through the
     * subscriptions in observeViewModel.
     */
    private fun bindClickListeners() = with(requireBinding) {
        bottomButtonPrevCase.setOnClickListener { viewModel.previousItem() }
        bottomButtonNextCase.setOnClickListener { viewModel.nextItem() }
    }

    private fun observeViewModel() {
        // SLIDE, SELECT_ANSWER, CORRECT_ANSWER and GROUP_ANSWER replace the main step container.
        // FEEDBACK and RESULT fill the feedback container, which stays visible until the next step
        // commit hides it.
        addDisposable(viewModel.viewModeObservable().subscribe { next ->
            when (next) {
                CaseCardPresenter.ViewMode.SLIDE -> showStep(CaseCommentFragment())
                CaseCardPresenter.ViewMode.SELECT_ANSWER,
                CaseCardPresenter.ViewMode.CORRECT_ANSWER -> {
                    showStep(CaseAnswerPreviewFragment())
                }
                CaseCardPresenter.ViewMode.FEEDBACK -> showFeedback(CaseCommentFragment2())
                CaseCardPresenter.ViewMode.GROUP_ANSWER -> showStep(CaseColleaguesAnswersFragment())
                CaseCardPresenter.ViewMode.RESULT -> {
                    showFeedback(CaseResultFragment.newInstance())
                }
            }
        }
        )

        addDisposable(viewModel.nextEnabledObservable().subscribe { next ->
            setPreviousEnabled(next)
        }
        )

        addDisposable(viewModel.controlsObservable().subscribe { next ->
            setNextEnabled(next)
        }
        )

        addDisposable(viewModel.progressObservable().subscribe(::showProgress))

        addDisposable(viewModel.hintVisibleObservable().subscribe {
            showQuestionLabel(true)
        }
        )

        addDisposable(viewModel.groupLoadingObservable().subscribe {
            showAnswersLabel(true)
        }
        )

        addDisposable(viewModel.toastObservable().subscribe { messageRes ->
            Toast.makeText(requireContext(), messageRes, Toast.LENGTH_LONG).show()
        }
        )

        // On every reset, finishCard is installed through setDefaultBackCallback.
        addDisposable(viewModel.resetObservable().subscribe {
            setDefaultBackCallback(::finishCard)
        }
        )

        addDisposable(viewModel.completedObservable().subscribe {
            // Feedback is left or the result is shown: the feedback's keyboard goes away (the
            // card is left from the result, through the reset above).
            hideKeyboard()
        }
        )
    }

    /**
     * Shows the first value plus one in bold, then the string resource, then the second value. For
     * example, first 2 and second 5 give "3", the resource text and "5", with the bold span over
     * the single character "3"; first 9 gives "10" and a span of two characters.
     */
    private fun showProgress(count: Pair<Int, Int>) {
        val progressText =
                "${count.first + 1} ${resources.getString(R.string.bottom_of)} ${count.second}"
        val spannable = SpannableString(progressText)
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, (count.first + 1).toString().length + 0,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // SPANNABLE keeps the bold span on the stored text.
        requireBinding.textCounterCase.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    private fun showQuestionLabel(isVisible: Boolean) {
        requireBinding.textCounterCase.setText(R.string.sc_case_question)
    }

    private fun showAnswersLabel(isVisible: Boolean) {
        requireBinding.textCounterCase.setText(R.string.sc_case_answers)
    }

    /**
     * Swaps the main container's fragment; after the transaction commits, hideProgressBar sets the
     * feedback container to GONE. commit is asynchronous, so the visibility change waits until the
     * replace has been applied.
     */
    private fun showStep(s: Fragment) {
        childFragmentManager.beginTransaction().apply {
            replace(R.id.layout_container, s)
            runOnCommit {
                hideProgressBar()
            }
            commit()
        }
    }

    private fun hideProgressBar() {
        requireBinding.feedbackContainer.visibility = View.GONE
    }

    /**
     * Mirror of showStep for the feedback container, which is made VISIBLE once the commit runs.
     */
    private fun showFeedback(f: Fragment) {
        childFragmentManager.beginTransaction().apply {
            replace(R.id.feedback_container, f)
            runOnCommit {
                showProgressBar()
            }
            commit()
        }
    }

    private fun showProgressBar() {
        requireBinding.feedbackContainer.visibility = View.VISIBLE
    }

    /**
     * The card and the composite id are required and throw IllegalArgumentException when absent;
     * the source type may be missing.
     */
    private fun caseCardFromArgs(): CaseCard =
        requireNotNull(BundleCompat.getSerializable(requireArguments(), "com.oblezo.extra_case_card", CaseCard::class.java))
    private fun sourceTypeFromArgs(): BaseActivity.NavigationDestination? =
        BundleCompat.getSerializable(requireArguments(), "com.oblezo.source_type", BaseActivity.NavigationDestination::class.java)
    private fun compositeIdFromArgs(): CompositeId =
        requireNotNull(BundleCompat.getSerializable(requireArguments(), "com.oblezo.composite_guid", CompositeId::class.java))

    private fun CardCaseBinding.setupToolbar() {
        appBar.applyPassThroughInsets()
        toolbar.applyPaddingExceptBottom()
        bottomBar.applyPaddingFromInsets()
    }

    /**
     * ownerProducer stores the view model in the card host's ViewModelStore, so it outlives this
     * fragment's views and is shared with anything that asks the same owner; the factory comes
     * from injection.
     */
    private val viewModel: CaseCardPresenter by viewModels(
        ownerProducer = { requireCardHost() },
        factoryProducer = { viewModelFactory })

    /**
     * Leaves the card by sending a back press to the activity's dispatcher.
     */
    private fun finishCard() {
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun setPreviousEnabled(isEnabled: Boolean) {
        requireBinding.bottomButtonPrevCase.isEnabled = isEnabled
    }

    private fun setNextEnabled(isEnabled: Boolean) {
        requireBinding.bottomButtonNextCase.isEnabled = isEnabled
    }

    private val requireBinding
        get() = requireNotNull(binding)

    override fun onDestroy() {
        endTime = System.currentTimeMillis()
        // Elapsed milliseconds, truncated to whole seconds: 12900 ms gives "12".
        val timeInSeconds: String = TimeUnit.MILLISECONDS.toSeconds((endTime.toLong() - startTime.toLong())).toString()
        // Percentage of items reached, computed as getItemIndex plus one over totalItems: index 2
        // of 4 items gives 3 / 4 * 100 = 75. With totalItems 0 and a non-negative index, the float
        // division gives Infinity, which toInt turns into Int.MAX_VALUE.
        result = (((viewModel.getItemIndex() +1)/ (totalItems.toFloat()))*100).toInt()

        amplitudeInteractor.trackEvent("Close Card",
            Pair.create("Close Card - Type", "Case"),
            Pair.create("Close Card - Card Id", caseCard.guid),
            Pair.create("Close Card - Source", sourceType?.name),
            Pair.create("Close Card - Initial Result", initialResult.toString()),
            Pair.create("Close Card - Result", result.toString()),
            Pair.create("Close Card - Time", timeInSeconds)
            )
        // Both events are sent before super.onDestroy and before binding is cleared, and viewModel is
        // still read above this line.
        super.onDestroy()
        // Cleared after super.onDestroy, so the destroyed fragment keeps no view binding.
        binding = null
    }

    companion object {

        /**
         * Builds only the arguments Bundle. A null card makes caseCardFromArgs throw when the card
         * is first read.
         */
        fun newInstance(compositeId: CompositeId, card: CaseCard?, sourceType: BaseActivity.NavigationDestination) = bundleOf(
            "com.oblezo.composite_guid" to compositeId,
            "com.oblezo.extra_case_card" to card,
            "com.oblezo.source_type" to sourceType
        )
    }
}

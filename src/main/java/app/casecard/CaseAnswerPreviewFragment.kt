/*
 * Shows a case card's image, its question and a list of answers, lets the user pick one answer,
 * and later marks that answer correct or incorrect. A ConcatAdapter puts the question header above
 * the answer rows. A CaseCardPresenter shared through the card host supplies all data as Rx
 * streams: the question, the answers, an editable flag, a show-answers flag and the correct
 * answer. Taps reach the fragment through the answer adapter's subject and are handed back to the
 * presenter with selectAnswer. All subscriptions live in one CompositeDisposable that is cleared
 * when the view is destroyed.
 */
package app.casecard

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.casecard.CaseAnswerItem.AnswerState
import com.google.common.base.Preconditions.checkState
import app.content.AnalyticsTracker
import app.list.ItemListAdapter
import app.list.ItemViewHolder
import app.question.QuestionAdapter
import app.ui.binding.AnswerCardBinding
import app.ui.binding.CaseSelectAnswerBinding
import app.util2.applyBottomPaddingInsets
import app.util2.applyMarginStartEndInsets
import app.util2.applyPassThroughInsets
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.requireCardHost
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import ru.oblezo.skillcup.R

class CaseAnswerPreviewFragment : Fragment() {

    /**
     * Injection runs at construction, so both injected fields are set before any lifecycle
     * callback reads them.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var amplitudeInteractor: AnalyticsTracker
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws
     * IllegalArgumentException outside that window.
     */
    private var binding: CaseSelectAnswerBinding? = null
    private val disposables = CompositeDisposable()

    /**
     * Built once per fragment instance. Each row wraps its inflated view in a
     * CaseAnswerViewHolder, which receives the list adapter as well as the binding.
     */
    private val adapter = ItemListAdapter<CaseAnswerItem, ItemViewHolder<CaseAnswerItem>>(
        R.layout.al_item_case_answer
    ) { listAdapter, view -> CaseAnswerViewHolder(listAdapter, AnswerCardBinding.bind(view)) }

    private val questionSubmitter = QuestionAdapter("")

    private fun requireBinding() = requireNotNull(binding)

    private fun setupViews() = with(requireBinding()) {
        collapsingToolbar.applyPassThroughInsets()
        tag.applyMarginStartEndInsets()
        answers.applyBottomPaddingInsets()
    }

    /**
     * ownerProducer scopes the presenter to the card host, not to this fragment, so fragments with
     * the same host share one instance.
     */
    private val viewModel by viewModels<CaseCardPresenter>(ownerProducer = { requireCardHost() }) { viewModelFactory }

    /**
     * caseCard may be null; the image then gets a null URI and the label falls back to a default.
     */
    private fun bindData() = with(requireBinding()) {
        val data = viewModel.caseCard
        image.setImageURI(data?.imageUrl)
        disposables.add(viewModel.questionObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(questionSubmitter::setQuestion))
        val label = data?.label ?: ""
        // Each answers emission builds new CaseAnswerItem objects, so states set on earlier items
        // do not carry over.
        disposables.add(
            adapter.bindItems(
                viewModel.answersObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { it.map { answer -> CaseAnswerItem(answer) } }
            )
        )
        // combineLatest waits for both sources and then re-emits on either. For example, with
        // editable true, tapping answer B selects it. If the flag goes false and later true again,
        // the pair (true, B) replays, which repeats the tracking and the selectAnswer call.
        disposables.add(
            Observable.combineLatest(
                viewModel.editableObservable(),
                adapter.subject,
                ::Pair
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (loaded, any) ->
                    if (loaded && any is CaseAnswerViewHolder.SelectionEvent) {
                        amplitudeInteractor.trackEvent(
                            "Loaded Screen",
                            Pair("Loaded Screen - Title", "Case Answer $label")
                        )

                        // Exactly one item ends up SELECTED and every other item is reset to NONE.
                        for (item in adapter.items) {
                            if (item == any.item) item.state = AnswerState.SELECTED
                            else item.state = AnswerState.NONE
                        }
                        // Several rows can change at once, so the whole list is rebound.
                        adapter.notifyDataSetChanged()
                        viewModel.selectAnswer(any.item.answer)
                    }
                }
        )
        // Nothing happens until both the show-answers flag and the correct answer have emitted at
        // least once.
        disposables.add(
            Observable.combineLatest(
                viewModel.showAnswersObservable(),
                viewModel.correctAnswerObservable(),
                ::Pair
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (loaded, any) ->
                    if (loaded) {
                        amplitudeInteractor.trackEvent(
                            "Loaded Screen",
                            Pair("Loaded Screen - Title", "Case Answer Result $label")
                        )

                        // Only the item whose answer equals the emitted value changes, and its own
                        // isCorrect flag picks CORRECT or INCORRECT. Every other item keeps its
                        // current state.
                        for (item in adapter.items) {
                            if (item.answer == any) {
                                if (loaded) {
                                    if (item.answer.isCorrect) item.state = AnswerState.CORRECT
                                    else item.state = AnswerState.INCORRECT
                                } else item.state = AnswerState.SELECTED
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The question adapter comes first, so the question is the first row.
        val concat = ConcatAdapter(questionSubmitter, adapter)
        requireBinding().answers.layoutManager = LinearLayoutManager(context)
        requireBinding().answers.adapter = concat
        // Called after the adapter is attached, so the first emissions have a list to fill.
        bindData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CaseSelectAnswerBinding.inflate(inflater, container, false)
        setupViews()
        return requireBinding().root
    }

    override fun onDestroy() {
        // Throws IllegalStateException if the composite was disposed. clear() only drops
        // subscriptions, so the composite stays usable for a later view.
        checkState(!disposables.isDisposed)
        disposables.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing before nulling the binding stops callbacks from touching a destroyed view.
        disposables.clear()
        binding = null
    }
}

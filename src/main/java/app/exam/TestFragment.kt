/*
 * Shows one exam question as a list with the question text, an optional file attachment section,
 * then the answer cells, and rebuilds it each time the view model emits a new current question.
 * Each rebuild creates fresh adapters and clears both disposable groups, so only the current
 * answer adapter stays subscribed. Answer taps go from the adapter's subject through combineLatest
 * with the view model's edit and multi-select flags into handleModeEvent, which calls back into
 * the view model. Text questions use one column and other questions use two, with a span lookup
 * keeping rows that are not image answers full width.
 */
package app.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentHeader
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate
import app.attachments.FileAttachmentItem
import app.attachments.FileBlock
import app.list.DiffListAdapter
import app.list.ItemListAdapter
import app.list.ItemViewHolder
import app.list.ViewHolderFactory
import app.longread.BlockSpacingDecoration
import navigation.factory.ScreenCreator
import app.question.QuestionAdapter
import app.ui.binding.AnswerItemBinding
import app.ui.binding.DraweeHintItemBinding
import app.ui.binding.FragmentTestSelectAnswerBinding
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.requireCardContainer
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.common.android.savedStateViewModels
import com.oblezo.delivery.screens.disk.DiskDownloadFileActivity
import com.oblezo.domain.entity.cards.common.TestItemQuestion
import com.oblezo.domain.entity.cards.common.TestItemQuestionType
import javax.inject.Inject
import ru.oblezo.skillcup.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class TestFragment : BaseFragment() {

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    /*
     * Constructors
     */

    init {
        // Injection runs at construction, so viewModelSavedStateFactory is set before any
        // lifecycle callback can reach the viewModel delegate.
        SkillcupApp.getAppInjector().inject(this)
    }

    /*
     * UI
     */

    private var binding: FragmentTestSelectAnswerBinding? = null
    /**
     * One stateless callback instance is shared by every answer adapter built in bindQuestion.
     */
    private val diffCallback = TestItemDiffCallback()
    /**
     * Holds the answer-item subscription of the current question and is cleared on each new
     * question.
     */
    private val questionDisposables = CompositeDisposable()
    /**
     * Holds the combineLatest mode subscription of the current question and is cleared alongside
     * questionDisposables.
     */
    private val modeDisposables = CompositeDisposable()

    /**
     * Throws between onDestroyView and the next onCreateView, when binding is null.
     */
    private fun getBinding() = requireNotNull(binding)

    /*
     * ViewModel
     */
    private val viewModel: ExamCardViewModel by savedStateViewModels(
        { requireCardHost() },
        { requireParentFragment().requireArguments() },
        { requireCardContainer() },
        { viewModelSavedStateFactory },
    )

    /*
     * Logic
     */

    private fun observeQuestions() {

        // Every question emission rebuilds the whole list through bindQuestion on the main thread.
        viewModel
            .getCurrentQuestionSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::bindQuestion)
            .let(::addDisposable)
    }

    private fun bindQuestion(question: TestItemQuestion) {
        // Clearing disposes the previous adapter's subscriptions but keeps the containers usable,
        // so the calls below can add to them again.
        questionDisposables.clear()
        modeDisposables.clear()

        // TEXT questions get one column; any other type gets two, which the span lookup uses to
        // put two image answers on each row.
        val columnCount = if (question.questionType == TestItemQuestionType.TEXT) {
            1
        } else {
            2
        }
        // Both branches differ only in layout and holder type; the layout function passed last
        // returns the same layout for every position.
        val answerAdapter = if (question.questionType == TestItemQuestionType.TEXT) {
            DiffListAdapter<TestAnswerState, ItemViewHolder<TestAnswerState>>(
                R.layout.al_item_test_text_answer,
                ViewHolderFactory(::createTextAnswerHolder),
                diffCallback,
                ::textAnswerLayout,
            )
        } else {
            DiffListAdapter<TestAnswerState, ItemViewHolder<TestAnswerState>>(
                R.layout.al_item_test_image_answer,
                ViewHolderFactory(::createImageAnswerHolder),
                diffCallback,
                ::imageAnswerLayout,
            )
        }.apply {
            // Subscriptions are created per adapter, which is why bindQuestion clears the groups
            // before building a new one.
            bindAnswerEvents(this)
            bindModeEvents(this)
        }
        // For an empty file list this is -1, so no index matches; with 3 files only index 2 is
        // flagged as last.
        val lastItemIndex = question.files.size - 1
        val files = question.files
            .mapIndexed { index, item -> FileAttachmentItem.fromAttachmentItem(item, viewModel.getCompositeId(), index == lastItemIndex) }
        // The header row exists only when there are files, so a question without attachments adds
        // no rows from this adapter.
        val headerItems = if (files.isNotEmpty()) listOf(FileAttachmentHeader.create(false, files)) else emptyList()
        // Declared before the delegate so its lambda can reference the adapter that is created
        // after it; the value is read at click time.
        var attachmentsAdapter: AttachmentListAdapter? = null
        val headerDelegate = FileAttachmentHeaderDelegate { toggleSelectAll(attachmentsAdapter, files, it) }
        val attachmentsDelegate = FileAttachmentInfoDelegate(
            { selectFile(file = it) },
            { downloadFile(file = it) },
        )
        attachmentsAdapter = AttachmentListAdapter(headerItems, headerDelegate, attachmentsDelegate)
        // With view-type isolation off, ConcatAdapter passes each child adapter's own view type
        // through unchanged, which ImageSpanSizeLookup relies on when it compares types with a
        // layout id.
        val concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            QuestionAdapter(question.question),
            attachmentsAdapter,
            answerAdapter,
        )

        getBinding().listAnswers.layoutManager = GridLayoutManager(context, columnCount).apply {
            spanSizeLookup = ImageSpanSizeLookup(concatAdapter, columnCount)
        }
        getBinding().listAnswers.adapter = concatAdapter
        // bindQuestion reuses the same RecyclerView for every question, so the decoration is added
        // only once instead of piling up spacing.
        if (getBinding().listAnswers.itemDecorationCount == 0) getBinding().listAnswers.addItemDecoration(BlockSpacingDecoration(requireContext(), 0))
    }

    private fun createTextAnswerHolder(adapter: ItemListAdapter<TestAnswerState, ItemViewHolder<TestAnswerState>>, view: View): ItemViewHolder<TestAnswerState> = TextTestItemViewHolder(adapter, AnswerItemBinding.bind(view))
    private fun textAnswerLayout(integer: Int) = R.layout.al_item_test_text_answer

    private fun createImageAnswerHolder(adapter: ItemListAdapter<TestAnswerState, ItemViewHolder<TestAnswerState>>, view: View): ItemViewHolder<TestAnswerState> = ImageTestItemViewHolder(adapter, DraweeHintItemBinding.bind(view))
    private fun imageAnswerLayout(integer: Int) = R.layout.al_item_test_image_answer

    private fun toggleSelectAll(attachmentsAdapter: AttachmentListAdapter?, files: List<FileAttachmentItem>, it: FileAttachmentHeader) {
        // Replaces the header with one whose isExpanded is flipped, built from the same files; it
        // does nothing if the adapter reference is still null.
        attachmentsAdapter?.setItems(listOf(FileAttachmentHeader.create(!it.isExpanded, files)))
    }

    private fun selectFile(file: FileBlock) {
        viewModel.openFilePreview(file.id, file.name)
    }

    private fun downloadFile(file: FileBlock) {
        // A file without documentId cannot be downloaded, and a fragment with no activity has no
        // context to start from, so both cases return silently.
        val url = file.documentId ?: return
        val context = activity ?: return

        DiskDownloadFileActivity.start(context, file.id, file.name, file.extension, url, file.attachedTo)
    }

    private fun bindAnswerEvents(listAdapter: ItemListAdapter<TestAnswerState, *>) {
        viewModel
            .getAnswerItemsSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .let(listAdapter::bindItems)
            .let(questionDisposables::add)
    }

    private fun bindModeEvents(listAdapter: ItemListAdapter<TestAnswerState, *>) {
        // Emits only after all three sources have emitted once, then again on every change of any
        // source, each time paired with the latest values of the other two.
        Observable.combineLatest(
            viewModel.getSelectingAnswerEnabledSubject(),
            viewModel.getMultipleModeSubject(),
            listAdapter.getSubject(),
            { isEditable: Boolean,
              isMultiSelect: Boolean,
              event: Any ->
                PreviewRecyclerViewState(
                    isInput = isEditable,
                    isMultiChoose = isMultiSelect,
                    event = event,
                )
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleModeEvent)
            .let(modeDisposables::add)
    }

    private fun handleModeEvent(mode: PreviewRecyclerViewState) {
        // Events are ignored unless input is enabled; the is-checks smart-cast event because it is
        // a val of a class in this module.
        when {
            mode.isInput && mode.event is AnswerSelectedEvent -> {
                viewModel.selectAnswer(mode.event.state.answer, mode.event.position)
            }
            mode.isInput && mode.event is ImageDoubleTapEvent -> {
                viewModel.setFilePreviewTitle(mode.event.imageUrl)
            }
            else -> {
            }
        }
    }



    /*
     * Lifecycle
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The two groups are passed to addDisposable before observeQuestions, so they are
        // registered before any question fills them.
        addDisposable(questionDisposables)
        addDisposable(modeDisposables)
        observeQuestions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTestSelectAnswerBinding.inflate(inflater, container, false)

        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment may outlive its view; later getBinding
        // calls fail fast.
        binding = null
    }

    /*
     * Inner classes
     */

    // Image answers take a single column, every other item spans the whole row
    private class ImageSpanSizeLookup(
        private val adapter: ConcatAdapter,
        private val spanCount: Int,
    ) : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            // A TEXT question has one column, so every row takes its one span either way; with two
            // columns, image answers sit two per row.
            return if (adapter.getItemViewType(position) == R.layout.al_item_test_image_answer) {
                1
            } else {
                spanCount
            }
        }
    }

    private class TestItemDiffCallback : DiffUtil.ItemCallback<TestAnswerState>() {

        override fun areItemsTheSame(oldItem: TestAnswerState, newItem: TestAnswerState): Boolean {
            val oldId = oldItem.answer.id
            val newId = newItem.answer.id

            // Answers without an id never count as the same item, so DiffUtil removes and inserts
            // them instead of moving or updating them.
            return if (oldId != null && newId != null) {
                oldId == newId
            } else {
                false
            }
        }


        override fun areContentsTheSame(oldItem: TestAnswerState, newItem: TestAnswerState): Boolean {
            // Relies on TestAnswerState's equals to detect changed contents.
            return oldItem == newItem
        }

        override fun getChangePayload(oldItem: TestAnswerState, newItem: TestAnswerState): Any? {
            // The base implementation returns null, so a changed item is rebound without a partial
            // payload.
            return super.getChangePayload(oldItem, newItem)
        }

    }

    companion object {
        /**
         * Holds the fully qualified class name, app.exam.TestFragment.
         */
        val TAG: String = TestFragment::class.java.name
    }
}

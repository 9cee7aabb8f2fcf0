/*
 * Shows one test question as a single grid list: the question block, a collapsible list of
 * attached files, then the answers, drawn as full-width text rows or as image cells depending on
 * the question type. Each question from the view model's question stream rebuilds all adapters.
 * Answers are fed from the view model's answer stream. Taps on answers are combined with the
 * submit-enabled and show-correct streams before going back to the view model. The view model is
 * shared with the card host and built from the parent fragment's arguments.
 */
package app.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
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
import app.longread.BlockSpacingDecoration
import app.question.QuestionAdapter
import app.ui.binding.AnswerItemBinding
import app.ui.binding.DraweeHintItemBinding
import app.ui.binding.FragmentTestSelectAnswerBinding
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.requireCardContainer
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.screens.disk.DiskDownloadFileActivity
import com.oblezo.domain.entity.cards.common.TestItemQuestion
import com.oblezo.domain.entity.cards.common.TestItemQuestionType
import javax.inject.Inject
import navigation.factory.ScreenCreator
import ru.oblezo.skillcup.R
import app.exam.AnswerSelectedEvent
import app.exam.ImageDoubleTapEvent
import app.exam.ImageTestItemViewHolder
import app.exam.TestAnswerState
import app.exam.TextTestItemViewHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class TestQuestionFragment : BaseFragment() {

    init {
        // Injection runs in the constructor, before any lifecycle callback, so the factory is set
        // by the time the lazy viewModel is first read.
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    private var _binding: FragmentTestSelectAnswerBinding? = null
    /**
     * Because ownerProducer is the card host, fragments using the same host get the same view
     * model instance; requireParentFragment throws if this fragment is not nested.
     */
    private val viewModel: TestCardViewModel by viewModels(
        ownerProducer = { requireCardHost() },
        factoryProducer = {
            viewModelSavedStateFactory
                .createScreen(
                    requireCardContainer(),
                    requireParentFragment().requireArguments(),
                    TestCardViewModel::class.java
                )
        })

    /**
     * One callback instance is shared by every answer adapter that bindQuestion builds.
     */
    private val diffCallback = QuestionDiffCallback()

    /**
     * requireNotNull throws IllegalArgumentException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding: FragmentTestSelectAnswerBinding
        get() = requireNotNull(_binding)

    private fun loadQuestions() {
        // Each emitted question runs bindQuestion on the main thread, replacing the whole list
        // content.
        viewModel.questionEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::bindQuestion).let(::addDisposable)
    }

    private fun bindQuestion(question: TestItemQuestion) {
        // TEXT gives one column so each answer fills a row; any other type gives two columns,
        // which SpanSizeLookup shares between image answers.
        val spanCount = if (question.questionType == TestItemQuestionType.TEXT) 1 else 2

        val answerAdapter: DiffListAdapter<TestAnswerState, ItemViewHolder<TestAnswerState>> = if (question.questionType == TestItemQuestionType.TEXT) {
            DiffListAdapter(
                R.layout.al_item_test_text_answer,
                ::createTextAnswerViewHolder,
                diffCallback,
                ::textAnswerLayoutId
            )
        } else {
            DiffListAdapter(
                R.layout.al_item_test_image_answer,
                ::createImageAnswerViewHolder,
                diffCallback,
                ::imageAnswerLayoutId
            )
        }

        subscribeAnswers(answerAdapter)
        observeModes(answerAdapter)

        // With 3 files, indices run 0..2 and only index 2 is flagged as last; with no files
        // lastIndex is -1 and nothing is flagged.
        val lastIndex = question.files.size - 1
        val fileItems = question.files.mapIndexed { index, attachmentItem ->
            FileAttachmentItem.fromAttachmentItem(
                attachmentItem,
                viewModel.getCompositeId(),
                index == lastIndex
            )
        }

        // Declared before the header delegate so its click lambda can reach the adapter created
        // after it.
        var fileAdapter: AttachmentListAdapter? = null
        // The header starts collapsed (false) and is left out entirely when the question has no
        // files.
        val headers = if (fileItems.isNotEmpty()) {
            listOf(FileAttachmentHeader.create(false, fileItems))
        } else emptyList()

        // Tapping the header toggles the expanded state of the attachment list
        val headerAdapterDelegate = FileAttachmentHeaderDelegate {
            fileAdapter?.setItems(listOf(FileAttachmentHeader.create(!it.isExpanded, fileItems)))
        }
        val infoAdapterDelegate = FileAttachmentInfoDelegate(
            onItemClicked = this::onFileSelected,
            onDownloadClicked = this::downloadFile
        )

        fileAdapter = AttachmentListAdapter(
            headers,
            headerAdapterDelegate,
            infoAdapterDelegate
        )

        // With view-type isolation off, ConcatAdapter passes child view types through unchanged,
        // so SpanSizeLookup can compare them with the image answer layout id; isolated types would
        // be remapped and never match.
        val config = ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()
        val concatAdapter = ConcatAdapter(
            config,
            QuestionAdapter(question.question),
            fileAdapter,
            answerAdapter
        )
        binding.listAnswers.apply {
            layoutManager = GridLayoutManager(this@TestQuestionFragment.context, spanCount).apply {
                spanSizeLookup = SpanSizeLookup(concatAdapter, spanCount)
            }
            adapter = concatAdapter
            // The check keeps a single spacing decoration when bindQuestion runs again on the same
            // RecyclerView.
            if (itemDecorationCount == 0) addItemDecoration(BlockSpacingDecoration(requireContext(), 0))
        }
    }

    private fun createTextAnswerViewHolder(
        adapter: ItemListAdapter<TestAnswerState, ItemViewHolder<TestAnswerState>>,
        view: View
    ): ItemViewHolder<TestAnswerState> {
        return TextTestItemViewHolder(adapter, AnswerItemBinding.bind(view))
    }

    /**
     * The argument is ignored, so every item in a text adapter uses the same layout id.
     */
    private fun textAnswerLayoutId(unused: Int): Int = R.layout.al_item_test_text_answer

    private fun createImageAnswerViewHolder(
        adapter: ItemListAdapter<TestAnswerState, ItemViewHolder<TestAnswerState>>,
        view: View
    ): ItemViewHolder<TestAnswerState> {
        return ImageTestItemViewHolder(adapter, DraweeHintItemBinding.bind(view))
    }

    private fun imageAnswerLayoutId(unused: Int) = R.layout.al_item_test_image_answer

    private fun onFileSelected(file: FileBlock) {
        viewModel.openFilePreview(file.id, file.name)
    }

    private fun downloadFile(file: FileBlock) {
        // Nothing happens for a file without a documentId or when the fragment is not attached to
        // an activity.
        val filePath = file.documentId ?: return
        val activity = activity ?: return
        DiskDownloadFileActivity.start(
            activity,
            file.id,
            file.name,
            file.extension,
            filePath,
            file.attachedTo
        )
    }

    private fun subscribeAnswers(adapter: ItemListAdapter<TestAnswerState, *>) {
        // bindItems returns a disposable that is registered with the fragment's other
        // subscriptions.
        adapter
            .bindItems(viewModel.answerItems.observeOn(AndroidSchedulers.mainThread()))
            .let(::addDisposable)
    }

    private fun observeModes(adapter: ItemListAdapter<TestAnswerState, *>) {
        // combineLatest emits only after all three sources have emitted once. After that it emits
        // on each new value, so a change in either flag re-emits the last adapter event together
        // with the new flags.
        Observable
            .combineLatest(
                viewModel.submitEnabledEvents,
                viewModel.showCorrectEvents,
                adapter.subject,
                this::createModeEvent
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleMode).let(::addDisposable)
    }

    private fun createModeEvent(
        isSubmitEnabled: Boolean,
        showCorrect: Boolean,
        event: Any
    ): PreviewRecyclerViewState =
        PreviewRecyclerViewState(isSubmitEnabled, showCorrect, event)

    // Adapter events are only acted on while input is enabled
    private fun handleMode(mode: PreviewRecyclerViewState) {
        // Event types other than these two are ignored.
        when (val event = mode.event) {
            is AnswerSelectedEvent -> if (mode.isInput) {
                viewModel.selectAnswer(
                    answer = event.state.answer,
                    position = event.position
                )
            }
            // A double-tapped image answer is shown large.
            is ImageDoubleTapEvent -> if (mode.isInput) viewModel.showFeedback(event.imageUrl)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Questions are observed only once the view exists, so the binding is available when
        // bindQuestion runs.
        loadQuestions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here, because the fragment manager adds it.
        _binding = FragmentTestSelectAnswerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no views are held after the view is destroyed; any later binding read throws.
        _binding = null
    }

    companion object {
        val TAG: String = TestQuestionFragment::class.java.name
    }

    // Image answers take a single cell, everything else spans the full row
    private class SpanSizeLookup(
        private val concatAdapter: ConcatAdapter,
        private val spanCount: Int
    ) : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            // For an image question with two columns, the question block and file rows return 2
            // and fill a row, while each image answer returns 1, so two answers share a row.
            return if (concatAdapter.getItemViewType(position) == R.layout.al_item_test_image_answer) {
                1
            } else {
                spanCount
            }
        }
    }

    private class QuestionDiffCallback : DiffUtil.ItemCallback<TestAnswerState>() {

        override fun areItemsTheSame(oldItem: TestAnswerState, newItem: TestAnswerState): Boolean {
            // Answers with a null id are never treated as the same item, so DiffUtil handles such
            // changes as a removal plus an insertion.
            return oldItem.answer.id != null && newItem.answer.id != null && oldItem.answer.id == newItem.answer.id
        }

        override fun areContentsTheSame(oldItem: TestAnswerState, newItem: TestAnswerState): Boolean {
            // Relies on TestAnswerState's equals; any difference triggers a rebind of that row.
            return oldItem == newItem
        }

        override fun getChangePayload(oldItem: TestAnswerState, newItem: TestAnswerState): Any? {
            // The default implementation returns null, so changed rows are rebound fully, without
            // a partial payload.
            return super.getChangePayload(oldItem, newItem)
        }
    }
}

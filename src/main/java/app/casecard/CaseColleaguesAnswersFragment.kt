/*
 * Shows colleagues' comments for the case card held by the host-scoped CaseCardPresenter, and asks
 * it for more when the user scrolls to the bottom. onViewCreated first reports the screen load
 * with the card label, then setupRecycler attaches the adapter, layout manager and scroll
 * listener, and bindData feeds commentsObservable into the adapter. Subscriptions go through
 * BaseFragment's addDisposable, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package app.casecard

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.AnalyticsTracker
import app.list.ItemListAdapter
import app.list.ItemViewHolder
import app.ui.binding.CaseGroupAnswerBinding
import app.ui.binding.CommentAnswerBinding
import app.util2.applyBottomPaddingInsets
import app.util2.applyMarginStartEndInsets
import app.util2.applyPassThroughInsets
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.requireCardHost
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import ru.oblezo.skillcup.R

class CaseColleaguesAnswersFragment : BaseFragment() {

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var amplitudeInteractor: AnalyticsTracker
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var binding: CaseGroupAnswerBinding? = null

    /**
     * Rows wrap their inflated view in a CommentViewHolder.
     */
    private val adapter =
        ItemListAdapter<CommentItem, ItemViewHolder<CommentItem>>(
            R.layout.al_item_case_group_answer
        ) { listAdapter, view -> CommentViewHolder(listAdapter, CommentAnswerBinding.bind(view)) }

    private fun requireBinding() = requireNotNull(binding)

    private fun setupViews() = with(requireBinding()) {
        nestedAppbar.applyPassThroughInsets()
        collapsingToolbar.applyPassThroughInsets()
        textViewTag.applyMarginStartEndInsets()
        recyclerViewColleaguesTitle.applyBottomPaddingInsets()
        recyclerViewColleagues.applyBottomPaddingInsets()
    }

    /**
     * Scoped to the card host, so this screen sees the same presenter state as its sibling
     * fragments.
     */
    private val viewModel by viewModels<CaseCardPresenter>(ownerProducer = { requireCardHost() }) { viewModelFactory }

    private fun setupRecycler() = with(requireBinding()) {
        val data = viewModel.caseCard
        imageViewTop.setImageURI(data?.imageUrl)
        recyclerViewColleagues.adapter = adapter
        recyclerViewColleagues.layoutManager = LinearLayoutManager(context)
        recyclerViewColleagues.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The timer starts when the listener is created, so reaching the bottom within two
            // seconds of setup triggers no load.
            private var lastLoadTime = System.currentTimeMillis()
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // At the bottom of the list, ask for more comments at most once every two seconds
                if (!recyclerView.canScrollVertically(1)) {
                    // The listener runs only on scroll-state changes. For example, hitting the
                    // bottom 1.5 s after the last load does nothing, while hitting it at 2.0 s or
                    // later loads and restarts the timer.
                    if (System.currentTimeMillis() - lastLoadTime >= 2_000L) {
                        lastLoadTime = System.currentTimeMillis()
                        viewModel.loadMoreComments()
                    }
                }
            }
        })
    }

    private fun bindData() {
        addDisposable(
            adapter.bindItems(
                viewModel.commentsObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { comments ->
                        val card = viewModel.caseCard
                        // caseCard is read on each emission, so every CommentItem gets the card
                        // current at that moment, which may be null.
                        comments.map { CommentItem(card, it) }
                    })
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = viewModel.caseCard
        val label = data?.label ?: ""
        // Runs on every view creation, including when the fragment's view is recreated after a
        // back navigation.
        amplitudeInteractor.trackEvent(
            "Loaded Screen",
            Pair("Loaded Screen - Title", "Case Colleagues Answers $label")
        )

        // Sets up the recycler before binding data, so the adapter is attached before the first
        // comments arrive.
        setupRecycler()
        bindData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CaseGroupAnswerBinding.inflate(inflater, container, false)
        setupViews()
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, requireBinding throws until onCreateView inflates a new binding.
        binding = null
    }
}

/*
 * Shows one timeline card as a single list: a title, the card's items and a finish or close button
 * joined in a ConcatAdapter, with like, favorite and share controls below. The card, source and
 * composite id come from the arguments built by newArguments and are read lazily. Item events,
 * scroll progress and viewed-item results are passed to a presenter scoped to the card host. When
 * the view is destroyed, the fragment reports "Close Card" analytics with the presenter's max
 * progress and the whole seconds the view was open. The binding is usable only between
 * onCreateView and onDestroyView.
 */
package timeline

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.zenroto.bindFavoriteIndicator
import app.zenroto.bindLikeIndicator
import app.zenroto.bindShareIndicator
import app.zenroto.subscribeToState
import app.zenroto.subscribeToText

import app.ui.adapter.FinishButtonAdapter
import app.ui.adapter.TitleAdapter

import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.BaseActivity.NavigationDestination
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.common.android.setDefaultBackCallback
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.TimelineCard

import app.ui.binding.CardTimelineItemsBinding
import app.ui.binding.AlItemTimelineBinding

import timeline.event.TimelineItemEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import javax.inject.Inject

import app.list.DiffListAdapter
import app.list.ItemViewHolder
import app.list.ViewHolderFactory

import app.longread.BlockSpacingDecoration

import ru.oblezo.skillcup.R

import app.util2.ImageBinder
import app.util2.applyBottomMarginInsets
import app.util2.applyMarginStartEndInsets
import app.util2.applyMarginsFromInsets
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import app.util2.hasTrainingOrTrajectory

class TimelineCardFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both values are sent in analytics; finalResult is filled from the presenter's max progress
     * in onDestroyView.
     */
    private var initialResult: Int = 0
    private var finalResult: Int = 0
    /**
     * Both values are wall-clock milliseconds, and their difference is reported in whole seconds,
     * e.g. 95,400 ms becomes "95".
     */
    private var openedAtMillis: Long = 0
    private var closedAtMillis: Long = 0

    private val adapter = DiffListAdapter<TimelineCard.TimelineItem, ItemViewHolder<TimelineCard.TimelineItem>>(R.layout.al_item_timeline, ViewHolderFactory { b, view ->
        TimelineItemViewHolder(b, AlItemTimelineBinding.bind(view))
    }, null)

    private var _binding: CardTimelineItemsBinding? = null

    private val timelineCardLazy = lazy {
        // Read only on first access, after arguments exist; requireNotNull throws if the entry is
        // missing, which includes a null card passed to newArguments.
        requireNotNull(BundleCompat.getSerializable(requireArguments(), "com.oblezo.extra_timeline_card", TimelineCard::class.java))
    }
    private val sourceTypeLazy = lazy {
        requireNotNull(BundleCompat.getSerializable(requireArguments(), "com.oblezo.source_type", NavigationDestination::class.java))
    }
    private val compositeIdLazy = lazy {
        requireNotNull(BundleCompat.getSerializable(requireArguments(), "com.oblezo.composite_guid", CompositeId::class.java))
    }

    private val timelineCard by timelineCardLazy
    private val sourceType by sourceTypeLazy

    init {
        // Injects in the constructor so viewModelFactory is set before the viewModels delegate
        // first uses its factory producer.
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * Throws if used before onCreateView or after onDestroyView clears _binding.
     */
    private val binding get() = requireNotNull(_binding)
    /**
     * The presenter lives in the view-model store of requireCardHost(), not in this fragment's own
     * store.
     */
    private val viewModel: TimelineCardPresenter by viewModels({ requireCardHost() }, factoryProducer = { viewModelFactory })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so it stops with the view; a result without the id list adds
        // an empty list.
        parentFragmentManager.setFragmentResultListener("com.oblezo.key_result", viewLifecycleOwner) { _, result ->
            viewModel.addViewedItems(result.getIntegerArrayList("com.oblezo.key_viewed_items") ?: emptyList())
        }

        (activity as? AppCompatActivity)?.also { activity ->
            activity.setSupportActionBar(binding.toolbar)
            activity.supportActionBar?.also { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setHomeButtonEnabled(true)
                actionBar.title = timelineCard.label
            }
        }
        // Start time for the "Time" field that onDestroyView sends.
        openedAtMillis = System.currentTimeMillis()
        viewModel.trackAnalyticsEvent("Loaded Screen",
            Pair.create("Loaded Screen - Title", "Timeline Card ${timelineCard.label}")
        )
        viewModel.trackAnalyticsEvent("Open Card",
            Pair.create("Open Card - Type", "Timeline"),
            Pair.create("Open Card - Card Id", timelineCard.guid),
            Pair.create("Open Card - Source", sourceType.name),
            Pair.create("Open Card - Initial Result", initialResult.toString())
        )


        /**
         * Gradient top
         */
        ImageBinder.setImageWhenLaidOut(binding.imageViewTop, timelineCard, binding.debugImageInfoContainer.text)
        binding.imageViewTop.setOnClickListener {
            viewModel.openImage()
        }

        /**
         * List
         */
        binding.recyclerViewTimeline.layoutManager = LinearLayoutManager(requireContext())

        // Decides the button label, its click action and whether presenter state updates are
        // observed.
        val canFinish = timelineCard.hasTrainingOrTrajectory()

        val headerAdapter = TitleAdapter(
            timelineCard.label,
            100
        )

        // The button is built with FinishItemState(!canFinish) and updated later only when
        // canFinish is true.
        val finishAdapter = FinishButtonAdapter(
            FinishButtonAdapter.FinishItemState(!canFinish),
            if (canFinish) {
                R.string.finish_next
            } else {
                R.string.sc_longread_close
            },
            400,
            if (canFinish) {
                {
                    // On click this calls setDefaultBackCallback with a callback that presses
                    // back; it does not press back directly.
                    setDefaultBackCallback {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
            } else {
                {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        )

        // Without isolation, view types are shared across the three adapters, so equal type ids
        // from different adapters are treated as the same type.
        val config = ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(false)
            .build()
        binding.recyclerViewTimeline.adapter = ConcatAdapter(config, headerAdapter, adapter, finishAdapter)

        // Adds spacing between blocks, using the value 16.
        binding.recyclerViewTimeline.addItemDecoration(BlockSpacingDecoration(requireContext(), 16))

        // Binds the card's items from a single emission; the list is not refreshed afterward.
        addViewDisposable(adapter.bindItems(Observable.just(timelineCard.items)))
        addViewDisposable(adapter.itemEvents().observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            if (event !is TimelineItemEvent) {
                // Any other event type throws on the main thread and stops the app.
                throw RuntimeException("Not implemented!")
            }
            viewModel.onProgressChanged(event)
        })
        if (canFinish) {
            // The state is subscribed on the io scheduler and delivered on the main thread,
            // because updateState touches the adapter.
            addViewDisposable(viewModel.observeState().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    finishAdapter.updateState(FinishButtonAdapter.FinishItemState(it))
                })
        }

        binding.recyclerViewTimeline.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // range is the total distance that can be scrolled. For example, range 2000 and
                // offset 500 give 25%. When the content fits on screen, range is 0 and no progress
                // is reported.
                val range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
                if (range <= 0) return
                val offset = recyclerView.computeVerticalScrollOffset()

                val percent = offset * 100f / range

                // Sends the current percentage, from 0 to 100, on every scroll; getMaxProgress
                // later supplies the close result.
                viewModel.updateMaxProgress(percent)
            }
        })
        // The shared container is shown only when both flags are set, but bindLikes and
        // bindFavorite each check only their own flag.
        val likesFavoritesVisible = timelineCard.isLikable && timelineCard.isFavoritable

        binding.likesFavoritesView.visibility = if (likesFavoritesVisible) View.VISIBLE else View.GONE
        binding.likesFavoritesDivider.visibility = if (likesFavoritesVisible) View.VISIBLE else View.GONE

        bindLikes()
        bindFavorite()
        bindShare()

        // Registers the presenter on the fragment's lifecycle, not on the view's lifecycle.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CardTimelineItemsBinding.inflate(inflater, container, false)
        // Runs after _binding is assigned, because it reads views through binding.
        bindViews()
        return binding.root
    }

    override fun onDestroyView() {
        closedAtMillis = System.currentTimeMillis()
        val secondsOpened = (TimeUnit.MILLISECONDS
            .toSeconds(closedAtMillis - openedAtMillis)).toString()
        // Read before the binding is released, while the presenter still holds this session's
        // progress.
        finalResult = viewModel.getMaxProgress()
        viewModel.trackAnalyticsEvent("Close Card",
            Pair.create("Close Card - Type", "Timeline"),
            Pair.create("Close Card - Card Id", timelineCard.guid),
            Pair.create("Close Card - Source", sourceType.name),
            Pair.create("Close Card - Initial Result", initialResult.toString()),
            Pair.create("Close Card - Result", finalResult.toString()),
            Pair.create("Close Card - Time", secondsOpened)
        )
        // Detaching the adapter lets the RecyclerView release its adapters and views before the
        // view is destroyed.
        binding.recyclerViewTimeline.adapter = null
        super.onDestroyView()
        // Cleared last so that super.onDestroyView and the steps above can still use binding.
        _binding = null
    }

    /**
     * Each call shifts a view by the window insets, using margins or padding depending on the
     * view.
     */
    private fun bindViews() {
        binding.appBar.applyMarginsFromInsets()
        binding.toolbar.applyPaddingExceptBottom()
        binding.collapsingToolbar.applyMarginsFromInsets()
        binding.textViewTag.applyMarginStartEndInsets()
        binding.actionContainer.applyBottomMarginInsets()
        binding.recyclerViewTimeline.applyPaddingFromInsets()
    }

    private fun bindFavorite() {
        if (timelineCard.isFavoritable) {
            // The returned disposable is tied to the view through addViewDisposable, so it is
            // disposed with the view.
            val favoriteBinding = viewModel.bindFavoriteIndicator(binding.likesFavoritesView.getFavoriteView(), timelineCard)
            addViewDisposable(favoriteBinding)
        }
    }

    private fun bindShare() {
        if (timelineCard.isShareable) {
            // Share errors and messages are subscribed only for shareable cards; otherwise only
            // the indicator is hidden.
            addViewDisposable(viewModel.subscribeToState(::showErrorCode))
            addViewDisposable(viewModel.bindShareIndicator(binding.shareIndicatorView))
            addViewDisposable(viewModel.subscribeToText(::showMessage))
        } else {
            binding.shareIndicatorView.visibility = View.GONE
        }
    }

    private fun bindLikes() {
        if (timelineCard.isLikable) {
            val likeBinding = viewModel.bindLikeIndicator(binding.likesFavoritesView.getLikesView(), timelineCard)
            addViewDisposable(likeBinding)
        }
    }

    companion object {

        /**
         * The card parameter is nullable, but timelineCardLazy throws when the stored card is
         * null.
         */
        fun newArguments(compositeId: CompositeId, card: TimelineCard?, sourceType: NavigationDestination) = bundleOf(
            "com.oblezo.composite_guid" to compositeId,
            "com.oblezo.extra_timeline_card" to card,
            "com.oblezo.source_type" to sourceType
        )
    }
}

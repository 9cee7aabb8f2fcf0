/*
 * Shows a longread card: reads the card, its source type and optional shared-element transition
 * names from the intent, then fills a cover image, a title and a RecyclerView of the card's items
 * inside a NestedScrollView. A LongreadViewModel from the injected factory receives the card,
 * reading progress, like, favorite and cover-preview actions, and analytics events. Scrolling
 * turns into a progress fraction, and a delayed check after resume reports full progress when the
 * list fits on screen. onActivityCreate must run first, because every other callback relies on the
 * binding, viewModel and card it sets.
 */
package com.oblezo.delivery.screens.longread

import adapters.ItemAdapter
import adapters.ItemHolder
import android.annotation.SuppressLint
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.util.Pair
import android.view.MenuItem
import android.view.View
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import checks.ValueChecks
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseCardActivity
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.cards.LongreadCard
import databinding.ActivityLongreadCardBinding
import databinding.ItemLongreadBinding
import helpers.LikeFavoriteHelper
import helpers.ShareBindings
import links.LinkTextHelper
import ru.oblezo.skillcup.R
import sharing.ShareRequest
import util.CardImages
import util.Views
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Also receives links tapped in text through LinkTextHelper.DeepLinkListener and passes them to
 * DeepLinkResolverActivity.
 */
class LongreadCardActivity : BaseCardActivity(), LinkTextHelper.DeepLinkListener {

    private lateinit var binding: ActivityLongreadCardBinding

    @Inject
    @JvmField
    var zenroToHelper: LikeFavoriteHelper? = null

    @Inject
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null

    private lateinit var viewModel: LongreadViewModel

    private var initialResult = 0

    private var finalResult = 0

    /**
     * Set in onActivityCreate and subtracted from closeTimeMillis in onDestroy to get whole
     * seconds on the card.
     */
    private var openTimeMillis: Long = 0

    private var closeTimeMillis: Long = 0

    private var card: LongreadCard? = null

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * activity; it only delays progressRunnable.
     */
    private val progressHandler = Handler()

    private val progressRunnable = Runnable { updateProgressOnResume() }

    /**
     * Each al_item_longread view is wrapped by createItemHolder into a LongreadItemHolder.
     */
    private val adapter = ItemAdapter<LongreadCard.LongreadItem, ItemHolder<LongreadCard.LongreadItem>>(
        R.layout.al_item_longread
    ) { b: ItemAdapter<*, *>, view: View -> createItemHolder(b, view) }

    /**
     * Injection runs at construction, so zenroToHelper and viewModelFactory are filled before
     * onActivityCreate dereferences them with !!.
     */
    init {
        SkillcupApp.component().inject(this)
    }

    /**
     * Needs card, viewModel and binding already set. Non-shareable cards get their indicator
     * hidden and no share subscriptions; otherwise each subscription goes through addDisposable.
     */
    private fun setupShareViews() {
        if (card!!.isShareable()) {
            addDisposable(ShareBindings.observeShareRequests(viewModel, this::onShareRequested))
            addDisposable(ShareBindings.bindShareIndicator(viewModel, binding.shareIndicatorView))
            addDisposable(ShareBindings.observeShareText(viewModel, this::onShareTextRequested))
        } else {
            binding.shareIndicatorView.visibility = View.GONE
        }
    }

    private fun onShareRequested(request: ShareRequest) {
        share(request)
    }

    private fun onShareTextRequested(s: String?) {
        shareText(s!!)
    }

    /**
     * Compares the view's bottom, measured in its parent's coordinates, with the display height.
     * For example, a bottom of 1500 on a 1920-pixel display counts as above the fold.
     */
    private fun isViewAboveFold(view: View): Boolean {
        val point: Point = Point().apply {
            windowManager.defaultDisplay.getSize(this)
        }
        return view.bottom <= point.y
    }

    private fun createItemHolder(b: ItemAdapter<*, *>, view: View): ItemHolder<LongreadCard.LongreadItem> {
        return LongreadItemHolder(b, ItemLongreadBinding.bind(view))
    }

    /**
     * Progress is (scrollY + viewport height) / total scroll range, with i1 as the new scrollY.
     * For example, 600 + 1200 over 3600 gives 0.5, and the bottom of the content gives 1.
     */
    private fun onScrollChanged(
        scroll: NestedScrollView,
        view: NestedScrollView,
        i: Int,
        i1: Int,
        i2: Int,
        i3: Int
    ) {
        ValueChecks.check(viewModel)
        viewModel.updateProgress((i1 + scroll.height).toFloat() / scroll.computeVerticalScrollRange())
    }

    /**
     * A card short enough to need no scrolling fires no scroll events, so this check is the only
     * way such a card reaches full progress.
     */
    private fun updateProgressOnResume() {
        if (isViewAboveFold(binding.itemsRecyclerView)) {
            viewModel.updateProgress(1f)
        }
    }

    private fun setupClickListeners(binding: ActivityLongreadCardBinding) {
        binding.coverImage.setOnClickListener(this::onNextClick)
        binding.backButton.setOnClickListener(this::onBackClick)
    }

    private fun onNextClick(view: View) {
        viewModel.previewImage()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * The items are submitted once, from the card read in onActivityCreate, so card must be
     * non-null here.
     */
    private fun setupRecyclerView(binding: ActivityLongreadCardBinding) {
        val recycler = binding.itemsRecyclerView
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        recycler.setHasFixedSize(false)
        adapter.submit(card!!.getItems())
        recycler.layoutManager!!.G1(true)
    }

    private fun createFavoriteCallback(): Consumer<IFavoritable> {
        return Consumer { favoritable ->
            onFavorited(favoritable)
        }
    }

    private fun onFavorited(favoritable: IFavoritable) {
        viewModel.setFavorite(favoritable)
    }

    private fun createLikeCallback(): Consumer<ILikable> {
        return Consumer { likable ->
            onLiked(likable)
        }
    }

    private fun onLiked(likable: ILikable) {
        viewModel.setLike(likable)
    }

    @SuppressLint("RestrictedApi")
    override fun onActivityCreate(bundle: Bundle?) {
        binding = ActivityLongreadCardBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        // The array is read as background, cover and title names, so it needs at least three
        // entries. The transition starts whenever the key is present, even if the array is null.
        if (intent.hasExtra("com.oblezo.shared_elements_names")) {
            val stringArrayExtra = intent.getStringArrayExtra("com.oblezo.shared_elements_names")
            stringArrayExtra?.let {
                ViewCompat.setTransitionName(binding.cardBackground, stringArrayExtra[0])
                ViewCompat.setTransitionName(binding.coverImage, stringArrayExtra[1])
                ViewCompat.setTransitionName(binding.titleText, stringArrayExtra[2])
            }
            startSharedElementTransition()
        }
        // A missing or differently typed extra makes this non-null cast throw before anything else
        // is set up.
        card = intent.getSerializableExtra("com.oblezo.key_longread_card") as LongreadCard
        ValueChecks.check(card)
        openTimeMillis = System.currentTimeMillis()

        // Must come before openCard and the tracking calls below, which all go through viewModel.
        viewModel = ViewModelProvider(this, viewModelFactory!!).get(LongreadViewModel::class.java)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            t(true)
            u(true)
            v(false)
        }

        viewModel.openCard(card, cardContext)
        viewModel.trackEventWithParams(
            "Loaded Screen",
            Pair.create("Loaded Screen - Title", "Longread Card " + card!!.getLabel())
        )

        // The source type extra is required here and again in onDestroy, where the same cast would
        // throw if it were absent.
        val sourceType = intent.getSerializableExtra("com.oblezo.source_type") as BaseCardActivity.SourceType
        viewModel.trackEventWithParams(
            "Open Card",
            Pair.create("Open Card - Type", "Longread"),
            Pair.create("Open Card - Card Id", card?.getGuid()),
            Pair.create("Open Card - Source", sourceType.name),
            Pair.create("Open Card - Initial Result", initialResult.toString())
        )
        CardImages.loadCover(binding.coverImage, card, binding.coverLoading.progressBar)
        binding.titleText.text = card!!.getLabel()

        setupClickListeners(binding)
        setupRecyclerView(binding)

        // The shared view is shown only when the card is both likable and favoritable, while likes
        // and favorites are bound independently below.
        val mMatchContentType = card!!.isLikable && card!!.isFavoritable

        Views.setVisible(binding.likesFavoritesView, mMatchContentType)
        if (card!!.isLikable) {
            zenroToHelper!!.bindLikes(binding.likesFavoritesView, card, createLikeCallback())
        }
        if (card!!.isFavoritable) {
            zenroToHelper!!.bindFavorites(binding.likesFavoritesView, card, createFavoriteCallback())
        }

        // Forwards every scroll change to onScrollChanged, which drives viewModel progress.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener {
                view, i, i1, i2, i3 -> onScrollChanged(binding.scrollView, view, i, i1, i2, i3)
        })
        setupShareViews()
        // The view model starts observing the lifecycle only after the card is opened and all
        // views are bound.
        lifecycle.addObserver(viewModel)
    }

    /**
     * Duration and progress are read before super.onDestroy. For example, 95400 ms becomes "95"
     * because toSeconds truncates.
     */
    override fun onDestroy() {
        val sourceType = intent.getSerializableExtra("com.oblezo.source_type") as BaseCardActivity.SourceType
        closeTimeMillis = System.currentTimeMillis()
        val s = TimeUnit.MILLISECONDS.toSeconds(closeTimeMillis - openTimeMillis).toString()
        finalResult = viewModel.getProgressPercent()
        viewModel.trackEventWithParams(
            "Close Card",
            Pair.create("Close Card - Type", "Longread"),
            Pair.create("Close Card - Card Id", card?.getGuid()),
            Pair.create("Close Card - Source", sourceType.name),
            Pair.create("Close Card - Initial Result", initialResult.toString()),
            Pair.create("Close Card - Result", finalResult.toString()),
            Pair.create("Close Card - Time", s)
        )
        super.onDestroy()
    }

    /**
     * Home navigates back, and the superclass still decides the returned value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Removing first stops repeated resumes from stacking callbacks. The above-fold check then
     * runs 400 ms after each resume.
     */
    override fun onResume() {
        super.onResume()
        progressHandler.removeCallbacks(progressRunnable)
        progressHandler.postDelayed(progressRunnable, 400L)
    }

    override fun onPause() {
        // Cancels a pending check so it cannot fire while the activity is paused.
        progressHandler.removeCallbacks(progressRunnable)
        super.onPause()
    }

    /**
     * Null links are ignored, and any other link is handed over with a null third argument.
     */
    override fun onDeepLink(s: String?) {
        s?.let {
            DeepLinkResolverActivity.start(this, s, null)
        }
    }

    companion object

}

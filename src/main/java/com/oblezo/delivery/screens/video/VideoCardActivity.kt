/*
 * Shows one video card: onCreated reads the card and its navigation source from intent extras,
 * passes both to the view model, then binds the title, preview, linkified description, hashtags,
 * like/favorite controls and share indicator. Injection runs in the initializer, so the @Inject
 * fields are set before onCreated uses them. The card must be read before the visibility check and
 * the bindings, because those dereference it with !!.
 */
package com.oblezo.delivery.screens.video

import android.content.res.AssetManager
import android.os.Bundle
import android.view.View
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.SkillcupFragmentActivity
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.cards.VideoCard
import javax.inject.Inject
import m6.CardBindings
import m6.ZenroToStateHelper
import l6.HashtagBinder
import l6.ZenroToBinder
import p9.ActiveLinks
import sp.ActivityVideoCardBinding
import u9.AnalyticsTracker
import z5.DeepError

class VideoCardActivity : SkillcupFragmentActivity() {
    private lateinit var binding: ActivityVideoCardBinding
    /**
     * Null until onCreated reads the intent extra; later helpers assert it non-null.
     */
    private var card: VideoCard? = null

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: VideoCardViewModel

    @Inject lateinit var activeLinks: ActiveLinks
    @Inject lateinit var eventLogger: AnalyticsTracker
    @Inject lateinit var zenroToStateHelper: ZenroToStateHelper

    init {
        // Fills the @Inject fields from the application component
        SkillcupApp.appComponent().inject(this)
    }

    override fun getScreenName(): String = "Video"

    override fun onCreated(savedInstanceState: Bundle?) {
        binding = ActivityVideoCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing or wrongly typed extra makes this cast throw, so every caller must put a
        // VideoCard under this key.
        card = intent.getSerializableExtra("com.oblezo.key_video_card") as VideoCard
        // The view model is scoped to this activity and built by the injected factory.
        viewModel = ViewModelProvider(this, viewModelFactory).get(VideoCardViewModel::class.java)
        val sourceType = intent.getSerializableExtra("com.oblezo.source_type") as SkillcupFragmentActivity.NavigationSourceType
        viewModel.setSource(sourceType)
        viewModel.openCard(card!!, autoDispose)

        setupClickListeners()
        binding.title.text = card?.label ?: ""
        ZenroToBinder.bindPreview(binding.previewImage, card, null)
        activeLinks.setOnLinkClickListener { url ->
            tracker.logEvent(url, getScreenName())
        }
        activeLinks.bindText(binding.description, card?.description ?: "")

        // Computed once and shared by both widgets: a card that is likable but not favoritable
        // hides both the like/favorite view and the share indicator.
        val visible = canLikeAndFavorite()
        updateLikesFavorites(visible)
        updateShareIndicator(visible)
        // Each hashtag tap records the source type together with the tapped tag.
        HashtagBinder.bindHashtags(binding.hashtags, card) { hashtag: String -> viewModel.recordSource(viewModel.toSource(sourceType), hashtag) }

        // The view model is registered as a lifecycle observer only after every binding is in
        // place.
        lifecycle.addObserver(viewModel)
    }

    override fun getAssets(): AssetManager = resources.assets

    private fun updateLikesFavorites(visible: Boolean) {
        binding.likesFavoritesView.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            zenroToStateHelper.bindFavorite(binding.likesFavoritesView, card, favoriteCallback())
            zenroToStateHelper.bindLike(binding.likesFavoritesView, card, likeCallback())
        }
    }

    private fun updateShareIndicator(visible: Boolean) {
        binding.shareIndicatorView.visibility = if (visible) View.VISIBLE else View.GONE
        // Shareability is checked apart from visibility, so a shareable card still subscribes here
        // even when the indicator is GONE.
        if (card?.isShareable == true) {
            addDisposable(CardBindings.bindDeepErrors(viewModel) { deepError: DeepError -> showDeepError(deepError) })
            addDisposable(CardBindings.bindShareIndicator(viewModel, binding.shareIndicatorView))
            addDisposable(CardBindings.bindMessages(viewModel) { text: String -> showMessage(text) })
        }
    }

    /**
     * Uses !!, so it is valid only after onCreated has assigned card.
     */
    private fun canLikeAndFavorite(): Boolean = card!!.isLikable && card!!.isFavoritable

    private fun setupClickListeners() {
        binding.toolbar.backButton.setOnClickListener { onBackPressed() }
        binding.playButton.setOnClickListener { VideoPlayerActivity.start(this, card) }
    }

    private fun favoriteCallback(): Consumer<IFavoritable> = Consumer { item: IFavoritable -> viewModel.setFavorite(item) }

    private fun likeCallback(): Consumer<ILikable> = Consumer { item: ILikable? -> viewModel.setLike(item!!) }

    companion object
}

/*
 * Shows one duel card passed in through the launching intent and lets the user start that duel.
 * onCreate inflates the layout, sets up edge-to-edge insets, optionally applies shared-element
 * transition names, then passes the card to the view model and fills in label, image, description,
 * hashtags and the like, favorite and share controls. Each subscription goes into the activity's
 * destroy disposables, so it lasts until the activity is destroyed. The companion launch writes
 * the card under the same extra key that readDuelCard later reads.
 */
package com.oblezo.delivery.screens.duels

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.insets.ColorProtection
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.domain.entity.cards.DuelCard
import com.google.android.material.color.MaterialColors
import com.jakewharton.rxbinding4.view.clicks
import app.ui.binding.FragmentDuelCardBinding
import html.text.HtmlRenderer
import html.text.NotificationType
import javax.inject.Inject
import app.cardview.asRx2
import app.zenroto.bindFavoriteIndicator
import app.zenroto.bindLikeIndicator
import app.zenroto.bindShareIndicator
import app.zenroto.subscribeToState
import app.zenroto.subscribeToText
import app.duels2.DuelCardSocialPresenter
import ru.oblezo.skillcup.R
import app.util2.ImageBinder
import app.util2.KeyboardHost
import app.util2.applyBottomPaddingInsets
import app.util2.applyRelativeMarginListener
import app.util2.applyVerticalPaddingInsets
import app.util2.bindHashtagsFromModel
import ui.util.InsetsUtils

class DuelCardActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var activeLinks: HtmlRenderer

    private val viewModel by viewModels<DuelCardSocialPresenter> { viewModelFactory }
    /**
     * Lazy, so the intent extra is read on first access, which is the analytics call in onCreate;
     * if the extra is missing, that first access throws.
     */
    private val duelCard: DuelCard by lazy { readDuelCard() }
    val screenName: String
        get() = "DuelCard"
    private lateinit var binding: FragmentDuelCardBinding

    /**
     * Injection runs in the constructor, before onCreate, so viewModelFactory is set by the time
     * the viewModels delegate first asks for it.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    public override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Content then draws behind the system bars, which is why setupViews adds inset padding
        // and margins.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = FragmentDuelCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewGroupCompat.installCompatInsetsDispatch(binding.root)
        setupViews()
        setStatusBarProtection(MaterialColors.getColor(this, R.attr.preferredStatusBarColor, 0))

        // The array must hold at least three names, in the order container, image, label; a
        // shorter array throws on indexing.
        if (intent.hasExtra("com.oblezo.shared_elements_names")) {
            val names =
                requireNotNull(intent.getStringArrayExtra("com.oblezo.shared_elements_names"))

            ViewCompat.setTransitionName(binding.constraintLayoutContainer, names[0])
            ViewCompat.setTransitionName(binding.image, names[1])
            ViewCompat.setTransitionName(binding.textViewLabel, names[2])
            setupSharedElementTransitions()
        }
        viewModel.trackAnalyticsEvent(
            "Loaded Screen",
            Pair.create("Loaded Screen - Title", "Duel Card ${duelCard.label}")
        )
        // Passing destroyDisposables ties the view model's subscriptions for this card to the
        // activity's destruction.
        viewModel.bind(duelCard, destroyDisposables)

        binding.textViewLabel.text = duelCard.label

        ImageBinder.setImageWhenLaidOut(binding.image, duelCard, binding.debugImageInfoContainer.text)
        // This reads the view's width during onCreate, before the layout pass; the call above
        // handles the request made once the view has a size.
        binding.image.setImageURI(duelCard.getImageByWidth(binding.image.width))
        binding.image.setOnClickListener { onCardClicked(it) }

        activeLinks.setLinkListener { onLinkClicked(it) }
        activeLinks.render(binding.textViewDescription, duelCard.description)
        binding.textViewHashtags.text = duelCard.preparedHashTags
        // The Rx clicks subscriptions are converted with asRx2 so they fit the destroy-disposable
        // container.
        addDestroyDisposable(binding.btnStart.clicks().subscribe { openDuel(it) }.asRx2())
        addDestroyDisposable(binding.imageViewBack.clicks().subscribe { onBackClicked(it) }.asRx2())
        setupLikes()
        setupFavorite()
        setupShare()
        setupHashtags()
        // The view model starts observing the lifecycle only after every binding above is in
        // place.
        lifecycle.addObserver(viewModel)
    }

    fun setupViews() {
        binding.content.applyVerticalPaddingInsets()
        binding.imageViewBack.applyRelativeMarginListener(this::applyInsetMargins)
        binding.textViewType.applyRelativeMarginListener(this::applyInsetMargins)
        binding.actionsContainer.applyBottomPaddingInsets()
        binding.innerContent.applyBottomPaddingInsets()
    }

    // Offsets the start/end margins by the window insets on top of the initial margins
    private fun applyInsetMargins(
        view: View,
        windowInsets: WindowInsetsCompat,
        initialSpacing: KeyboardHost,
    ): WindowInsetsCompat {
        // Insets from the system bars and the display cutout are requested as one combined type
        // mask.
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout()
        )

        view.updateLayoutParams {
            // Only views with margin layout params are changed; for others, nothing is done.
            // Example: initial start 16 plus a start-side inset of 80 from InsetsUtils gives
            // marginStart 96.
            if (this is ViewGroup.MarginLayoutParams) {
                this.marginStart = initialSpacing.start + InsetsUtils.start(insets, view)
                this.marginEnd = initialSpacing.end + InsetsUtils.end(insets, view)
            }
        }
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }

    private fun onHashtagClicked(hashTag: String) {
        viewModel.showErrorDetails(NotificationType.DUEL, hashTag)
    }

    private fun setupHashtags() {
        // shouldShow always returns true, so no tag is filtered out, and the second argument is
        // passed as null.
        binding.textViewHashtags.bindHashtagsFromModel(
            duelCard,
            null,
            shouldShow = { true },
            onTagClicked = ::onHashtagClicked
        )
    }

    private fun setupLikes() {
        // Without the likable flag the like view is not bound and keeps its layout state.
        if (duelCard.isLikable) {
            addDestroyDisposable(
                viewModel.bindLikeIndicator(binding.likesFavoritesView.likesView, duelCard)
            )
        }
    }

    private fun setupFavorite() {
        if (duelCard.isFavoritable) {
            addDestroyDisposable(
                viewModel.bindFavoriteIndicator(binding.likesFavoritesView.favoriteView, duelCard)
            )
        }
    }

    private fun setupShare() {
        // For shareable cards, state updates are shown as error codes and text updates as
        // messages; otherwise the indicator is removed from the layout with GONE.
        if (duelCard.isShareable) {
            addDestroyDisposable(viewModel.subscribeToState(this::onShareStateUpdated))
            addDestroyDisposable(viewModel.bindShareIndicator(binding.shareIndicatorView))
            addDestroyDisposable(viewModel.subscribeToText(this::onShareTextUpdated))
        } else {
            binding.shareIndicatorView.visibility = View.GONE
        }
    }

    private fun onShareStateUpdated(errorCode: app.content.error.ContentErrorCode) = showErrorCode(errorCode)

    private fun onShareTextUpdated(text: String) = showMessage(text)

    private fun onCardClicked(it: View) {
        // The clicked view is not used; a tap only asks the view model to preload the image.
        viewModel.preloadImage()
    }

    private fun onLinkClicked(link: String?) {
        // A null link is ignored; a non-null one is resolved as a deep link, with screenName
        // passed as the source screen.
        link?.let { DeepLinkResolverActivity.start(this, it, screenName) }
    }

    private fun openDuel(obj: Any) {
        DuelActivity.launchForCard(this@DuelCardActivity, duelCard)
        // Finishing removes this screen from the back stack, so going back from the duel skips the
        // card.
        finish()
    }

    private fun onBackClicked(obj: Any) {
        // Going through the dispatcher runs any registered back callbacks, the same as a system
        // back press.
        onBackPressedDispatcher.onBackPressed()
    }

    @SuppressLint("WrongConstant")
    private fun setStatusBarProtection(statusBarColor: Int) {
        // The status bar color protects both the top and bottom edges; if the attribute cannot be
        // resolved, the color falls back to 0.
        binding.container.setProtections(
            listOf(
                ColorProtection(WindowInsetsCompat.Side.TOP, statusBarColor),
                ColorProtection(WindowInsetsCompat.Side.BOTTOM, statusBarColor),
            )
        )
    }

    companion object {

        @JvmStatic
        fun launch(context: Context, card: DuelCard) {
            val intent =
                android.content.Intent(context, DuelCardActivity::class.java)
            // This key must match the one readDuelCard looks up.
            intent.putExtra("com.oblezo.key_duel_card", card)
            context.startActivity(intent)
        }
    }

    /**
     * Throws IllegalArgumentException when the extra is absent or not a DuelCard.
     */
    private fun readDuelCard() =
        requireNotNull(
            IntentCompat.getSerializableExtra(intent, "com.oblezo.key_duel_card", DuelCard::class.java)
        )

}

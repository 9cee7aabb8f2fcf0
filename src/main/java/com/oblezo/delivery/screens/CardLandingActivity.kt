/*
 * Shows a landing screen for one card passed in the intent, with its image, label, rendered
 * description, type chip, hashtags, attachment list, like, favorite and share indicators and, for
 * exam cards, an attempts counter. The card is read lazily from the extra written by
 * Launcher.start, and compositeId and filesViewModel derive from it, so they are first touched in
 * onCreate after the intent is set. landingViewModel drives image, feed-section and card
 * navigation, while filesViewModel supplies the attachment items and handles opening and
 * downloading. Every Rx subscription is registered through addDestroyDisposable.
 */
package com.oblezo.delivery.screens

import app.longread.BlockSpacingDecoration
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import app.cardview.CardActionsViewModel
import app.cardview.asRx2
import disk.viewmodel.FilesViewModel
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.basic.UserExamAttemptCount
import com.oblezo.domain.entity.cards.BasicCard
import navigation.factory.ScreenCreator
import html.text.HtmlRenderer
import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate
import androidx.core.view.ViewGroupCompat
import ru.oblezo.skillcup.R
import app.ui.binding.DefaultCardLandingBinding
import io.reactivex.schedulers.Schedulers
import app.util2.ImageBinder
import app.util2.applyMarginStartEndInsets
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import app.util2.applyPassThroughInsets
import app.util2.applyTopMarginInsets
import app.util2.bindCardHashtags
import app.util2.toChipDrawable
import app.util2.toCompositeId
import app.util2.toTagStringRes
import io.reactivex.android.schedulers.AndroidSchedulers
import app.zenroto.bindFavoriteIndicator
import app.zenroto.bindLikeIndicator
import app.zenroto.bindShareIndicator
import app.zenroto.subscribeToState
import app.zenroto.subscribeToText

class CardLandingActivity : BaseActivity() {

    private val landingViewModel by viewModels<CardActionsViewModel> { viewModelFactory }
    /**
     * requireNotNull throws when the extra is missing or holds no BasicCard, so starting this
     * screen any way other than Launcher.start crashes on first access.
     */
    private val card: BasicCard by lazy {
        requireNotNull(
            IntentCompat.getSerializableExtra(intent, "com.oblezo.card_key", BasicCard::class.java)
        )
    }
    private val compositeId: CompositeId by lazy {
        card.toCompositeId()
    }
    /**
     * The factory lambda runs on first access, seeding the saved-state model with the card's
     * composite id and its files list.
     */
    private val filesViewModel by viewModels<FilesViewModel> {
        viewModelSavedStateFactory.createScreen(
            this, FilesViewModel.createArguments(compositeId, card.files), FilesViewModel::class.java
        )
    }
    /**
     * Built during construction, but the callbacks only reach filesViewModel when the user taps,
     * so the lazy card is not read before onCreate.
     */
    private val filesAdapter = AttachmentListAdapter(
        null,
        FileAttachmentHeaderDelegate {
            filesViewModel.toggleExpanded()
        },
        FileAttachmentInfoDelegate(
            { file ->
                filesViewModel.openFile(file.id, file.name, file.attachedTo)
            },
            { file ->
                filesViewModel.download(
                    this,
                    file.id,
                    file.name,
                    file.extension,
                    file.documentId,
                    file.attachedTo)
            }
        )
    )

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModelSavedStateFactory: ScreenCreator

    lateinit var activeLinksDecorator: HtmlRenderer
    private lateinit var binding: DefaultCardLandingBinding

    /**
     * Injecting in init fills viewModelFactory and the other fields before the viewModels
     * delegates first read them.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun initViews(bundle: Bundle?) {}

    override fun onCreate(bundle: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(bundle)

        binding = DefaultCardLandingBinding.inflate(layoutInflater)
        // Lets the views targeted in setupToolbar each receive window insets consistently across
        // API levels.
        ViewGroupCompat.installCompatInsetsDispatch(binding.root)

        // Runs before setContentView because it only attaches inset handling to views already
        // inflated into binding.
        setupToolbar()
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // Binding comes before the indicator and attempts subscriptions below, which all read
        // state from landingViewModel.
        landingViewModel.bind(card, destroyDisposables)

        ImageBinder.setImageWhenLaidOut(binding.image, card, null)
        binding.image.setOnClickListener {
            landingViewModel.openImage()
        }
        binding.label.text = card.label
        activeLinksDecorator.render(binding.description, card.description)
        binding.txtType.setText(card.type.toTagStringRes())
        binding.txtType.setBackgroundResource(card.type.toChipDrawable())
        binding.hashtags.bindCardHashtags(card) { landingViewModel.openFeedSection(it) }
        binding.beginButton.setOnClickListener {
            landingViewModel.openCard()
        }
        binding.files.adapter = filesAdapter
        binding.files.addItemDecoration(BlockSpacingDecoration(this, verticalSpacingDp = 16))

        // Each emitted list replaces the adapter items on the main thread.
        addDestroyDisposable(
            filesViewModel.items.observeOn(AndroidSchedulers.mainThread())
                .subscribe { files ->
                    filesAdapter.items = files
                    // An empty attachment list hides the section entirely.
                    binding.files.visibility = if (files.isNotEmpty()) View.VISIBLE else View.GONE
                }
        )

        bindFavorite(card)
        bindLikes(card)
        bindShare(card)
        updateAttemptsCount(card)

        // Registered last, so the view model sees lifecycle events only after it is bound to the
        // card.
        lifecycle.addObserver(landingViewModel)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * The counter first shows spentAttemptsByUser against allAttempts, for example 1 and 3, and
     * then the loaded value replaces only the first number, so a result of 2 shows 2 and 3. Cards
     * that are not UserExamAttemptCount hide the counter.
     */
    private fun updateAttemptsCount(card: BasicCard) : Unit = with(binding) {
        if (card is UserExamAttemptCount) {
            textAttemptsCount.visibility = View.VISIBLE
            val allAttemptsCount = card.allAttempts
            val spentAttemptsCount = card.spentAttemptsByUser
            textAttemptsCount.text = resources.getString(
                R.string.exam_attempts_count,
                spentAttemptsCount,
                allAttemptsCount
            )
            // The count loads on the io scheduler, and the text is updated on the main thread.
            addDestroyDisposable(
                landingViewModel.loadAttemptCount(card)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { remainedCount ->
                        binding.textAttemptsCount.text = resources.getString(
                            R.string.exam_attempts_count,
                            remainedCount,
                            allAttemptsCount
                        )
                    }
            )
        } else {
            textAttemptsCount.visibility = View.GONE
        }
    }

    /**
     * A card that cannot be favorited gets no subscription, and the favorite view's visibility is
     * left unchanged here.
     */
    private fun bindFavorite(card: BasicCard) {
        if (card.isFavoritable) {
            addDestroyDisposable(
                landingViewModel.bindFavoriteIndicator(binding.likesFavoritesView.favoriteView, card)
            )
        }
    }

    private fun bindLikes(card: BasicCard) {
        if (card.isLikable) {
            addDestroyDisposable(
                landingViewModel.bindLikeIndicator(binding.likesFavoritesView.likesView, card)
            )
        }
    }

    /**
     * Visibility and subscriptions follow the same flag, so error codes and messages from
     * landingViewModel are shown only for shareable cards.
     */
    private fun bindShare(card: BasicCard) {
        binding.shareIndicatorView.visibility = if (card.isShareable) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (card.isShareable) {
            addDestroyDisposable(landingViewModel.subscribeToState(this::showErrorCode))
            addDestroyDisposable(landingViewModel.bindShareIndicator(binding.shareIndicatorView))
            addDestroyDisposable(landingViewModel.subscribeToText(this::showMessage))
        }
    }

    /**
     * Spreads edge-to-edge insets so that the app bar passes them through, the toolbar and content
     * are padded, the type chip gets a top margin, and the action row gets side margins.
     */
    private fun setupToolbar() {
        binding.appBar.applyPassThroughInsets()
        binding.collapsingToolbar.applyPassThroughInsets()
        binding.toolbar.applyPaddingExceptBottom()
        binding.txtType.applyTopMarginInsets()
        binding.actionsContainer.applyMarginStartEndInsets()
        binding.innerContent.applyPaddingFromInsets()
    }

    companion object Launcher {
        /**
         * The extra key must match the one read in the card delegate, and the card travels as a
         * Serializable.
         */
        fun start(context: Context, card: BasicCard) {
            context.startActivity(Intent(context, CardLandingActivity::class.java).apply {
                putExtra("com.oblezo.card_key", card)
            })
        }
    }
}

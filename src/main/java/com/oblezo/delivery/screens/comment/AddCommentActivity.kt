/*
 * Shows a card's question text and image above a comment box, sends the typed comment through
 * CommentViewModel, then either opens the colleagues screen or just closes. start puts the card,
 * source type and start time into the intent extras, and the viewModels delegate hands that bundle
 * to the factory. onCreate wires the Rx streams, each registered through addDestroyDisposable. The
 * send button stays enabled only while the text is non-blank and the view model's sendEnabled is
 * true. setupInsets pads the root, header card and input container for system bars, cutout and
 * keyboard.
 */
package com.oblezo.delivery.screens.comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.WindowInsetsCompat
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.delivery.screens.openquestion.OpenQuestionColleaguesActivity
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.Commentable
import com.oblezo.domain.entity.reports.factory.ReportFactory
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import app.ui.binding.AddCommentBinding
import navigation.factory.ScreenCreator
import html.text.HtmlRenderer
import ui.insets.DeferredInsetsCallback
import insets.TranslateInsetsAnimationCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import app.search.toV2
import javax.inject.Inject
import ru.oblezo.skillcup.R
import app.util2.InsetsPadding
import app.util2.applyHorizontalPaddingInsets
import app.util2.paddingOf
import app.util2.addAttachCallback

class AddCommentActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, card: BasicCard?, sourceType: BaseActivity.NavigationDestination?,
                  starTime: Long) {
            val intent = Intent(context, AddCommentActivity::class.java)
            // These extras become intent.extras, which the viewModels factory below receives when
            // the view model is created.
            intent.putExtra("com.oblezo.key_extra_card", card)
            intent.putExtra("com.oblezo.source_type", sourceType)
            intent.putExtra("com.oblezo.start_time", starTime)
            context.startActivity(intent)
        }
    }

    @field:Inject lateinit var activeLinks: HtmlRenderer
    @field:Inject lateinit var reportFactory: ReportFactory
    @field:Inject lateinit var viewModelSavedStateFactory: ScreenCreator

    private lateinit var binding: AddCommentBinding

    init {
        // Injection has to happen before the view model factory can be used
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * The view model is created lazily on first access, here in onCreate, so the injection in init
     * has already set the factory.
     */
    private val viewModel: CommentViewModel by viewModels {
        viewModelSavedStateFactory.createScreen(this, intent.extras, CommentViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Content is drawn edge to edge, so setupInsets must add padding for the bars, cutout and
        // keyboard itself.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = AddCommentBinding.inflate(layoutInflater)
        // With compat dispatch, the header returning CONSUMED does not hide the insets from its
        // sibling views on older API levels.
        ViewGroupCompat.installCompatInsetsDispatch(binding.root)
        setupInsets()
        setContentView(binding.root)
        // Null URLs are ignored; other URLs go to the deep link resolver with "AddComment" as the
        // source name.
        activeLinks.setLinkListener { url ->
            if (url != null) {
                DeepLinkResolverActivity.start(this, url, getSourceName())
            }
        }
        activeLinks.render(binding.question, viewModel.description)
        binding.imageViewAnswer.setImageURI(viewModel.imageUrl)
        addDestroyDisposable(binding.sendButton.clicks().toV2()
                .subscribe { sendComment() })


        // This runs only on first creation, so a recreated screen keeps its restored focus. The
        // button then stays disabled until the combined stream below emits.
        if (savedInstanceState == null) {
            binding.sendButton.isEnabled = false
            binding.editComment.requestFocus()
        }

        val hasText = binding.editComment.textChanges()
                .map { it.isNotBlank() }.toV2()
        val sendEnabled = viewModel.sendEnabled
        // combineLatest emits only after both sources have emitted. For example, typed text with
        // sendEnabled false gives true and false, so the button is disabled. distinctUntilChanged
        // skips repeated values.
        addDestroyDisposable(Observable.combineLatest(hasText, sendEnabled, BiFunction(Boolean::and))
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(binding.sendButton::setEnabled))

        addDestroyDisposable(binding.imageViewBack.clicks().toV2().subscribe { finish() })

        addDestroyDisposable(viewModel.errorEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The dialog's action resets the view model state so that another send can be
                    // tried.
                    showDialogWithAction(R.string.sc_error) { _, _ -> viewModel.resetState() }
                }))


        addDestroyDisposable(viewModel.sentEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { sentState ->
                    dataProvider.markComplete()
                    val card = sentState.card
                    // Only commentable cards that allow comments lead to the colleagues screen.
                    // The screen always finishes afterwards, so Back does not return here.
                    if (card is Commentable && card.isCommentsAllowed) {
                        OpenQuestionColleaguesActivity.start(
                                this,
                                card,
                                sentState.sourceType,
                                sentState.startTime
                        )
                    }
                    finish()
                })
    }

    private fun sendComment() {
        // The raw text is sent without trimming. Blank input is blocked only by the button being
        // disabled.
        viewModel.submitComment(binding.editComment.text.toString())
    }

    private fun getSourceName(): String {
        return "AddComment"
    }

    /**
     * Left empty because all setup happens in onCreate.
     */
    override fun initViews(savedInstanceState: Bundle?) {

    }

    fun setupInsets() {
        val root = binding.root
        // Used both as insets listener and as animation callback of the root
        val rootCallback = DeferredInsetsCallback(
            root,
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(),
            WindowInsetsCompat.Type.ime(),
            { view -> view.paddingOf() },
            { view, insets, initial ->
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, initial.bottom + insets.bottom)
            }
        )
        // The same callback object handles both static inset dispatch and inset animations.
        ViewCompat.setOnApplyWindowInsetsListener(root, rootCallback)
        ViewCompat.setWindowInsetsAnimationCallback(root, rootCallback)
        root.addAttachCallback()

        val questionCard = binding.header
        // Content padding of the card before any insets are added
        val cardPadding = InsetsPadding(
            questionCard.contentPaddingLeft,
            questionCard.contentPaddingTop,
            questionCard.contentPaddingRight,
            questionCard.contentPaddingBottom
        )
        // The captured card padding is the base each time, so repeated dispatches do not add up.
        // For example, a top of 8 plus a 24 status bar gives 32. Returning CONSUMED stops the
        // card's children from seeing these insets.
        ViewCompat.setOnApplyWindowInsetsListener(
            questionCard,
            InsetsListener({ view, insets, initial ->
                val bars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                )
                view.setContentPadding(
                    initial.left + bars.left,
                    initial.top + bars.top,
                    initial.right + bars.right,
                    initial.bottom
                )
                WindowInsetsCompat.CONSUMED
            }, cardPadding)
        )
        questionCard.addAttachCallback()

        binding.nestedScroll.applyHorizontalPaddingInsets()

        val inputContainer = binding.commentContainer
        ViewCompat.setWindowInsetsAnimationCallback(
            inputContainer,
            TranslateInsetsAnimationCallback(
                inputContainer,
                WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.systemBars(),
                WindowInsetsCompat.Type.ime()
            )
        )
        inputContainer.applyHorizontalPaddingInsets()
    }

}

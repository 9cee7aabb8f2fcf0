/*
 * Runs a photo-tag search screen whose layout depends on orientation: in portrait it loops a
 * rotation hint, and in landscape it loads the card image and lets the user tap to find hidden tag
 * points. In onViewCreated, selectionHolder picks PlayingObserver or FinishedObserver, and both
 * build on HelpTextObserver, which feeds the view model's message streams into the fading help
 * card. In landscape, the image size reported by Fresco goes to viewModel.setImageSize, comes back
 * through viewModel.points to placeMarkers, and taps go to viewModel.onPointTapped. Found tags and
 * progress then flow back to reveal markers and update the counter. The view model lives in the
 * parent fragment's store, so this fragment must be nested, and binding and imageViewsByTag are
 * only valid between onCreateView and onDestroyView.
 */
package app.privabex

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.OwnerCreationExtrasProvider
import com.oblezo.delivery.common.android.OwnerViewModelStoreProvider
import com.oblezo.delivery.common.android.ViewModelStoreSupplier
import com.oblezo.delivery.common.android.setDefaultBackCallback
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.PrivabexCard
import app.ui.binding.CardPrivabexBinding
import app.util2.applyBottomMarginInsets
import app.util2.applyBottomPaddingInsets
import app.util2.applyMarginStartEndInsets
import app.util2.applyMarginsFromInsets
import app.util2.applyPaddingExceptBottom
import app.util2.applyPassThroughInsets
import app.util2.applyTopMarginInsets
import app.util2.setTrainingText
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.google.android.material.color.MaterialColors
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import navigation.factory.ScreenCreator
import ru.oblezo.skillcup.R
import app.ui.selection.SelectionHolder
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PrivabexFragment : BaseFragment() {

    companion object {

        /**
         * Argument keys written by createArguments and read back by the lazy loaders; renaming one
         * side without the other makes requireNotNull fail on first access.
         */
        private const val ARG_COMPOSITE_ID = "com.oblezo.composite_id"
        private const val ARG_PRIVABEX_CARD = "com.oblezo.privabex_card"
        private const val ARG_SOURCE_TYPE = "com.oblezo.source_type"
        /**
         * Key under which firstLaunch survives process death or recreation through
         * onSaveInstanceState and onCreate.
         */
        private const val SAVED_KEY_FIRST_LAUNCH = "com.oblezo.first_launch"

        fun createArguments(
            compositeId: CompositeId,
            card: PrivabexCard,
            sourceType: BaseActivity.NavigationDestination?,
        ): Bundle {
            // The keys must match the ones read by the loaders below. The id, card and source type
            // are read back as Serializables.
            return bundleOf(
                ARG_COMPOSITE_ID to compositeId,
                ARG_PRIVABEX_CARD to card,
                ARG_SOURCE_TYPE to sourceType,
            )
        }
    }

    /**
     * Filled by the injector in init, so it is set before viewModel is first read;
     * ViewModelFactory reaches it through a lambda, so it is only read at that point.
     */
    @Inject
    internal lateinit var viewModelSavedStateFactory: ScreenCreator

    private var binding: CardPrivabexBinding? = null
    /**
     * Marker views keyed by the tag items that placeMarkers created them for; showFoundTags looks
     * them up with the items the view model emits, so a match depends on how PhotoTagsItem
     * compares. The views belong to the current layout, so the map is cleared in onDestroyView.
     */
    private val imageViewsByTag: MutableMap<PrivabexCard.PhotoTagsItem, ImageView> = hashMapOf()

    private val selectionHolder = SelectionHolder()
    /**
     * The help card fade currently running; it is cancelled before a new fade starts so two
     * animators don't fight over alpha and visibility.
     */
    private var helpAnimator: ViewPropertyAnimator? = null

    /**
     * Resolves to the parent fragment on first use, and NONE thread mode is used because only
     * main-thread lifecycle code touches it.
     */
    private val parentViewModelStoreProvider: Lazy<ViewModelStoreOwner> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelStoreSupplier { requireParentNavigator() })

    /**
     * createViewModelLazy calls this producer only when viewModel is first created, so
     * requireParentOwner and requireArguments must succeed at that moment, not at construction.
     */
    private val viewModelFactory = ViewModelFactory(
        savedStateFactoryProvider = { viewModelSavedStateFactory },
        ownerProvider = { requireParentOwner() },
        argumentsProvider = { requireArguments() },
    )
    /**
     * Stored in the parent fragment's ViewModelStore, so the same instance outlives this
     * fragment's view recreation for as long as the parent's store is kept.
     */
    private val viewModel: PrivabexViewModel by createViewModelLazy(
        viewModelClass = PrivabexViewModel::class,
        storeProducer = OwnerViewModelStoreProvider(parentViewModelStoreProvider),
        extrasProducer = OwnerCreationExtrasProvider(null, parentViewModelStoreProvider),
        factoryProducer = viewModelFactory,
    )

    /**
     * Set to true only when onCreate had to switch the activity to full-sensor orientation itself.
     */
    private var orientationLocked: Boolean = false
    /**
     * Starts true, is restored from saved state in onCreate and is set to false at the end of
     * onViewCreated.
     */
    private var firstLaunch: Boolean = true

    /**
     * Nullable: when createArguments was given a null source type, this resolves to null.
     */
    private val sourceType: BaseActivity.NavigationDestination? by lazy { resolveSourceType() }

    /**
     * Throws IllegalArgumentException on first access when the argument is missing or not a
     * PrivabexCard.
     */
    private val privabexCard: PrivabexCard by lazy { loadCardArgument() }

    private val compositeId: CompositeId by lazy { loadCompositeIdArgument() }

    /**
     * Runs during construction, before any lifecycle callback, so injected fields are ready by
     * onCreate.
     */
    init {
        SkillcupApp.getAppInjector()
            .inject(this)
    }

    /**
     * Both accessors return the parent fragment and throw IllegalStateException when this fragment
     * is not hosted inside another fragment.
     */
    private fun requireParentNavigator(): ViewModelStoreOwner {
        return requireParentFragment()
    }

    private fun requireParentOwner(): SavedStateRegistryOwner {
        return requireParentFragment()
    }

    /**
     * Throws outside the view lifecycle, so any callback that outlives the view fails here instead
     * of touching a stale layout.
     */
    private fun requireBinding(): CardPrivabexBinding {
        return requireNotNull(binding)
    }

    /**
     * Passes each view to an inset helper from app.util2; it runs once per inflation, before
     * onCreateView returns the root.
     */
    private fun setupViews() = with(requireBinding()) {
        appBarLayout.applyPassThroughInsets()
        toolbar.applyPaddingExceptBottom()
        imgAnimation.applyTopMarginInsets()
        btnHelp.applyMarginsFromInsets()
        cardHelp.applyBottomMarginInsets()
        draweeImage.applyTopMarginInsets()
        containerFinish.applyBottomPaddingInsets()
        buttonAlreadyFinished.applyMarginStartEndInsets()
        gradientAppBar.applyPaddingExceptBottom()
    }

    /**
     * This listener and BackwardRotateListener start each other's animation when one ends, so
     * 0→90° then 90→0° repeats without end once PlayingObserver starts the first one.
     */
    private inner class ForwardRotateListener(
        private val nextAnimation: RotateAnimation,
    ) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            requireBinding().imgAnimation.startAnimation(nextAnimation)
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    private inner class BackwardRotateListener(
        private val nextAnimation: RotateAnimation,
    ) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            requireBinding().imgAnimation.startAnimation(nextAnimation)
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * Maps fractional tag coordinates onto a centered, aspect-fit image. Example: a 1000×500 view
     * and a 400×400 image give viewRatio 2 > imageRatio 1, so the fitted image is 500×500 with
     * startX 250 and topY 0. A tag at (0.5, 0.5) lands at (500, 250), and a 24px point drawable
     * gets margins (488, 238).
     */
    private fun placeMarkers(imageWidth: Int, imageHeight: Int, items: List<PrivabexCard.PhotoTagsItem>) {
        val imageWidthF = imageWidth.toFloat()
        val imageHeightF = imageHeight.toFloat()
        val imageRatio = imageWidthF / imageHeightF

        val viewWidthF = requireBinding().draweeImage.width.toFloat()
        val viewHeightF = requireBinding().draweeImage.height.toFloat()
        // Skips work before layout, when the view is still 0×0, or for an empty image size, which
        // would otherwise divide by zero.
        if (viewWidthF == 0f || viewHeightF == 0f || imageHeight == 0 || imageWidth == 0) return

        // size of the image fitted into the view with its aspect ratio kept
        val viewRatio = viewWidthF / viewHeightF
        // When the image is relatively wider than the view, its width fills the view and its
        // height shrinks by the ratio; otherwise the height fills and the width shrinks.
        val actualImageWidth =
            if (viewRatio <= imageRatio) viewWidthF else (imageRatio * viewHeightF).coerceIn(
                0f,
                viewWidthF
            )
        val actualImageHeight =
            if (viewRatio <= imageRatio) (viewHeightF / imageRatio).coerceIn(
                0f,
                viewHeightF
            ) else viewHeightF

        // Half the leftover space on each axis, because the image is treated as centered in the
        // view.
        val topY = (viewHeightF - actualImageHeight) / 2
        val startX = (viewWidthF - actualImageWidth) / 2

        items.forEach { tagItem ->
            val imageView = AppCompatImageView(requireContext())
            imageView.setImageResource(R.drawable.ic_point)
            val drawable = imageView.drawable
            val layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            val x = tagItem.x * actualImageWidth + startX
            val y = tagItem.y * actualImageHeight + topY
            // Subtracts half the drawable's intrinsic size so the point's center sits on the tag;
            // without a drawable the offset is 0.
            layoutParams.setMargins((x - (drawable?.intrinsicWidth ?: 0) / 2f).toInt(), (y - (drawable?.intrinsicHeight ?: 0) / 2f).toInt(), 0, 0)

            // Markers stay hidden until showFoundTags reveals the ones the view model reports as
            // found.
            imageView.visibility = View.GONE
            imageView.layoutParams = layoutParams
            requireBinding().layoutPoints.addView(imageView)
            imageViewsByTag[tagItem] = imageView
        }
        // Called only after every marker for this batch has been added to the map.
        viewModel.resetTags()
    }

    private fun applyImageSize(imageSizeWithPoints: PrivabexViewModel.ImageSizeWithPoints) {
        placeMarkers(imageSizeWithPoints.imageSize.width, imageSizeWithPoints.imageSize.height, imageSizeWithPoints.items)
    }

    /**
     * Passes the decoded image's pixel size to the view model, which starts the marker-placement
     * path; a null ImageInfo is ignored.
     */
    private inner class FinishedImageListener : BaseControllerListener<ImageInfo>() {

        override fun onFinalImageSet(
            id: String,
            imageInfo: ImageInfo?,
            animatable: Animatable?,
        ) {
            super.onFinalImageSet(id, imageInfo, animatable)
            imageInfo?.let {
                viewModel.setImageSize(it.width, it.height)
            }
        }
    }

    /**
     * Open base for both mode observers; subclasses call super.onAttach first so the help button
     * and help text stream are set up in either mode.
     */
    open inner class HelpTextObserver : SelectionHolder.SelectionItem() {

        override fun onAttach(data: Any?) {
            super.onAttach(data)

            requireBinding().btnHelp.setOnClickListener {
                viewModel.replayMessages()
            }

            // Landscape uses viewModel.messages and portrait uses viewModel.rotateMessage, and
            // both are mapped to display strings.
            val currentMessages: Observable<String> =
                (if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) viewModel.messages else viewModel.rotateMessage)
                    .map(::toastText)

            val tagMessages: Observable<String> = viewModel.tagSelections
                .map(::tagDescription)

            // Debounce keeps only the last string in a burst: two messages 100ms apart show only
            // the second, 300ms after it. Debounce emits on a background scheduler, so the
            // observeOn to the main thread is needed before touching views.
            val merged = Observable.merge(currentMessages, tagMessages)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
            addDisposable(merged.subscribe(::showToast))
        }

        private fun toastText(toast: MessageState): String {
            // A literal text wins; otherwise resId is resolved, so a state with neither would fail
            // in getString.
            return toast.text ?: getString(toast.resId)
        }

        private fun tagDescription(tagItem: PrivabexCard.PhotoTagsItem): String {
            return tagItem.description
        }

        private fun showToast(toast: String) {
            // Empty strings are dropped so the card is never shown blank.
            if (toast.isNotEmpty()) {
                showHelpText(toast)
            }
        }
    }

    /**
     * Starts from GONE, sets the new text, then fades to alpha 1 over 100ms and makes the card
     * visible as the fade begins. The ViewPropertyAnimator starts on its own on the next frame,
     * and this one is not stored in helpAnimator.
     */
    private fun showHelpTextAnimated(binding: CardPrivabexBinding, text: String) {
        binding.cardHelp.visibility = View.GONE
        binding.txtHelp.text = text
        binding.cardHelp.animate()
            .alpha(1f)
            .setDuration(100)
            .withStartAction {
                binding.cardHelp.isVisible = true
            }
    }

    private fun showHelpTextNow(binding: CardPrivabexBinding, text: String) {
        binding.txtHelp.text = text
        binding.cardHelp.isVisible = true
    }


    /**
     * The animated path fades out over 200ms only if the card is visible, then hides it at the
     * end. The immediate path sets alpha to 0 and GONE, so the next show fades in from
     * transparent.
     */
    private fun setHelpVisible(animated: Boolean) {
        val binding = requireBinding()
        if (animated) {
            if (binding.cardHelp.isVisible) {
                helpAnimator?.cancel()
                helpAnimator = binding.cardHelp.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction {
                        binding.cardHelp.isVisible = false
                    }
                helpAnimator?.start()
            }
        } else {
            binding.cardHelp.alpha = 0f
            binding.cardHelp.isGone = true
        }
    }

    /**
     * If a card is showing, it fades out over 100ms and then the new text fades in through
     * showHelpTextAnimated. If nothing is showing, the text is set at the start of a 200ms
     * fade-in.
     */
    private fun showHelpText(text: String) {
        val binding = requireBinding()
        if (binding.cardHelp.isVisible) {
            helpAnimator?.cancel()
            helpAnimator = binding.cardHelp.animate()
                .alpha(0f)
                .setDuration(100)
                .withEndAction {
                    showHelpTextAnimated(binding, text)
                }
            helpAnimator?.start()
        } else {
            helpAnimator?.cancel()
            helpAnimator = binding.cardHelp.animate()
                .alpha(1f)
                .setDuration(200)
                .withStartAction {
                    showHelpTextNow(binding, text)
                }
            helpAnimator?.start()
        }
    }

    /**
     * Portrait mode: shows the system bars and toolbar, loads the image plainly and loops the
     * rotation hint.
     */
    private inner class PlayingObserver : HelpTextObserver() {

        override fun onAttach(obj: Any?) {
            super.onAttach(obj)

            val insetsController = WindowCompat.getInsetsController(requireActivity().window, requireBinding().root)
            insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
            insetsController.show(WindowInsetsCompat.Type.systemBars())

            requireBinding().appBarLayout.isVisible = true
            requireBinding().gradientAppBar.isInvisible = true

            requireBinding().draweeImage.setImageURI(privabexCard.image)
            requireBinding().imgAnimation.isVisible = true
            requireBinding().buttonAlreadyFinished.isGone = true

            // Notifies the view model before the hint animation starts.
            viewModel.onRotateScreen()
            // 1000ms forward and 500ms back, both around the view's center; the listeners set
            // below chain them into a loop.
            val animation1 = RotateAnimation(
                0f, 90f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
            )
            animation1.duration = 1000
            animation1.interpolator = AccelerateDecelerateInterpolator()
            val animation2 = RotateAnimation(
                90f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
            )
            animation2.duration = 500
            animation2.interpolator = AccelerateDecelerateInterpolator()
            animation1.setAnimationListener(ForwardRotateListener(animation2))
            animation2.setAnimationListener(BackwardRotateListener(animation1))

            requireBinding().imgAnimation.startAnimation(animation1)

            // Triggers the btnHelp listener set in super.onAttach, so viewModel.replayMessages
            // runs and the first message appears right away.
            requireBinding().btnHelp.performClick()
        }
    }

    /**
     * Landscape mode: hides system bars, loads the image with a size listener, accepts taps and
     * shows the finish controls once all tags are found.
     */
    inner class FinishedObserver : HelpTextObserver() {

        @SuppressLint("ClickableViewAccessibility")
        override fun onAttach(obj: Any?) {
            super.onAttach(obj)

            requireBinding().appBarLayout.isGone = true
            requireBinding().gradientAppBar.isVisible = true

            val insetsController = WindowCompat.getInsetsController(requireActivity().window, requireBinding().root)
            insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            insetsController.hide(WindowInsetsCompat.Type.systemBars())

            requireBinding().buttonAlreadyFinished.setTrainingText(
                privabexCard,
                R.string.finish_next,
                R.string.sc_privabex_finish_button,
            )
            // A click registers, through setDefaultBackCallback, a callback that ends in
            // closeParentScreen.
            requireBinding().buttonAlreadyFinished.setOnClickListener {
                setDefaultBackCallback { closeParentScreen() }
            }

            val listener = FinishedImageListener()
            // Reusing the old controller lets Fresco recycle it; the listener starts the size →
            // points → placeMarkers path once the final image is set.
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(privabexCard.image)
                .setTapToRetryEnabled(true)
                .setOldController(requireBinding().draweeImage.controller)
                .setControllerListener(listener)
                .build()
            requireBinding().draweeImage.controller = controller
            requireBinding().imgAnimation.isGone = true
            requireBinding().txtFound.isVisible = true

            // As in portrait, this replays the help messages right away.
            requireBinding().btnHelp.performClick()

            // Only ACTION_DOWN is handled, and other actions return false. The tap is forwarded in
            // view-local coordinates with the view size, and the ripple is moved into the parent's
            // coordinates by adding the image view's left and top. Example: a tap at (100, 50)
            // with top 80, left 0 and a 40px ripple puts the ripple at (80, 110).
            requireBinding().draweeImage.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val x = event.x
                    val y = event.y
                    val imgViewW = requireBinding().draweeImage.width.toFloat()
                    val imgViewH = requireBinding().draweeImage.height.toFloat()
                    val marginY = requireBinding().draweeImage.top.toFloat()
                    val marginX = requireBinding().draweeImage.left.toFloat()
                    viewModel.onPointTapped(x, y, imgViewW, imgViewH)

                    requireBinding().viewClickAnimation.x = x + marginX - requireBinding().viewClickAnimation.layoutParams.width / 2f
                    requireBinding().viewClickAnimation.y = y + marginY - requireBinding().viewClickAnimation.layoutParams.height / 2f
                    requireBinding().viewClickAnimation.alpha = 1f
                    requireBinding().viewClickAnimation.scaleX = 1f
                    requireBinding().viewClickAnimation.scaleY = 1f
                    requireBinding().viewClickAnimation.animate()
                        .scaleX(2f)
                        .scaleY(2f)
                        .alpha(0f)
                        .start()
                    // The result of performClick becomes the listener's return value for the down
                    // event.
                    requireBinding().draweeImage.performClick()
                } else {
                    false
                }
            }

            requireBinding().buttonFinish.setTrainingText(
                privabexCard,
                R.string.finish_next,
                R.string.sc_privabex_finish_button,
            )
            requireBinding().buttonFinish.setOnClickListener {
                setDefaultBackCallback { closeParentNext() }
            }
            // true waits 3 seconds and then emits true, while false emits nothing. Because of
            // switchMap, a later false within those 3 seconds cancels the pending timer, so the
            // finish buttons never appear.
            val completed = viewModel.completed
                .switchMap { completed ->
                    if (completed) {
                        Observable.timer(3, TimeUnit.SECONDS).map { true }
                    } else {
                        Observable.empty()
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            addDisposable(completed.subscribe(::showFinishedButtons))

            val alreadyFinished = viewModel.alreadyFinished
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            addDisposable(alreadyFinished.subscribe(::setAlreadyFinishedVisibility))

            // Both helpers subscribe only here, so marker placement and found-tag display run only
            // in landscape.
            observeFoundItems()

            observeImageSize()
        }

        /**
         * Both close helpers send a back press to the activity's dispatcher; they do nothing once
         * the fragment is detached.
         */
        private fun closeParentScreen() {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        private fun closeParentNext() {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        /**
         * Hides the help card, help button and already-finished button, then fades in the finish
         * container; false is ignored.
         */
        private fun showFinishedButtons(result: Boolean) {
            if (result) {
                setHelpVisible(true)
                requireBinding().btnHelp.isGone = true
                requireBinding().buttonAlreadyFinished.isGone = true
                requireBinding().containerFinish.isVisible = true
                val animation = AnimationUtils.loadAnimation(requireContext().applicationContext, R.anim.fade_in_animation)
                requireBinding().containerFinish.startAnimation(animation)
            }
        }

        private fun setAlreadyFinishedVisibility(result: Boolean) {
            with(requireBinding().buttonAlreadyFinished) {
                // Visible only when the stream says true and the card has a training or trajectory
                // id; every other case is GONE.
                visibility = if (result && privabexCard.hasTrainingOrTrajectory) View.VISIBLE else View.GONE
            }
        }

        private val BasicCard.hasTrainingOrTrajectory: Boolean
            get() {
                return trainingId != null || trajectoryId != null
            }
    }

    /**
     * Tags without a marker in the map, for example before placeMarkers has run, are skipped.
     */
    private fun showFoundTags(list: List<PrivabexCard.PhotoTagsItem>) {
        list.forEach {
            imageViewsByTag[it]?.visibility = View.VISIBLE
        }
    }

    /**
     * Builds "title count" and colors only the title span, from 0 to its length, with
     * colorPrimary, falling back to white when the theme lacks that attribute.
     */
    private fun showProgressText(progress: PrivabexViewModel.FoundTagProgress) {
        val titleText = resources.getString(R.string.marks_found)
        val foundText = resources.getString(R.string.marks_found_count, progress.found, progress.total)
        val color = MaterialColors.getColor(requireContext(), androidx.appcompat.R.attr.colorPrimary, Color.WHITE)
        val spannable = SpannableStringBuilder()
            .append(titleText)
            .append(" ")
            .append(foundText)
        spannable.setSpan(ForegroundColorSpan(color), 0, titleText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireBinding().txtFound.text = spannable
    }

    /**
     * Errors from the found-tags stream are logged through the subscribe error handler, and the
     * progress stream logs them through doOnError.
     */
    fun observeFoundItems() {
        val foundItemsAfterLayoutComplete = viewModel.foundTags
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        addDisposable(foundItemsAfterLayoutComplete.subscribe(::showFoundTags) { throwable ->
            Timber.e(throwable, "subscribeForFoundItems() foundItemsAfterLayoutComplete, error %s", throwable.message)
        })

        val foundItemsProgressFlow = viewModel.progress
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { throwable ->
                Timber.e(throwable, "subscribeForFoundItems() foundItemsAfterLayoutComplete, error %s", throwable.message)
            }
        addDisposable(foundItemsProgressFlow.subscribe(::showProgressText))

    }

    /**
     * Each points emission runs placeMarkers on the main thread, after the view has been measured.
     */
    private fun observeImageSize() {
        val imageSizeWithPoints = viewModel.points
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        addDisposable(imageSizeWithPoints.subscribe(::applyImageSize) { throwable ->
            Timber.e(throwable, "imageSizeWithPoints")
        })
    }

    /**
     * BundleCompat gives a typed Serializable read on every API level, and requireNotNull turns a
     * missing value into an exception.
     */
    private fun loadCardArgument(): PrivabexCard {
        return requireNotNull(BundleCompat.getSerializable(requireArguments(), ARG_PRIVABEX_CARD, PrivabexCard::class.java))
    }

    private fun loadCompositeIdArgument(): CompositeId {
        return requireNotNull(BundleCompat.getSerializable(requireArguments(), ARG_COMPOSITE_ID, CompositeId::class.java))
    }

    private fun resolveSourceType() =
        BundleCompat.getSerializable(requireArguments(), ARG_SOURCE_TYPE, BaseActivity.NavigationDestination::class.java)

    /**
     * Saves only firstLaunch; the mode is derived again from orientation when the view is
     * recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SAVED_KEY_FIRST_LAUNCH, firstLaunch)
    }

    /**
     * Restores firstLaunch, then switches the activity to full-sensor orientation unless it
     * already uses it, recording that change in orientationLocked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            firstLaunch = it.getBoolean(SAVED_KEY_FIRST_LAUNCH)
        }

        if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR) return
        orientationLocked = true
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    /**
     * The binding is assigned before setupViews, which reads it through requireBinding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CardPrivabexBinding.inflate(inflater, container, false)
        setupViews()
        return requireBinding().root
    }

    /**
     * Sets the toolbar as the support action bar with the card label, then picks the mode for the
     * current orientation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(activity as? AppCompatActivity) {
            this?.setSupportActionBar(requireBinding().toolbar)
            this?.supportActionBar?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setDisplayShowTitleEnabled(true)
                actionBar.title = privabexCard.label
            }
        }

        requireBinding().imgBack.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Landscape at view creation selects finishedObserver; any other orientation selects
        // playingObserver.
        selectionHolder.select(
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) finishedObserver else playingObserver
        )

        // A tap anywhere on the root fades the help card out.
        requireBinding().root.setOnClickListener {
            setHelpVisible(true)
        }

        if (firstLaunch) {
            firstLaunch = false
        }
    }

    /**
     * Hides the help card without animation while the binding still exists, then drops the binding
     * and the map of markers that belonged to the old layout.
     */
    override fun onDestroyView() {
        setHelpVisible(false)
        super.onDestroyView()
        binding = null
        imageViewsByTag.clear()
    }

    /**
     * A producer function, not a factory itself: each invoke fetches the injected ScreenCreator
     * and asks it for a factory bound to the parent owner and this fragment's arguments.
     */
    internal class ViewModelFactory(
        private val savedStateFactoryProvider: () -> ScreenCreator,
        private val ownerProvider: () -> SavedStateRegistryOwner,
        private val argumentsProvider: (() -> Bundle)?,
    ) : () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory {
            val factory = savedStateFactoryProvider.invoke()
            return factory.createScreen(
                ownerProvider.invoke(),
                argumentsProvider?.invoke(),
                PrivabexViewModel::class.java,
            )
        }
    }

    /**
     * Each observer is created once per fragment instance and reused every time the view is
     * recreated.
     */
    private val playingObserver = PlayingObserver()
    private val finishedObserver = FinishedObserver()
}

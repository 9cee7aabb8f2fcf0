/*
 * Shows the screen that follows a finished lesson, using a LessonStartEvent passed in its
 * arguments. If the next lesson is unlocked it shows the later and next buttons, and if not it
 * shows a lock message with the start date and a single close button. The TrajectoryViewModel is
 * shared with the parent fragment, because its store, factory owner and creation extras all come
 * from requireParentFragment(), so this fragment works only as a child fragment. The view binding
 * lives only between onCreateView and onDestroyView.
 */
package com.oblezo.delivery.screens.trajectory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.savedstate.SavedStateRegistryOwner
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import app.ui.binding.TrajectoryLessonCompletedBinding
import navigation.factory.ScreenCreator
import javax.inject.Inject
import app.util2.applyTopMarginInsets
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import java.text.SimpleDateFormat
import java.util.Locale
import ru.oblezo.skillcup.R

class TrajectoryCongratsFragment : BaseFragment() {
    init {
        // Injection runs in the constructor, so viewModelSavedStateFactory is set before any
        // lifecycle callback can force the viewModel lazy.
        SkillcupApp.getAppInjector().inject(this)
    }

    private var _binding: TrajectoryLessonCompletedBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView has cleared the binding.
     */
    private val binding get() = requireNotNull(_binding)

    companion object {
        private const val ARG_EVENT = "event"

        // The event is read back with getSerializable under the same key, so it must be
        // Serializable.
        fun createArguments(event: TrajectoryViewModel.LessonStartEvent) = bundleOf(
            ARG_EVENT to event,
        )
    }

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    /**
     * The event is read once, on first use, and then cached; missing arguments or a missing key
     * throw.
     */
    private val event: TrajectoryViewModel.LessonStartEvent by lazy {
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(),
                ARG_EVENT,
                TrajectoryViewModel.LessonStartEvent::class.java,
            ),
        )
    }

    /**
     * Keeps only day and month, so the fifth of March is shown as "05.03".
     */
    private val dateFormat = SimpleDateFormat(
        "dd.MM",
        Locale.getDefault(),
    )

    /**
     * The parent is resolved once and reused by the store and extras producers;
     * requireParentFragment throws if this fragment has no parent fragment.
     */
    private val ownerLazy: Lazy<ViewModelStoreOwner> =
        lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() }

    /**
     * The store comes from the parent, so both fragments get the same TrajectoryViewModel
     * instance; the factory is used only when the parent's store has no instance yet.
     */
    private val viewModel by createViewModelLazy(
        TrajectoryViewModel::class,
        storeProducer = { ownerLazy.value.viewModelStore },
        factoryProducer = CongratsViewModelFactoryProvider(
            screenCreatorProvider = { viewModelSavedStateFactory },
            ownerProvider = { this.requireParentFragment() },
        ),
        extrasProducer = {
            (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
    )

    private fun configureViews() {
        binding.scrollContainer.applyPaddingExceptBottom()
        binding.buttonsContainer.applyPaddingFromInsets()
        binding.iconCloseLayout.applyTopMarginInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // Unlocked events show the plain subtitle, while locked ones put the formatted startAt
            // date into the lock subtitle.
            description.text = if (event.unlocked) {
                description.context.resources.getString(R.string.trajectory_congrats_subtitle_available)
            } else {
                description.context.resources.getString(R.string.trajectory_congrats_subtitle_lock, dateFormat.format(event.startAt))
            }
            // These two flags are exact opposites, so only one set of buttons is visible at a
            // time.
            lessonAvailableGroup.isVisible = event.unlocked
            buttonLessonLockedClose.isVisible = !event.unlocked
            buttonLessonLockedClose.setOnClickListener(::onDismissClick)
            buttonLessonAvailableClose.setOnClickListener(::onLaterClick)
            buttonLessonAvailableNext.setOnClickListener(::onPrimaryClick)
            iconCloseLayout.setOnClickListener(::onCloseClick)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = TrajectoryLessonCompletedBinding.inflate(
            inflater,
            container,
            false,
        )
        configureViews()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    private fun onDismissClick(view: View) {
        viewModel.close()
    }

    private fun onLaterClick(view: View) {
        viewModel.close()
    }

    private fun onPrimaryClick(view: View) {
        // When a next event exists, the shared model navigates to it; otherwise the screen is left
        // through the activity's back dispatcher.
        with(event.nextEvent) {
            if (this != null) {
                viewModel.navigate(this)
            } else {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    private fun onCloseClick(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    // Builds the factory from the injected creator, using the parent fragment as saved state owner.
    private class CongratsViewModelFactoryProvider(
        private val screenCreatorProvider: () -> ScreenCreator,
        private val ownerProvider: () -> SavedStateRegistryOwner,
        private val argumentsProvider: (() -> Bundle?)? = null,
    ) : () -> ViewModelProvider.Factory {
        /**
         * No arguments provider is passed at construction, so createScreen always receives null
         * arguments here.
         */
        override fun invoke(): ViewModelProvider.Factory {
            return screenCreatorProvider().createScreen(
                ownerProvider(),
                argumentsProvider?.invoke(),
                TrajectoryViewModel::class.java,
            )
        }
    }
}

/*
 * Shows a timeline card inside one child container and swaps it for a pager of the card's items.
 * The card, id and source type come from arguments built by newArguments and are read lazily. Each
 * item event from the presenter replaces the card fragment with a pager opened at that item's
 * position and pushes a back-stack entry. A back-press callback is enabled only while the pager is
 * shown; it pops that entry and then disables itself. Its enabled state survives recreation
 * through the saved instance state.
 */
package timeline

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FragmentCardTimelineBinding
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.TimelineCard
import androidx.core.os.BundleCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import timeline.event.TimelineItemEvent
import javax.inject.Inject
import timeline2.TimelinePagerFragment

class TimelineDetailFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so requireBinding fails outside that
     * window.
     */
    private var binding: FragmentCardTimelineBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // The presenter is shared with the hosting card screen
    private val viewModel by viewModels<TimelineCardPresenter>(
        factoryProducer = { viewModelFactory },
        ownerProducer = { requireCardHost() },
    )

    /**
     * Each value is read on first use; a missing key makes requireNotNull throw
     * IllegalArgumentException.
     */
    private val timelineCard by lazy { requireTimelineCard() }
    private val compositeId by lazy { requireCompositeId() }
    private val sourceType by lazy { requireSourceType() }

    /**
     * Injection runs in the constructor, so viewModelFactory is set before the viewModels
     * factoryProducer first reads it.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * Starts disabled, so back presses reach other handlers until a pager is shown.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                // Inclusive pop removes the pager entry added in showDetailFragment, which
                // restores the card fragment.
                childFragmentManager.popBackStack(
                    TimelinePagerFragment::class.java.simpleName,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE,
                )
                // Turning the callback off returns later back presses to the activity's other
                // handlers.
                isEnabled = false
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentCardTimelineBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A recreated fragment builds a new, disabled callback, so the flag is saved here and
        // restored in onCreate.
        outState.putBoolean(KEY_BACK_PRESSED_CALLBACK_ENABLED, backPressedCallback.isEnabled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addDisposable(
            viewModel.observeProgress()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::showDetailFragment)
        )

        // Work tied to viewDisposables ends with the view rather than with the fragment.
        viewModel.openCard(timelineCard, viewDisposables)

        // After recreation the child manager restores its own fragments, so adding again would
        // duplicate the card fragment.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                add(
                    requireBinding().fragmentContainer.id,
                    TimelineCardFragment::class.java,
                    TimelineCardFragment.newArguments(compositeId, timelineCard, sourceType)
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with this fragment as lifecycle owner removes the callback automatically
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For a non-null bundle without the key, getBoolean returns false and the callback stays
        // disabled.
        savedInstanceState?.getBoolean(KEY_BACK_PRESSED_CALLBACK_ENABLED)?.let { enabled ->
            backPressedCallback.isEnabled = enabled
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showDetailFragment(timelineItemSelectedEvent: TimelineItemEvent) {
        childFragmentManager.commit {
            replace(
                requireBinding().fragmentContainer.id,
                TimelinePagerFragment::class.java,
                TimelinePagerFragment.newArguments(
                    compositeId,
                    timelineCard,
                    sourceType,
                    timelineItemSelectedEvent.position
                ),
            )
            // This back-stack name must match the one popped in handleOnBackPressed.
            addToBackStack(TimelinePagerFragment::class.java.simpleName)
        }
        backPressedCallback.isEnabled = true
    }

    private fun requireBinding() = requireNotNull(binding)

    private fun requireTimelineCard() =
        requireNotNull(BundleCompat.getSerializable(requireArguments(), KEY_TIMELINE_CARD, TimelineCard::class.java))

    private fun requireCompositeId() =
        requireNotNull(BundleCompat.getSerializable(requireArguments(), KEY_COMPOSITE_ID, CompositeId::class.java))

    private fun requireSourceType() =
        requireNotNull(
            BundleCompat.getSerializable(requireArguments(), KEY_SOURCE_TYPE, BaseActivity.NavigationDestination::class.java)
        )

    companion object {
        private const val KEY_BACK_PRESSED_CALLBACK_ENABLED =
            "com.oblezo.back_pressed_callback_enabled"
        private const val KEY_COMPOSITE_ID = "com.oblezo.composite_guid"
        private const val KEY_TIMELINE_CARD = "com.oblezo.extra_timeline_card"
        private const val KEY_SOURCE_TYPE = "com.oblezo.source_type"

        // These keys must match the ones read by the require methods above.
        fun newArguments(
            compositeId: CompositeId,
            timelineCard: TimelineCard?,
            sourceType: BaseActivity.NavigationDestination,
        ): Bundle =
            bundleOf(
                KEY_COMPOSITE_ID to compositeId,
                KEY_TIMELINE_CARD to timelineCard,
                KEY_SOURCE_TYPE to sourceType,
            )
    }
}

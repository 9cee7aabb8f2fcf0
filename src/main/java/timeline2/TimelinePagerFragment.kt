/*
 * Pages through the items of one TimelineCard in a ViewPager2 and records which positions the user
 * has seen. onCreateView restores previously viewed positions from saved state. onViewCreated
 * wires the adapter, page callback, previous and next buttons and back handling, and reads the
 * card and start position from the arguments built by newArguments. Each selected page is added to
 * viewedPositions and refreshes the buttons and the "n of total" counter through updateNavigation.
 * On back, the viewed set is sent to the parent fragment manager under KEY_RESULT before
 * navigation goes on.
 */
package timeline2

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.TimelinePagerBinding
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.TimelineCard
import ru.oblezo.skillcup.R

class TimelinePagerFragment : BaseFragment() {

    companion object {
        fun newArguments(
            compositeId: CompositeId,
            card: TimelineCard?,
            sourceType: BaseActivity.NavigationDestination,
            position: Int,
        ) = bundleOf(
            KEY_COMPOSITE_ID to compositeId,
            KEY_CARD_DATA to card,
            KEY_SOURCE_TYPE to sourceType,
            KEY_SELECTED_POSITION to position,
        )

        private const val KEY_COMPOSITE_ID = "com.oblezo.composite_guid"
        private const val KEY_CARD_DATA = "com.oblezo.extra_timeline_card"
        private const val KEY_SOURCE_TYPE = "com.oblezo.source_type"
        private const val KEY_SELECTED_POSITION = "com.oblezo.key_selected_position"
        private const val KEY_VIEWED_ITEMS = "com.oblezo.key_viewed_items"
        private const val KEY_RESULT = "com.oblezo.key_result"
    }

    private var binding: TimelinePagerBinding? = null
    /**
     * Zero-based positions; the set merges duplicates. It is saved in onSaveInstanceState,
     * restored in onCreateView and sent by publishResult.
     */
    private val viewedPositions = HashSet<Int>()

    private val timelineCard: TimelineCard by lazy {
        // requireNotNull throws if the arguments carry no card. The first read happens in
        // onViewCreated.
        requireNotNull(BundleCompat.getSerializable(requireArguments(), KEY_CARD_DATA, TimelineCard::class.java))
    }

    private val sourceType: BaseActivity.NavigationDestination? by lazy {
        BundleCompat.getSerializable(requireArguments(), KEY_SOURCE_TYPE, BaseActivity.NavigationDestination::class.java)
    }

    private val compositeId: CompositeId by lazy {
        requireNotNull(BundleCompat.getSerializable(requireArguments(), KEY_COMPOSITE_ID, CompositeId::class.java))
    }

    /**
     * The callback is enabled from creation. It is added with viewLifecycleOwner, so it is removed
     * when the view is destroyed.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The viewed positions are published before the callback disables itself and
            // activity?.onBackPressedDispatcher?.onBackPressed() runs.
            publishResult()
            isEnabled = false
            // isEnabled is false by now, so this dispatch skips this callback and reaches the next
            // handler instead of calling publishResult again.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private val initialPosition: Int by lazy {
        // Defaults to 0 when the key is absent.
        requireArguments().getInt(KEY_SELECTED_POSITION, 0)
    }

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        with(requireBinding()) {
            toolbar.setNavigationOnClickListener {
                // The toolbar's navigation button goes through the dispatcher, so it also triggers
                // backCallback and publishes the result.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            val items = timelineCard.items
            val adapter = TimelinePagerAdapter(items, childFragmentManager, viewLifecycleOwner.lifecycle)
            // The starting page is recorded here, apart from onPageSelected.
            viewedPositions += initialPosition
            // The callback is registered before setAdapter, so selections reported once the
            // adapter is attached are also caught.
            viewPager.registerOnPageChangeCallback(pageChangeCallback)
            viewPager.setAdapter(adapter)
            bottomButtonNext.setOnClickListener {
                requireBinding().viewPager.post {
                    // positionWithOffset reads the current item when the posted block runs.
                    // Example: current item 2 moves to 3. The button is disabled on the last page,
                    // so the offset stays in range.
                    requireBinding().viewPager.setCurrentItem(positionWithOffset(1), true)
                }
            }
            bottomButtonPrev.setOnClickListener {
                requireBinding().viewPager.post {
                    requireBinding().viewPager.setCurrentItem(positionWithOffset(-1), true)
                }
            }
        }
        val updatedPosition =
            if (savedInstanceState == null) initialPosition else requireBinding().viewPager.getCurrentItem()
        // The card's item count is used if the pager has no adapter.
        updateNavigation(updatedPosition, requireBinding().viewPager.getAdapter()?.getItemCount() ?: timelineCard.items.size)

        // The scroll to initialPosition happens only on first creation, so recreation does not
        // jump back.
        if (savedInstanceState == null) {
            requireBinding().viewPager.post {
                requireBinding().viewPager.setCurrentItem(initialPosition, true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Restored before the view exists, so later onPageSelected calls add to the earlier set.
        val accumulatedItems = savedInstanceState?.getIntegerArrayList(KEY_VIEWED_ITEMS)

        if (accumulatedItems != null) {
            viewedPositions.addAll(accumulatedItems)
        }

        binding = TimelinePagerBinding.inflate(inflater, container, false)
        setupBars()
        return requireBinding().root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // putIntegerArrayList needs an ArrayList, so the set is copied into one.
        outState.putIntegerArrayList(KEY_VIEWED_ITEMS, ArrayList(viewedPositions))
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewedPositions += position
            // Uses the same count fallback as onViewCreated.
            updateNavigation(position, requireBinding().viewPager.getAdapter()?.getItemCount() ?: timelineCard.items.size)
            super.onPageSelected(position)
        }
    }

    private fun setupBars() {
        with(requireBinding()) {
            toolbar.applyPaddingExceptBottom()
            bottomBar.applyPaddingFromInsets()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters before binding is cleared, because requireBinding throws afterwards.
        requireBinding().viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        binding = null
    }

    private fun publishResult() {
        // A listener for KEY_RESULT reads the list under KEY_VIEWED_ITEMS. The list follows
        // HashSet iteration order, not the order pages were viewed.
        parentFragmentManager.setFragmentResult(KEY_RESULT, bundleOf(KEY_VIEWED_ITEMS to ArrayList(viewedPositions)))
    }

    private fun positionWithOffset(offset: Int): Int =
        requireBinding().viewPager.getCurrentItem() + offset

    private fun updateNavigation(position: Int, items: Int) {
        // Example: with 5 items, position 4 is last and position 0 is first. With a single item
        // both are true, so both buttons are hidden and disabled.
        val isLast = position == items - 1
        val isFirst = position == 0
        requireBinding().bottomButtonNext.setVisibility(
            if (isLast) View.INVISIBLE else View.VISIBLE
        )
        requireBinding().bottomButtonNext.isEnabled = !isLast

        requireBinding().bottomButtonPrev.setVisibility(
            if (isFirst) View.INVISIBLE else View.VISIBLE
        )
        requireBinding().bottomButtonPrev.isEnabled = !isFirst

        val current = (position + 1).toString()
        val spannable = SpannableString("$current ${resources.getString(R.string.timeline_of)} $items")
        // Example: position 2 of 5 shows "3", the timeline_of string, then "5". Only the span over
        // current.length characters, here "3", is bold.
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, current.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireBinding().pageCounter.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    private fun requireBinding(): TimelinePagerBinding =
        requireNotNull(binding)
}

/*
 * Feeds a ViewPager2 from the list it is given, one fragment per timeline item.
 */
package timeline2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.oblezo.domain.entity.cards.TimelineCard

/**
 * One page per timeline step, each a TimelineDetailFragment.
 */
class TimelinePagerAdapter(
    private val items: List<TimelineCard.TimelineItem>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = items.size

    /**
     * FragmentStateAdapter asks only for positions below getItemCount(), so items[position] stays
     * in range. For example, position 2 shows the third item.
     */
    override fun createFragment(position: Int): Fragment = TimelineDetailFragment.newInstance(items[position])
}

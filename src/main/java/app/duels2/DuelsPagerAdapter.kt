/*
 * Supplies the two duel statistics tabs to a ViewPager2: position 0 is finished duels and position
 * 1 unfinished duels, with tabTitles in the same order.
 */
package app.duels2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.duels3.FinishedDuelsFragment
import app.duels3.UnfinishedDuelsFragment
import ru.oblezo.skillcup.R

class DuelsPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val tabTitles = intArrayOf(
        R.string.sc_duels_stat_finished,
        R.string.sc_duels_stat_unfinished
    )

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 or 1 throws; getItemCount returns 2, so ViewPager2 asks only
        // for those two.
        return when(position) {
            0 -> FinishedDuelsFragment.newInstance()
            1 -> UnfinishedDuelsFragment.newInstance()
            else -> throw IllegalStateException("illegal position=$position")
        }
    }

    override fun getItemCount(): Int {
        return 2
    }

    fun getTabTitle(position: Int): Int {
        // Out-of-range positions return 0, which is not a valid resource id, so callers must not
        // pass it to getString.
        return if (position < 0 || position >= tabTitles.size) {
            0
        } else {
            tabTitles[position]
        }
    }

    companion object
}

/*
 * Backs a ViewPager with a fixed list of fragment and title pairs, handing out the stored fragment
 * instances by index. Only the visible page is moved to the resumed state.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListAdapter(fragmentManager: FragmentManager, fragmentList: List<AdapterItem>) :
    FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pages: List<AdapterItem> = fragmentList

    override fun getCount(): Int = pages.size

    override fun getPageTitle(position: Int): CharSequence? {
        return pages[position].title
    }

    override fun getItem(position: Int): Fragment {
        return pages[position].fragment
    }

    data class AdapterItem(val fragment: Fragment, val title: String)
}

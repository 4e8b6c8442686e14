/*
 * Serves pager pages from the fragments list in the order addFragment added them, and mirrors the
 * pager's live pages in fragmentCache. A position is stored when the pager instantiates it and
 * removed when the pager destroys it. getFragment and getCachedFragment both read that cache.
 */
package app.main

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui2.LocatFragment
import androidx.fragment.app.FragmentPagerAdapter

class MainFragmentPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    val fragments = ArrayList<LocatFragment>()
    val fragmentCache = SparseArray<LocatFragment>()

    /**
     * Position equals insertion order: the first fragment added becomes page 0.
     */
    fun addFragment(fragment: LocatFragment) {
        fragments.add(fragment)
    }

    /**
     * Returns null for any page the pager has not instantiated or has already destroyed, even if
     * fragments holds it.
     */
    fun getFragment(position: Int): LocatFragment? = getCachedFragment(position)

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * The result of super is cached, since the FragmentManager may return a fragment it already
     * holds instead of fragments[position].
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as LocatFragment
        // For a key out of increasing order, append falls back to put, replacing any entry at that
        // position.
        fragmentCache.append(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragmentCache.remove(position)
        return super.destroyItem(container, position, item)
    }

    fun getCachedFragment(position: Int): LocatFragment? {
        return if (fragmentCache.indexOfKey(position) >= 0) {
            fragmentCache.get(position)
        } else {
            null
        }
    }
}

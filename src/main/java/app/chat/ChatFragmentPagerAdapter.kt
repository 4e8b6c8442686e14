/*
 * Supplies a view pager with pages from the fragments list by index, and keeps fragmentCache in
 * step with the pager's lifecycle: each fragment the pager instantiates is recorded under its
 * position and dropped when that page is destroyed. getCachedFragment reads that cache, so it
 * returns only pages currently held by the pager.
 */
package app.chat

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ui2.LocatFragment

class ChatFragmentPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    val fragments = ArrayList<LocatFragment>()
    val fragmentCache = SparseArray<LocatFragment>()

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may hand back a fragment the FragmentManager already holds rather than
        // fragments[position], so the cache stores what super returned.
        val fragment = super.instantiateItem(container, position) as LocatFragment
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

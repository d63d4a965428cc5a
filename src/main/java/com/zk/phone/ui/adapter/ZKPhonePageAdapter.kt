/*
 * Serves a ViewPager2 from a list of fragment instances that the adapter itself holds. Fragments
 * are inserted one at a time or the whole list is replaced, and each change calls
 * `notifyDataSetChanged`. Item ids come from the fragment hash codes, so `containsItem` can tell
 * the state adapter whether a page's fragment is still in the list.
 */
package com.zk.phone.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ZKPhonePageAdapter : FragmentStateAdapter {
    constructor(act: FragmentActivity) : super(act)
    constructor(fragment: Fragment) : super(fragment)

    private val fragmentList = ArrayList<Fragment>()

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance instead of building a new fragment.
        return fragmentList[position]
    }

    /**
     * 添加fragment
     */
    fun addFragment(fragment: Fragment, index: Int = -1) {
        if (index != -1) {
            // The index must lie in 0..size or `add` throws; the default -1 appends.
            fragmentList.add(index, fragment)
        } else {
            fragmentList.add(fragment)
        }
        notifyDataSetChanged()
    }

    /**
     * 给adapter添加数据
     */
    fun setData(fragmentList: List<Fragment>) {
        this.fragmentList.clear()
        this.fragmentList.addAll(fragmentList)
        notifyDataSetChanged()
    }

    //以fragment的hashCode作为item id
    override fun getItemId(position: Int): Long {
        // Must be derived the same way as the check in `containsItem`, or pages would be treated
        // as removed.
        return fragmentList[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        for (fragment in fragmentList) {
            if (fragment.hashCode().toLong() == itemId) {
                return true
            }
        }
        return false
    }
}

package com.zk.gamebox.home.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The detail screen's pages, read from the activity's fragments list; only the page on screen is resumed. */
class ZKGameDetailPagerAdapter(
    private val activity: ZKGameDetailActivity,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = activity.fragments.size

    override fun getItem(position: Int): Fragment = activity.fragments[position]
}

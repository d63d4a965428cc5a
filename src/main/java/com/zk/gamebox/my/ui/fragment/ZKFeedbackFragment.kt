/*
 * Hosts two pages in a ViewPager with a tab strip: the common problem list and then the feedback
 * submission form.
 */
package com.zk.gamebox.my.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.zk.gamebox.my.R
import kotlinx.android.synthetic.main.fragment_feedback.*

/**
 *@description :帮助问题、反馈
 */
class ZKFeedbackFragment: ZKBaseVmFragment<ZKBaseViewModel>() {

    override fun layoutId(): Int {
        return R.layout.fragment_feedback
    }

    override fun initData(savedInstanceState: Bundle?) {
        val problemFragment = ZKCommonProblemFragment()
        val feedBackFragment = ZKFeedbackSubmitFragment()

        val list = listOf<Fragment>(problemFragment, feedBackFragment)

        // Pages come from the fixed list built just above. childFragmentManager is used because
        // the pages are nested inside this fragment.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return list[position]
            }

            override fun getCount(): Int {
                return list.size
            }
        }

        // Titles are in the same order as the page list, so tab index matches page index.
        tabLayout.setViewPager(viewPager, mutableListOf("常见问题", "我要反馈").toTypedArray())
    }

}

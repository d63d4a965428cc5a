/*
 * Binds the view model into the layout, builds the two tab pages once and asks for both unread
 * counts on every resume. Each count result turns one tab's dot on or off, and the header's right
 * text asks the view model to mark everything read.
 */
package com.zk.gamebox.my.ui

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.dranerio.core.util.singleClick
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ZKMsgCountBean
import com.zk.gamebox.my.databinding.ActivityMsgCenteBinding
import com.zk.gamebox.my.ui.fragment.ZKNoticeFragment
import com.zk.gamebox.my.ui.fragment.ZKReplyFragment
import com.zk.gamebox.my.viewmodel.ZKMsgCenterViewModel
import me.hgj.jetpackmvvm.base.activity.ZKBaseVmDbActivity

/**
 * 消息中心 (/Mine/msgCenter): notices and replies in two tabs, a red dot on a tab while it has unread
 * messages, and "all read" in the header.
 */
class ZKMsgCenterActivity : ZKBaseVmDbActivity<ZKMsgCenterViewModel, ActivityMsgCenteBinding>() {

    override fun layoutId() = R.layout.activity_msg_cente

    override fun initData(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        findViewById<TextView>(R.id.tvHeaderCenter).text = "消息中心"
        findViewById<android.view.View>(R.id.ivHeaderLeft).singleClick { finish() }
        findViewById<TextView>(R.id.tvHeaderRight).singleClick { mViewModel.msgRead() }
        // This order fixes the tab indices: 0 notices, 1 replies, matching the titles below and
        // the dot indices in createObserver.
        val fragments = listOf<Fragment>(ZKNoticeFragment(), ZKReplyFragment())
        mDatabind.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = fragments.size
            override fun getItem(position: Int) = fragments[position]
        }
        mDatabind.tabLayout.setViewPager(mDatabind.viewPager, arrayOf("通知", "回复"))
    }

    override fun createObserver() {
        // Only a success result touches a dot; a failed count leaves the dot as it was.
        mViewModel.noticeMsgCountData.observe(this) { parseState(it, { count -> showDot(0, count) }) }
        mViewModel.replyMsgCountData.observe(this) { parseState(it, { count -> showDot(1, count) }) }
        // the notice tab zeroes its own count; the replies' count is asked again
        mViewModel.msgAllReadData.observe(this) { parseState(it, { mViewModel.requestReplyMsgCount() }) }
    }

    override fun onResume() {
        super.onResume()
        // Counts are asked on each resume, so the dots catch up after returning from another
        // screen.
        mViewModel.requestNoticeMsgCount()
        mViewModel.requestReplyMsgCount()
    }

    private fun showDot(tab: Int, count: ZKMsgCountBean?) {
        // A null bean or a count of 0 or less hides the dot; any positive count shows it.
        if ((count?.count ?: 0) > 0) mDatabind.tabLayout.showDot(tab) else mDatabind.tabLayout.hideMsg(tab)
    }
}

/*
 * Shows the message-center notice list as a paged RecyclerView backed by an activity-scoped
 * ZKMsgCenterViewModel. initData builds the list, attaches the LiveData observers and then
 * requests page 1. Pages the list asks for go through getNoticeMsgList and come back via
 * noticeMsgListData into setListData. Tapping an unread notice reports it as read, marks it read
 * locally and refetches the unread count. Every tap opens the notice in a web view, and a
 * mark-all-read success zeroes the count and reloads from page 1.
 */
package com.zk.gamebox.my.ui.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ZKMsgCountBean
import com.zk.gamebox.my.bean.ZKNoticeMsgBean
import com.zk.gamebox.my.databinding.FragmentMyNoticeBinding
import com.zk.gamebox.my.ui.adapter.itembinder.ZKMsgCenterBinder
import com.zk.gamebox.my.viewmodel.ZKMsgCenterViewModel
import kotlinx.android.synthetic.main.fragment_my_notice.*
import me.hgj.jetpackmvvm.base.fragment.ZKBaseVmDbFragment

// com.zk.gamebox.my.ui.fragment.ZKNoticeFragment
class ZKNoticeFragment : ZKBaseVmDbFragment<ZKMsgCenterViewModel, FragmentMyNoticeBinding>() {

    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance and
     * its LiveData.
     */
    private val vm: ZKMsgCenterViewModel by activityViewModels()

    override fun layoutId(): Int = R.layout.fragment_my_notice

    /**
     * Observers are attached before the first request so its result is not missed.
     */
    override fun initData(savedInstanceState: Bundle?) {
        recyclerView()
        listener()
        request()
    }

    override fun createViewModel(): ZKMsgCenterViewModel {
        return vm
    }

    /**
     * 请求
     */
    private fun request(page: Int = 1) {
        mViewModel.getNoticeMsgList(page)
    }

    /**
     * 设置 RecyclerView
     */
    private fun recyclerView() {
        rvList.layoutManager = LinearLayoutManager(requireContext())
        rvList.setFooterText("仅展示90天内的消息")
        val adapter = BaseBinderAdapter()
        adapter.addItemBinder(ZKNoticeMsgBean::class.java, ZKMsgCenterBinder())
        rvList.adapter = adapter
        rvList.setShowNoMoreDataFooter(true)
        rvList.statusView.setStatusFrameBackgroundColor(resources.getColor(R.color.color_f5f5f5))
        // The list calls back with the page number it needs when loading more or retrying.
        rvList.setOnRequestCallBack {
            request(it)
        }
        adapter.setOnItemClickListener { baseBinderAdapter, _, position ->
            val data = baseBinderAdapter.data[position] as ZKNoticeMsgBean
            // Only unread items send the read request; readStatus 1 is set locally so the row
            // redraws as read without a reload.
            if (data.isUnRead) {
                val params = hashMapOf<String, Int>()
                    .apply {
                        this["id"] = data.id
                        this["type"] = data.type
                    }
                mViewModel.msgRead(params)
                data.readStatus = 1
                adapter.setData(position, data)
            }
            ARouter.getInstance()
                .build("/Mine/webView")
                .withString("title", data.msgTitle)
                .withString("subTitle", data.title)
                .withString("textHtml", data.content)
                .navigation()
        }
    }

    /**
     * 监听
     */
    private fun listener() {
        mViewModel.noticeMsgListData.observe(this) {
            parseState(it, {
                rvList.setListData(it.rows)
            }, { error ->
                rvList.setAppException(error)
            })
        }
        mViewModel.noticeMsgReadData.observe(this) { resultState ->
            parseState(resultState, {
                // Refreshes the unread count once the server confirms a single read.
                mViewModel.requestNoticeMsgCount()
            })
        }
        mViewModel.msgAllReadData.observe(this) { resultState ->
            parseState(resultState, {
                // The count is set to zero directly instead of being refetched; pageReset makes
                // the following request start again at page 1.
                mViewModel.noticeMsgCountData.value = HttpResultState.Success(ZKMsgCountBean(0))
                rvList.pageReset()
                request()
            }, {
                ZKLog.d(it.errorMsg)
            })
        }
    }
}

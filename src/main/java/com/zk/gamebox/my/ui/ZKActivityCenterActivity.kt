/*
 * Shows a login-protected list of activity-center items fetched through ZKMineViewModel in a
 * CommonRecyclerView. getActivityCenterList fires the request on every call. The layout manager,
 * adapter and LiveData observer are set up only on the first call, guarded by hasObservers. The
 * observer maps Loading, Success and Error states to the loading dialog, list data or a toast.
 * Item taps arrive through the adapter's onClick callback and open the item's jumpUrl in the
 * "/Mine/webView" route.
 */
package com.zk.gamebox.my.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.my.R
import com.zk.gamebox.my.adapter.ZKActivityCenterAdapter
import com.zk.gamebox.my.bean.ActivityCenterBean
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import kotlinx.android.synthetic.main.activity_my_activity_center.*

class ZKActivityCenterActivity : ZKXBaseActivity<ZKMineViewModel>(),ZKActivityCenterAdapter.OnClickListener {
    override fun layoutId(): Int {
        return R.layout.activity_my_activity_center
    }

    override fun initXView() {
        isNeedLoginPermission(true)
        initHeaderView("活动中心")
    }

    override fun initData(savedInstanceState: Bundle?) {
        getActivityCenterList()
        // The list's request callback reuses the same method; the hasObservers guard keeps a
        // single observer across reloads.
        rvActivityCenter.setOnRequestCallBack{
            getActivityCenterList()
        }
    }

    private fun getActivityCenterList() {
        // The dialog is shown before the request and dismissed only in the Success or Error
        // branch.
        showDialog("")
        mViewModel.getActivityCenterList()
        // After the first call the observer already exists, so only the request above is repeated.
        if (mViewModel.getActivityCenterList.hasObservers()) return
        rvActivityCenter.layoutManager = LinearLayoutManager(this)

        val listAdapter = ZKActivityCenterAdapter()
        // Lets the adapter report taps back through getCLickBean.
        listAdapter.onClick = this
        rvActivityCenter.adapter = listAdapter

        listAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]
        }

        mViewModel.getActivityCenterList.observe(this) {
            when (it) {
                is HttpResultState.Loading -> {
                    showDialog(it.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    if (it.data != null) {
                        val listData = (it.data as MutableList<ActivityCenterBean>)
                        rvActivityCenter.setListData(listData)
                    } else {
                        //空布局
                        try {
                            // A null result is turned into an empty list so the recycler is still
                            // given data instead of keeping old rows.
                            val nullList =
                                mutableListOf<ActivityCenterBean>()
                            rvActivityCenter.setListData(nullList)

                        } catch (e: Exception) {
                            // Any failure while setting the empty list is wrapped as Error.UNKNOWN
                            // and shown only as a toast.
                            ZKXToastUtils.show(
                                AppException(
                                    Error.UNKNOWN,
                                    e
                                ).errorMsg
                            )
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    ZKXToastUtils.show(it.error.errorMsg)
                }
            }
        }
    }

    // Opens the item's jumpUrl with its name as the title and the web title bar turned on.
    override fun getCLickBean(bean: ActivityCenterBean) {
        ARouter.getInstance().build("/Mine/webView")
            .withString("title", bean?.name)
            .withString("url", bean?.jumpUrl)
            .withBoolean("showWebViewTitle", true)
            .navigation()
    }
}

/*
 * Shows the signed-in user's collected games as a paged list. initData starts the first request.
 * Later pages come from the list's request callback, and a reset to page 1 comes from a
 * collection-update event; all three paths go through getMyCollections. Each result is merged into
 * listCollections and regrouped so on-sale games come first, then a "已下架" title row and the
 * off-sale games. The regrouped list is then handed to rvCollect.
 */
package com.zk.gamebox.my.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKMinePageEvent
import com.dranerio.common.ui.viewmodel.ZKUserInfoViewModel
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.my.R
import com.zk.gamebox.my.adapter.ZKCollectItemBinder
import com.zk.gamebox.my.adapter.itemBinder.ZKMarginItemBinder
import com.zk.gamebox.my.bean.ZKCollectGameBean
import com.zk.gamebox.my.bean.ZKMineTitleBean
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import kotlinx.android.synthetic.main.activity_my_collect.*

/**我的收藏
 */
class ZKMyCollectActivity : ZKXBaseActivity<ZKMineViewModel>() {
    // Both the game item binder and the off-sale title row receive this same 0.5 value.
    private val alphaOffSale = 0.5f

    val mUserModel: ZKUserInfoViewModel by viewModels()
    // Holds every page loaded so far. It is replaced when page 1 arrives and appended for later
    // pages, and each regrouping reads all of it.
    var listCollections = ArrayList<ZKCollectGameBean>()

    override fun layoutId(): Int {
        return R.layout.activity_my_collect
    }

    override fun initXView() {
        isNeedLoginPermission(true)
        initHeaderView("我的收藏")
    }

    override fun initData(bundle: Bundle?) {
        eventListen()
        // The page size of 20 is also sent with each request and used in filterData2 to detect the
        // last page.
        rvCollect.setPageSize(20)
        rvCollect.isShowNoMoreDataFooter = true
        rvCollect.setOnRequestCallBack {
            getMyCollections(rvCollect.currentPage)
        }
        showDialog("")
        getMyCollections(1)
    }


    // Every call issues a request. Only the first call, when no observer is registered yet, sets
    // up the layout manager, adapter and observer, so later calls don't add observers that would
    // each handle the same result.
    fun getMyCollections(page: Int) {
        mViewModel.getMyCollections(page, rvCollect.pageSize)
        if (mViewModel.getMyCollections.hasObservers()) return

        rvCollect.layoutManager = LinearLayoutManager(this)
        val adapter= BaseBinderAdapter()
        adapter.addItemBinder(ZKCollectGameBean::class.java, ZKCollectItemBinder(this,alphaOffSale))
        adapter.addItemBinder(ZKMineTitleBean::class.java, ZKMarginItemBinder(1))
        adapter.addItemBinder(ZKCollectGameBean::class.java, ZKCollectItemBinder(this,alphaOffSale))
        rvCollect.adapter=adapter

        val layoutParams = rvCollect.tvFooter.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = ZKDpUtil.dp2px(10)

        // The observer is bound to this activity's lifecycle. On success the rows go to
        // filterData2, and on failure the error message is shown as a toast.
        mViewModel.getMyCollections.observe(this) { state ->
            parseState(state, {
                this.filterData2(it?.rows as ArrayList<ZKCollectGameBean>)
            }, {
                ZKXToastUtils.show(it.errorMsg)
            })
        }
    }

    private fun eventListen() {
        LiveEventBus.get(ZKMinePageEvent::class.java).observe(this) {
            if (it.action == ZKConstant.UserAction.updateMyCollect) {
                // Going back to page 1 makes filterData2 replace listCollections rather than
                // append to it. Re-enabling load-more undoes the lock set after the last page.
                rvCollect.currentPage = 1
                rvCollect.setLoadMoreEnable(true)
                getMyCollections(1)
            }
        }
    }
    fun filterData2(list: ArrayList<ZKCollectGameBean>){
        // Any page with fewer rows than pageSize, empty included, counts as the last one. With
        // pageSize 20, a page of 20 rows keeps loading, while a page of 7 ends paging.
        var isLastPage = ZKListUtils.isEmpty(list) && rvCollect.currentPage == 1
        if (ZKListUtils.isEmpty(list) && rvCollect.currentPage > 1) isLastPage = true
        if (list.size < rvCollect.pageSize) isLastPage = true

        if (rvCollect.adapter is BaseQuickAdapter<*, *>) {
            val mAdapter = rvCollect.adapter as BaseQuickAdapter<*, *>
            if (rvCollect.currentPage == 1) {
                listCollections = list
            } else {
                listCollections.addAll(list)
            }
            // Games on sale first, then a title row followed by the games taken off sale
            val items: MutableList<Any> = ArrayList()
            val listSaleGame: MutableList<ZKCollectGameBean> = ArrayList()
            val listNoSaleGame: MutableList<ZKCollectGameBean> = ArrayList()
            for (obj in listCollections) {
                if (obj is ZKCollectGameBean) {
                    if (obj.isPutOnSale) {
                        listSaleGame.add(obj)
                    } else {
                        listNoSaleGame.add(obj)
                    }
                }
            }
            // For example, [A on sale, B off sale, C on sale] becomes [A, C, title, B]. The title
            // row is added only when at least one game is off sale.
            items.addAll(listSaleGame)
            if (listNoSaleGame.size > 0) {
                items.add(ZKMineTitleBean("已下架",alphaOffSale))
            }
            items.addAll(listNoSaleGame)
            mAdapter.setList(ArrayList())
            // On the last page, load-more is turned off and the no-more footer is shown.
            if (isLastPage) {
                rvCollect.setLoadMoreEnable(false)
                rvCollect.setStatus(CommonRecyclerView.STATUS_NO_MORE)
                rvCollect.addFooterView()
            }
            // Both branches pass the full regrouped list, not just the newest page.
            if (rvCollect.currentPage == 1) {
                rvCollect.setData(items)
            } else {
                rvCollect.setListData(items)
            }

        }

    }

}

/*
 * Shows a paged list of revenue records grouped by year, with each row drawn using one of four
 * card layouts. initData asks the view model for page 1 and wires up the RecyclerView, whose
 * request callback fetches later pages by number. On success, createObserver tags each row with an
 * itemType string that marks its place in its year group, then hands the rows to the list. The
 * adapter reads that tag to choose the layout and to decide whether the year heading is filled.
 */
package com.zk.gamebox.welfare.ui.activity

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.core.http.httpbase.HttpResultState
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.ZKRevenueList
import com.zk.gamebox.welfare.bean.ZKRevenueListBean
import com.zk.gamebox.welfare.ui.viewmodel.ZKNewbieTaskViewModel
import kotlinx.android.synthetic.main.activity_revenue_center.*

class ZKRevenueCenterActivity : ZKXBaseActivity<ZKNewbieTaskViewModel>() {
    override fun layoutId(): Int = R.layout.activity_revenue_center

    override fun initXView() {
        initData()
        initHeaderView("收益中心")
    }

    private fun initData() {
        // Requests the first page; later pages arrive through the request callback set at the end
        // of this method.
        mViewModel.getRevenueList(1)
        rvRevenueList.layoutManager = LinearLayoutManager(this)
        val adapter =
            object : BaseQuickAdapter<ZKRevenueListBean, BaseViewHolder>(R.layout.item_revenue_card) {
                // Maps the itemType set in createObserver to a layout: 1 starts a year group, 2
                // sits in the middle, 3 ends it, and 4 is a group with one row; any other value
                // falls back to the single-row card.
                override fun getDefItemViewType(position: Int): Int {
                    return when (getItem(position).itemType) {
                        "1" -> R.layout.item_revenue_top_card
                        "2" -> R.layout.item_revenue_center_card
                        "3" -> R.layout.item_revenue_end_card
                        "4" -> R.layout.item_revenue_complete_card
                        else -> R.layout.item_revenue_complete_card
                    }
                }

                override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                    // viewType is the item layout id returned by getDefItemViewType
                    return createBaseViewHolder(parent, viewType)
                }

                // Every card gets content, date and profit, but the year heading is only filled
                // for types 1 and 4, the two layouts that open a year group, so only those layouts
                // need a tvRevenueYear view.
                override fun convert(holder: BaseViewHolder, item: ZKRevenueListBean) {
                    val tvRevenueContent = holder.getView<TextView>(R.id.tvRevenueContent)
                    val tvRevenueDate = holder.getView<TextView>(R.id.tvRevenueDate)
                    val tvRevenuePoint = holder.getView<TextView>(R.id.tvRevenuePoint)
                    tvRevenueContent.text = item.content
                    tvRevenuePoint.text =
                        String.format("+￥%s", ZKStringUtil.getPriceCentToYuanBase(item.profit.toDouble(), false))
                    tvRevenueDate.text = item.time
                    when (item.itemType) {
                        "1" -> {
                            holder.getView<TextView>(R.id.tvRevenueYear).text =
                                String.format("%s年", item.year)
                        }

                        "4" -> {
                            holder.getView<TextView>(R.id.tvRevenueYear).text =
                                String.format("%s年", item.year)
                        }
                    }

                }
            }
        rvRevenueList.adapter = adapter
        rvRevenueList.setNoDataText("暂无收益明细")
        rvRevenueList.getStatusView().setStatusFrameBackgroundColor(Color.parseColor("#F5F5F5"))
        // Paging hook: the list reports the page number it wants, and the view model is asked for
        // that page.
        rvRevenueList.setOnRequestCallBack { pageNum ->
            mViewModel.getRevenueList(pageNum)
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.revenueList.observe(this, Observer {
            when (it) {
                is HttpResultState.Success<*> -> {
                    dismissDialog()
                    if (it.data != null) {
                        val data = it.data as ZKRevenueList
                        val str = ""
                        // Holds the year of the group being built and is compared with each row's
                        // year to find group boundaries.
                        var lastHead: String? = str
                        data.rows?.let { rows ->
                            // index where the current year group starts
                            var groupStart = 0
                            // A single pass tags each row, and when a new year starts it goes back
                            // to retag the previous row as the close of its group. Example with
                            // years 2023, 2023, 2022: row 0 opens as 1 and row 1 matches as 2. Row
                            // 2 starts a new year and is the last row, so it becomes 4, and row 1
                            // is rewritten to 3 because its group spanned two rows (2 - 0 = 2).
                            for (i in 0..rows.lastIndex) {
                                val bean = rows[i]
                                if (bean.year == lastHead) {
                                    // A matching year on the final row closes its group here,
                                    // because no later row will come back to retag it.
                                    bean.itemType = if (i == rows.lastIndex) "3" else "2"
                                } else {
                                    lastHead = bean.year
                                    bean.itemType = if (i == rows.lastIndex) "4" else "1"
                                    if (i > 0) {
                                        val prevBean = rows[i - 1]
                                        // If the group held only the previous row (i - groupStart
                                        // == 1), that row turns from 1 into 4; otherwise the
                                        // previous row was tagged 2 and becomes 3.
                                        prevBean.itemType = if (i - groupStart == 1) "4" else "3"
                                    }
                                    groupStart = i
                                }
                            }
                            rvRevenueList.setData(rows)
                        }
                    } else {
                        // With null data, a new ZKRevenueList is created by reflection and its
                        // rows, if any, go through the same grouping; any exception here is caught
                        // and ignored.
                        try {
                            val data = Class.forName(ZKRevenueList::class.java.getName())
                                .newInstance() as ZKRevenueList
                            val str = ""
                            var lastHead: String? = str
                            data.rows?.let { rows ->
                                // index where the current year group starts
                                var groupStart = 0
                                for (i in 0..rows.lastIndex) {
                                    val bean = rows[i]
                                    if (bean.year == lastHead) {
                                        bean.itemType = if (i == rows.lastIndex) "3" else "2"
                                    } else {
                                        lastHead = bean.year
                                        bean.itemType = if (i == rows.lastIndex) "4" else "1"
                                        if (i > 0) {
                                            val prevBean = rows[i - 1]
                                            prevBean.itemType = if (i - groupStart == 1) "4" else "3"
                                        }
                                        groupStart = i
                                    }
                                }
                                rvRevenueList.setData(rows)
                            }

                        } catch (e: Exception) {
                        }
                    }
                }

                is HttpResultState.Loading -> {
                    // Loading shows the dialog with the state's message; Success and Error both
                    // dismiss it.
                    showDialog(it.loadingMessage)
                }

                is HttpResultState.Error -> dismissDialog()
                else -> {}
            }
        })
    }
}

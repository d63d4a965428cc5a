/*
 * Binds year-grouped balance records: each outer row shows its date with a "年" suffix and fills a
 * nested vertical list with that year's entries. The nested RecyclerView gets its child adapter
 * and layout manager only once, on its first bind. Later binds of a recycled row reuse them and
 * only swap the data. Each child row shows a description, a time, a formatted amount and an amount
 * colour, all taken from the bean.
 */
package com.zk.gamebox.my.ui.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ZKBalanceDetailBean

class ZKMyBalanceAdapter : BaseQuickAdapter<ZKBalanceDetailBean.Row, BaseViewHolder>(
    layoutResId = R.layout.item_my_balance_detail_header,
    null
) {

    override fun convert(holder: BaseViewHolder, bean: ZKBalanceDetailBean.Row) {
        holder.setText(R.id.tvYear, bean.date + "年")
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        // Rows are recycled, so this runs on every bind and must handle a RecyclerView that an
        // earlier row has already set up.
        initChildAdapter(recyclerView,bean.list)
    }

    private fun initChildAdapter(recyclerView: RecyclerView, list: List<ZKBalanceDetailBean.BalanceBean>){
        // The adapter is null only on this view's first bind, so creation is skipped afterwards
        // and the existing child adapter is kept.
        if(recyclerView.adapter == null){
            recyclerView.adapter = object : BaseQuickAdapter<ZKBalanceDetailBean.BalanceBean, BaseViewHolder>(R.layout.item_my_balance_detail_child,null){
                override fun convert(holder: BaseViewHolder, item: ZKBalanceDetailBean.BalanceBean) {
                    holder.setText(R.id.tvName,item.describe)
                    holder.setText(R.id.tvTime,item.createTime)
                    holder.setText(R.id.tvMoney,item.getShowMoney())
                    // The bean supplies a colour resource id, which is resolved to an actual
                    // colour against the adapter's context.
                    holder.setTextColor(R.id.tvMoney, ContextCompat.getColor(context,item.getTextMoneyColor()))
                }
            }
            // The layout manager is set together with the adapter, so both persist across rebinds.
            // After this block, setList replaces the child data whether the adapter is new or
            // reused.
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
        (recyclerView.adapter as BaseQuickAdapter<ZKBalanceDetailBean.BalanceBean,*>).setList(list)
    }
}

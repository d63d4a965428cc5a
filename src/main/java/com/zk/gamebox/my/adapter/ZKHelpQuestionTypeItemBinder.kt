/*
 * Shows question categories as checkbox rows with a single selection. A tap marks only the tapped
 * bean as selected, both in the adapter's data and in the full mList, resets the adapter list,
 * then notifies the listener. setList stores the full list, preselects and reports its first item,
 * and hands the list to the recycler view. unfold then shows either all items or only the first
 * six.
 */
package com.zk.gamebox.my.adapter

import android.widget.CheckBox
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.HelpProblemBean

class ZKHelpQuestionTypeItemBinder : QuickItemBinder<HelpProblemBean>() {
    /**
     * Full category list; the adapter may hold only its first six entries.
     */
    var mList: MutableList<Any> = mutableListOf()
    private var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun getBean(bean: HelpProblemBean)
    }

    override fun getLayoutId() = R.layout.item_help_quetion_type
    override fun convert(holder: BaseViewHolder, data: HelpProblemBean) {
        holder.itemView.findViewById<CheckBox>(R.id.checkbox).text = data.name
        holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = data.select
        holder.itemView.setOnClickListener {
            val mData: MutableList<Any>? = adapter?.data
            mData?.forEach {
                if (it is HelpProblemBean) {
                    it.select = it == data
                }
            }

            // Beans in mList beyond the six shown are also updated, so the selection stays single
            // after unfold(true) shows them.
            mList.forEach {
                if (it is HelpProblemBean) {
                    it.select = it == data
                }
            }
            adapter?.setList(mData)
            onClickListener?.getBean(data)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun unfold(isFold: Boolean) {
        var list: MutableList<Any> = mutableListOf()
        // With more than 6 items the folded list holds indices 0 to 5, so 9 items show 6; with 6
        // or fewer it is mList itself.
        if (mList.size > 6) {
            for (i in 0..5) {
                list.add(mList[i])
            }
        } else {
            list = mList
        }

        if (isFold) {
            adapter?.setList(mList)
        } else {
            adapter?.setList(list)
        }
    }

    fun setList(recyclerView: CommonRecyclerView, list: List<Any>?) {
        if (list == null) return
        // The cast needs a mutable list, and the cast below needs the first element to be a
        // HelpProblemBean.
        mList = list as MutableList<Any>
        if (mList.size >= 1) {
            val bean = mList[0] as HelpProblemBean
            bean.select = true
            onClickListener?.getBean(bean)
        }
        recyclerView.setListData(mList)
        // The recycler first gets the full list and then ends folded, showing at most six items.
        unfold(false)
    }

    fun setOnclickListener(inputListener: OnClickListener?) {
        this.onClickListener = inputListener
    }
}

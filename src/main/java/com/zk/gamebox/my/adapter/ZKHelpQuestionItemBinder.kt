/*
 * Binds each help question into the item's ViewLayoutUnfold. The flag passed tells whether the
 * holder's position equals the adapter's last index; with a null adapter or null data the flag is
 * false.
 */
package com.zk.gamebox.my.adapter

import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.HelpProblemBean
import com.zk.gamebox.my.widget.ViewLayoutUnfold

class ZKHelpQuestionItemBinder : QuickItemBinder<HelpProblemBean>() {
    override fun getLayoutId() = R.layout.item_help_question

    override fun convert(holder: BaseViewHolder, data: HelpProblemBean) {
        val viewLayoutUnfold = holder.itemView.findViewById<ViewLayoutUnfold>(R.id.viewLayout)
        viewLayoutUnfold.setData(
            data,
            holder.position == adapter?.data?.size?.minus(1)
        )
    }
}

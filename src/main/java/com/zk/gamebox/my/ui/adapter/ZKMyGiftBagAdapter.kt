/*
 * Lists the user's gift bags, showing each one's name, content and redeem code. Tapping the
 * receive button passes the code to ZKStringUtil.copy and shows a toast. Tapping elsewhere on the
 * row opens the gift-detail route through ARouter, with the gift id passed as a string extra.
 */
package com.zk.gamebox.my.ui.adapter

import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.common.widget.roundview.RTextView
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ZKMyGiftListBean

/**
 *礼包
 */
class ZKMyGiftBagAdapter :BaseQuickAdapter<ZKMyGiftListBean, BaseViewHolder>(R.layout.item_my_game_gift_bag,null){

    companion object {
        /**
         * Extra key for the gift id; the detail screen must read it under this same key.
         */
        const val MY_GIFT_BAG_ID = "myGiftBagId"
    }

    override fun convert(holder: BaseViewHolder, item: ZKMyGiftListBean) {
        holder.setText(R.id.tvName,item.name)
        holder.setText(R.id.tvContent,item.content)
        holder.setText(R.id.tvGiftCode,item.code)
        // Listeners are reassigned on every bind, so a recycled row acts on its current item and
        // not on an earlier one.
        holder.getView<RTextView>(R.id.tvReceive).setOnClickListener {
            ZKStringUtil.copy(context,item.code)
            ZKXToastUtils.normal("复制兑换码成功").show()
        }
        // The row-level click only navigates; the button's own listener handles the copy action.
        holder.itemView.setOnClickListener {
            ARouter.getInstance()
                .build("/Mine/myGiftBagDetail")
                .withString(MY_GIFT_BAG_ID,item.id)
                .navigation()
        }
    }
}

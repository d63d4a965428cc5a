/*
 * Binds one gift-bag row: it trims the name and content to fixed lengths, shows one of three
 * receive-state views picked by status, and wires two click paths. Status 0, 1 and 2 each show one
 * view, and any other status hides all three. The receive button passes the bean to
 * receiveListener, and a tap on the rest of the row opens the gift-bag detail route with the
 * bean's id.
 */
package com.zk.gamebox.welfare.ui.adapter.itembinder

import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.setMaxText
import com.dranerio.common.utils.show
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.common.widget.roundview.RTextView
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.ZKGameGiftBagBean

class ZKGameGiftBagBinder : QuickItemBinder<ZKGameGiftBagBean>() {

    override fun getLayoutId(): Int = R.layout.item_welfare_game_gift_bag

    /**
     * Set by the owning screen; while it is null, receive taps are only tracked.
     */
    var receiveListener: ((ZKGameGiftBagBean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, data: ZKGameGiftBagBean) {
        holder.itemView?.run {

            findViewById<TextView>(R.id.tvName).setMaxText(data.name, 8)
            // type 2 is a cash red-packet gift, shown by its amount
            findViewById<TextView>(R.id.tvContent).setMaxText(
                if (data.type == 2) "${ZKStringUtil.getPriceCentToYuanBase(data.amount, true)}元红包"
                else data.content, 20)
            findViewById<RTextView>(R.id.tvReceive).show(data.status == 0)
            findViewById<TextView>(R.id.tvReceived).show(data.status == 1)
            findViewById<ImageView>(R.id.imReceiveEnd).show(data.status == 2)

            findViewById<RTextView>(R.id.tvReceive).setOnClickListener {
                receiveListener?.invoke(data)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // Covers the whole item view, but taps on the clickable receive button go to that
            // button's listener instead.
            setOnClickListener {
                ARouter.getInstance().build("/Mine/myGiftBagDetail").withString("myGiftBagId", data.id.toString()).navigation()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}

/*
 * Binds one notice message into a message center row. A tag shows only for type 0, and a red dot
 * marks unread messages. Platform-type content is converted from HTML to text, and other content
 * is shown as is.
 */
package com.zk.gamebox.my.ui.adapter.itembinder

import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.show
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ZKNoticeMsgBean
import kotlinx.android.synthetic.main.item_mine_msg_center.view.*

/**
 *@description :消息中心adapter
 */
class ZKMsgCenterBinder: QuickItemBinder<ZKNoticeMsgBean>() {
    override fun getLayoutId(): Int {
        return R.layout.item_mine_msg_center
    }

    override fun convert(holder: BaseViewHolder, data: ZKNoticeMsgBean) {
        holder.itemView.apply {
            tvMsgTag.show(data.type == 0)
            tvMsgTitle.text = data.title
            tvMsgContent.text = if (data.isPlatformType) ZKStringUtil.parseHtmlToString(data.content) else data.content
            tvMsgDate.text = data.sendTime
            vRed.show(data.isUnRead)
        }
    }
}

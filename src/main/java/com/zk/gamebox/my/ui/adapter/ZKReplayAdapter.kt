/*
 * Binds reply messages through data binding. The whole bean is assigned to the layout's item
 * variable, and only the avatar is loaded in code. The image loader rounds all its corners with a
 * 15 dp radius.
 */
package com.zk.gamebox.my.ui.adapter

import com.dranerio.common.imageloader.ZKImageCornerType
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseDataBindingHolder
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ZKReplyMsgBean
import com.zk.gamebox.my.databinding.ItemMyReplayListLayoutBinding

/**
 *回复我的
 */
class ZKReplayAdapter :BaseQuickAdapter<ZKReplyMsgBean, BaseDataBindingHolder<ItemMyReplayListLayoutBinding>>(R.layout.item_my_replay_list_layout,null){
    override fun convert(
        holder: BaseDataBindingHolder<ItemMyReplayListLayoutBinding>,
        item: ZKReplyMsgBean
    ) {
       // If the binding is null, nothing is bound and the row keeps its previous content.
       holder.dataBinding?.let {
           it.item = item
           // The loader takes the corner radius in pixels, so the 15 dp value is converted for the
           // device density.
           ZKImageLoaderUtil.getInstance().loadCorners(
               item.headimgurl,
               context,
               it.ivHead,
               ZKImageCornerType.ALL,
               ZKDpUtil.dp2px(15F))
       }
    }
}

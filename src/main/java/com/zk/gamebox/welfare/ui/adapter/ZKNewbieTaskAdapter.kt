/*
 * Renders newbie tasks as cards whose layout follows each item's itemType. It fills in the reward
 * amount and unit according to rewardType and styles one action button according to task status.
 * Button taps go to a DoNewbieTaskListener that the host must set before the first click.
 */
package com.zk.gamebox.welfare.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.show
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.core.util.singleClick
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.ZKNewbieTaskListBean

class ZKNewbieTaskAdapter(private val mContext: Context) : BaseQuickAdapter<ZKNewbieTaskListBean,BaseViewHolder>(R.layout.item_task_card) {


    /**
     * This is lateinit with no default, so a click before setDoNewbieTaskListener is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var newbieTaskListener: DoNewbieTaskListener

    fun setDoNewbieTaskListener(listener: DoNewbieTaskListener){
        this.newbieTaskListener = listener

    }
    /**
     * The layout resource id doubles as the view type, so onCreateDefViewHolder can inflate it
     * directly. itemType "1", "2" and "3" give the top, center and end cards, and any other value
     * falls back to the complete card.
     */
    override fun getDefItemViewType(position: Int): Int {
        val data = getItem(position)
        when(data.itemType){
            "1"-> return R.layout.item_task_top_card
            "2"-> return R.layout.item_task_center_card
            "3"-> return R.layout.item_task_end_card
            else -> return R.layout.item_task_complete_card
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createBaseViewHolder(parent,viewType)
    }

    @SuppressLint("SetTextI18n", "ResourceAsColor")
    override fun convert(holder: BaseViewHolder, item: ZKNewbieTaskListBean) {

        val mTextReward = holder.getView<TextView>(R.id.tvBindingWeiXinReward)
        val mTextTips = holder.getView<TextView>(R.id.tvBindingWeiXinRewardTips)
        val mTextRewardUnit = holder.getView<TextView>(R.id.tvBindingWeiXinRewardUnit)
        holder.getView<TextView>(R.id.tvTaskContent).text = item.content
        holder.getView<Button>(R.id.btBindingWeiXin)
            // The raw rewardNum is the default, and the branches below overwrite it for rewardType
            // "1" and "3". Other types keep the unit text and tips visibility left over from the
            // view's previous bind.
            mTextReward.text = item.rewardNum
        if(item.rewardType== "1"){
            mTextReward.text = item.rewardNum?.let { ZKStringUtil.getPriceCentToYuanBase(it.toDouble(),false) }
            mTextRewardUnit.text = "元"
            mTextTips.show(false)
        } else if (item.rewardType=="3"){
            mTextReward.text = item.rewardNum
            mTextRewardUnit.text = "天"
            mTextTips.show(true)
        }

        // Titles are set only for itemType "1" and "4". Other fallback types keep whatever title
        // the recycled view already shows.
        if(item.itemType=="1" || item.itemType == "4"){
            holder.getView<TextView>(R.id.tvTaskTitle).text = if(item.type == "1") "主线任务" else "其他任务"
        }
        // Status "0" shows 去完成, "2" shows 领取, and "3" shows 已领取 with no background and clicking
        // turned off. Any other status leaves the button as the previous bind styled it.
        when(item.status){
            "0"->{
                holder.getView<Button>(R.id.btBindingWeiXin).text = "去完成"
                holder.getView<Button>(R.id.btBindingWeiXin).setTextColor(Color.parseColor("#FFFFFF"))
                holder.getView<Button>(R.id.btBindingWeiXin).background = ContextCompat.getDrawable(mContext, R.drawable.shape_bg_corners_f35a06_20)
                holder.getView<Button>(R.id.btBindingWeiXin).isClickable = true
            }
            "2" ->{
                holder.getView<Button>(R.id.btBindingWeiXin).text = "领取"
                holder.getView<Button>(R.id.btBindingWeiXin).setTextColor(Color.parseColor("#F95231"))
                holder.getView<Button>(R.id.btBindingWeiXin).background = ContextCompat.getDrawable(mContext, R.drawable.dialog_shape_bg_circle_f35904)
                holder.getView<Button>(R.id.btBindingWeiXin).isClickable = true
            }
            "3" ->{
                holder.getView<Button>(R.id.btBindingWeiXin).text = "已领取"
                holder.getView<Button>(R.id.btBindingWeiXin).setTextColor(Color.parseColor("#999999"))
                holder.getView<Button>(R.id.btBindingWeiXin).background = null
                holder.getView<Button>(R.id.btBindingWeiXin).isClickable = false
            }
        }

        holder.getView<Button>(R.id.btBindingWeiXin).singleClick {
            when(item.status){
                "0"->{
                    newbieTaskListener.toDoTask(item)
                }
                "2" ->{
                    newbieTaskListener.receiveRewards(item)
                }
                "3" ->{
                    newbieTaskListener.verificationTask(item)
                }
            }
        }
    }



    interface DoNewbieTaskListener{
        fun toDoTask(item: ZKNewbieTaskListBean)
        fun receiveRewards(item: ZKNewbieTaskListBean)
        fun verificationTask( item: ZKNewbieTaskListBean)
    }
}

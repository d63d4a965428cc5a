/*
 * Shows recharge packages as a list of full-width cover images and keeps one of them marked as
 * selected. Tapping a row sets `isSelect` on that bean alone, rebinds the whole list and passes
 * the bean to `onClick`. `setMyList` applies the stored `mSelectPos` to a fresh list and reports
 * that item the same way. While `expand` is false, at most three rows are shown. `setExpand1`
 * switches `expand` and rebinds.
 */
package com.zk.phone.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.core.log.ZKLog
import com.zk.phone.R
import com.zk.phone.bean.RechargePackageBean
import kotlinx.android.synthetic.main.item_cloud_phone_package.view.*
import kotlin.math.roundToInt

class ZKCloudPhonePacketAdapter : BaseQuickAdapter<RechargePackageBean,BaseViewHolder>(R.layout.item_cloud_phone_package) {
    /**
     * When false, `getItemCount` limits the visible rows to three.
     */
    var expand =false
    /**
     * Row clicks write this value, and `setMyList` reads it to choose which item of a new list
     * starts selected.
     */
    var mSelectPos = 0
    //默认选中第一个

    var mSelectBean:RechargePackageBean? = null

    var onClick: IOnClickListener? =null

    override fun convert(holder: BaseViewHolder, bean: RechargePackageBean) {
        with(holder.itemView){
            val isSelect = bean.isSelect

            // Holds the last selected bean that was bound; unselected rows never clear it.
            if (isSelect) mSelectBean = bean

            // The image fills the screen less 16dp on each side, e.g. at 1080px wide and density
            // 3: 1080 - 48*2 = 984px wide, and 984*0.244 = 240.1, rounded to 240px high.
            val maxWidth = ZKScreenUtils.getScreenWidth(this@ZKCloudPhonePacketAdapter.context) - ZKDpUtil.dp2px(16) * 2

            val height = (maxWidth*0.244f).roundToInt()

            (ivPackage.layoutParams as RecyclerView.LayoutParams).height = height
            (ivPackage.layoutParams as RecyclerView.LayoutParams).width = maxWidth

            // Rows that are not selected have their background cleared, so a recycled view does
            // not keep the highlight.
            ivPackage.setBackgroundDrawable(if (isSelect) this@ZKCloudPhonePacketAdapter.context.resources.getDrawable(R.drawable.shape_cloud_phone_packet) else null)

            Glide.with(this@ZKCloudPhonePacketAdapter.context)
                .load(bean.cover)
                .placeholder(R.drawable.phone_shape_bg_corners_e5e5e5_16)
                .into(ivPackage)

            this.setOnClickListener {
                // The position is read when the tap happens, not when the row was bound.
                val adapterSelectPos = holder.position
                mSelectPos = adapterSelectPos

                // The match uses `==` (equals), so only the tapped bean and beans equal to it stay
                // selected.
                data.forEach {
                    it.isSelect = bean == it
                }

                // Rebinds every row so each background matches the new flags.
                setList(data)

                onClick?.getSelectCloudPacket(bean)
            }
        }
    }

    /**
     * 更新套餐列表
     */
    fun setMyList(it: List<RechargePackageBean>) {
        ZKLog.d("  ------- 选中的下标 $mSelectPos")
        if (ZKListUtils.isNotEmpty(it)) {
            // A position outside the new list falls back to the first item; an empty list skips selection and the callback.
            if (mSelectPos !in it.indices) mSelectPos = 0
            it[mSelectPos].isSelect = true
            onClick?.getSelectCloudPacket(it[mSelectPos])
        }
        setList(it)
    }


    fun setExpand1(expand: Boolean){
        this.expand= expand
        setList(data)
    }



    override fun getItemCount(): Int {
      return  if(expand) {
          data.size
      } else {
          // With 5 items and `expand` false, 3 rows show; with 2 items, 2 rows show.
          if(data.size<3) data.size else 3
      }
    }

    interface IOnClickListener{
        //选中套餐
        fun getSelectCloudPacket(bean:RechargePackageBean?)
    }
}

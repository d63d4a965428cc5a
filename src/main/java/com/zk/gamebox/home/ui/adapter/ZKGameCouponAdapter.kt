/*
 * Binds one coupon card per ZKCouponCenterBean, choosing the price layout, threshold text, stock
 * and claimed state, and the background and text colours for each memberCondition tier.
 * getItemCount caps the visible rows at defaultShowCount until setExpand(true), which the parent
 * adapter's expand and retract controls toggle.
 */
package com.zk.gamebox.home.ui.adapter

import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKCouponCenterBean

/**
 *@description 游戏 优惠券领取
 */
class ZKGameCouponAdapter:
    BaseQuickAdapter<ZKCouponCenterBean, BaseViewHolder>(R.layout.item_home_coupon_in_game) {
    /**
     * Starts false, so a new adapter shows at most two coupons.
     */
    private var isExpand: Boolean = false;
    override fun convert(holder: BaseViewHolder, item: ZKCouponCenterBean) {
        // Tier "0" uses the plain price layout and any other tier uses llPrice. In both cases
        // value is divided by 100 before it is shown.
        if (item.memberCondition == "0"){
            holder.setText(R.id.tvPriceNormal,(item.value?.div(100)).toString())
            holder.setGone(R.id.llPrice, true)
            holder.setVisible(R.id.llPriceNormal, true)
        }else{
            holder.setText(R.id.tvPrice,(item.value?.div(100)).toString())
            holder.setVisible(R.id.llPrice, true)
            holder.setGone(R.id.llPriceNormal, true)
        }
        holder.setText(R.id.tvThreshold,
            if (item.thresholdType != "0") ("满" + (item.thresholdPrice?.div(100)) + "可用") else "无门槛"
        )
        // Combinations: status "0" with number 5 shows "剩余5份" and the claim button. Status "0"
        // with number 0 hides both and shows the empty image. Status "1" hides both and shows the
        // received label.
        holder.setGone(R.id.tvSurplus, item.status == "1" || item.number == 0L)
        holder.setVisible(R.id.ivEmpty, item.status == "0" && item.number == 0L)
        holder.setGone(R.id.tvStatus, (item.status == "1" || item.number == 0L))
        holder.setGone(R.id.tvReceived, item.status == "0")
        if (item.status == "0") {
            holder.setText(R.id.tvSurplus, "剩余" + item.number + "份")
        }
        // A claimed coupon shows its expiration date, and an unclaimed one shows how many days it
        // lasts after claiming.
        holder.setText(
            R.id.tvOutDate,
            if (item.status == "1") item.expirationTime + "到期"
            else "领取后"+item.effectiveDay+"天有效"
        )


        // These defaults apply to tier "0" and to any tier not matched below.
        var bgRes: Int = R.drawable.home_game_coupon_all
        var textRes: Int = R.color.base_color_333333
        when (item.memberCondition) {
            "1" -> {
                bgRes = R.drawable.home_game_coupon_vip_copper
                textRes = R.color.color_873100
            }
            "2" -> {
                bgRes = R.drawable.home_game_coupon_vip_silver
                textRes = R.color.color_4d525f
            }
            "3" -> {
                bgRes = R.drawable.home_game_coupon_vip_gold
                textRes = R.color.color_a14e00
            }
        }
        holder.setTextColor(R.id.tvThreshold,context.getColor(textRes))
        holder.setTextColor(R.id.tvOutDate,context.getColor(textRes))
        holder.setTextColor(R.id.tvSurplus,context.getColor(textRes))
        holder.setTextColor(R.id.tvReceived,context.getColor(textRes))
        holder.setBackgroundResource(R.id.root,bgRes)
    }

    override fun getItemCount(): Int {
        // For example, 5 coupons show 2 while collapsed and 5 when expanded, and 2 coupons show 2
        // either way.
        return if (data.size > defaultShowCount && !isExpand) {
            defaultShowCount
        } else {
            data.size
        }
    }

    fun setExpand(isExpand: Boolean) {
        this.isExpand = isExpand
        // A full refresh is used because the item count itself changes.
        notifyDataSetChanged()
    }

    companion object {
        const val defaultShowCount = 2
    }

}

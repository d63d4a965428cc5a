/*
 * Binds voucher rows, with two independent style choices. The item's memberCondition (0 to 3)
 * picks the row background, the three text colours and the top padding of the right column. The
 * adapter-wide type picks the status image, and when type is 0 it also makes that image copy the
 * voucher code and show a toast. The threshold and value amounts are divided by 100 before they
 * are shown, and the expiry label appends a fixed suffix to expirationTime.
 */
package com.zk.gamebox.home.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.ZKFakeBoldTextView
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.VoucherBean

/**
 * type is shared by every row, and since it is a var a new value applies as rows are next bound;
 * 0, 1 and 2 each select a status image, and any other value sets none.
 */
class ZKVoucherAdapter(var type: Int) :
    BaseQuickAdapter<VoucherBean, BaseViewHolder>(R.layout.item_home_voucher) {
    override fun convert(holder: BaseViewHolder, item: VoucherBean) {
        // memberCondition 0 gets no top padding; every other value gets 16dp converted to pixels.
        holder.getView<LinearLayoutCompat>(R.id.liRight).setPadding(
            0, if (item.memberCondition == 0) 0 else ZKDpUtil.dp2px(16), 0, 0
        )
        // Each of the four cases sets a background drawable and one colour for the name, threshold
        // and expiry texts; any other value changes none of them here.
        when (item.memberCondition) {
            0 -> {
                holder.itemView.background = context.resources.getDrawable(
                    R.drawable.home_voucher_primary_bg,
                    null
                )
                holder.getView<ZKFakeBoldTextView>(R.id.tvCouponName)
                    .setTextColor(context.getColor(R.color.base_color_333333))
                holder.getView<TextView>(R.id.tvThresholdLeft)
                    .setTextColor(context.getColor(R.color.base_color_666666))
                holder.getView<TextView>(R.id.tvOutDate)
                    .setTextColor(context.getColor(R.color.base_color_666666))
            }

            1 -> {
                holder.itemView.background = context.resources.getDrawable(
                    R.drawable.home_voucher_bronze_bg,
                    null
                )
                holder.getView<ZKFakeBoldTextView>(R.id.tvCouponName)
                    .setTextColor(context.getColor(R.color.color_873100))
                holder.getView<TextView>(R.id.tvThresholdLeft)
                    .setTextColor(context.getColor(R.color.color_873100))
                holder.getView<TextView>(R.id.tvOutDate)
                    .setTextColor(context.getColor(R.color.color_873100))
            }

            2 -> {
                holder.itemView.background = context.resources.getDrawable(
                    R.drawable.home_voucher_silver_bg,
                    null
                )
                holder.getView<ZKFakeBoldTextView>(R.id.tvCouponName)
                    .setTextColor(context.getColor(R.color.color_4d525f))
                holder.getView<TextView>(R.id.tvThresholdLeft)
                    .setTextColor(context.getColor(R.color.color_4d525f))
                holder.getView<TextView>(R.id.tvOutDate)
                    .setTextColor(context.getColor(R.color.color_4d525f))
            }

            3 -> {
                holder.itemView.background = context.resources.getDrawable(
                    R.drawable.home_voucher_gold_bg,
                    null
                )
                holder.getView<ZKFakeBoldTextView>(R.id.tvCouponName)
                    .setTextColor(context.getColor(R.color.color_a14e00))
                holder.getView<TextView>(R.id.tvThresholdLeft)
                    .setTextColor(context.getColor(R.color.color_a14e00))
                holder.getView<TextView>(R.id.tvOutDate)
                    .setTextColor(context.getColor(R.color.color_a14e00))
            }

        }
        // The status image is set as a background resource, not as the image source.
        when (type) {
            0 -> holder.getView<ImageView>(R.id.ivStatus)
                .setBackgroundResource(R.drawable.voucher_use)

            1 -> holder.getView<ImageView>(R.id.ivStatus)
                .setBackgroundResource(R.drawable.voucher_used)

            2 -> holder.getView<ImageView>(R.id.ivStatus)
                .setBackgroundResource(R.drawable.voucher_expired)
        }
        // The copy action is attached only for type 0, and it copies the code of the item bound at
        // that time.
        if (type == 0) {
            holder.getView<ImageView>(R.id.ivStatus).setOnClickListener {
                ZKStringUtil.copy(context, item.code)
                ZKXToastUtils.normal("兑换码复制成功，请前往游戏内使用").show()
            }
        }

        // thresholdType 0 shows a fixed label; any other value builds the label from
        // thresholdPrice divided by 100.
        if (item.thresholdType == 0) {
            holder.setText(R.id.tvThresholdLeft, "无门槛")
        } else {
            holder.setText(R.id.tvThresholdLeft, "满${item.thresholdPrice / 100}可用")
        }
        // The name is wrapped in a fixed template before it is set.
        holder.getView<ZKFakeBoldTextView>(R.id.tvCouponName)
            .setText("仅限【${item.name}】使用", TextView.BufferType.NORMAL)

        // The value is divided by 100 and converted to a string for the price field.
        holder.setText(R.id.tvPrice, (item.value / 100).toString())
        holder.setText(R.id.tvOutDate, item.expirationTime + "到期")
    }

}

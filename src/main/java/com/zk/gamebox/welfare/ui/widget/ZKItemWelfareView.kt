/*
 * Renders one welfare or VIP reward card by inflating the item_welfare_vip layout into this
 * RelativeLayout and reaching its children through the synthetic view properties. A caller fills
 * the card with the text setters. It then picks the action-area state with either setWelfareStatus
 * or setVipWelfareStatus, and applies tier colours and drawables with setLevelStyle. The status
 * methods and setSurplus both call show on tvSurplus, so whichever runs last decides that call.
 * Each status branch passes explicit values to show for the action-area views, but the else
 * branches touch only flStatus.
 */
package com.zk.gamebox.welfare.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.dranerio.common.utils.show
import com.zk.gamebox.welfare.R
import kotlinx.android.synthetic.main.item_welfare_vip.view.*

class ZKItemWelfareView @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, set, defStyle) {

    // Inflation runs in init so every synthetic property such as flStatus or tvValue resolves to a
    // child of this view before any setter below can be called.
    init {
        inflate(context, R.layout.item_welfare_vip, this)

    }

    // Chooses the action-area state from a plain status code. Codes 0 to 3 each set all five
    // action views and the else branch changes only flStatus. For example, status 0 with
    // isHasWelfareCount false ends up the same as status 2.
    fun setWelfareStatus(status: Int, isHasWelfareCount: Boolean) {
        when (status) {
            0 -> {
                flStatus.show(true)
                // With isHasWelfareCount true, tvReceive and tvSurplus get show(true) and the seal
                // image gets show(false). Otherwise the seal drawable is shown alone.
                if (isHasWelfareCount) {
                    tvReceive.show(true)
                    tvReceived.show(false)
                    imReceiveEnd.show(false)
                    tvSurplus.show(true)
                } else {
                    tvReceive.show(false)
                    tvReceived.show(false)
                    imReceiveEnd.show(true)
                    tvSurplus.show(false)
                    imReceiveEnd.setImageResource(R.drawable.common_vip_item_seal)
                }
            }

            // Only tvReceived gets show(true) here. The surplus text and the end image both get
            // show(false).
            1 -> {
                flStatus.show(true)
                tvReceive.show(false)
                tvReceived.show(true)
                imReceiveEnd.show(false)
                tvSurplus.show(false)
            }

            // Uses the same seal drawable as the no-count case of status 0.
            2 -> {
                flStatus.show(true)
                tvReceive.show(false)
                tvReceived.show(false)
                imReceiveEnd.show(true)
                tvSurplus.show(false)
                imReceiveEnd.setImageResource(R.drawable.common_vip_item_seal)
            }

            // Differs from status 2 only in the drawable, which here is voucher_expired.
            3 -> {
                flStatus.show(true)
                tvReceive.show(false)
                tvReceived.show(false)
                imReceiveEnd.show(true)
                tvSurplus.show(false)
                imReceiveEnd.setImageResource(R.drawable.voucher_expired)
            }

            else -> {
                // Only the container flag changes, so the child views keep whatever state an
                // earlier call gave them.
                flStatus.show(false)
            }
        }
    }

    // Chooses the action-area state from the VIP status code. Codes 0 and 1 share one branch. Code
    // 2 passes true to show for tvReceived and tvSurplus. Codes 3, 4 and 5 show imReceiveEnd with
    // the received, overdue and seal drawables in that order. Branch order does not matter because
    // each case is a distinct constant.
    fun setVipWelfareStatus(status: Int) {
        when (status) {
            0, 1 -> {
                flStatus.show(true)
                tvReceive.show(true)
                tvReceived.show(false)
                imReceiveEnd.show(false)
                tvSurplus.show(true)
            }

            // Unlike status 1 in setWelfareStatus, this branch keeps tvSurplus with show(true)
            // next to the received text.
            2 -> {
                flStatus.show(true)
                tvReceive.show(false)
                tvReceived.show(true)
                imReceiveEnd.show(false)
                tvSurplus.show(true)
            }

            4 -> {
                flStatus.show(true)
                tvReceive.show(false)
                tvReceived.show(false)
                imReceiveEnd.show(true)
                tvSurplus.show(false)
                imReceiveEnd.setImageResource(R.drawable.common_vip_item_overdue)
            }

            3 -> {
                flStatus.show(true)
                tvReceive.show(false)
                tvReceived.show(false)
                imReceiveEnd.show(true)
                tvSurplus.show(false)
                imReceiveEnd.setImageResource(R.drawable.common_vip_item_received)
            }

            5 -> {
                flStatus.show(true)
                tvReceive.show(false)
                tvReceived.show(false)
                imReceiveEnd.show(true)
                tvSurplus.show(false)
                imReceiveEnd.setImageResource(R.drawable.common_vip_item_seal)
            }

            else -> {
                // Any code outside 0 to 5, such as a negative value, only passes false to show for
                // flStatus.
                flStatus.show(false)
            }
        }
    }

    // Empty input, meaning null or a length of 0, gets show(false). Non-empty input never calls
    // show(true), so the surplus view takes its state from the last status method called.
    fun setSurplus(charSequence: CharSequence?) {
        if (TextUtils.isEmpty(charSequence)) {
            tvSurplus.show(false)
        }
        // The text is assigned even when it is empty, which clears any earlier surplus text.
        tvSurplus.text = charSequence
    }

    fun setWelfareValue(charSequence: CharSequence?) {
        tvValue.text = charSequence
    }

    /**
     * 设置福利时间天数后边的单位
     */
    fun setValueDayUnit(isShow: Boolean, charSequence: CharSequence? = "天") {
        // The default "天" is used only when the argument is left out. An explicit null passes
        // through to the text.
        tvValueDayUnit.text = charSequence
        tvValueDayUnit.show(isShow)
    }

    fun setWelfareCondition(charSequence: CharSequence?) {
        // The view gets show(true) only for non-empty text, so passing null or "" both clears the
        // text and passes false to show. The same rule holds for the content, end-date and
        // coupon-tag setters below.
        tvCondition.show(!TextUtils.isEmpty(charSequence))
        tvCondition.text = charSequence
    }

    fun setWelfareContent(charSequence: CharSequence?) {
        tvContent.show(!TextUtils.isEmpty(charSequence))
        tvContent.text = charSequence
    }

    fun setWelfareEndDate(charSequence: CharSequence?) {
        tvEndDate.show(!TextUtils.isEmpty(charSequence))
        tvEndDate.text = charSequence
    }

    fun setCouponTag(charSequence: CharSequence?) {
        tvCouponTag.show(!TextUtils.isEmpty(charSequence))
        tvCouponTag.text = charSequence
    }

    // Attaches only to the receive button. Clicks on the whole card go through setOnClickListener.
    fun setReceiveListener(onClickListener: OnClickListener) {
        tvReceive.setOnClickListener(onClickListener)
    }

    // Restyles the card for a tier code. Level 0 is the plain style, 1 to 3 are bronze, silver and
    // gold, and every other value reuses the gold drawables.
    fun setLevelStyle(level: Int) {
        // The tag container gets show(true) for every level except 0, including values outside 1
        // to 3.
        liVipTag.show(level != 0)

        when (level) {
            0 -> {
                clRoot.setBackgroundResource(R.drawable.welfare_vip_item_bg_normal)
                // Passing 0 as a resource id clears the background and image left by an earlier
                // tier, which matters when the view is restyled.
                liVipTag.setBackgroundResource(0)
                imVipTag.setImageResource(0)
                tvVipTag.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
                // A run of spaces replaces the tag text instead of leaving the previous tier's
                // label in place.
                tvVipTag.text = "       "
                tvCondition.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                tvEndDate.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
                tvSurplus.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
                tvReceived.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
                imCenterBg.setBackgroundResource(0)
                viLine.setBackgroundResource(R.drawable.welfare_vip_item_line_normal)
            }

            1 -> {
                clRoot.setBackgroundResource(R.drawable.welfare_vip_item_bg_bronze)
                liVipTag.setBackgroundResource(R.drawable.welfare_vip_item_tag_bg_bronze)
                imVipTag.setImageResource(R.drawable.welfare_vip_item_tag_bronze)
                tvVipTag.setTextColor(ContextCompat.getColor(context, R.color.color_873100))
                tvVipTag.text = "青铜VIP专享"
                tvCondition.setTextColor(ContextCompat.getColor(context, R.color.color_873100))
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_873100))
                tvEndDate.setTextColor(ContextCompat.getColor(context, R.color.color_873100))
                tvSurplus.setTextColor(ContextCompat.getColor(context, R.color.color_873100))
                tvReceived.setTextColor(ContextCompat.getColor(context, R.color.color_873100))
                imCenterBg.setBackgroundResource(R.drawable.welfare_vip_item_center_bg_bronze)
                viLine.setBackgroundResource(R.drawable.welfare_vip_item_line_bronze)
            }

            2 -> {
                clRoot.setBackgroundResource(R.drawable.welfare_vip_item_bg_silver)
                liVipTag.setBackgroundResource(R.drawable.welfare_vip_item_tag_bg_silver)
                imVipTag.setImageResource(R.drawable.welfare_vip_item_tag_silver)
                tvVipTag.setTextColor(ContextCompat.getColor(context, R.color.color_4d525f))
                tvVipTag.text = "白银VIP专享"
                tvCondition.setTextColor(ContextCompat.getColor(context, R.color.color_4d525f))
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_4d525f))
                tvEndDate.setTextColor(ContextCompat.getColor(context, R.color.color_4d525f))
                tvSurplus.setTextColor(ContextCompat.getColor(context, R.color.color_4d525f))
                tvReceived.setTextColor(ContextCompat.getColor(context, R.color.color_4d525f))
                imCenterBg.setBackgroundResource(R.drawable.welfare_vip_item_center_bg_silver)
                viLine.setBackgroundResource(R.drawable.welfare_vip_item_line_silver)
            }

            3 -> {
                clRoot.setBackgroundResource(R.drawable.welfare_vip_item_bg_gold)
                liVipTag.setBackgroundResource(R.drawable.welfare_vip_item_tag_bg_gold)
                imVipTag.setImageResource(R.drawable.welfare_vip_item_tag_gold)
                tvVipTag.setTextColor(ContextCompat.getColor(context, R.color.color_8a4b00))
                tvVipTag.text = "黄金VIP专享"
                // For gold, the body text uses color_a14e00, while the tag text above uses
                // color_8a4b00.
                tvCondition.setTextColor(ContextCompat.getColor(context, R.color.color_a14e00))
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_a14e00))
                tvEndDate.setTextColor(ContextCompat.getColor(context, R.color.color_a14e00))
                tvSurplus.setTextColor(ContextCompat.getColor(context, R.color.color_a14e00))
                tvReceived.setTextColor(ContextCompat.getColor(context, R.color.color_a14e00))
                imCenterBg.setBackgroundResource(R.drawable.welfare_vip_item_center_bg_gold)
                viLine.setBackgroundResource(R.drawable.welfare_vip_item_line_gold)
            }

            else -> {
                // This fallback copies every gold call except the tag text, which becomes spaces.
                // So a level such as 4 gets a tag container with no tier label.
                clRoot.setBackgroundResource(R.drawable.welfare_vip_item_bg_gold)
                liVipTag.setBackgroundResource(R.drawable.welfare_vip_item_tag_bg_gold)
                imVipTag.setImageResource(R.drawable.welfare_vip_item_tag_gold)
                tvVipTag.setTextColor(ContextCompat.getColor(context, R.color.color_8a4b00))
                tvVipTag.text = "       "
                tvCondition.setTextColor(ContextCompat.getColor(context, R.color.color_a14e00))
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_a14e00))
                tvEndDate.setTextColor(ContextCompat.getColor(context, R.color.color_a14e00))
                tvSurplus.setTextColor(ContextCompat.getColor(context, R.color.color_a14e00))
                tvReceived.setTextColor(ContextCompat.getColor(context, R.color.color_a14e00))
                imCenterBg.setBackgroundResource(R.drawable.welfare_vip_item_center_bg_gold)
                viLine.setBackgroundResource(R.drawable.welfare_vip_item_line_gold)
            }
        }
    }

    // Only delegates to RelativeLayout, so the listener is set on the whole card and tvReceive
    // keeps its own listener.
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
    }
}

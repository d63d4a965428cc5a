/*
 * Binds VIP membership cards shown in a banner, one ZKVipBean per page. bindData first skins the
 * card by level, picking the background, text colors, help icon and a left-to-right two-color buy
 * button. It then fills the name, tags and price lines according to the order type. The buy button
 * hands the bean to buyListener, and the help row opens a web page built around the bean's content
 * image. A looping Lottie animation is started on every bind.
 */
package com.zk.gamebox.welfare.ui.adapter

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.bean.ZKVipBean
import com.dranerio.common.bean.ZKVipEnum
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.setSpannableSize
import com.dranerio.common.utils.show
import com.dranerio.common.widget.roundview.RTextView
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.zk.gamebox.welfare.R

/**
 * VIP中心卡片 轮播图
 */
class ZKWelfareVipCardAdapter : BaseBannerAdapter<ZKVipBean>() {

    /**
     * Called with the card's bean when its buy button is tapped; while null, the tap does nothing.
     */
    var buyListener: ((ZKVipBean) -> Unit)? = null

    /**
     * Indexed by the level branch in bindData: 0 for bronze, 1 for silver, and 2 for any other
     * level.
     */
    var cardBg = listOf(
        R.drawable.welfare_card_vip_bronze,
        R.drawable.welfare_card_vip_silver,
        R.drawable.welfare_card_vip_gold
    )

    override fun getLayoutId(viewType: Int): Int = R.layout.item_vip_card

    override fun bindData(
        holder: BaseViewHolder<ZKVipBean>?,
        data: ZKVipBean?,
        position: Int,
        pageSize: Int
    ) {
        // Nothing is bound when the bean, the holder or its view is missing, so the card keeps
        // whatever it showed before.
        if (data == null || holder == null || holder.itemView == null) return
        with(holder.itemView) {
            // Sets only the gradient direction here; each level branch below supplies the two
            // colors it runs between.
            findViewById<RTextView>(R.id.tvBuy).helper.setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            // Every branch writes the same views, so a card view bound again at another level
            // keeps none of the previous colors. Levels other than bronze and silver all take the
            // last style.
            when (data.level) {
                ZKVipEnum.LevelBronze.value -> {
                    holder?.itemView?.setBackgroundResource(cardBg[0])
                    findViewById<TextView>(R.id.tvVipName).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_873100
                        )
                    )
                    findViewById<TextView>(R.id.tvBuyPrice).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_873100
                        )
                    )
                    findViewById<TextView>(R.id.tvVipHelp).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_873100
                        )
                    )
                    findViewById<ImageView>(R.id.imVipHelp)
                        .setImageResource(R.drawable.welfare_vip_help_bronze)
                    findViewById<RTextView>(R.id.tvBuy).helper.setBackgroundColorNormalArray(
                        intArrayOf(
                            Color.parseColor("#A77A5F"),
                            Color.parseColor("#AA704C")
                        )
                    )
                    findViewById<RTextView>(R.id.tvBuy).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                }
                ZKVipEnum.LevelSilver.value -> {
                    holder?.itemView?.setBackgroundResource(cardBg[1])
                    findViewById<TextView>(R.id.tvVipName).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_2f3646
                        )
                    )
                    findViewById<TextView>(R.id.tvBuyPrice).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_2f3646
                        )
                    )
                    findViewById<TextView>(R.id.tvVipHelp).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_2f3646
                        )
                    )
                    findViewById<ImageView>(R.id.imVipHelp)
                        .setImageResource(R.drawable.welfare_vip_help_silver)
                    findViewById<RTextView>(R.id.tvBuy).helper.setBackgroundColorNormalArray(
                        intArrayOf(
                            Color.parseColor("#9FA9CB"),
                            Color.parseColor("#A1A9CD")
                        )
                    )
                    findViewById<RTextView>(R.id.tvBuy).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                }
                else -> {
                    holder?.itemView?.setBackgroundResource(cardBg[2])
                    findViewById<TextView>(R.id.tvVipName).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_a14e00
                        )
                    )
                    findViewById<TextView>(R.id.tvBuyPrice).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_a14e00
                        )
                    )
                    findViewById<TextView>(R.id.tvVipHelp).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_924700
                        )
                    )
                    findViewById<ImageView>(R.id.imVipHelp)
                        .setImageResource(R.drawable.welfare_vip_help_bronze)
                    findViewById<ImageView>(R.id.imVipHelp)
                        .setImageResource(R.drawable.welfare_vip_help_bronze)
                    findViewById<RTextView>(R.id.tvBuy).helper.setBackgroundColorNormalArray(
                        intArrayOf(
                            Color.parseColor("#CCF8F0E5"),
                            Color.parseColor("#CCFFE9C9")
                        )
                    )
                    findViewById<RTextView>(R.id.tvBuy).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_a14e00
                        )
                    )
                }
            }
            findViewById<TextView>(R.id.tvVipName).text = data.name
            // The current-membership tag appears only when type is 1.
            findViewById<RTextView>(R.id.tvCurrentVipTag).show(data.type == 1)
            // The sale tag needs all of these: type neither -1 nor 1; at least one of firstStatus
            // 1, saleStatus 1 or type 2; and a non-empty saleName. For example, type 2 with a
            // saleName shows it, while type 3 with both statuses 0 hides it even when saleName is
            // set.
            findViewById<RTextView>(R.id.tvPriceTag).show(
                data.type != -1 &&
                        data.type != 1 &&
                        ( data.firstStatus == 1 || data.saleStatus == 1 || data.type == 2 ) &&
                        !TextUtils.isEmpty( data.saleName ) )
            findViewById<RTextView>(R.id.tvPriceTag).text = data.saleName
            // Type -1 hides the buy button; type 1 hides the struck-through original price on the
            // next line.
            findViewById<RTextView>(R.id.tvBuy).show(data.type != -1)
            findViewById<TextView>(R.id.tvOriginPrice).show(data.type != 1)
            findViewById<TextView>(R.id.tvOriginPrice).paint.color = ContextCompat.getColor(context,
                R.color.color_80333333
            )
            // Assigning flags replaces every paint flag, anti-aliasing included, which is why
            // anti-aliasing is switched back on right after; these two lines must stay in this
            // order.
            findViewById<TextView>(R.id.tvOriginPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(R.id.tvOriginPrice).paint.isAntiAlias = true
            // Branches compare type against ZKVipEnum values; a type matching none of them is
            // shown like an opening order.
            when (data.type) {
                ZKVipEnum.OrderNoOption.value -> {
                    // With no order option the price line only carries a note when the member's
                    // level is above this card's level and is blank otherwise; the original price
                    // is cleared.
                    findViewById<TextView>(R.id.tvBuyPrice).text =
                        if (data.memberLevel > data.level) "您当前已高于该等级" else ""
                    findViewById<TextView>(R.id.tvOriginPrice).text = ""
                }
                ZKVipEnum.OrderVipOpen.value -> {
                    findViewById<RTextView>(R.id.tvBuy).text = "立即开通"
                    // The amount goes through getPriceCentToYuan, and the first characters, as
                    // many as that result's string length, get size 18, so only the number is
                    // enlarged. A result of 30 gives the text 30 followed by the per-month unit,
                    // with just the 30 sized up.
                    val zkVipBean = ZKStringUtil.getPriceCentToYuan(data.amount, false)
                    findViewById<TextView>(R.id.tvBuyPrice).setSpannableSize(
                        "${zkVipBean}元/月", 18, 0, zkVipBean.toString().length
                    )
                    // The original price uses the same conversion on originAmount, between a
                    // prefix and a unit.
                    findViewById<TextView>(R.id.tvOriginPrice).text =
                        "原价" + ZKStringUtil.getPriceCentToYuan(data.originAmount, false) + "元"
                }
                ZKVipEnum.OrderVipRenew.value -> {
                    findViewById<RTextView>(R.id.tvBuy).text = "立即续费"
                    // Renewals show memberEndTime as given, with no formatting, in place of a
                    // price.
                    findViewById<TextView>(R.id.tvBuyPrice).text = "到期时间：${data.memberEndTime}"
                }
                ZKVipEnum.OrderVipUpgrade.value -> {
                    // Upgrades use the same price layout as opening and differ only in the button
                    // label.
                    findViewById<RTextView>(R.id.tvBuy).text = "立即升级"
                    val zkVipBean = ZKStringUtil.getPriceCentToYuan(data.amount, false)
                    findViewById<TextView>(R.id.tvBuyPrice).setSpannableSize(
                        "${zkVipBean}元/月", 18, 0, zkVipBean.toString().length
                    )
                    findViewById<TextView>(R.id.tvOriginPrice).text =
                        "原价" + ZKStringUtil.getPriceCentToYuan(data.originAmount, false) + "元"
                }
                else -> {
                    findViewById<RTextView>(R.id.tvBuy).text = "立即开通"
                    val zkVipBean = ZKStringUtil.getPriceCentToYuan(data.amount, false)
                    findViewById<TextView>(R.id.tvBuyPrice).setSpannableSize(
                        "${zkVipBean}元/月", 18, 0, zkVipBean.toString().length
                    )
                    findViewById<TextView>(R.id.tvOriginPrice).text =
                        "原价" + ZKStringUtil.getPriceCentToYuan(data.originAmount, false) + "元"
                }
            }


            // The listener captures the bean bound here, and each bind sets a new one, so a
            // rebound view reports its current card.
            findViewById<RTextView>(R.id.tvBuy).setOnClickListener {
                buyListener?.invoke(data)
            }
            findViewById<LinearLayoutCompat>(R.id.liVipHelp).setOnClickListener {
                // The help page is HTML holding one image whose src is data.content, stretched to
                // full width with proportional height; zoom is enabled so the image can be
                // enlarged.
                val mContent = "<p><img src=\"${data.content}\" style=\"width: 100%; height: auto;\"   ></p>"
                ARouter.getInstance().build("/Mine/webView")
                    .withString("title", "${data.name}权益说明")
                    .withString("textHtml", mContent)
                    .withBoolean("supportZoom", true)
                    .navigation()
            }
            // The animation is set, looped and restarted on each bind, so every bound card plays
            // it.
            findViewById<LottieAnimationView>(R.id.animationView).setAnimation(R.raw.vip)
            findViewById<LottieAnimationView>(R.id.animationView).loop(true)
            findViewById<LottieAnimationView>(R.id.animationView).playAnimation()
        }
    }
}

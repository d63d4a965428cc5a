/*
 * Binds one welfare item to a ZKItemWelfareView that the binder builds in code, filling value,
 * description, condition and end-date text according to subType. Only subTypes 3 and 2 set those
 * texts; every item also gets its level style, status, surplus and a click handler that reports
 * the bound item to receiveListener.
 */
package com.zk.gamebox.welfare.ui.adapter.itembinder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.ViewGroup
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.utils.ZKDateUtils
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.welfare.bean.ZKWelfareBean
import com.zk.gamebox.welfare.ui.widget.ZKItemWelfareView

/**
 * Describe: 福利中心 vip item
 */
class ZKWelfareVipBinder : QuickItemBinder<ZKWelfareBean>() {
    /**
     * While null, taps are still tracked but nothing else runs.
     */
    var receiveListener: ((ZKWelfareBean) -> Unit)? = null

    // 视图由 onCreateViewHolder 直接创建，不使用布局
    override fun getLayoutId(): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(ZKItemWelfareView(parent.context))
    }

    override fun convert(holder: BaseViewHolder, data: ZKWelfareBean) {
        (holder.itemView as? ZKItemWelfareView)?.let {
            it.setLevelStyle(data.memberCondition)
            when (data.subType) {
                // The span covers index 0 to 1, so only the leading "￥" is drawn at 10dp (dip flag
                // true) and the amount keeps the view's size.
                3 -> {
                    val content =
                        "￥" + ZKStringUtil.getPriceCentToYuanBase(data.value, true)
                    val spannable = SpannableString(content)
                    val textSize = AbsoluteSizeSpan(10, true)
                    spannable.setSpan(textSize, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    it.setWelfareValue(spannable)
                    it.setValueDayUnit(false)
                    // gameType 0 ties the item to one game, whose name goes through getMaxString
                    // with a limit of 8; any other value reads as valid for all games.
                    if (data.gameType == 0) {
                        it.setWelfareContent(
                            "仅限【" + ZKStringUtil.getMaxString(
                                data.gameName,
                                8
                            ) + "】使用"
                        )
                    } else {
                        it.setWelfareContent("适用于平台所有游戏")
                    }
                    it.setWelfareCondition(
                        if (data.thresholdType == 0) "无门槛" else "满" + ZKStringUtil.getPriceCentToYuanBase(
                            data.thresholdPrice,
                            true
                        ) + "可用"
                    )

                    // Status 2 shows the stored endTime as expiry; other statuses show
                    // effectiveDay counted from receipt.
                    it.setWelfareEndDate(
                        if (data.status == 2) data.endTime + "到期" else "领取后" + data.effectiveDay + "天内有效"
                    )
                }
                2 -> {
                    it.setWelfareValue("${ZKDateUtils.getTimeToDay(data.value).toInt()}")
                    it.setValueDayUnit(true)
                    it.setWelfareContent("云手机免费体验券")
                    it.setWelfareEndDate("赠送时长${ZKDateUtils.getTimeToDay(data.value).toInt()}天")
                    it.setWelfareCondition(null)
                }
            }
            it.setVipWelfareStatus(data.status)
            it.setSurplus(null)
            // The lambda captures this bind's data, so rebinding a recycled view swaps in a
            // handler for the new item.
            it.setReceiveListener { view ->
                receiveListener?.invoke(data)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

}

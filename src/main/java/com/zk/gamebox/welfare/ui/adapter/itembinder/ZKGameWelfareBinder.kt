/*
 * Fills a ZKItemWelfareView, built in code, with one voucher's level, status, price, threshold,
 * remaining count, game limit and validity text. Because onCreateViewHolder builds the view
 * itself, getLayoutId returns 0 and no layout is inflated. The view's receive action passes the
 * bean to receiveListener. The first child opens the voucher detail route with the voucher's
 * welfareId and rId.
 */
package com.zk.gamebox.welfare.ui.adapter.itembinder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.welfare.bean.GameWelfareBean
import com.zk.gamebox.welfare.ui.widget.ZKItemWelfareView

class ZKGameWelfareBinder : QuickItemBinder<GameWelfareBean>() {

    override fun getLayoutId(): Int = 0

    var receiveListener: ((GameWelfareBean)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(ZKItemWelfareView(parent.context))
    }

    override fun convert(holder: BaseViewHolder, data: GameWelfareBean) {
        (holder.itemView as? ZKItemWelfareView)?.run {

            setLevelStyle(data.memberCondition)
            // The second argument tells the view whether any copies remain, so a number of 0
            // passes false.
            setWelfareStatus(data.status, data.number > 0)
            val spanStr = SpannableString("￥${ZKStringUtil.getPriceCentToYuanBase(data.value, true)}")
            // The span covers only index 0, the ￥ sign, and sets it to 10dp because the second
            // argument is true.
            spanStr.setSpan(AbsoluteSizeSpan(10,true),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setWelfareValue(spanStr)
            // thresholdType 0 means no minimum spend; any other value shows thresholdPrice
            // formatted the same way as the value.
            setWelfareCondition(if(data.thresholdType==0) "无门槛" else "满${ZKStringUtil.getPriceCentToYuanBase(data.thresholdPrice, true)}可用")
            setSurplus("剩余${data.number}份")
            setWelfareContent("仅限【${ZKStringUtil.getMaxString(data.gameName, 8)}】使用")
            // Unclaimed vouchers (status 0) show how many days they stay valid after claiming;
            // every other status shows the expiration time.
            setWelfareEndDate(if(data.status == 0) "领取后${data.effectiveDay}天内有效" else "${data.expirationTime}到期")
            setReceiveListener {
                receiveListener?.invoke(data)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // Only the first child gets the detail click, not the whole item view.
            getChildAt(0).setOnClickListener {
                ARouter.getInstance().build("/home/voucherDetail")
                    .withInt("welfareId", data.welfareId)
                    .withInt("rId", data.rId)
                    .navigation()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}

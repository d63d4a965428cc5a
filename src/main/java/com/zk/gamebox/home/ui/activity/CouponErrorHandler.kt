package com.zk.gamebox.home.ui.activity

import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.home.utils.showBuyVipDialog

/**
 * A coupon claim refused for the member level (605005/6/7) offers the VIP purchase of that level; a sold-out
 * coupon (605004) shows the card as sold out; any error shows its message.
 */
class CouponErrorHandler(
    private val activity: ZKGameDetailActivity
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        when (it.errCode) {
            605005, 605006, 605007 -> showBuyVipDialog(activity, it.errorMsg, it.errCode - 605004)
            else -> {
                ZKXToastUtils.show(it.errorMsg)
                if (it.errCode == 605004) {
                    activity.gameDetail?.let { bean ->
                        bean.coupons.receiveNumber = bean.coupons.total
                        activity.setWelfare(bean)
                    }
                }
            }
        }
    }
}

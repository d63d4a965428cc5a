/*
 * Extension helpers that set up a ZKDownloadView's label and click handling for a game item,
 * choosing a paid path or the plain download path, plus a helper that shows a VIP dialog whose
 * confirm button routes to the welfare VIP page with the given type.
 */
package com.zk.gamebox.home.utils

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.utils.ZKXDialogUtils
import com.zk.gamebox.home.impl.IGameActionEvent
import com.zk.qcloudcos.cos.download.impl.OnDownloadViewEventListener
import com.zk.qcloudcos.cos.download.impl.ZKDownloadParamsProvider
import com.zk.qcloudcos.cos.download.widget.ZKDownloadView

/**
 * block receives type 1 and the item, and it is called only when isLogin passes; the click handler
 * returns true whatever the login result, and no download params are set on this path.
 */
fun <T : IGameActionEvent> ZKDownloadView.init(data: T, block: ((type: Int, gameData: T) -> Unit)? = null) {
    // 是否为 一元改版
    if (data.isUnPaid()) {
        setNormalText("1元下载")
        setOnDownloadViewEventListener(object : OnDownloadViewEventListener {
            override fun onClick(): Boolean {
                if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.goOneYuanDownloadPage)) {
                    block?.invoke(1, data)
                }
                return true
            }
        })
    } else {
        initSimple(data)
    }
}


fun <T : ZKDownloadParamsProvider> ZKDownloadView.initSimple(data: T) {
    setNormalText("下载")
    setOnDownloadViewEventListener(object : OnDownloadViewEventListener {
        override fun onClick(): Boolean {
            // Returns the negation of the login check, unlike the paid path, which always returns
            // true.
            return !ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)
        }
    })
    setDownloadParamsProvider(data)
}

fun showBuyVipDialog(context: Context, textContent: String, type: Int) {
    ZKXDialogUtils(context)
        .setContentView(textContent)
        .setContentViewPaddingTop(28)
        .setShowCloseView(true)
        .setTextConfirmBigView("前往开通")
        .setConfirmBigBtnCallback {
            //福利中心VIP弹窗点击跳开通页面
            ARouter.getInstance()
                .build("/welfare/vip")
                .withInt("welfareCenterNeedShowVipLevel",
                    type /*福利类型*/
                )
                .navigation()
        }.build()
}

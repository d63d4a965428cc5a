/*
 * Acts on one pick from the share sheet. The sheet is always dismissed first. The pick then either
 * copies the link locally or starts a share whose outcome is only reported by a toast.
 */
package com.zk.gamebox.home.ui.activity

import android.app.Dialog
import com.dranerio.common.share.ShareConfig
import com.dranerio.common.ui.adapter.ZKIconBeanAdapter
import com.dranerio.common.utils.ShareUtil
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.share.MobCallback

/** The share sheet's choice: 复制链接 copies the game's link, any other target shares through ShareUtil. */
class ShareDialogCallback(
    private val activity: ZKGameDetailActivity,
    private val shareConfig: ShareConfig
) : ZKDialogUtils.DialogShareCallback {
    override fun onConfirmClick(dialog: Dialog?, data: ZKIconBeanAdapter.IconBean?) {
        dialog?.dismiss()
        if ("复制链接" == data?.iconName) {
            // A null link copies an empty string instead of failing. Nothing is shared and no
            // share callback runs.
            ZKStringUtil.copy(activity, shareConfig.url ?: "")
            return
        }
        // ShareUtil.nameToType turns the picked label into a share type. A null pick passes null
        // to it.
        ShareUtil.shareLive(activity, ShareUtil.nameToType(data?.iconName?.toString()), shareConfig, object : MobCallback {
            override fun onSuccess(t: Any?) = ZKXToastUtils.show("分享成功")

            override fun onError(throwable: Throwable) = ZKXToastUtils.show("分享失败")

            override fun onCancel() = ZKXToastUtils.show("分享取消")

            override fun onFinish() {
            }
        })
    }
}

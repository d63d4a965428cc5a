/*
 * Turns a page's share request into a share sheet: getShareInfos asks the view model for the
 * activity's share data, the observer copies it into mShareBean and opens the dialog, and the
 * dialog either copies the link or shares through ShareUtil with a delayed toast for the result.
 */
package com.zk.gamebox.my.ui

import android.app.Dialog
import android.os.Handler
import com.dranerio.common.share.MobCallback
import com.dranerio.common.share.ShareConfig
import com.dranerio.common.ui.adapter.ZKIconBeanAdapter
import com.dranerio.common.ui.viewmodel.ZKActivitiesViewModel
import com.dranerio.common.utils.ShareUtil
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.core.log.ZKLog

/**
 * The web page of /Mine/webView: ZKBaseWebViewActivity with its extras (url or textHtml, title, ...).
 * A page's share call (js.htmlShare) fetches the activity's share data and opens the share sheet.
 */
class ZKWebViewActivity : ZKBaseWebViewActivity<ZKActivitiesViewModel>() {

    private var mShareBean: ShareConfig? = null

    override fun getShareInfos(marketingId: Int) {
        mViewModel.getActivityShareInfo(marketingId)
        // The observer is added only once; later calls just issue the request, so each result
        // opens one sheet rather than one per call.
        if (mViewModel.getActivityShareInfo.hasObservers()) return
        mViewModel.getActivityShareInfo.observe(this) {
            // A failed fetch is only logged and opens no sheet.
            it.parsePublicState(onError = { e -> ZKLog.d("$e") }) {
                mShareBean = ShareConfig().apply {
                    title = shareData?.title
                    content = shareData?.desc
                    url = shareData?.link
                    img = shareData?.imgUrl
                }
                showShareDialog()
            }
        }
    }

    private fun showShareDialog() {
        ZKDialogUtils.showShareDialog(this, object : ZKDialogUtils.DialogShareCallback {
            override fun onConfirmClick(dialog: Dialog?, data: ZKIconBeanAdapter.IconBean?) {
                dialog?.dismiss()
                // The copy-link choice copies mShareBean's url and skips sharing.
                if ("复制链接" == data?.iconName) {
                    ZKStringUtil.copy(this@ZKWebViewActivity, mShareBean?.url)
                    return
                }
                ShareUtil.shareLive(this@ZKWebViewActivity, ShareUtil.nameToType(data?.iconName?.toString()), mShareBean, object : MobCallback {
                    override fun onSuccess(t: Any?) = detlayToast("分享成功")

                    override fun onError(throwable: Throwable) = detlayToast("分享失败")

                    override fun onCancel() = detlayToast("分享取消")

                    override fun onFinish() {
                    }
                })
            }
        })
    }

    private fun detlayToast(msg: String) {
        // Shows the toast 100 ms later through a Handler on the calling thread's looper.
        Handler().postDelayed({ ZKXToastUtils.show(msg) }, 100)
    }
}

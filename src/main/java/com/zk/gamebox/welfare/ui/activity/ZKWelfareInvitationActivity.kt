/*
 * Shows an invitation page in a WebView and lets that page start a share flow. The view model's
 * invite-URL request is observed once, and each success loads the returned URL, then exposes the
 * ShareOnclick bridge to the page's JavaScript. A bridge call fetches share data once, caches it
 * in mShareBean, and opens a share dialog; later calls reuse the cached data. Login events and
 * onResume trigger a re-fetch or reload, and the back key walks WebView history until the page is
 * back on the invite URL.
 */
package com.zk.gamebox.welfare.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ActivityInviteBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKLoginEvent
import com.dranerio.common.share.MobCallback
import com.dranerio.common.share.ShareConfig
import com.dranerio.common.ui.adapter.ZKIconBeanAdapter
import com.dranerio.common.ui.viewmodel.ZKActivitiesViewModel
import com.dranerio.common.utils.ShareUtil
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKWebViewUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.statusview.ZKStatusView
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.my.bean.ActivityShareBean
import com.zk.gamebox.welfare.R

import java.util.Locale

@SensorsDataFragmentTitle(title = "邀请返现")
class ZKWelfareInvitationActivity : ZKXBaseActivity<ZKActivitiesViewModel>(), ZKWebViewUtils.WebViewListener {

    private var mCanGoBack = false

    /**
     * Null until the first share-info success; once set, htmlShare opens the dialog without
     * another request.
     */
    private var mShareBean: ShareConfig? = null

    /**         邀请函    */
    private var mInviteUrl = ""

    private val TAG = "  ----------  福利中心   "
    override fun layoutId() = R.layout.activity_welfare_center_invitation

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initXView() {
        initHeaderView("邀请返现")
        getInviteUrl()
        eventListen()
    }

    private fun getInviteUrl() {
        // The request is sent on every call, but the observer is added only on the first one, so a
        // re-fetch after a login event is handled by the existing observer.
        mViewModel.getActivityInviteUrl()
        if (mViewModel.getActivityInviteUrl.hasObservers())
            return
        mViewModel.getActivityInviteUrl.observe(this) { state ->
            val onSuccess: (ActivityInviteBean) -> Unit = {
                mInviteUrl = it.jumpUrl ?: ""
                ZKLog.d(" $TAG  getUrl-- -     \n$mInviteUrl")
                ZKWebViewUtils(this, findViewById<WebView>(R.id.webView))
                        .setErrorView(findViewById<ZKStatusView>(R.id.statusView))
                        .initWebView()
                        .setWebViewListener(this)
                        .loadUrl(mInviteUrl)
                initShareRelate()
            }
            val onFailed: (AppException) -> Unit = {
                ZKLog.e("  ----- getInviteUrl " + it.errorMsg)
            }
            when (state) {
                is HttpResultState.Loading -> showDialog(state.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    // A null payload is replaced by a bean built through its no-arg constructor; a
                    // null jumpUrl then becomes an empty mInviteUrl, and a reflection failure is
                    // reported as Error.UNKNOWN.
                    val data = state.data as ActivityInviteBean?
                    if (data != null) {
                        onSuccess(data)
                    } else {
                        // Empty response: fall back to a blank bean
                        try {
                            onSuccess(ActivityInviteBean::class.java.newInstance())
                        } catch (e: Exception) {
                            onFailed(AppException(Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onFailed(state.error)
                }
            }
        }
    }

    private fun initShareRelate() {
        // Runs after each successful URL load and registers the bridge under the name "js", so
        // page scripts call js.htmlShare(...) and so on.
        findViewById<WebView>(R.id.webView).addJavascriptInterface(ShareOnclick(), "js")
    }

    private inner class ShareOnclick {
        @JavascriptInterface
        fun htmlShare(marketingId: String) {
            // Methods annotated with @JavascriptInterface are invoked on the WebView's bridge
            // thread, not the UI thread.
            ZKLog.d(TAGBase + "  marketingId   == " + marketingId)
            if (TextUtils.isEmpty(marketingId)) {
                ZKXToastUtils.show("活动已结束")
                return
            }
            // Moves to the UI thread because the request and dialogs touch views; marketingId must
            // be a decimal integer string, since toInt throws on anything else.
            runOnUiThread { getActivityShareInfo(marketingId.toInt()) }
        }

        @JavascriptInterface
        fun OnActivityFinish() {
            ZKLog.d(TAGBase + "   OnActivityFinish  活动已经结束")
        }

        @JavascriptInterface
        fun OnNotLogin() {
            ZKUserInfoBean.isLogin(ZKConstant.UserAction.reloadWebview)
            ZKLog.d(TAGBase + "  OnNotLogin  跳转登录")
        }
    }

    private fun getActivityShareInfo(marketingId: Int?) {
        // A cached config short-circuits the request, so the first marketingId received decides
        // what every later share shows.
        if (mShareBean != null) {
            showShareDialog()
            return
        }
        // A null id skips the request, but the observer below is still registered.
        marketingId?.let { mViewModel.getActivityShareInfo(it); showDialog("") }
        if (mViewModel.getActivityShareInfo.hasObservers())
            return
        mViewModel.getActivityShareInfo.observe(this) { state ->
            val onSuccess: (ActivityShareBean) -> Unit = {
                mShareBean = ShareConfig().apply {
                    title = it.shareData?.title
                    content = it.shareData?.desc
                    url = it.shareData?.link
                    img = it.shareData?.imgUrl
                }
                showShareDialog()
            }
            val onFailed: (AppException) -> Unit = {
                ZKLog.d(it.toString())
            }
            when (state) {
                is HttpResultState.Loading -> showDialog(state.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    val data = state.data as ActivityShareBean?
                    if (data != null) {
                        onSuccess(data)
                    } else {
                        // Empty response: fall back to a blank bean
                        try {
                            onSuccess(ActivityShareBean::class.java.newInstance())
                        } catch (e: Exception) {
                            onFailed(AppException(Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onFailed(state.error)
                }
            }
        }
    }

    private fun showShareDialog() {
        ZKDialogUtils.showShareDialog(this, object : ZKDialogUtils.DialogShareCallback {
            override fun onConfirmClick(dialog: Dialog?, data: ZKIconBeanAdapter.IconBean?) {
                // The copy-link icon only copies the cached URL (an empty string if nothing is
                // cached); every other icon name is mapped to a share platform by nameToType.
                if ("复制链接" == data?.iconName) {
                    ZKStringUtil.copy(this@ZKWelfareInvitationActivity, mShareBean?.url ?: "")
                    dialog?.dismiss()
                    return
                }
                // The dialog is closed before sharing starts, so the share UI is not stacked on
                // top of it.
                dialog?.dismiss()
                ShareUtil.shareLive(this@ZKWelfareInvitationActivity, ShareUtil.nameToType(data?.iconName?.toString()), mShareBean, object : MobCallback {
                    override fun onSuccess(t: Any?) = detlayToast("分享成功")

                    override fun onError(throwable: Throwable) = detlayToast("分享失败")

                    override fun onCancel() = detlayToast("分享取消")

                    override fun onFinish() {
                    }
                })
            }
        })
    }

    internal fun detlayToast(msg: String) {
        // Handler() binds to the looper of the calling thread, and the toast appears 100 ms after
        // the share callback fires.
        Handler().postDelayed({
            ZKXToastUtils.show(msg)
            ZKLog.d("$TAG      $msg")
        }, 100)
    }

    private fun eventListen() {
        ZKLog.d(TAG)
        // The observer is bound to this activity's lifecycle; each login event re-requests the
        // invite URL, and the shared observer reloads the page.
        LiveEventBus.get(ZKLoginEvent::class.java).observe(this, Observer {
            getInviteUrl()
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but reloadWebView does nothing while mInviteUrl is still empty,
        // for example before the first URL success.
        reloadWebView()
    }

    override fun onLoadResource(url: String?) {
        sentMsgIsWebCanGoBackToHomeActivity()
    }

    override fun getWebViewTitle(content: String?) {}

    override fun onWebViewLoadFinish() {
        // Hides the status view that reloadWebView shows, or the one passed as the error view.
        findViewById<ZKStatusView>(R.id.statusView)?.hide()
    }

    override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent) {
        // Only the back key is handled here; all other keys return without action.
        if (event.keyCode != KeyEvent.KEYCODE_BACK)
            return
        if (isWebViewCanGoBack()) {
            findViewById<WebView>(R.id.webView)?.goBack()
        }
    }

    // The page can go back once it has navigated away from the invite URL
    private fun isWebViewCanGoBack(): Boolean {
        return (findViewById<WebView>(R.id.webView)?.url?.toLowerCase(Locale.ROOT) != mInviteUrl?.toLowerCase(Locale.ROOT))
    }

    private fun sentMsgIsWebCanGoBackToHomeActivity() {
    }

    private fun reloadWebView() {
        // mInviteUrl is passed through ZKStringUtil.get before the emptiness check, so the page is
        // reloaded only after a URL has been stored.
        if (ZKStringUtil.get(mInviteUrl).isNotEmpty()) {
            ZKLog.d(TAG + "   webView onResume \n" + mInviteUrl)
            val statusView = findViewById<ZKStatusView>(R.id.statusView)
            // The status view is shown before reload and stays up until onWebViewLoadFinish hides
            // it.
            statusView?.setStatusType(1)
            statusView?.show()
            findViewById<WebView>(R.id.webView)?.reload()
        }
    }
}

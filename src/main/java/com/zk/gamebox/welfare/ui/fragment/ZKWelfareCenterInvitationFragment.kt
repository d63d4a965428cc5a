/*
 * Shows an invitation page in a WebView inside the welfare center. On data init it asks the view
 * model for the invite URL and observes the result once, then configures the WebView, loads that
 * URL and registers a JavaScript bridge. Page scripts call into ShareOnclick, which fetches share
 * info by marketing id, caches it in mShareBean and opens a share dialog. A login event
 * re-requests the URL, and becoming visible or resuming reloads the page. Back-navigation state
 * comes from comparing the current WebView URL with the stored invite URL and is reported to a
 * hosting activity that implements IWelfareCenterPageAction.
 */
package com.zk.gamebox.welfare.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.bridge.welfare.IWelfareCenterPageAction
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKLoginEvent
import com.dranerio.common.share.MobCallback
import com.dranerio.common.share.ShareConfig
import com.dranerio.common.ui.adapter.ZKIconBeanAdapter
import com.dranerio.common.ui.viewmodel.ZKActivitiesViewModel
import com.dranerio.common.utils.ShareUtil
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKWebViewUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.welfare.R
import kotlinx.android.synthetic.main.frgament_welfare_center_invitation.*

class ZKWelfareCenterInvitationFragment : ZKBaseVmFragment<ZKActivitiesViewModel>(),
    ZKWebViewUtils.WebViewListener {


    private var mCanGoBack = false
    // Cached share config; once set, later share requests reuse it without sending another
    // request.
    private var mShareBean: ShareConfig? = null
    // Starting URL of the page; it stays empty until the first successful response, so
    // reloadWebView does nothing before then.
    private var mInviteUrl = ""
    private val TAG = "  ----------  福利中心   "

    override fun layoutId(): Int {
        return R.layout.frgament_welfare_center_invitation
    }

    override fun initData(savedInstanceState: Bundle?) {
        getInviteUrl()
        eventListen()
        // Top padding is the status bar height plus 40dp; for example, a 72px status bar with
        // dp2px(40) giving 120px yields 192px.
        llRoot.setPadding(0, ZKStatusBarUtil.getStatusBarHeight(context) + ZKDpUtil.dp2px(40), 0, 0)

    }

    private fun getInviteUrl() {
        // The request is sent on every call, but the observer is attached only the first time, so
        // later calls (such as after login) only refresh the observed value.
        mViewModel.getActivityInviteUrl()
        if (mViewModel.getActivityInviteUrl.hasObservers()) {
            return
        }
        mViewModel.getActivityInviteUrl.observe(this) {
            it.parsePublicState(onError = {
                ZKLog.e("  ----- getInviteUrl " + it.errorMsg)
            }) {
                // A null jumpUrl is stored as an empty string.
                mInviteUrl = this.jumpUrl ?: ""
                ZKLog.d(" $TAG  getUrl-- -     \n${mInviteUrl}")
                // Each successful response wraps the same webView in a new ZKWebViewUtils, with
                // this fragment as the listener for load and key callbacks.
                ZKWebViewUtils(activity, webView).setErrorView(statusView)
                    .initWebView()
                    .setWebViewListener(this@ZKWelfareCenterInvitationFragment)
                    .loadUrl(mInviteUrl)
                initShareRelate()
            }
        }

    }

    private fun initShareRelate() {
        // Exposes ShareOnclick to page scripts under the name "js"; only its @JavascriptInterface
        // methods are callable from the page.
        webView.addJavascriptInterface(ShareOnclick(), "js")
    }

    /**
     * 获取活动的分享信息
     */
    private fun getActivityShareInfo(marketingId: Int?) {
        // A cached config short-circuits the flow, and the dialog opens at once without a request
        // or loading dialog.
        if (mShareBean != null) {
            showShareDialog()
            return
        }
        marketingId?.apply {
            mViewModel.getActivityShareInfo(marketingId)
            // The loading dialog is shown only when a request is actually sent for a non-null id.
            showDialog("")
        }
        // This uses the same attach-once observer pattern as getInviteUrl.
        if (mViewModel.getActivityShareInfo.hasObservers()) {
            return
        }
        mViewModel.getActivityShareInfo.observe(this) {
            it.parsePublicState(onError = {
                ZKLog.d("$it")
            }) {
                // Copies the response's four share fields into a ShareConfig; if shareData is
                // null, all four stay null.
                var shareCfgBean = ShareConfig().apply {
                    title = shareData?.title
                    content = shareData?.desc
                    url = shareData?.link
                    img = shareData?.imgUrl
                }
                mShareBean = shareCfgBean
                showShareDialog()
            }
        }
    }

    private fun showShareDialog() {
        ZKDialogUtils.showShareDialog(
            context,
            object : ZKDialogUtils.DialogShareCallback {
                override fun onConfirmClick(dialog: Dialog?, data: ZKIconBeanAdapter.IconBean?) {
                    // The copy-link entry copies the cached URL and closes the dialog instead of
                    // calling the share utility.
                    if ("复制链接" == data?.iconName) {
                        ZKStringUtil.copy(context, mShareBean?.url)
                        dialog?.dismiss()
                        return
                    }
                    dialog?.dismiss()
                    // Every other entry maps its icon name to a share type through nameToType and
                    // shares the cached config.
                    ShareUtil.shareLive(
                        context,
                        ShareUtil.nameToType(data?.iconName?.toString()),
                        mShareBean,
                        object : MobCallback {
                            override fun onSuccess(data: Any?) {
                                detlayToast("分享成功")
                            }

                            override fun onError(throwable: Throwable?) {
                                detlayToast("分享失败")
                            }

                            override fun onCancel() {
                                detlayToast("分享取消")
                            }

                            override fun onFinish() {
                            }
                        })
                }

            })
    }

    // Posts the toast and log 100 ms later through a Handler bound to the calling thread's Looper.
    internal fun detlayToast(msg: String) {
        Handler().postDelayed({
            ZKXToastUtils.show(msg)
            ZKLog.d("$TAG      $msg")
        }, 100)
    }

    private fun eventListen() {
        ZKLog.d(TAG)
        // The observer is tied to this fragment's lifecycle; each login event re-runs getInviteUrl
        // so the page is reloaded for the new session.
        LiveEventBus.get(ZKLoginEvent::class.java).observe(this) {
            getInviteUrl()

        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When hidden, the current back state is reported to the host. When shown,
        // onLoadResource("") reports it, because the hint is already true after super, and then
        // the page reloads.
        if (!isVisibleToUser) {
            mCanGoBack = false
            sentMsgIsWebCanGoBackToHomeActivity()
        } else {
            onLoadResource("")
            reloadWebView()
        }
    }

    override fun onResume() {
        super.onResume()
        reloadWebView()
    }

    override fun onLoadResource(url: String?) {
        // Only a visible fragment reports its back state.
        if (!userVisibleHint) {
            return
        }
        sentMsgIsWebCanGoBackToHomeActivity()
    }

    override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent) {
        if (!userVisibleHint) {
            return
        }
        // Back goes to the previous page only while the WebView is off the invite URL; other keys
        // fall through untouched.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (isWebViewCanGoBack()) {
                webView?.goBack()
            }
            return
        }
    }

    override fun getWebViewTitle(content: String?) {

    }

    override fun onWebViewLoadFinish() {
        statusView?.hide()
    }

    private fun isWebViewCanGoBack(): Boolean {
        var webUrl = webView?.url
        return mInviteUrl?.lowercase() != webUrl?.lowercase()
    }


    private fun sentMsgIsWebCanGoBackToHomeActivity() {
        var activity = activity
        // Hosts that do not implement IWelfareCenterPageAction are not notified.
        if (activity != null && activity is IWelfareCenterPageAction) {
            activity.isInviteWebViewCanGoBack(isWebViewCanGoBack())
        }
    }

    private fun reloadWebView(){
        // The reload happens only when ZKStringUtil.get returns a non-empty string, so nothing
        // reloads before the invite URL arrives.
        var url = ZKStringUtil.get(mInviteUrl)
        if (url.isNotEmpty()){
            ZKLog.d("$TAG   webView onResume \n$mInviteUrl")
            // Shows the status view with type 1 before reloading; onWebViewLoadFinish hides it
            // again.
            statusView?.setStatusType(1)
            statusView?.show()
            webView?.reload()
        }
    }


    // Declared as an inner class so the bridge methods can reach the fragment's activity and share
    // flow.
    private inner class ShareOnclick {
        @JavascriptInterface
        fun htmlShare(marketingId: String) {
            ZKLog.d("${ZKXBaseActivity.TAGBase}  marketingId   == $marketingId")
            // An empty id shows a toast and stops before any parsing.
            if (TextUtils.isEmpty(marketingId)) {
                ZKXToastUtils.show("活动已结束")
                return
            }
            // WebView calls bridge methods off the main thread, so the share flow, which touches
            // views and LiveData, is moved to the UI thread.
            activity?.runOnUiThread {
                getActivityShareInfo(marketingId.toInt())
            }
        }

        @JavascriptInterface
        fun OnActivityFinish() {
            ZKLog.d("${ZKXBaseActivity.TAGBase}   OnActivityFinish  活动已经结束")
        }

        @JavascriptInterface
        fun OnNotLogin() {
            // Passes the reloadWebview user action to ZKUserInfoBean.isLogin.
            ZKUserInfoBean.isLogin(ZKConstant.UserAction.reloadWebview)
            ZKLog.d("${ZKXBaseActivity.TAGBase}  OnNotLogin  跳转登录")
        }

    }
}

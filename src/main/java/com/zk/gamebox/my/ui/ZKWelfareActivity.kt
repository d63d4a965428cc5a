/*
 * Hosts the welfare-centre web page. initWebView clears the WebView cache and exposes OnJavaScript
 * to page script under the name "js". It then stretches the WebView to full height and hands
 * loading to ZKWebViewUtils, together with the progress bar and error view. A LiveEventBus
 * observer on ZKMinePageEvent handles the reloadWebview action: it reopens the /Mine/welfare route
 * with the token appended to the URL, then finishes this instance. Through the JS bridge the page
 * can close the screen, trigger a login check, open a game detail and copy a code to the
 * clipboard.
 */
package com.zk.gamebox.my.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKMinePageEvent
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKWebViewUtils
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.my.R

/**
 * 福利中心
 */
class ZKWelfareActivity : ZKBaseWebViewActivity<ZKBaseViewModel>() {

    /**
     * 拼接 - 平台类型
     */
    private val tagPlatform = "&platform=android"

    override fun layoutId() = R.layout.activity_welfare

    override fun initWebView() {
        // `true` also deletes the disk cache files, so each visit fetches the page fresh.
        findViewById<WebView>(R.id.webView).clearCache(true)
        // Registered before the URL is loaded, so page script can reach the "js" object on the
        // first load.
        findViewById<WebView>(R.id.webView).addJavascriptInterface(OnJavaScript(), "js")
        val url = getUrl()
        ZKLog.d("$TAGBase   getUrl  $url")

        val layoutParams = findViewById<WebView>(R.id.webView).layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).height = ViewGroup.LayoutParams.MATCH_PARENT

        // The listener, progress bar and error view are set before initWebView and
        // loadUrlOrTextHtml. Loading gets both getUrl() and getTextHtml() and picks between them.
        ZKWebViewUtils(this, findViewById(R.id.webView))
            .setWebViewListener(this)
            .setProgressBar(findViewById(R.id.progressBar))
            .setErrorView(findViewById(R.id.statusView))
            .initWebView()
            .loadUrlOrTextHtml(url, getTextHtml())

        // Bound to this activity's lifecycle, so the observer stops when the screen is destroyed.
        eventListen()
    }

    private fun eventListen(){

        LiveEventBus.get(ZKMinePageEvent::class.java).observe(this) {
            // Only reloadWebview is handled; other ZKMinePageEvent actions are ignored.
            if (it.action == ZKConstant.UserAction.reloadWebview){
                val loginBean = ZKUserInfoBean.getLoginBean()
                val token = ZKStringUtil.get(loginBean?.token)
                // The token text is appended directly to getUrl() with no separator added.
                val finalUrl = getUrl() + token
                ZKLog.d("$TAGBase   reloadWebview  url  ---  $finalUrl")

                // When getUrl() is empty, nothing happens and this screen stays open.
                if (!TextUtils.isEmpty(getUrl())) {
                    ARouter.getInstance().build("/Mine/welfare")
                        .withString("title", "")
                        .withString("url", finalUrl)
                        .withBoolean("showWebViewTitle", true)
                        .navigation()

                    // Reloading replaces the screen: the new instance gets the token URL and this
                    // one closes.
                    finish()
                }

            }
        }
    }

    private inner class OnJavaScript {
        /**
         * Page script calls these methods by name through the "js" object. Android runs
         * JavascriptInterface methods on a WebView background thread, not the main thread.
         */
        @JavascriptInterface
        fun OnActivityFinish() {
            ZKLog.d("$TAGBase   OnActivityFinish  活动已经结束")
            finish()
        }

        /**
         * Passes reloadWebview, the same action that eventListen reacts to by reopening the page
         * with a token.
         */
        @JavascriptInterface
        fun OnNotLogin() {
            //判断是否登录
            ZKUserInfoBean.isLogin(ZKConstant.UserAction.reloadWebview)
            ZKLog.d("$TAGBase  OnNotLogin  跳转登录")
        }

        @JavascriptInterface
        fun OnGetWelfare(WelfareID: String) {}

        @JavascriptInterface
        fun OnGoGameDetail(gameId: String) {
            ZKLog.d("$TAGBase  OnGoGameDetail  $gameId")
            // An empty game id is ignored.
            if (ZKStringUtil.isEmpty(gameId)) {
                return
            }
            toDetailActivity(gameId)
        }

        /**
         * 福利编码复制
         */
        @JavascriptInterface
        fun OnCopyWelfareCode(WelfareCode: String) {
            ZKLog.d("$TAGBase  OnGoGameDetail  $WelfareCode")
            // An empty code is ignored, and the clipboard is left untouched.
            if (ZKStringUtil.isEmpty(WelfareCode)) {
                return
            }
            // 得到剪贴板管理器
            val cmb: ClipboardManager =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Plain-text clip labelled "message"; setPrimaryClip replaces whatever was on the
            // clipboard.
            val clipData: ClipData = ClipData.newPlainText("message", WelfareCode)
            cmb.setPrimaryClip(clipData)
        }
    }
}

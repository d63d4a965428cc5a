/*
 * Loads an ad or promo page in a WebView after clearing its cache, exposing a JavaScript object
 * named "js" to the page. The page URL is getUrl() plus a platform parameter, passed with
 * getTextHtml() to loadUrlOrTextHtml. When the page calls js.OnNotLogin, login starts with the
 * reloadWebview action. When a ZKMinePageEvent with that action arrives, the URL plus the user's
 * token opens in "/Mine/AdLink" and this activity closes.
 */
package com.zk.gamebox.my.ui

import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ProgressBar
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKMinePageEvent
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKWebViewUtils
import com.dranerio.common.widget.statusview.ZKStatusView
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.my.R

class ZKAdH5Activity : ZKBaseWebViewActivity<ZKBaseViewModel>() {

    //加载网页时拼接平台参数
    private val tagPlatform: String = "&platform=android"

    override fun initWebView() {
        // Passing true also removes the cache's disk files, not just memory.
        findViewById<WebView>(R.id.webView).clearCache(true)
        findViewById<WebView>(R.id.webView).addJavascriptInterface(OnJavaScript(), "js")

        // Appended with "&", so a URL like "a?id=1" becomes "a?id=1&platform=android".
        val url = getUrl() + tagPlatform
        ZKLog.d("$TAGBase   getUrl  $url")

        // This activity is the listener, so page events go back to the base class callbacks.
        ZKWebViewUtils(this, findViewById<WebView>(R.id.webView))
            .setWebViewListener(this)
            .setProgressBar(findViewById<ProgressBar>(R.id.progressBar))
            .setErrorView(findViewById<ZKStatusView>(R.id.statusView))
            .initWebView()
            .loadUrlOrTextHtml(url, getTextHtml())

        eventListen()
    }

    private fun eventListen() {
        //监听事件
        LiveEventBus
            .get(ZKMinePageEvent::class.java)
            .observe(this) {
                // Only reloadWebview is handled; any other action is ignored.
                when (it.action) {
                    ZKConstant.UserAction.reloadWebview -> {
                        val loginBean = ZKUserInfoBean.getLoginBean()
                        val token = ZKStringUtil.get(loginBean?.token)
                        // The token is concatenated directly to getUrl(), without the platform
                        // suffix.
                        val url = getUrl() + token
                        ZKLog.d("$TAGBase   reloadWebview  url  ---  ${getUrl()}")
                        // With an empty URL nothing opens and this page stays.
                        if (!TextUtils.isEmpty(getUrl())) {
                            ARouter.getInstance().build("/Mine/AdLink")
                                .withString("title", "")
                                .withString("url", url)
                                .withBoolean("showWebViewTitle", true)
                                .navigation()
                            finish()
                        }
                    }
                }
            }
    }

    /**
     * Inner so its methods can reach the activity's tag and constants.
     */
    private inner class OnJavaScript {
        /**
         * Without this annotation the page cannot call the method through the "js" object; it runs
         * on the WebView's bridge thread, not the main thread.
         */
        @JavascriptInterface
        fun OnNotLogin() {
            //没有登录,跳转登录
            ZKUserInfoBean.isLogin(ZKConstant.UserAction.reloadWebview)
            ZKLog.d("$TAGBase  OnNotLogin  跳转登录")
        }
    }
}

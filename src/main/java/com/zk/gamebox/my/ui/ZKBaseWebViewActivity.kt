/*
 * Shows a WebView screen set up from intent extras: a URL or an HTML fragment, a title, a
 * subtitle, and flags for showing the page's own title, zoom and pull-to-refresh. initXView fills
 * the header, then initWebView registers the reload listener, exposes a JavaScript bridge named
 * "js" and gives the view, progress bar and status view to ZKWebViewUtils, which loads the content
 * and reports back through the WebViewListener callbacks. The ZKWebViewUtils instance is shared
 * state: the refresh handler reloads through it and file-chooser results go to its
 * mUploadCallbackAboveL, so initWebView has to run before either. Subclasses override
 * OnWelfareTask and getShareInfos to act on bridge calls.
 */
package com.zk.gamebox.my.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKMinePageEvent
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKWebViewUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.rlv.smartrefresh.SmartRefreshLayout
import com.dranerio.common.widget.statusview.ZKStatusView
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.my.R

abstract class ZKBaseWebViewActivity<TT : ZKBaseViewModel> : ZKXBaseActivity<TT>(), ZKWebViewUtils.WebViewListener {

    /**
     * Assigned in initWebView; the refresh listener and the activity-result handling read it, so
     * they depend on initWebView having run first.
     */
    private lateinit var zkWebViewUtils: ZKWebViewUtils

    /**
     * Called from the bridge's OnGoWelfareTask with the page-supplied index, directly on the
     * bridge thread rather than posted to the UI thread; empty by default.
     */
    open fun OnWelfareTask(index: String) {

    }

    /**
     * Called from htmlShare with the id already parsed to Int, and always on the UI thread.
     */
    open fun getShareInfos(marketingId: Int) {}

    override fun initStatusView() {

    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun layoutId(): Int = R.layout.activity_webview

    override fun initXView() {
        // When showWebViewTitle is true the header starts blank and getWebViewTitle fills it from
        // the page later; otherwise the title extra is used, with a null title becoming "".
        val tt = if (isShowWebViewTitle()) "" else getTitles() ?: ""
        initHeaderView(tt)
        setTitle(tt)
        initWebView()
        initRefreshView()
    }

    open fun initWebView() {
        onListen()
        // clearCache(true) also drops disk-cached files, so each opening fetches the content
        // again.
        findViewById<WebView>(R.id.webView).clearCache(true)
        findViewById<WebView>(R.id.webView).addJavascriptInterface(OnJavaScript(), "js")
        ZKLog.d(" $TAGBase   url  ${getUrl()}    \ntextHtml  ${getTextHtml()}")
        // An empty textHtml extra comes back from getTextHtml as "" rather than null, so it also
        // gets the 14dp side margins; only a missing extra keeps the layout's margins.
        if (getTextHtml() != null) {
            (findViewById<WebView>(R.id.webView).layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                ZKDpUtil.dp2px(14)
            (findViewById<WebView>(R.id.webView).layoutParams as ViewGroup.MarginLayoutParams).rightMargin =
                ZKDpUtil.dp2px(14)
        }
        // The listener, progress bar, error view and zoom setting are attached to the helper
        // before its initWebView and the load in the same chain.
        zkWebViewUtils = ZKWebViewUtils(this, findViewById<WebView>(R.id.webView))
        zkWebViewUtils.setWebViewListener(this)
            .setProgressBar(findViewById<ProgressBar>(R.id.progressBar))
            .setErrorView(findViewById<ZKStatusView>(R.id.statusView))
            .setSupportZoom(isSupportZoom())
            .initWebView()
            .loadUrlOrTextHtml(getUrl(), getTextHtml())
    }


    /**
     * Back steps through the page history first and closes the activity only when there is nothing
     * left to go back to.
     */
    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
        } else {
            super.onBackPressed()
        }
    }


    override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent) {

    }

    override fun onLoadResource(url: String?) {

    }

    private fun isShowWebViewTitle(): Boolean {
        return intent.getBooleanExtra("showWebViewTitle", false)
    }

    fun getUrl(): String? {
        return intent.getStringExtra("url")
    }

    fun getTitles(): String? {
        return intent.getStringExtra("title")
    }

    fun getSubTitle(): String? {
        return intent.getStringExtra("subTitle")
    }

    /**
     * A null or empty extra is returned unchanged. With no subtitle, "<p>x</p>" becomes "<div
     * style='margin-top:50px'><p>x</p></div>"; with subtitle "Rules", a bold "Rules" div (16dp
     * converted to px, 50px top margin) is put before the unchanged fragment, so the margin sits
     * on the subtitle instead.
     */
    fun getTextHtml(): String? {
        var textHtml = intent.getStringExtra("textHtml")
        if (TextUtils.isEmpty(textHtml)) {
            return textHtml
        }

        val content: String
        if (TextUtils.isEmpty(getSubTitle())) {
            textHtml = "<div style='margin-top:50px'>$textHtml</div>"
            content = ""
        } else {
            content =
                "<div style='font-size:" + ZKDpUtil.dp2px(16) + "px; margin-top:50px'><strong>" + getSubTitle() + "</strong></div>"
        }
        return content + textHtml
    }

    /**
     * getBooleanExtra never yields null, so the callers' == true and == false checks behave as
     * plain boolean tests.
     */
    fun isEnableRefresh(): Boolean? {
        return intent.getBooleanExtra("isEnableRefresh", false)
    }

    private fun isSupportZoom(): Boolean {
        return intent.getBooleanExtra("supportZoom", false)
    }


    override fun getWebViewTitle(title: String?) {
        // Page titles reach the header only when showWebViewTitle is set and the title is
        // non-empty; the safe call covers a layout without tvHeaderCenter.
        if (TextUtils.isEmpty(title)) return
        if (!isShowWebViewTitle()) return
        val view = findViewById<TextView>(com.dranerio.common.R.id.tvHeaderCenter)
        view?.text = title
    }


    override fun onWebViewLoadFinish() {
        // Ends a pull-to-refresh started in initRefreshView once the helper reports the load
        // finished.
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefresh)
        smartRefreshLayout?.finishRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is handled as the file-chooser result, and only while the helper holds a
        // pending upload callback.
        if (1 == requestCode) {
            if (null == zkWebViewUtils.mUploadCallbackAboveL) {
                return
            }
            if (Activity.RESULT_OK == resultCode && data != null) {
                data.data
            }
            if (null != zkWebViewUtils.mUploadCallbackAboveL) {
                onActivityResultAboveL(requestCode, resultCode, data)
            }
        }
    }

    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (1 != requestCode || null == zkWebViewUtils.mUploadCallbackAboveL) {
            return
        }
        // A cancelled or data-less result leaves this array empty, which still answers the page's
        // pending request with no files.
        var results: Array<Uri> = arrayOf()
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val dataString = intent.dataString
            val clipData = intent.clipData
            // Picking three items gives a clip list of three URIs, stored in the order they were
            // picked.
            if (clipData != null) {
                val itemCount = clipData.itemCount
                // One slot per picked item
                results = Array(itemCount) { Uri.EMPTY }
                var i = 0
                while (i < itemCount) {
                    val item = clipData.getItemAt(i)
                    val uri = item.uri
                    results[i] = uri
                    i++
                }
            }
            // A data string replaces whatever the clip list produced with a one-element array.
            if (dataString != null)
                results = arrayOf(Uri.parse(dataString))
        }
        // The callback is cleared after one delivery, so later results with code 1 return early
        // until the helper sets a new one.
        zkWebViewUtils.mUploadCallbackAboveL.onReceiveValue(results)
        zkWebViewUtils.mUploadCallbackAboveL = null
    }

    private fun initRefreshView() {
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefresh)
        if (smartRefreshLayout != null) {
            // Refresh is on only when isEnableRefresh is true, and load-more is always off;
            // pulling reloads the same URL or HTML through the shared helper.
            smartRefreshLayout.setEnableRefresh(isEnableRefresh() == true)
            smartRefreshLayout.setEnableLoadMore(false)
            if (isEnableRefresh() == false) return
            smartRefreshLayout.setEnableRefresh(true)
            smartRefreshLayout.setOnRefreshListener {
                zkWebViewUtils.loadUrlOrTextHtml(getUrl(), getTextHtml())
            }
        }
    }

    fun toDetailActivity(gameId: String) {
        ZKActivityTools.toGameDetailActivity(gameId, "")
    }

    private fun onListen() {
        // Tied to this activity's lifecycle. On reloadWebview it puts the token string after every
        // "token=", e.g. "a?token=&x=1" with "abc" becomes "a?token=abc&x=1", opens a new
        // /Mine/webView with showWebViewTitle true and finishes this one; screens without a URL
        // stay open.
        LiveEventBus.get(ZKMinePageEvent::class.java).observe(this) { event ->
            if (event.action == ZKConstant.UserAction.reloadWebview) {
                val s = ZKStringUtil.get(ZKUserInfoBean.getLoginBean()?.token)
                val url = if (getUrl() == null) null else getUrl()!!.replace("token=", "token=$s")
                ZKLog.d(TAGBase + "   reloadWebview  url  ---  " + url)
                if (!TextUtils.isEmpty(getUrl())) {
                    ARouter.getInstance().build("/Mine/webView").withString("title", "")
                        .withString("url", url).withBoolean("showWebViewTitle", true).navigation()
                    finish()
                }
            }
        }
    }

    /**
     * Exposed to page scripts as "js". htmlShare posts its work with runOnUiThread; the other
     * methods do their work on the bridge thread directly.
     */
    private inner class OnJavaScript {
        @JavascriptInterface
        fun OnActivityFinish() {
            ZKLog.d(TAGBase + "   OnActivityFinish  活动已经结束")
            finish()
        }

        @JavascriptInterface
        fun OnGetWelfare(ele: String) {

        }

        @JavascriptInterface
        fun OnNotLogin() {
            // Uses the same action value that onListen watches for.
            ZKUserInfoBean.isLogin(ZKConstant.UserAction.reloadWebview)
            ZKLog.d(TAGBase + "  OnNotLogin  跳转登录")
        }

        @JavascriptInterface
        fun OnGoGameDetail(gameId: String) {
            ZKLog.d(TAGBase + "  OnGoGameDetail  $gameId")
            if (ZKStringUtil.isEmpty(gameId)) return
            toDetailActivity(gameId)
        }

        @JavascriptInterface
        fun OnJumpGameDetail(gameId: String, gameName: String, gameSource: String) {
            if (ZKStringUtil.isEmpty(gameId)) return
            ZKActivityTools.toGameDetailActivity(gameId, gameName, gameSource)
        }

        @JavascriptInterface
        fun OnCopyWelfareCode(text: String) {
            ZKLog.d(TAGBase + "  OnGoGameDetail  $text")
            if (ZKStringUtil.isEmpty(text)) return
            // Empty text is ignored; otherwise the text becomes the primary clip, labelled
            // "message".
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("message", text)
            cmb.setPrimaryClip(clipData)
        }

        @JavascriptInterface
        fun OnGoWelfareTask(index: String) {
            this@ZKBaseWebViewActivity.OnWelfareTask(index)
        }

        @JavascriptInterface
        fun htmlShare(marketingId: String) {
            ZKLog.d("$TAGBase  marketingId   == $marketingId")
            if (TextUtils.isEmpty(marketingId)) {
                ZKXToastUtils.show("活动已结束")
                return
            }
            // marketingId has to be numeric: toInt runs on the bridge thread before anything is
            // posted and throws NumberFormatException for input such as "abc".
            runOnUiThread { getShareInfos(marketingId.toInt()) }
        }
    }
}

/*
 * Shows the membership rules as an image inside a WebView. getRuleDate triggers the VIP card list
 * request and observes its state, showing or dismissing the dialog on loading and error. On
 * success it wraps the first entry's content as the src of a full-width img tag. It then passes
 * that HTML to initWebView, which sets 14dp side margins, the title and header, and loads the HTML
 * through ZKWebViewUtils.
 */
package com.zk.gamebox.welfare.ui.activity

import android.view.ViewGroup
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKVipBean
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKWebViewUtils
import com.dranerio.core.http.httpbase.HttpResultState
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.ui.viewmodel.ZKWelfareCenterModel
import kotlinx.android.synthetic.main.activity_user_rule_explain.*

class ZKUserRuleExplainActivity : ZKXBaseActivity<ZKWelfareCenterModel>() {
    override fun layoutId(): Int = R.layout.activity_user_rule_explain

    override fun initXView() {
        getRuleDate()
    }

    private fun getRuleDate() {
        mViewModel.requestVipCardList()
        mViewModel.vipCardList.observe(this) { state ->
            when (state) {
                is HttpResultState.Loading -> {
                    showDialog(state.loadingMessage)
                }

                is HttpResultState.Success<*> -> {
                    dismissDialog()
                    if (state.data != null) {
                        val data = state.data as List<ZKVipBean>
                        // An empty list returns from the observer without touching the WebView;
                        // only the first entry is ever used.
                        if (ZKListUtils.isEmpty(data)) {
                            return@observe
                        }
                        initWebView("<p><img src=\"${data[0].content}" + "\" style=\"width: 100%; height: auto;\"   ></p>")
                    } else {
                        // With null data a new empty list is built, so this branch returns at the
                        // emptiness check before reaching initWebView.
                        try {
                            val data = mutableListOf<ZKVipBean>()
                            if (ZKListUtils.isEmpty(data)) {
                                return@observe
                            }
                            initWebView("<p><img src=\"${data[0].content}" + "\" style=\"width: 100%; height: auto;\"   ></p>")
                        } catch (e: Exception) {
                        }
                    }
                }

                is HttpResultState.Error -> dismissDialog()
                else -> {}
            }
        }
    }

    fun initWebView(vipRule: String) {
        val paramsWeb = webView.layoutParams as ViewGroup.MarginLayoutParams
        paramsWeb.leftMargin = ZKDpUtil.dp2px(14)
        paramsWeb.rightMargin = ZKDpUtil.dp2px(14)

        // The title is set on the activity first and then read back for the header, so both show
        // the same text.
        title = "会员权益说明"
        initHeaderView(title.toString())
        ZKWebViewUtils(this, webView)
            .setProgressBar(progressBar)
            .setErrorView(statusView)
            .setSupportZoom(true)
            .initWebView()
            .loadTextHtml(vipRule)
    }

}

package com.zk.gamebox.my.ui

import com.dranerio.common.base.viewmodel.ZKBaseViewModel

/**
 * The web page of /Mine/webView: ZKBaseWebViewActivity with its extras (url or textHtml, title, ...).
 */
class ZKWebViewActivity : ZKBaseWebViewActivity<ZKBaseViewModel>()

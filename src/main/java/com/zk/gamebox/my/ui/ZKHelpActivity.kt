/*
 * Help screen that pairs a two-tab pager (common problems and feedback) with a web view overlay
 * shown only when the server reports an award activity. Setup builds the fragment list, binds it
 * to the pager and tab strip, and asks the view model for problem info. The observer then loads
 * the returned URL into the web view or hides the overlay. Choosing a tab refreshes that tab's
 * fragment, and back closes the overlay before leaving the screen.
 */
package com.zk.gamebox.my.ui

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKWebViewUtils
import com.dranerio.common.utils.show
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ProblemInfoBean
import com.zk.gamebox.my.ui.fragment.ZKCommonProblemFragment
import com.zk.gamebox.my.ui.fragment.ZKFeedbackSubmitFragment
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import kotlinx.android.synthetic.main.activity_help.*

class ZKHelpActivity : ZKXBaseActivity<ZKMineViewModel>(), ZKWebViewUtils.WebViewListener {

    // Pager pages in tab order; the adapter and the tab listener both index into this list by
    // position, so its order must match the titles given to the tab strip.
    private val fragments = ArrayList<ZKBaseVmFragment<*>>()
    private var prePosition = 0
    override fun layoutId(): Int {
        return R.layout.activity_help
    }

    // The fragments are added before the adapter is set and the tab strip is bound, because
    // getCount reads the list size. initWebView starts the network request before the pager
    // exists.
    override fun initXView() {
        isNeedLoginPermission(true)
        initHeaderView(getMyTitle())
        initWebView()
        fragments.add(ZKCommonProblemFragment())
        fragments.add(ZKFeedbackSubmitFragment())
        // The adapter is set only when the pager has none; its getCount and getItem read the
        // shared fragments list each time they are called.
        if (viewPager.adapter == null) {
            viewPager.adapter = object :
                FragmentPagerAdapter(supportFragmentManager) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }
            }
        }
        // The titles map by index to the fragments list: index 0 is the problem list and index 1
        // is the feedback form. Adding a page needs a matching title here.
        tabLayout.setViewPager(viewPager, arrayOf("常见问题", "我要反馈"))
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Selecting a tab reloads the fragment at that index; for example, tapping the
                // second tab refreshes the feedback page.
                val baseVmFragment = fragments[position] as ZKBaseVmFragment<*>
                baseVmFragment.onRefresh()
                prePosition = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    private fun getMyTitle(): String {
        return ZKStringUtil.get(intent.getStringExtra("title"))
    }


    private fun initWebView() {
        ivCloseTop.setOnClickListener {
            rlWebView.show(false)
        }
        getProblemInfo()
    }


    override fun onBackPressed() {
        // While the overlay is visible, the first back press only hides it. A second press leaves
        // the activity.
        if (rlWebView.visibility == View.VISIBLE) {
            rlWebView.show(false)
        } else {
            super.onBackPressed()
        }
    }


    // Each call shows a dialog and sends a new request. The observer is attached only on the first
    // call, so each result is handled once.
    private fun getProblemInfo() {
        showDialog("")
        mViewModel.getProblemInfo()
        if (mViewModel.getProblemInfo.hasObservers()) {
            return
        }
        mViewModel.getProblemInfo.observe(this) {
            // Logs the failure and hides the page's progress bar
            val onError: (AppException) -> Unit = { error ->
                ZKLog.d(TAGBase + " + " + error.errorMsg)
                progressBar.show(false)
            }
            when (it) {
                is HttpResultState.Loading -> {
                    // The Loading state shows the dialog again with the message carried by the
                    // state.
                    showDialog(it.loadingMessage)
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onError(it.error)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    // With data, isAwardActivityOn decides the outcome. If true, the URL is loaded
                    // and the overlay and progress bar are shown; if false, both are hidden.
                    if (null != it.data) {
                        val problemInfoBean = it.data
                        ZKLog.d(TAGBase + "  getUrl   " + problemInfoBean?.url)
                        if (problemInfoBean!!.isAwardActivityOn) {
                            ZKWebViewUtils(this, webView)
                                .setWebViewListener(this)
                                .setProgressBar(progressBar)
                                .initWebView()
                                .loadUrlOrTextHtml(problemInfoBean.url, "")
                            rlWebView.show(true)
                            progressBar.show(true)
                        } else {
                            rlWebView.show(false)
                            progressBar.show(false)
                        }
                    } else {
                        // With no data, a ProblemInfoBean built by reflection with its default
                        // values goes through the same branch. Any exception from that path is
                        // reported through onError as UNKNOWN.
                        try {
                            val problemInfoBean =
                                Class.forName(ProblemInfoBean::class.java.name).newInstance() as ProblemInfoBean
                            ZKLog.d(TAGBase + "  getUrl   " + problemInfoBean.url)
                            if (problemInfoBean.isAwardActivityOn) {
                                ZKWebViewUtils(this, webView)
                                    .setWebViewListener(this)
                                    .setProgressBar(progressBar)
                                    .initWebView()
                                    .loadUrlOrTextHtml(problemInfoBean.url, "")
                                rlWebView.show(true)
                                progressBar.show(true)
                            } else {
                                rlWebView.show(false)
                                progressBar.show(false)
                            }
                        } catch (e: Exception) {
                            onError(AppException(Error.UNKNOWN, e))
                        }
                    }

                }
            }
        }
    }

    // WebViewListener callbacks are left empty, so web view events cause no extra work in this
    // screen.
    override fun getWebViewTitle(content: String?) {

    }

    override fun onLoadResource(url: String?) {

    }

    override fun onWebViewLoadFinish() {

    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?) {
    }

    // Stops the progress bar animation and destroys the web view before the base class teardown
    // runs.
    override fun onDestroy() {
        progressBar.clearAnimation()
        webView.destroy()
        super.onDestroy()
    }
}

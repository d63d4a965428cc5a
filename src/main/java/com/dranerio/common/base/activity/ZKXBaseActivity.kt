/*
 * Base activity with a simple header bar and an optional status view that drives a screen's first
 * network request and its retries. After the inherited onCreate sequence it calls initXView, hooks
 * the status view's reload click to sendRequest and calls sendRequest once. The initHeaderView
 * overloads chain down to the three-argument form. By default they use dark status bar text and
 * show the back icon.
 */
package com.dranerio.common.base.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.R
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.widget.statusview.ZKStatusView

abstract class ZKXBaseActivity<TT : ZKBaseViewModel> : ZKBaseVmActivity<TT>() {
    var zkStatusView: ZKStatusView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initXView()
        initStatusView()
    }

    companion object {
        val TAGBase="  -------  "
    }

    /**
     * 初始化头部View,并扩展状态栏
     */
    open fun initHeaderView(title: String?) {
        initHeaderView(ZKStringUtil.get(title), true)
    }

    /**
     * 初始化头部View,并扩展状态栏
     */
    open fun initHeaderView(title: String, darkMode: Boolean) {
        initHeaderView(title, darkMode, true)
    }

    /**
     * 初始化头部View,并扩展状态栏
     */
    open fun initHeaderView(title: String, darkMode: Boolean, showBackIcon: Boolean) {
        // Views are reached through safe calls, so a layout without these ids simply skips that
        // part of the header.
        val backIcon = findViewById<ImageView>(R.id.ivHeaderLeft)
        val tvHeaderCenter = findViewById<TextView>(R.id.tvHeaderCenter)

        backIcon?.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        backIcon?.visibility = if (showBackIcon) View.VISIBLE else View.GONE
        tvHeaderCenter?.text = title
        tvHeaderCenter?.visibility = View.VISIBLE
        if (darkMode) {
            ZKStatusBarUtil.setDarkMode(this)
            ZKStatusBarUtil.setColor(this, resources.getColor(R.color.white))
        } else {
            ZKStatusBarUtil.setLightMode(this)
            ZKStatusBarUtil.setColor(this, resources.getColor(R.color.black))
        }
    }

    /**
     * 初始化头部View,并扩展状态栏
     */
    open fun initHeaderView(title: String, colorRes: Int, showBackIcon: Boolean) {
        // Applies the dark-mode white bar first and then overrides the color with colorRes; in the
        // reverse order the bar would stay white.
        initHeaderView(title, true, showBackIcon)
        ZKStatusBarUtil.setColor(this, resources.getColor(colorRes))
    }

    /**
     * 初始化StatusView并发送请求
     */
    open fun initStatusView() {
        getStatusView()?.setReLoadClickListener {
            sendRequest()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        sendRequest()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    private fun getStatusView(): ZKStatusView? {
        if (zkStatusView == null) {
            // Looked up by resource name, so any layout with a view id statusView works. When that
            // view is absent the field stays null, the lookup repeats on each call and the status
            // methods do nothing.
            val id = resources.getIdentifier("statusView", "id", packageName)

            zkStatusView = findViewById(id)
        }
        return zkStatusView
    }

    /**
     * 隐藏Status
     */
    open fun hideStatusView() {
        getStatusView()?.hide()
    }

    /**
     * 显示Status
     */
    open fun showStatusView() {
        getStatusView()?.show()
    }

    /**
     * 显示网络请求失败状态界面
     */
    open fun showErrorStatusView() {
        getStatusView()?.setStatusType(3)
    }
    abstract fun initXView()
    open fun sendRequest(){}
}

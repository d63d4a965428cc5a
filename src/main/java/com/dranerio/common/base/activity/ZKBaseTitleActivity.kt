/*
 * Base screen that puts a subclass's layout under a shared TitleView and routes the title bar's
 * back, right-text and more clicks to hooks that subclasses can override. ZKBaseVmActivity sets
 * the title layout from layoutId and then calls the final initData. initData wires the listeners,
 * inflates contentLayoutId into the content frame, runs customTitleView, copies the title color to
 * the status bar and finally calls onInit. Subclasses therefore do their setup in onInit rather
 * than initData.
 */
package com.dranerio.common.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.R
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.widget.TitleView

/**
 * 说明　:带标题界面的基类 自定义标题
 */
abstract class ZKBaseTitleActivity<VM : ZKBaseViewModel> : ZKBaseVmActivity<VM>(), View.OnClickListener {

    /**
     * Final, so the title wiring and content inflation always run. Each listener calls its hook
     * first and then reports the click to SensorsData auto-tracking.
     */
    final override fun initData(savedInstanceState: Bundle?) {
        findViewById<TitleView>(R.id.titleView).setOnBackClickListener {
            onBackClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TitleView>(R.id.titleView).setOnRightTextClickListener {
            onRightTextClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TitleView>(R.id.titleView).setOnMoreClickListener {
            onMoreClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 把子 Activity 的布局加载到 TitleView 的下面
        LayoutInflater.from(this).inflate(contentLayoutId(), findViewById<FrameLayout>(R.id.view_content))
        // Runs before the title color is read, so a color change made to the TitleView here also
        // reaches the status bar.
        customTitleView(findViewById<TitleView>(R.id.titleView))
        setStatusBarColor(findViewById<TitleView>(R.id.titleView).color) //设置状态栏颜色
        onInit() //回调子界面初始化
    }

    //状态栏颜色
    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    //状态栏字体黑色
    fun setDarkMode() {
        ZKStatusBarUtil.setDarkMode(this)
    }

    //状态栏字体白色
    fun setLightMode() {
        ZKStatusBarUtil.setLightMode(this)
    }


    /** 子界面布局 */
    abstract fun contentLayoutId(): Int

    /** 带标题栏的基础布局 */
    override fun layoutId(): Int {
        return R.layout.common_activity_base_title
    }

    //子界面初始化
    @CallSuper
    protected open fun onInit() {

    }

    //右边 TitleView
    @CallSuper
    protected open fun onRightTextClick() {

    }

    //右边更多按钮
    @CallSuper
    protected open fun onMoreClick() {

    }

    /** 点击返回按钮回调,非强制子类要求实现 */
    @CallSuper
    protected open fun onBackClick() {
        // With @CallSuper, overrides are expected to call super, so the screen still finishes
        // after their own handling.
        finish()
    }


    protected open fun customTitleView(titleView: TitleView) {

    }

    /**
     * 设置右文本
     * @param text String?
     */
    @CallSuper
    protected fun setRightText(text: String?) {
        findViewById<TitleView>(R.id.titleView).setRightText(text)
    }

    //设置 右文本 按钮 abler
    @CallSuper
    protected fun setRightTextEnabled(enabled: Boolean) {
        findViewById<TitleView>(R.id.titleView).setRightTextEnabled(enabled)
    }

    //去除返回按钮
    @CallSuper
    protected fun hideBackButton() {
        findViewById<TitleView>(R.id.titleView).hideBackButton()
    }

    //是否显示 右边更多按钮
    @CallSuper
    protected fun showMoreButton(show: Boolean) {
        findViewById<TitleView>(R.id.titleView).showMoreButton(show)
    }


    /** 布局上箭头点击监听	 */
    override fun onClick(v: View) {
        // Maps the title button ids to the same hooks as the TitleView listeners; any other id is
        // only tracked.
        when (v.id) {
            R.id.btnBack -> onBackClick()
            R.id.btnMore -> onMoreClick()
            R.id.btnRight -> onRightTextClick()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    //设置标题
    protected fun setTitle(text: String?) {
        // A null title is shown as empty text.
        findViewById<TitleView>(R.id.titleView).setTitle(text ?: "")
    }

    //获取标题栏位
    protected fun getTitleText() :CharSequence{
        return findViewById<TitleView>(R.id.titleView).title
    }
}

/*
 * Lets the user pick one of four API environment labels (DEV, TEST, PRE, RELEASE) and stores the
 * choice as a string under the key "apiHost" in ZKSpUtil. Two buttons also open the welfare
 * routes. On start, setRadioChecked reads the stored label and checks the matching radio. Each
 * radio click goes through onRadioButtonClicked, which writes the new label. This screen only
 * stores the label and never applies it.
 */
package com.zk.gamebox.my.ui

import android.text.TextUtils
import android.widget.Button
import android.widget.RadioButton
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.utils.ZKSpUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.zk.gamebox.my.R
import com.zk.gamebox.my.viewmodel.ZKMineViewModel

/**
 * 测试页面
 */
class ZKTestActivity : ZKXBaseActivity<ZKMineViewModel>() {

    override fun layoutId() = R.layout.activity_test

    override fun initXView() {
        // Runs before the listeners are attached. Setting isChecked in code does not fire an
        // OnClickListener, so restoring the state here never writes the preference back.
        setRadioChecked()

        findViewById<RadioButton>(R.id.radio0).setOnClickListener {
            // Each listener passes its own radio, and onRadioButtonClicked maps the view's id to a
            // label.
            onRadioButtonClicked(findViewById(R.id.radio0))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<RadioButton>(R.id.radio1).setOnClickListener {
            onRadioButtonClicked(findViewById(R.id.radio1))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<RadioButton>(R.id.radio2).setOnClickListener {
            onRadioButtonClicked(findViewById(R.id.radio2))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<RadioButton>(R.id.radio3).setOnClickListener {
            onRadioButtonClicked(findViewById(R.id.radio3))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<Button>(R.id.btRevenueTest).setOnClickListener {
            //收益中心
            ARouter.getInstance().build("/welfare/revenueCenter"
            ).navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<Button>(R.id.btNewBieTastTest).setOnClickListener {
            //新手任务
            ARouter.getInstance().build("/welfare/newbieTask"
            ).navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 单选按钮点击
     */
    private fun onRadioButtonClicked(view: RadioButton) {
        // Only the four radio ids write a value. Any other id falls through without writing, but
        // the toast below still shows.
        when (view.id) {

            R.id.radio0 -> {
                ZKSpUtil.getInstance().setStringValue("apiHost", "DEV")
            }

            R.id.radio1 -> {
                ZKSpUtil.getInstance().setStringValue("apiHost", "TEST")
            }

            R.id.radio2 -> {
                ZKSpUtil.getInstance().setStringValue("apiHost", "PRE")
            }

            R.id.radio3 -> {
                ZKSpUtil.getInstance().setStringValue("apiHost", "RELEASE")
            }
        }

        // Shown after every click, including a click on the radio that was already selected. The
        // stored value is overwritten with the same label in that case.
        ZKXToastUtils.show("已切换环境，重启后生效")
    }

    /**
     * 初始化单选按钮值
     */
    private fun setRadioChecked() {
        var apiHost = ZKSpUtil.getInstance().getStringValue("apiHost")
        // A missing or empty value counts as DEV. For example, on a first run with no "apiHost"
        // key, radio0 ends up checked.
        if (TextUtils.isEmpty(apiHost)) {
            apiHost = "DEV"
        }

        // The `else` branch covers "RELEASE" and also any unrecognised stored string. For example,
        // a stored "XYZ" checks radio3.
        when (apiHost) {

            "DEV" -> {
                // Every branch sets all four radios, so exactly one is checked whatever the
                // layout's defaults are.
                findViewById<RadioButton>(R.id.radio0).isChecked = true
                findViewById<RadioButton>(R.id.radio1).isChecked = false
                findViewById<RadioButton>(R.id.radio2).isChecked = false
                findViewById<RadioButton>(R.id.radio3).isChecked = false
            }

            "TEST" -> {
                findViewById<RadioButton>(R.id.radio0).isChecked = false
                findViewById<RadioButton>(R.id.radio1).isChecked = true
                findViewById<RadioButton>(R.id.radio2).isChecked = false
                findViewById<RadioButton>(R.id.radio3).isChecked = false
            }

            "PRE" -> {
                findViewById<RadioButton>(R.id.radio0).isChecked = false
                findViewById<RadioButton>(R.id.radio1).isChecked = false
                findViewById<RadioButton>(R.id.radio2).isChecked = true
                findViewById<RadioButton>(R.id.radio3).isChecked = false
            }

            else -> {
                findViewById<RadioButton>(R.id.radio0).isChecked = false
                findViewById<RadioButton>(R.id.radio1).isChecked = false
                findViewById<RadioButton>(R.id.radio2).isChecked = false
                findViewById<RadioButton>(R.id.radio3).isChecked = true
            }
        }
    }
}

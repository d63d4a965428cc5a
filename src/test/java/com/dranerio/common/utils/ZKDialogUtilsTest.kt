/*
 * Checks three dialogs built by ZKDialogUtils. Each test opens one on a plain activity and reads
 * the texts placed in its views. It then presses a button and asserts what the callback received
 * and whether the dialog closed.
 */
package com.dranerio.common.utils

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.dranerio.common.R
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.bean.ZKPhonePageBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ZKDialogUtilsTest.App::class)
class ZKDialogUtilsTest {

    class App : ZKBaseApplication() {
        /**
         * Initializes ZKXUtils with a file-provider authority built from the package name, while
         * the module data hook stays empty.
         */
        override fun initModuleApp() = ZKXUtils.init(this, "$packageName.fileProvider")
        override fun initModuleAppData() {}
    }

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun commonDialogShowsItsTextsAndReportsConfirm() {
        var pressed: Boolean? = null
        // The four strings are title, content, cancel label and confirm label, in that order, as
        // the next assertion maps them to tvTitle, tvContent, tvCancel and tvConfirm.
        val dialog = ZKDialogUtils.showCommonDialog(activity, "下载提示", "当前使用移动数据网络", "连接WLAN时下载", "立即下载") { pressed = it }
        val text = { id: Int -> dialog.findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("下载提示", "当前使用移动数据网络", "连接WLAN时下载", "立即下载"),
            listOf(text(R.id.tvTitle), text(R.id.tvContent), text(R.id.tvCancel), text(R.id.tvConfirm)))
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        // Confirm reports true, while cancel in the Builder test reports false.
        assertEquals(true, pressed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun builderPutsTheContentInItsLayoutAndReportsCancel() {
        var pressed: Boolean? = null
        // The Builder gets an explicit layout. Its tv_dialog_content and btn_dialog_confirm views
        // receive the texts set here, and btn_dialog_cancel triggers the callback.
        val dialog = ZKDialogUtils.Builder(activity).setContentView(R.layout.dialog_title_two_btn)
            .setContent("确定要退出登录?").setConfirmString("退出").setClickCallback { pressed = it }.build()
        // build() alone leaves the dialog hidden, so it is shown before its views are read.
        dialog.show()
        assertEquals("确定要退出登录?", dialog.findViewById<TextView>(R.id.tv_dialog_content).text.toString())
        assertEquals("退出", dialog.findViewById<TextView>(R.id.btn_dialog_confirm).text.toString())
        dialog.findViewById<View>(R.id.btn_dialog_cancel).performClick()
        assertEquals(false, pressed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun phoneSelectHandsOverThePhoneTheUserPicked() {
        val phones = listOf(ZKPhonePageBean("一号", padCode = "P1"), ZKPhonePageBean("二号", padCode = "P2"))
        // The first phone starts selected, so the test can check that the choice moves to the
        // other phone and is not simply added.
        phones[0].select = true
        var chosen: String? = null
        val dialog = ZKDialogUtils.showPhoneSelect(activity, phones) { _, bean -> chosen = bean.padCode }
        val group = dialog.findViewById<RadioGroup>(R.id.rgPhone)
        (group.getChildAt(1) as RadioButton).isChecked = true
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals("P2", chosen)
        // After confirm, only the picked bean keeps select set to true.
        assertEquals(listOf(false, true), phones.map { it.select })
    }
}

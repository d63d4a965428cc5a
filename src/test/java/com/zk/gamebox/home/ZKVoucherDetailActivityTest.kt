/*
 * Checks the voucher detail screen opened with welfareId 11 and rId 31. The code and its container
 * must show, and the details request must carry both ids. The details answer is then replaced with
 * one that has an empty code, and the claim route answers with error code 605005. Reloading
 * through getDetail shows the claim button, and tapping it must open a dialog whose content is the
 * returned message.
 */
package com.zk.gamebox.home

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.zk.gamebox.home.app.ZKHomeApplication
import com.zk.gamebox.home.ui.activity.ZKVoucherDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.ApiStandInRule
import standin.TestApp
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKVoucherDetailActivityTest {
    @get:Rule
    val api = ApiStandInRule()

    /**
     * Resolves the view id by name in the app's package, so dialog views can be read without a
     * compile-time R field.
     */
    private fun Dialog.text(name: String) =
        findViewById<TextView?>(context.resources.getIdentifier(name, "id", context.packageName))?.text?.toString()

    @Test
    fun showsTheCodeAndAVipRequiredClaimOpensTheVipDialog() {
        ZKHomeApplication().initModuleApp()
        ARouter.getInstance().build("/home/voucherDetail").withInt("welfareId", 11).withInt("rId", 31).navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(ZKVoucherDetailActivity::class.java, intent).setup().get()
        val code = screen.findViewById<TextView>(R.id.tvVoucherCode)
        waitFor { code.text.toString() == "XH5-8Q2M" }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_code).visibility)
        assertTrue(api.server.requests.any { it[0] == "GET /game/coupons/details?welfareId=11&rId=31" })

        api.server.answer("GET /game/coupons/details", """{"code":200000,"message":"success","data":{"welfareId":11,"value":500,"type":0,
            "status":0,"number":4,"thresholdType":0,"thresholdPrice":0,"memberCondition":1,"effectiveDay":7,"name":"星海远征","code":"","expirationTime":""}}""")
        api.server.answer("POST /game/coupons/add", """{"code":605005,"message":"开通铜牌会员后可领取","data":null}""")
        // getDetail is called directly to reload with the replaced answer.
        screen.getDetail()
        val claim = screen.findViewById<View>(R.id.tvStatus)
        waitFor { claim.visibility == View.VISIBLE }
        claim.performClick()
        // The dialog must be showing and carry the big confirm button's text, which tells it apart
        // from any earlier dialog.
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.text("tvConfirmBig") == "前往开通" } == true }
        assertEquals("开通铜牌会员后可领取", ShadowDialog.getLatestDialog().text("tvContent"))
    }
}

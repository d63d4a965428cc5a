/*
 * Exercises the payment flow against ApiStandInRule in three ways: a minimal ZKBasePaymentActivity
 * subclass creates an order and pays, a bottom sheet pays a membership order, and PayOrderDialog
 * lets the user pick a channel. Rows are clicked only after waitFor has seen the RecyclerView lay
 * them out. The pay request body is then checked for the chosen channel's id.
 */
package com.dranerio.common.ui

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dranerio.common.R
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ZKPaymentChannelBean
import com.dranerio.common.ui.activity.ZKBasePaymentActivity
import com.dranerio.common.ui.fragment.ZKPayBottomDialogFragment
import com.dranerio.common.widget.PayOrderDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.ApiStandInRule
import standin.TestApp
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKPaymentTest {
    @get:Rule
    val api = ApiStandInRule()

    /**
     * The smallest concrete payment screen: it borrows the splash layout and leaves its init hooks
     * empty, so only the base class's payment logic runs.
     */
    class PayScreen : ZKBasePaymentActivity<ZKBaseViewModel>() {
        override fun layoutId() = R.layout.activity_splash
        override fun initData(savedInstanceState: Bundle?) {}
        override fun initXView() {}
    }

    /**
     * JUnit creates a new test instance for each method, so every test gets a freshly built
     * screen.
     */
    private val screen = Robolectric.buildActivity(PayScreen::class.java).setup().get()

    /**
     * Polls done() while idling the main looper every 10 ms, with a default limit of 30 seconds.
     * It calls done() once more at the end, so a timeout returns false instead of throwing.
     */
    private fun waitFor(ms: Long = 30_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return done()
    }

    @Test
    fun gameOrderGetsTheChannelsAndAlipayReportsUnpaid() {
        var channels: List<ZKPaymentChannelBean>? = null
        var paid = false
        screen.onPayListener = object : ZKBasePaymentActivity.IOnPayListener {
            override fun onGetPaymentChannel(payList: MutableList<ZKPaymentChannelBean>) { channels = payList }
            override fun onOrderTimeOut() {}
            override fun onWechatPaySuccess() {}
            override fun onAliPaySuccess() { paid = true }
        }
        // The game order's answer fills paymentBean and then hands the channel list to
        // onGetPaymentChannel, which ends the wait below.
        screen.createOrderBuyGame("1001")
        assertTrue(waitFor { channels != null })
        assertEquals("G1001", screen.paymentBean?.id)
        assertEquals(listOf("微信支付", "支付宝"), channels!!.map { it.channelName })

        // channels[1] is the second listed channel, Alipay, and 600 is the amount sent with the
        // order id "G1001".
        screen.createPaymentPay(channels!![1].id, "G1001", 600, ZKBasePaymentActivity.BuyType.BUY_CLOUD_PHONE)
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "正在前往支付宝" })
        // The Alipay channel's id is 2, so the single pay request must carry "id":2.
        assertTrue(api.sent("POST /user/payment/pay").single().contains("\"id\":2"))
        // the billing stand-in answers on its own thread
        assertFalse(waitFor(2_000) { paid })
    }

    @Test
    fun paySheetPaysWithTheChosenChannelAndReportsUnpaid() {
        var result: Boolean? = null
        val sheet = ZKPayBottomDialogFragment()
        sheet.show(screen.supportFragmentManager,
            ZKPayBottomDialogFragment.OrderPayBean("1001", "青铜会员", 1990, 1, 1, "月卡", 2990)) { result = it }
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Row 1 exists only after a layout pass, which happens while waitFor idles the looper.
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(1) != null })
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Lets the work posted by the selection click finish before pay is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        sheet.requireView().findViewById<View>(R.id.tvPay).performClick()
        assertTrue(waitFor { result != null })
        // The callback receives false, meaning the order is reported as not paid.
        assertEquals(false, result)
        assertTrue(api.sent("POST /user/payment/pay").single().contains("\"id\":2"))
    }

    @Test
    fun payDialogShowsTheChannelsAndHandsOverTheChosenOne() {
        var chosen: ZKPaymentChannelBean? = null
        // The dialog is given two channels with ids 1 and 2 and the amount 600, and it lists them
        // in that order.
        val dialog = PayOrderDialog(screen, object : PayOrderDialog.IOnClickListener {
            override fun dialogGotoPay(payChannelBean: ZKPaymentChannelBean?) { chosen = payChannelBean }
        }).show(mutableListOf(ZKPaymentChannelBean("微信支付", "", 1, false), ZKPaymentChannelBean("支付宝", "", 2, false)), 600)
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(1) != null })
        assertEquals("支付宝", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvName).text)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        dialog.findViewById<View>(R.id.tvPay).performClick()
        // Pressing pay hands the selected channel, id 2, to the listener, and the dialog dismisses
        // itself.
        assertEquals(2, chosen?.id)
        assertFalse(dialog.isShowing)
    }
}

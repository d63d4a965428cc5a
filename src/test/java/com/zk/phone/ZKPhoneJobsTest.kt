/*
 * Covers the cloud-phone module, with each test starting from a screen opened through its ARouter
 * route. The home screen pages through the user's devices with an add page last, and renaming a
 * device sends the new name and shows it. The buy screen lists packages, insists on the agreement,
 * and falls back to the first package when the reloaded list is shorter. The order log cancels an
 * unpaid order, and the play screen's floating menu sends a reboot. `open` and `homePage` hold the
 * shared steps from route to a set-up activity and its pager page.
 */
package com.zk.phone

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.utils.ZKFloatUtil
import com.dranerio.common.utils.ZKPhoneSdkHelper
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.phone.app.ZKPhoneApplication
import com.zk.phone.bean.CloudPhoneBuyLogBean
import com.zk.phone.ui.activity.ZKCloudPhoneBuyActivity
import com.zk.phone.ui.activity.ZKCloudPhoneBuyLogActivity
import com.zk.phone.ui.activity.ZKPhoneMainActivity
import com.zk.phone.ui.activity.ZKPhonePlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.ApiStandInRule
import standin.TestApp
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKPhoneJobsTest {
    @get:Rule
    val api = ApiStandInRule()

    @Before
    fun start() = ZKPhoneApplication().initModuleApp()

    /**
     * Applies the route extras and navigates, then builds the activity through its full lifecycle
     * from the recorded intent. `T` is reified so that `T::class.java` is available for
     * `buildActivity`.
     */
    private inline fun <reified T : Activity> open(path: String, extras: Postcard.() -> Unit = {}): T {
        ARouter.getInstance().build(path).apply(extras).navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** The home with its device pages built, and the view of the page at [index]. */
    private fun homePage(index: Int): Pair<ZKPhoneMainActivity, View> {
        val home = open<ZKPhoneMainActivity>("/phone/main")
        val pager = home.findViewById<ViewPager2>(R.id.phonePager)
        // Three items: the user's two devices plus the add page.
        waitFor { pager.adapter!!.itemCount == 3 }
        // Turning off smooth scroll moves the pager straight to the page without an animation.
        pager.setCurrentItem(index, false)
        var page: Fragment? = null
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, so the
        // fragment is found by that tag once its view exists.
        waitFor { home.supportFragmentManager.findFragmentByTag("f" + pager.adapter!!.getItemId(index)).also { page = it }?.view != null }
        return home to page!!.requireView()
    }

    @Test
    fun homeListsTheUsersPhonesWithAnAddPageLast() {
        val (home, first) = homePage(0)
        // `phonePageList` holds only the two devices, while the pager's third item is the add
        // page.
        assertEquals(listOf("AC0001", "AC0002"), home.phonePageList.map { it.padCode })
        assertEquals("云手机一号", first.findViewById<EditText>(R.id.etPhoneName).text.toString())
        // This opens a second home screen and takes its last page.
        val (_, last) = homePage(2)
        assertEquals(View.VISIBLE, last.findViewById<View>(R.id.llAdd).visibility)
        assertEquals(View.GONE, last.findViewById<View>(R.id.llResume).visibility)
    }

    @Test
    fun renamingADeviceSendsAndShowsTheNewName() {
        val (home, page) = homePage(0)
        // The edit icon makes the name editable, and the click on the wrapper below ends editing
        // and sends the name.
        page.findViewById<View>(R.id.ivNameEdit).performClick()
        val name = page.findViewById<EditText>(R.id.etPhoneName)
        name.setText("工作机")
        page.findViewById<View>(R.id.vWrapper).performClick()
        waitFor { home.phonePageList[0].name == "工作机" }
        // The edit body carries the new name and the device id, 11 here.
        assertEquals("""{"name":"工作机","id":11}""", api.sent("POST /user/cloud/edit").single())
        assertEquals("工作机", name.text.toString())
    }

    @Test
    fun buyListsPackagesAndRefusesToPayWithoutTheAgreement() {
        val buy = open<ZKCloudPhoneBuyActivity>("/phone/buy")
        waitFor { buy.findViewById<RecyclerView>(R.id.rcVipPackage).adapter!!.itemCount == 3 }
        // The package selected first is priced 29.9.
        assertEquals("29.9", buy.findViewById<TextView>(R.id.tvOrderPrice).text.toString())
        val pay = buy.findViewById<View>(R.id.tvPay)
        pay.performClick()
        // Without the agreement ticked, pay only shows this toast and no order is sent.
        assertEquals("未同意会员服务协议", ShadowToast.getTextOfLatestToast())
        Thread.sleep(1000) // the pay button takes one tap a second
        buy.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        pay.performClick()
        waitFor { api.sent("POST /user/cloud/addOrder").isNotEmpty() }
        // The order is for package 1, the one selected at the start.
        assertTrue(api.sent("POST /user/cloud/addOrder").single().contains("\"packageId\":1"))
    }

    @Test
    fun aPackageListShorterThanTheChosenPositionSelectsTheFirstPackage() {
        val buy = open<ZKCloudPhoneBuyActivity>("/phone/buy")
        val packages = buy.findViewById<RecyclerView>(R.id.rcVipPackage)
        // Waits until the third package row is laid out so it can be tapped.
        waitFor { packages.findViewHolderForAdapterPosition(2) != null }
        packages.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Selecting the third package shows its price of 9.9.
        assertEquals("9.9", buy.findViewById<TextView>(R.id.tvOrderPrice).text.toString())
        // the first-purchase package is gone once ordered
        api.server.answer("GET /user/cloud/package", """{"code":200000,"message":"success","data":[
            {"amount":2990,"firstStatus":0,"id":1,"name":"月卡"},{"amount":7990,"firstStatus":0,"id":2,"name":"季卡"}]}""")
        buy.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        buy.findViewById<View>(R.id.tvPay).performClick()
        // After the order the package list reloads with two entries, so the chosen position 2 no
        // longer exists.
        waitFor { packages.adapter!!.itemCount == 2 }
        // The selection falls back to the first package: its amount of 2990 is shown as 29.9.
        waitFor { buy.findViewById<TextView>(R.id.tvOrderPrice).text.toString() == "29.9" }
    }

    @Test
    fun ordersListAndCancel() {
        val orders = open<ZKCloudPhoneBuyLogActivity>("/phone/buyLog").findViewById<CommonRecyclerView>(R.id.rvBuyLog)
        // The row at position 1 is the unpaid order.
        waitFor { orders.rlvData.findViewHolderForAdapterPosition(1) != null }
        val unpaid = orders.rlvData.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("待支付", unpaid.findViewById<TextView>(R.id.tvStatues).text.toString())
        // The remaining-time text starts with "00:1", that is, somewhere in the tenth to
        // nineteenth minute.
        assertTrue(unpaid.findViewById<TextView>(R.id.tvRemain).text.startsWith("订单将在00:1"))
        unpaid.findViewById<View>(R.id.tvCancel).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_confirm).performClick()
        // A successful cancel removes the order from the adapter, leaving one row.
        waitFor { orders.adapter.data.size == 1 }
        assertEquals("""{"id":21}""", api.sent("POST /user/cloud/cancel").single())
        // The order that remains has id 20, and the cancelled one had id 21.
        assertEquals(20, (orders.adapter.data[0] as CloudPhoneBuyLogBean.Row).id)
    }

    @Test
    fun playOpensWithTheControlAndRebootSendsTheRequest() {
        ZKPhoneSdkHelper.init() // as the device page's tap does before play
        // The play screen is given the device's pad code as its extra.
        open<ZKPhonePlayActivity>("/phone/play") { withString(ZKPhonePlayActivity.PHONE_PAD_CODE, "AC0001") }
        // The floating view's tag holds the PopupWindow whose content is the control menu.
        val menu = (ZKFloatUtil.getFloatView()!!.tag as PopupWindow).contentView
        // The network label ends with " ms (0)" once a measurement has been shown.
        waitFor { menu.findViewById<TextView>(R.id.tvNetWork).text.endsWith(" ms (0)") }
        menu.findViewById<View>(R.id.tvRestart).performClick()
        waitFor { api.sent("POST /user/cloud/reboot").isNotEmpty() }
        // The reboot body carries the pad code passed in the extra.
        assertEquals("""{"padCode":"AC0001"}""", api.sent("POST /user/cloud/reboot").single())
    }
}

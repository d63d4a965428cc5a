/*
 * Screen that sells or renews cloud phones: it loads recharge packages and payment channels, shows
 * prices for the chosen package, creates an order and then starts payment for it. The mode comes
 * from the "phone_params" string list extra, which holds the pad codes to renew; with no codes the
 * screen is in buy mode. The package adapter's callback stores the chosen package in
 * mSelectCloudPacket, and the phone dialog holds the renew count and ids; both purchase paths read
 * these. Pressing pay runs addOrderCloudPhone or couldPhoneRenew, whose observer hands the
 * returned order to paymentPayRequest and then to the base class's createPaymentPay. A payment
 * success callback or a renew-close event finishes the screen.
 */
package com.zk.phone.ui.activity

import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKPaymentChannelBean
import com.dranerio.common.bean.ZKPhonePageBean
import com.dranerio.common.bean.ZkCloudPhonePaymentBean
import com.dranerio.common.config.ZKResponseCode
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKCloudPhonePageEvent
import com.dranerio.common.manage.ItemDecorationTwo
import com.dranerio.common.ui.activity.ZKBasePaymentActivity
import com.dranerio.common.ui.adapter.ZKPayChannelItemBinder
import com.dranerio.common.utils.ZKBigDecimalUtil
import com.dranerio.common.utils.ZKCommonRVDivider
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.onClick
import com.dranerio.common.utils.show
import com.dranerio.common.widget.ZKFakeBoldTextView
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.log.ZKLog
import com.zk.phone.R
import com.zk.phone.bean.RechargePackageBean
import com.zk.phone.ui.adapter.ZKCloudPhoneConfigAdapter
import com.zk.phone.ui.adapter.ZKCloudPhonePacketAdapter
import com.zk.phone.ui.viewmodel.ZKCloudPhoneBuyViewModel
import com.zk.phone.ui.viewmodel.ZKPhoneCommonViewModel
import com.zk.phone.widget.MyCloudPhoneDialog

class ZKCloudPhoneBuyActivity : ZKBasePaymentActivity<ZKCloudPhoneBuyViewModel>(),
    ZKCloudPhonePacketAdapter.IOnClickListener, MyCloudPhoneDialog.IOnClickListener,
    ZKBasePaymentActivity.IOnPayListener {


    /**
     * Set in initPackageView. Its expand state is driven by expandAnimation, and its selection
     * callback reaches getSelectCloudPacket through IOnClickListener.
     */
    private var mAdapterPacket: ZKCloudPhonePacketAdapter? = null
    private val mPhoneCommonViewModel: ZKPhoneCommonViewModel by viewModels()

    /**
     * Shared by the pay-channel list and paymentPayRequest, which reads its mSelectBean id as the
     * payment channel type.
     */
    private val mAdapterItemPayChannel = ZKPayChannelItemBinder()
    /**
     * Holds the renew count and pad codes. getRenewIds writes them, and the price and renew code
     * read them; until initMyCloudPhoneDialog runs it is null and those paths return early.
     */
    private var mMyCloudPhoneDialog: MyCloudPhoneDialog? = null

    /**
     * Last package chosen in the package list; null until the adapter reports a selection, in
     * which case ordering and renewing do nothing.
     */
    private var mSelectCloudPacket: RechargePackageBean? = null

    override fun layoutId(): Int {
        return R.layout.activity_cloud_phone_buy
    }

    override fun initData(savedInstanceState: Bundle?) {
        showDialog("")

        // Payment channels arrive later through onGetPaymentChannel, which fills the pay-channel
        // grid.
        getPaymentChannel()

        getRechargePackage()
        eventListen()
    }


    override fun initXView() {
        initHeaderView()
        initMyCloudPhoneDialog()
        // isBuy also copies the renew ids into the dialog, so the dialog must already exist here.
        // The renew row is shown only when renew ids were passed in.
        findViewById<LinearLayout>(R.id.llRenew).show(!isBuy())
        initFunctionView()
        initPackageView()
        findViewById<ImageView>(R.id.ivHeaderRight).setOnClickListener { v ->
            getCloudPhoneRule()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        findViewById<ImageView>(R.id.ivHeaderLeft).setOnClickListener { v ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        findViewById<LinearLayout>(R.id.liExpand).setOnClickListener { v ->
            expandAnimation()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        findViewById<TextView>(R.id.tvMyPhone).setOnClickListener { v ->
            getPhoneList()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        findViewById<TextView>(R.id.tvVipRule).setOnClickListener { v ->
            ARouter.getInstance().build("/Mine/webView")
                .withString("title", "会员服务协议")
                .withString("url", ZKConstant.WebViewHost.webViewUrlAgreement)
                .navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)

        }
        findViewById<RTextView>(R.id.tvPay).onClick {
            // Only a missing extra counts as a purchase here; any list that is present, even an
            // empty one, takes the renew path.
            if ((intent.getStringArrayListExtra("phone_params") == null)) {
                addOrderCloudPhone()
            } else {
                couldPhoneRenew()
            }
        }
    }


    /**
     * 初始化标题栏
     */
    private fun initHeaderView() {
        // The header is drawn over the content, so the top padding keeps it below the status bar.
        ZKStatusBarUtil.setTransparentForWindow(this)
        ZKStatusBarUtil.setPaddingTop(
            this, findViewById(R.id.rlHeadView)
        )
        ZKStatusBarUtil.setLightMode(this)
        findViewById<ZKFakeBoldTextView>(R.id.tvHeaderCenter).text = "购买云手机"
        // Scroll distance after which the header switches to its solid style; for example 21 dp is
        // 63 px at density 3.
        val scrollYTotal = ZKDpUtil.dp2px(
            21
        )
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            when {


                // At the top the header is transparent with white text and icons and light
                // status-bar mode.
                scrollY <= 0 -> {
                    findViewById<View>(R.id.headerLine).show(false)
                    findViewById<ZKFakeBoldTextView>(R.id.tvHeaderCenter).setTextColor(
                        getColor(
                            R.color.white
                        )
                    )
                    findViewById<ImageView>(R.id.ivHeaderRight).setImageResource(R.drawable.phone_vip_explain_white)
                    findViewById<RelativeLayout>(R.id.rlHeadView).background =
                        null
                    findViewById<ImageView>(R.id.ivHeaderLeft).alpha = 1f
                    findViewById<ImageView>(R.id.ivHeaderLeft).setImageDrawable(
                        getDrawable(
                            R.mipmap.ic_back_white
                        )
                    )

                    ZKStatusBarUtil.setLightMode(this@ZKCloudPhoneBuyActivity)


                }


                // In the middle band the alpha is only computed and logged, so the header keeps
                // whichever style it last had. For example, scrollY 30 with a 63 px threshold
                // gives an alpha of about 0.476.
                1 <= scrollY && scrollY < scrollYTotal.toInt() -> {

                    val alpha: Float = (scrollY / scrollYTotal.toFloat())
                    ZKLog.d("  -----   $   alpha  $alpha")
                }

                else -> {

                    // Past the threshold the header turns solid white with black text and icons,
                    // shows its divider line and switches the status bar to dark mode.
                    findViewById<View>(R.id.headerLine).show(true)
                    findViewById<ZKFakeBoldTextView>(R.id.tvHeaderCenter).setTextColor(
                        getColor(
                            R.color.black
                        )
                    )
                    findViewById<ImageView>(R.id.ivHeaderRight).setImageResource(R.drawable.phone_vip_explain_black)

                    findViewById<RelativeLayout>(R.id.rlHeadView).setBackgroundColor(
                        getColor(
                            R.color.white
                        )
                    )


                    findViewById<ImageView>(R.id.ivHeaderLeft).alpha = 1f
                    findViewById<ImageView>(R.id.ivHeaderLeft).setImageDrawable(
                        getDrawable(
                            R.mipmap.ic_back_black
                        )
                    )
                    ZKStatusBarUtil.setDarkMode(this@ZKCloudPhoneBuyActivity)

                }
            }
        }


    }

    private fun initMyCloudPhoneDialog() {
        mMyCloudPhoneDialog = MyCloudPhoneDialog()
        mMyCloudPhoneDialog?.setIOnClickListener(this@ZKCloudPhoneBuyActivity)
    }


    private fun expandAnimation() {
        // The arrow's view tag stores the expand state; on the first tap it starts as false
        // (collapsed).
        if (findViewById<ImageView>(R.id.imExpand).tag == null) {
            findViewById<ImageView>(R.id.imExpand).tag = false
        }
        val isExpand = findViewById<ImageView>(R.id.imExpand).tag as Boolean
        // Collapsing rotates 180→360 and expanding rotates 0→180, so the arrow turns a full circle
        // over two taps. fillAfter keeps the final angle.
        val translateAnimation = if (isExpand) {
            RotateAnimation(
                180f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )

        } else {
            RotateAnimation(
                0f,
                180f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )

        }
        translateAnimation.duration = 500 // 动画持续时间
        translateAnimation.repeatCount = 0 // 重复次数，0表示不重复
        translateAnimation.fillAfter = true // 动画结束后保持在终点位置
        findViewById<ImageView>(R.id.imExpand).startAnimation(
            translateAnimation
        )

        // The new state is flipped before it is passed on, so the adapter gets the state the arrow
        // now shows.
        findViewById<ImageView>(R.id.imExpand).tag = !isExpand
        mAdapterPacket?.setExpand1(findViewById<ImageView>(R.id.imExpand).tag as Boolean)
    }

    private fun initPackageView() {
        findViewById<RecyclerView>(R.id.rcVipPackage).layoutManager =
            LinearLayoutManager(this@ZKCloudPhoneBuyActivity)
        // One divider, 12 dp high and white, between package rows.
        findViewById<RecyclerView>(R.id.rcVipPackage).addItemDecoration(
            ZKCommonRVDivider(
                this@ZKCloudPhoneBuyActivity,
                1,
                ZKScreenUtils.dp2px(this, 12f),
                getColor(R.color.white)
            )
        )

        mAdapterPacket = ZKCloudPhonePacketAdapter()
        findViewById<RecyclerView>(R.id.rcVipPackage).adapter = (mAdapterPacket)
        mAdapterPacket?.onClick = this@ZKCloudPhoneBuyActivity
    }

    private fun initFunctionView() {
        findViewById<RecyclerView>(R.id.rcFunction).layoutManager =
            GridLayoutManager(this@ZKCloudPhoneBuyActivity, 5)
        findViewById<RecyclerView>(R.id.rcFunction).adapter = ZKCloudPhoneConfigAdapter()
        (findViewById<RecyclerView>(R.id.rcFunction).adapter as ZKCloudPhoneConfigAdapter).setList(
            listOf(
                ZKCloudPhoneConfigAdapter.IconBean("256G\n超大存储", R.drawable.phone_buy_256g),
                ZKCloudPhoneConfigAdapter.IconBean("8G\n内存", R.drawable.phone_buy_8g),
                ZKCloudPhoneConfigAdapter.IconBean("8核\n运行CPU", R.drawable.phone_buy_cpu),
                ZKCloudPhoneConfigAdapter.IconBean("安卓\n8.1系统", R.drawable.phone_buy_android),
                ZKCloudPhoneConfigAdapter.IconBean("纯净\n无广告", R.drawable.phone_buy_ad)


            )
        )
    }


    /**
     * 初始化支付类型适配器
     */
    private fun initAdapterChannelPay(list: List<ZKPaymentChannelBean>?) {
        val rvAdapter = findViewById<RecyclerView>(R.id.rvPay).adapter
        // The adapter and divider are created only once; later calls just replace the list, so
        // decorations do not pile up.
        if (rvAdapter == null) {
            val mAdapter: BaseBinderAdapter = BaseBinderAdapter()
            findViewById<RecyclerView>(R.id.rvPay).layoutManager = GridLayoutManager(this, 2)
            mAdapter.addItemBinder(ZKPaymentChannelBean::class.java, mAdapterItemPayChannel)
            findViewById<RecyclerView>(R.id.rvPay).adapter = (mAdapter)
            findViewById<RecyclerView>(R.id.rvPay).addItemDecoration(ItemDecorationTwo(12))
        }
        // The first channel is preselected by changing the passed-in bean itself; an empty or null
        // list selects nothing.
        if (list?.isNotEmpty() == true) {
            list[0].select = true
        }
        (findViewById<RecyclerView>(R.id.rvPay).adapter as BaseBinderAdapter).setList(list)
    }


    override fun getSelectCloudPacket(bean: RechargePackageBean?) {
        if (bean == null) return

        mSelectCloudPacket = bean
        // Amounts are in cents and divided by 100 for display; for example 1990 becomes 19.9, and
        // a null amount shows 0.
        val price = ZKBigDecimalUtil.div(bean.amount ?: 0, 100.0).toDouble()

        findViewById<TextView>(R.id.tvGoodsPrice).text = "￥${ZKStringUtil.getPrice(price)}"
        if (isBuy()) {
            findViewById<TextView>(R.id.tvOrderPrice).text = ZKStringUtil.getPrice(price)
        } else {
            // In renew mode the total is the unit price times the number of phones chosen in the
            // dialog; for example 19.9 × 3 gives 59.7. If the dialog is missing, the total label
            // is left as it was.
            val selectCount = mMyCloudPhoneDialog?.selectCount ?: return
            findViewById<TextView>(R.id.tvOrderPrice).text =
                ZKStringUtil.getPrice(price * selectCount)
        }


    }

    /**
     * Called when the dialog's selection changes; it repeats the total from the stored package so
     * the renew price tracks the phone count.
     */
    override fun getMyCloudPhoneSelectedList() {
        val selectCount = mMyCloudPhoneDialog?.selectCount ?: return
        val price = ZKBigDecimalUtil.div(mSelectCloudPacket?.amount ?: 0, 100.0).toDouble()
        findViewById<TextView>(R.id.tvGoodsPrice).text = "￥${ZKStringUtil.getPrice(price)}"

        findViewById<TextView>(R.id.tvOrderPrice).text =
            ZKStringUtil.getPrice(price * selectCount)


    }

    private fun getRechargePackage() {
        mViewModel.getRechargePackage()
        mViewModel.getRechargePackage.observe(this) { resultState ->
            parseState(resultState, {
                // The expand control appears only when there are more than three packages.
                findViewById<LinearLayout>(R.id.liExpand).show(it.size > 3)
                mAdapterPacket?.setMyList(it)


            }, {
                ZKXToastUtils.show(it.errorMsg)
            })
        }
    }


    private fun getRenewIds(): ArrayList<String>? {
        // Every call also pushes the count and comma-joined ids into the dialog, which resets any
        // selection made there to the original renew list.
        val strings = intent.getStringArrayListExtra(
            "phone_params"
        )
        ZKLog.d("${ZKXBaseActivity.TAGBase}     getRenewIds   $strings")
        if (strings != null) {
            mMyCloudPhoneDialog?.setSelectCount(strings.size)
            mMyCloudPhoneDialog?.setSelectedIds(ZKListUtils.listToString(strings, ','))

        }
        return strings
    }

    private fun isBuy(): Boolean {
        // A null or empty renew list means buy mode.
        return ZKListUtils.isEmpty(getRenewIds())
    }

    /**
     * 获取云手机规则
     */
    private fun getCloudPhoneRule() {
        // The request is sent on every tap, but the observer is registered only on the first one;
        // later results reach that same observer and open the web view again.
        mViewModel.getCloudPhoneRule()
        if (mViewModel.getVipRule.hasObservers()) {
            return
        }

        mViewModel.getVipRule.observe(this) { resultState ->
            parseState(resultState, {
                ZKLog.d("${ZKXBaseActivity.TAGBase}$it")

                ARouter.getInstance().build("/Mine/webView")
                    .withString("title", it.title)
                    .withString("textHtml", it.content)
                    .navigation()
            }, {
                ZKXToastUtils.show(it.errorMsg)

            })
        }
    }

    private fun paymentPayRequest(orderPaymentBean: ZkCloudPhonePaymentBean?) {
        if (orderPaymentBean == null) {
            return
        }
        // If no channel is selected, 0 is sent as the channel type.
        val channelType = mAdapterItemPayChannel.mSelectBean?.id ?: 0

        val orderIds = arrayListOf(orderPaymentBean.id)
        val idList = ZKListUtils.listToString(orderIds, ',')
        // A single order id is joined the same way as a list. Both the buy path and the renew path
        // pass BUY_CLOUD_PHONE here.
        createPaymentPay(channelType, idList, orderPaymentBean.amount, BuyType.BUY_CLOUD_PHONE)
    }

    /**
     * 购买云手机-订单生成接口
     */

    private fun addOrderCloudPhone() {
        if (!findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            ZKXToastUtils.show("未同意会员服务协议")
            return
        }
        // Every required package field must be present or nothing is sent; a missing name is
        // passed through ZKStringUtil.get instead.
        val bean = mSelectCloudPacket ?: return
        val name = ZKStringUtil.get(bean.name)
        val id = bean.id ?: return
        val amount = bean.amount ?: return
        val firstStatus = bean.firstStatus ?: return
        mViewModel.addOrderCloudPhone(id, name, amount, firstStatus)
        // Only the first call registers the observer; later orders are delivered to it.
        if (mViewModel.addOrderCloudPhone.hasObservers()) {
            return
        }

        mViewModel.addOrderCloudPhone.observe(this) { resultState ->
            parseState(resultState, {
                // On success the package list is requested again before payment starts for the
                // returned order.
                getRechargePackage()
                paymentPayRequest(it)


            }, {

                // An existing unpaid order gets a dialog that leads to the order log instead of a
                // toast.
                if (it.errCode == ZKResponseCode.CODE_ORDER_EXIT_TO_PAY) {
                    showDialogOrderExitToPay()
                } else {
                    ZKXToastUtils.show(it.errorMsg)

                }
            })

        }

    }

    private fun getPhoneList() {
        // The phone list is fetched only while the dialog has none; after that the cached list is
        // simply shown again.
        if (ZKListUtils.isEmpty(mMyCloudPhoneDialog?.list)) {
            mPhoneCommonViewModel.getPhoneList()
            // While a first fetch is still pending, another tap only sends the request again and
            // does not show the dialog yet.
            if (mPhoneCommonViewModel.phoneListData.hasObservers()) {
                return
            }
            // The dialog opens at once and is shown again with the marked list when the data
            // arrives.
            mMyCloudPhoneDialog?.show(this)
            mPhoneCommonViewModel.phoneListData.observe(this) { resultState ->
                parseState(
                    resultState, {
                        mMyCloudPhoneDialog?.setList(getSelectMyPhoneList(it))?.show(this)


                    },
                    {
                        ZKXToastUtils.show(it.errorMsg)


                    })
            }

        } else {
            mMyCloudPhoneDialog?.show(this)
        }
    }

    private fun getSelectMyPhoneList(list: List<ZKPhonePageBean>?): List<ZKPhonePageBean>? {
        // A null response becomes an empty list, so the dialog shows no phones instead of failing.
        if (list == null) {
            return ArrayList()
        }
        // Phones whose padCode matches a renew id are pre-checked; for example, renew ids A,B
        // against pad codes A,C mark only A. With no renew ids the list is returned unchanged.
        val renewIds = getRenewIds() ?: return list
        list.forEach { bean ->
            renewIds.forEach { id ->
                if (bean.padCode == id) {
                    bean.select = true
                }
            }
        }

        return list


    }

    /**
     * 续费
     */

    private fun couldPhoneRenew() {
        if (!findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            ZKXToastUtils.show("未同意会员服务协议")

            return
        }
        val myCloudPhoneDialog = mMyCloudPhoneDialog ?: return
        // The order is blocked when the dialog reports zero phones selected.
        if (myCloudPhoneDialog.selectCount == 0) {
            ZKXToastUtils.show("请选择要续费的云手机")

            return
        }
        val padId = mSelectCloudPacket?.id ?: return
        val padName = mSelectCloudPacket?.name ?: return
        val renewalNumber = myCloudPhoneDialog.selectCount ?: return
        // The total is sent in cents: the package amount times the phone count, for example 1990 ×
        // 2 = 3980.
        val amount = (mSelectCloudPacket?.amount ?: return).times(renewalNumber)
        val renewalPadCodes = myCloudPhoneDialog.selectedIds ?: return
        // The package's firstStatus is sent as the freightDays argument.
        val freightDays = mSelectCloudPacket?.firstStatus ?: return

        mViewModel.couldPhoneRenew(
            padId, padName, amount, renewalPadCodes, freightDays
        )
        // As with the purchase order, only the first renew call attaches the observer.
        if (mViewModel.couldPhoneRenew.hasObservers()) {
            return
        }
        mViewModel.couldPhoneRenew.observe(this) { resultState ->
            parseState(resultState, {
                paymentPayRequest(it)


            }, {

                if (it.errCode == ZKResponseCode.CODE_ORDER_EXIT_TO_PAY) {
                    showDialogOrderExitToPay()
                } else {
                    ZKXToastUtils.show(it.errorMsg)

                }
            })
        }

    }

    /**
     * 事件监控
     */
    private fun eventListen() {
        // Registering as the pay listener routes the base class's payment callbacks, such as the
        // success and channel callbacks below, to this activity.
        onPayListener = this
        LiveEventBus.get(ZKCloudPhonePageEvent::class.java).observe(this) { event ->
            //通知关闭
            if (event.action == ZKConstant.UserAction.getNotifyRenewCloudPhone) {
                finish()
            }
        }

    }

    /**
     * 支付成功回调
     */

    override fun onAliPaySuccess() {
        finish()
    }

    /**
     * 微信支付成功回调
     */
    override fun onWechatPaySuccess() {
        finish()
    }


    /**
     * 获取到支付方式回调
     */
    override fun onGetPaymentChannel(list: MutableList<ZKPaymentChannelBean>) {
        // Can run more than once; initAdapterChannelPay reuses the existing adapter.
        initAdapterChannelPay(list)
    }

    override fun onOrderTimeOut() {

    }

    //---------------------------------dialog--------------------------------------------------------------------------
    /**
     * 已有订单未支付弹窗提示
     */
    private fun showDialogOrderExitToPay() {
        val dialog = ZKDialogUtils.Builder(this@ZKCloudPhoneBuyActivity)
            .setContentView(R.layout.dialog_order_to_pay)
            .setTouchOutsideCancel(true)
            .setGravity(ZKDialogUtils.GravityView.CENTER)
            .setDialogStyle(ZKDialogUtils.DialogStyle.TITLE)
            .setClickCallback {
                // Confirming closes this screen and opens the purchase log route, where the unpaid
                // order can be found.
                finish()
                ARouter.getInstance().build("/phone/buyLog").navigation()
            }
            .build()
        dialog.show()
        // The width is set after show() so the window exists. It is 80% of the screen width, for
        // example 864 px on a 1080 px screen.
        dialog.window!!.apply {
            val params = attributes
            params.width = (ZKScreenUtils.getScreenWidth(this@ZKCloudPhoneBuyActivity) * 0.8f).toInt()
            attributes = params
        }
    }
}

/*
 * Shows a bottom sheet that summarises a VIP order, loads the payment channels and turns a tap on
 * the pay button into a payment handled by the WeChat or Alipay SDK. Callers use show() to set
 * mOrderPayBean and onPayListener before the view is built, and onViewCreated reads them to fill
 * the header. Two view models are scoped to the host activity and shared with it. If the bean has
 * no orderId, the pay tap first creates an order from vipBean, and that order's observer starts
 * the payment. Payment results come back through onPayListener, a ZKPayStatusEvent and a Sensors
 * analytics event.
 */
package com.dranerio.common.ui.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.dranerio.common.R
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKPaymentChannelBean
import com.dranerio.common.bean.ZKVipBean
import com.dranerio.common.bean.ZKVipEnum
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKPayStatusEvent
import com.dranerio.common.manage.ItemDecorationTwo
import com.dranerio.common.ui.adapter.ZKPayChannelItemBinder
import com.dranerio.common.ui.viewmodel.ZKPayBottomDialogFragmentViewModel
import com.dranerio.common.ui.viewmodel.ZKPaymentViewModel
import com.dranerio.common.utils.ZKBigDecimalUtil
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.onClick
import com.dranerio.common.utils.show
import com.dranerio.common.utils.ZKXAppUtils
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.log.ZKLog
import com.dranerio.pay.AliPayReq
import com.dranerio.pay.WechatPayBean
import com.dranerio.pay.WechatPayReq

import org.json.JSONObject

class ZKPayBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * Used as the fragment tag when show() adds this sheet through showNow.
     */
    private var TAG = "PayBottomDialogFragment"

    //订单信息
    var mOrderPayBean: OrderPayBean? = null

    //支付监听
    var onPayListener: ((success: Boolean) -> Unit)? = null

    /**
     * These stay null until createObserver fetches them from the host activity, so any safe call
     * made on them before onViewCreated does nothing.
     */
    var mPayBottomDialogFragmentViewModel: ZKPayBottomDialogFragmentViewModel? = null
    var mPaymentViewModel: ZKPaymentViewModel? = null

    /**
     * The pay button and the add-order observer both read the selected channel from this binder's
     * mSelectBean and pass its id as the channel id.
     */
    val mAdapterItemPayChannel = ZKPayChannelItemBinder()

    /**
     * Amounts are in cents, because they go through getPriceCentToYuan and are divided by 100 for
     * analytics. An empty or null orderId means no order exists yet, and vipBean is then used to
     * create one.
     */
    data class OrderPayBean(
        var orderId: String?,
        var levelName: String,
        var amount: Int,
        var level: Int,
        var type: Int,
        var saleName: String,
        var originAmount: Int,
        var vipBean: ZKVipBean? = null
    )

    //添加订单失败的Listener
    var onAddOrderErrorListener: ((appException: AppException) -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, because the dialog is built later from it in
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.dialog3)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DialogFragment creates the dialog before it inflates the view, so the window usually
        // exists here and can take the animation style.
        dialog?.window?.let {
            it.setWindowAnimations(R.style.bottomToTopAnim)
        }
        return inflater.inflate(R.layout.fragment_pay_bottom_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header is filled only while a context is attached. createObserver and
        // getPaymentChannel run after this block in either case.
        context?.let { context ->
            requireView().findViewById<TextView>(R.id.tvVipName).text = mOrderPayBean?.levelName
            requireView().findViewById<TextView>(R.id.tvVipPrice).text =
                mOrderPayBean?.originAmount?.let { ZKStringUtil.getPriceCentToYuan(it, false) }
            requireView().findViewById<TextView>(R.id.tvSaleName).text = mOrderPayBean?.saleName
            requireView().findViewById<TextView>(R.id.tvPrice).text =
                mOrderPayBean?.amount?.let { ZKStringUtil.getPriceCentToYuan(it, false) }

            // The call uses plain let, not ?.let. A null bean or level falls through to the else
            // branch and gets the gold styling.
            mOrderPayBean?.level.let {

                when (it) {
                    ZKVipEnum.LevelBronze.value -> {
                        //会员等级背景色
                        requireView().findViewById<TextView>(R.id.tvVipName)
                            .setTextColor(context.getColor(R.color.color_873100))
                        requireView().findViewById<ConstraintLayout>(R.id.clVipBg)
                            .setBackgroundResource(R.drawable.common_vip_pay_bronze)
                        requireView().findViewById<RTextView>(R.id.tvOrderType).mHelper.setBorderColorNormal(
                            context.getColor(R.color.color_873100)
                        )
                        requireView().findViewById<RTextView>(R.id.tvOrderType).setTextColor(
                            context.getColor(R.color.color_873100)
                        )
                    }

                    ZKVipEnum.LevelSilver.value -> {
                        //会员等级背景色
                        requireView().findViewById<TextView>(R.id.tvVipName)
                            .setTextColor(context.getColor(R.color.color_4d525f))
                        requireView().findViewById<ConstraintLayout>(R.id.clVipBg)
                            .setBackgroundResource(R.drawable.common_vip_pay_silver)
                        requireView().findViewById<RTextView>(R.id.tvOrderType).mHelper.setBorderColorNormal(
                            context.getColor(R.color.color_4d525f)
                        )
                        requireView().findViewById<RTextView>(R.id.tvOrderType).setTextColor(
                            context.getColor(R.color.color_4d525f)
                        )
                    }

                    ZKVipEnum.LevelGold.value -> {
                        //会员等级背景色
                        requireView().findViewById<TextView>(R.id.tvVipName)
                            .setTextColor(context.getColor(R.color.color_a14e00))
                        requireView().findViewById<ConstraintLayout>(R.id.clVipBg)
                            .setBackgroundResource(R.drawable.common_vip_pay_gold)
                        requireView().findViewById<RTextView>(R.id.tvOrderType).mHelper.setBorderColorNormal(
                            context.getColor(R.color.color_a14e00)
                        )
                        requireView().findViewById<RTextView>(R.id.tvOrderType).setTextColor(
                            context.getColor(R.color.color_a14e00)
                        )
                    }

                    else -> {
                        // Unknown levels set only the name colour and the background. tvOrderType
                        // keeps the colours from the layout.
                        requireView().findViewById<TextView>(R.id.tvVipName)
                            .setTextColor(context.getColor(R.color.color_a14e00))
                        requireView().findViewById<ConstraintLayout>(R.id.clVipBg)
                            .setBackgroundResource(R.drawable.common_vip_pay_gold)
                    }

                }
            }


            // The badge is made visible first, so a reused view is shown again. Only the else
            // branch hides it, and that branch also catches a null type.
            requireView().findViewById<View>(R.id.tvOrderType).show(true)
            mOrderPayBean?.type.let {
                when (it) {
                    ZKVipEnum.OrderVipOpen.value -> {
                        requireView().findViewById<RTextView>(R.id.tvOrderType).text = "开通"
                    }

                    ZKVipEnum.OrderVipRenew.value -> {
                        requireView().findViewById<RTextView>(R.id.tvOrderType).text = "续费"
                    }

                    ZKVipEnum.OrderVipUpgrade.value -> {
                        requireView().findViewById<RTextView>(R.id.tvOrderType).text = "升级"
                    }
                    else -> {
                        requireView().findViewById<View>(R.id.tvOrderType).show(false)
                    }
                }
            }
        }
        // This must run before getPaymentChannel, because it fetches the view models. Without
        // them, every safe call in getPaymentChannel would skip.
        createObserver()
        //获取支付渠道
        getPaymentChannel()
    }

    fun createObserver() {
        // The view models are activity-scoped, so their LiveData outlives this sheet and can
        // already carry observers from an earlier instance.
        activity?.let {
            //添加订单AddOrder
            mPayBottomDialogFragmentViewModel = ViewModelProvider(it).get(
                ZKPayBottomDialogFragmentViewModel::class.java
            )
            mPaymentViewModel = ViewModelProvider(it).get(
                ZKPaymentViewModel::class.java
            )
        }
        // The observer is bound to the fragment lifecycle. Each success replaces the order and
        // goes straight to payment with the channel selected at that moment.
        mPayBottomDialogFragmentViewModel?.addOrderResult?.observe(this, Observer { resultState ->
            when (resultState) {
                is HttpResultState.Loading -> {
                }

                is HttpResultState.Success -> {
                    // The new bean has no vipBean, but it now carries the server orderId. Later
                    // taps on tvPay therefore pay this order instead of creating another one.
                    resultState.data?.let {

                        mOrderPayBean = OrderPayBean(
                            it.id.toString(),
                            it.name,
                            it.amount,
                            it.level,
                            it.type,
                            it.saleName,
                            it.originAmount,
                        )
                        // No request is sent unless a channel is selected. The amount comes from
                        // the bean that was just built, so the -1 fallback is not reached here.
                        mAdapterItemPayChannel.mSelectBean?.id?.toInt()?.let { id ->
                            //之后进入支付流程
                            createPaymentPay(
                                id,
                                mOrderPayBean?.orderId ?: "",
                                mOrderPayBean?.amount ?: -1
                            )
                        }


                    }
                }

                is HttpResultState.Error -> {
                    resultState.error.let { error ->
                        if (error.errCode == 505124) {
                            // For this error code a centred dialog appears. Its confirm button
                            // opens the /welfare/vipBuyRecord route and dismisses the sheet with
                            // state loss allowed.
                            ZKXDialogUtils(context).setContentViewGravity(Gravity.CENTER)
                                .setContentView("您有一笔订单未支付")
                                .setContentView2("支付或者取消订单后才可再次发起订单")
                                .setConfirmView("前往查看")
                                .setDialogCallback {
                                    ARouter.getInstance()
                                        .build("/welfare/vipBuyRecord").navigation()
                                    dismissAllowingStateLoss()
                                }.build()
                        } else {
                            // A caller that sets onAddOrderErrorListener takes over error display.
                            // Otherwise the server message is shown as a toast.
                            if (onAddOrderErrorListener != null) {
                                onAddOrderErrorListener?.invoke(error)
                            } else {
                                ZKXToastUtils.show(error.errorMsg)
                            }
                        }

                    }
                }
            }
        })

        //监听微信支付结果
        LiveEventBus.get(ZKPayStatusEvent::class.java).observe(this,
            Observer {
                // Only wechatPaySuccess is handled. The aliPayPaySuccess event that gotoAliPay
                // posts is ignored here, so an Alipay success is not reported twice. A WeChat
                // failure never calls onPayListener from this path.
                when (it.action) {
                    ZKConstant.UserAction.wechatPaySuccess -> {
                        onPayListener?.invoke(true)
                        //神策SDK
                        sensorAppVipBuy()
                    }
                }
            })
    }

    /**
     * The bean and the listener are stored before showNow, so onViewCreated can read them. If the
     * sheet is already added, they are only replaced and the header views are not refreshed.
     */
    fun show(
        manager: FragmentManager,
        mOrderPayBean: OrderPayBean,
        onPayListener: (success: Boolean) -> Unit
    ) {
        this.mOrderPayBean = mOrderPayBean
        this.onPayListener = onPayListener
        if (!isAdded) {
            showNow(manager, TAG)
        }
    }

    /**
     * This guard keeps a second call from adding an already added fragment, which the fragment
     * manager rejects.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (isAdded) return
        super.show(manager, tag)
    }

    /**
     * Same guard as show(), for the synchronous commit path.
     */
    override fun showNow(manager: FragmentManager, tag: String?) {
        if (isAdded) return
        super.showNow(manager, tag)
    }

    /**
     * 支付渠道
     */
    fun getPaymentChannel() {
        // The request is always sent. The observer is attached only when the LiveData has none,
        // and return then leaves the method, so repeated calls do not stack observers.
        mPayBottomDialogFragmentViewModel?.getPaymentChannel()
        mPayBottomDialogFragmentViewModel?.getPaymentChannel?.let { resultState ->
            if (resultState.hasObservers()) return
            resultState.observe(
                this,
                {
                    when (it) {

                        is HttpResultState.Loading -> {
                        }

                        is HttpResultState.Success -> {
                            // Only the first channel gets select = true. For example, with three
                            // channels the flags become true, false, false.
                            it.data.let {
                                it.forEach { item ->
                                    item.select = it.indexOf(item) == 0
                                }
                                // The list is a two-column grid, with 16 passed to
                                // ItemDecorationTwo for spacing.
                                requireView().findViewById<RecyclerView>(R.id.recyclerView)
                                    .layoutManager = GridLayoutManager(context, 2)
                                requireView().findViewById<RecyclerView>(R.id.recyclerView)
                                    .addItemDecoration(
                                        ItemDecorationTwo(16)
                                    )
                                //支付渠道列表
                                val adapter = BaseBinderAdapter().apply {
                                    // Every ZKPaymentChannelBean row is bound by the shared
                                    // mAdapterItemPayChannel, which is how the selection becomes
                                    // visible to the pay logic.
                                    addItemBinder(
                                        ZKPaymentChannelBean::class.java,
                                        mAdapterItemPayChannel
                                    )
                                }.apply {
                                    setList(it)
                                }
                                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                                    adapter

                                // The click handler is set only after the channels load, so
                                // tapping pay does nothing before then.
                                requireView().findViewById<RTextView>(R.id.tvPay)
                                    .onClick {
                                        // Without an orderId, an order is created from vipBean,
                                        // and the addOrderResult observer then continues to
                                        // payment. If vipBean is also null, the tap does nothing.
                                        if (TextUtils.isEmpty(mOrderPayBean?.orderId)) {
                                            mOrderPayBean?.vipBean?.let { vipBean ->
                                                mPayBottomDialogFragmentViewModel?.addOrder(
                                                    vipBean.id,
                                                    vipBean.name,
                                                    vipBean.amount,
                                                    vipBean.firstStatus,
                                                    vipBean.type,
                                                )
                                            }
                                        } else {
                                            // An order that already exists is paid directly with
                                            // the selected channel.
                                            mAdapterItemPayChannel.mSelectBean?.id?.toInt()?.let { id ->
                                                //之后进入支付流程
                                                createPaymentPay(
                                                    id,
                                                    mOrderPayBean?.orderId ?: "",
                                                    mOrderPayBean?.amount ?: -1
                                                )
                                            }
                                        }

                                    }
                            }
                        }

                        is HttpResultState.Error -> {
                            // A failed channel load leaves the list empty and the pay button
                            // unwired, and only shows a toast.
                            it.error.let { error ->
                                ZKXToastUtils.show(error.errorMsg)
                            }
                        }
                    }

                })
        }
    }

    /**
     * 创建支付
     */
    fun createPaymentPay(channelID: Int?, ordersId: String, amount: Int) {
        // A null channel sends no request, but the result observer below is still attached if it
        // is missing.
        channelID?.let {
            mPaymentViewModel?.createPaymentPay(it, ordersId, amount)
        }
        mPaymentViewModel?.createPaymentPay?.let { resultState ->
            if (resultState.hasObservers()) return
            // This observer is attached once per LiveData, the same way as in getPaymentChannel.
            // Later calls only issue a new request.
            resultState.observe(this, {
                when (it) {

                    is HttpResultState.Loading -> {
                    }

                    is HttpResultState.Success -> {
                        it.data?.let {
                            // Mode 0 sends the `object` payload to WeChat, mode 1 sends the data
                            // string to Alipay, and any other mode is only logged.
                            when (it.mode) {
                                0 -> {
                                    gotoWechatPay(it.`object`)
                                }
                                1 -> {
                                    gotoAliPay(it.data)

                                }
                                else -> {
                                    ZKLog.d(ZKXBaseActivity.TAGBase + "  其他支付")
                                }
                            }
                        }
                    }

                    is HttpResultState.Error -> {
                        it.error.let { error ->
                            ZKXToastUtils.show(error.errorMsg)
                        }
                    }
                }

            })
        }
    }

    /**
     * 跳转支付宝支付页面
     */
    private fun gotoAliPay(alipayOrderData: String?) {
        // sendPay runs on the host activity before the result listener is set on the same
        // AliPayReq.
        ZKXToastUtils.show("正在前往支付宝")
        (AliPayReq()).apply {
            sendPay(
                activity,
                alipayOrderData
            )
            setOnAliPayListener(object : AliPayReq.OnAliPayListener {
                // On success the purchase is tracked, a status event is posted to other observers,
                // and the caller is notified with true.
                override fun onPaySuccess(resultInfo: String?) {
                    ZKLog.d(ZKXBaseActivity.TAGBase + "    onPaySuccess" + resultInfo)
                    //神策SDK
                    sensorAppVipBuy()
                    LiveEventBus.get(ZKPayStatusEvent::class.java)
                        .post(ZKPayStatusEvent(ZKConstant.UserAction.aliPayPaySuccess))
                    onPayListener?.invoke(true)
                }

                override fun onPayFailure(resultInfo: String?) {
                    ZKLog.d(ZKXBaseActivity.TAGBase + "     " + resultInfo)
                    // A failure reports false. The confirming and check callbacks below only log
                    // and do not notify the caller.
                    onPayListener?.invoke(false)
                }

                override fun onPayConfirming(resultInfo: String?) {
                    ZKLog.d(ZKXBaseActivity.TAGBase + "   " + resultInfo)
                }

                override fun onPayCheck(status: String?) {
                    ZKLog.d(ZKXBaseActivity.TAGBase + "   " + status)
                }
            })

        }
    }

    /**
     * 跳转微信支付
     */
    private fun gotoWechatPay(wechatPayData: WechatPayBean?) {
        // Without WeChat installed, the method returns after a toast and onPayListener is never
        // called.
        if (!ZKXAppUtils.isWechatInstalled()) {
            ZKXToastUtils.show("您还未安装微信!")
            return
        }
        ZKXToastUtils.show("正在前往微信")
        // The WeChat result comes back through the ZKPayStatusEvent observer set up in
        // createObserver, not through this call.
        WechatPayReq().sendPay(
            activity,
            wechatPayData
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The white navigation bar is only applied from Android 8.1, which matches the RequiresApi
        // on the helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog)
        }
        // A tap outside the sheet cancels it without calling onPayListener.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }


    @RequiresApi(Build.VERSION_CODES.O_MR1)
    private fun setWhiteNavigationBar(dialog: Dialog) {
        // The window can be null, and in that case the default background is kept.
        val window = dialog.window
        if (window != null) {
            val metrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(metrics)

            // The first layer is a GradientDrawable with no colour set, so it draws nothing.
            val dimDrawable = GradientDrawable()
            val navigationBarDrawable = GradientDrawable()
            navigationBarDrawable.shape = GradientDrawable.RECTANGLE
            navigationBarDrawable.setColor(Color.WHITE)
            val layerDrawable = LayerDrawable(
                arrayOf<Drawable>(
                    dimDrawable,
                    navigationBarDrawable
                )
            )
            // The white layer is inset from the top by the display height. With heightPixels 2000,
            // only the window area below y = 2000 is painted white, which covers the space under
            // the reported display.
            layerDrawable.setLayerInsetTop(1, metrics.heightPixels)
            window.setBackgroundDrawable(layerDrawable)
        }
    }

    /**
     * 会员购买统计
     */
    fun sensorAppVipBuy() {
        // The amount is converted from cents to yuan, so 9900 gives 99. A null bean gives 0.
        val price = ZKBigDecimalUtil.div(mOrderPayBean?.amount ?: 0, 100.00)
        ZKLog.d("  ----------会员购买金额   " + price)
        val jsonObject = JSONObject()
        jsonObject.put("app_vip_buy_amount", price)
        // This sends the app_vip_buy event with the yuan amount. It is called on a WeChat success
        // event and on an Alipay success.
        SensorsDataAPI.sharedInstance().track("app_vip_buy", jsonObject)
    }
}

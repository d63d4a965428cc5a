/*
 * Base activity for a purchase flow: it creates an order for a game, fetches payment channels,
 * requests payment parameters and then opens WeChat or Alipay. Each request method sends a call
 * through one shared ZKPaymentViewModel and attaches that result's observer only the first time it
 * runs. Results reach subclasses through onPayListener. Alipay success is reported from its own
 * callback, while WeChat success arrives as a ZKPayStatusEvent on LiveEventBus, watched from
 * onCreate. createPaymentPay saves the buy type and amount that sensorCloudPhoneBuy reads later.
 */
package com.dranerio.common.ui.activity

import android.os.Bundle

import androidx.activity.viewModels

import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ZKPaymentChannelBean
import com.dranerio.common.bean.ZkCloudPhonePaymentBean
import com.dranerio.common.config.ZKResponseCode
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKPayStatusEvent
import com.dranerio.common.ui.viewmodel.ZKPaymentViewModel
import com.dranerio.common.utils.ZKBigDecimalUtil
import com.dranerio.common.utils.ZKXAppUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.core.log.ZKLog
import com.dranerio.pay.AliPayReq
import com.dranerio.pay.WechatPayBean
import com.dranerio.pay.WechatPayReq

import org.json.JSONObject

/**
 * 支付相关的页面   可以继承这个页面
 */
@Suppress("PropertyName")
abstract class ZKBasePaymentActivity<TT : ZKBaseViewModel> : ZKXBaseActivity<TT>() {

    /**
     * Scoped to this activity by viewModels(), so every request method here shares the same
     * instance and its LiveData.
     */
    private val mPaymentViewModel: ZKPaymentViewModel by viewModels()

    /**
     * Both stay null until createPaymentPay runs; sensorCloudPhoneBuy reads them after a success
     * callback, so they must be set before payment starts.
     */
    private var mCurrentBuyType: BuyType? = null
    private var mCurrentPayAmount: Int? = null

    var onPayListener: IOnPayListener? = null

    /**
     * Filled only by a successful createOrderBuyGame; subclasses can read it but not replace it.
     */
    var paymentBean: ZkCloudPhonePaymentBean? = null
        private set

    interface IOnPayListener {
        //获取支付渠道
        fun onGetPaymentChannel(payList: MutableList<ZKPaymentChannelBean>)

        //线下支付订单超时
        fun onOrderTimeOut()

        //微信支付回调
        fun onWechatPaySuccess()

        //支付宝支付回调
        fun onAliPaySuccess()
    }

    /**
     * Picks which view model call createPaymentPay makes, and whether sensorCloudPhoneBuy reports
     * anything.
     */
    enum class BuyType {
        BUY_GAME, BUY_CLOUD_PHONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //监听支付状态
        onLiveEventBusListener()
    }


    // //////////////////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////    支付请求相关的     ////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////////////////
    fun createOrderBuyGame(gameId: String) {
        // toInt() throws NumberFormatException if gameId is not a decimal integer.
        mPaymentViewModel.createOrderBuyGame(gameId.toInt())

        // The request is sent before this check, so repeat calls still fire, but only one observer
        // is attached; without it each call would add another observer and the callbacks would run
        // once per call.
        if (mPaymentViewModel.createOrderBuyGame.hasObservers()) {
            return
        }

        // Success stores the order and goes straight on to load payment channels.
        mPaymentViewModel.createOrderBuyGame.observe(this) { httpResultState ->
            onUiState(httpResultState, onError = {
                ZKXToastUtils.show(it.errorMsg)
            }, onSuccess = { payData ->
                paymentBean = payData
                getPaymentChannel()
            })
        }
    }

    fun getPaymentChannel() {
        mPaymentViewModel.getPaymentChannel()
        if (mPaymentViewModel.getPaymentChannel.hasObservers()) return
        mPaymentViewModel.getPaymentChannel.observe(this) { httpResultState ->
            onUiState(httpResultState, onError = {
                ZKLog.d(TAGBase + it.errorMsg)
            }, onSuccess = { channelList ->
                onPayListener?.onGetPaymentChannel(channelList.toMutableList())
            })
        }
    }


    @Suppress("unused")
    fun createPaymentPay(channelID: Int?, ordersId: String, amount: Int, buyType: BuyType) {
        // Saved even when channelID is null and no request is made, so the analytics values follow
        // the latest call.
        mCurrentBuyType = buyType
        mCurrentPayAmount = amount
        //创建订单
        when (buyType) {
            BuyType.BUY_GAME -> {
                // A null channelID sends nothing, but the observer below is still attached.
                channelID?.let { mPaymentViewModel.createPaymentPayGame(it, ordersId, amount) }
            }
            BuyType.BUY_CLOUD_PHONE -> {
                channelID?.let { mPaymentViewModel.createPaymentPay(it, ordersId, amount) }
            }
        }
        if (mPaymentViewModel.createPaymentPay.hasObservers()) {
            return
        }
        // The lambda's paymentBean is a separate value from the property and does not update it.
        mPaymentViewModel.createPaymentPay.observe(this) { httpResultState ->
            onUiState(httpResultState, onError = {
                ZKXToastUtils.show(it.errorMsg)
                if (it.errCode == ZKResponseCode.CODE_ORDER_TIMEOUT) onPayListener?.onOrderTimeOut()
            }, onSuccess = { paymentBean ->
                //根据返回的参数，拉起微信或支付宝的支付  mode   返回参数类型（0：微信支付参数，1：支付宝支付参数）
                ZKLog.d("$TAGBase$paymentBean")
                when (paymentBean.mode) {
                    // Per the comment above, mode 0 carries WeChat parameters in `object` and mode
                    // 1 an Alipay order string in data; any other mode is only logged.
                    0 -> gotoWechatPay(paymentBean.`object`)
                    1 -> gotoAliPay(paymentBean.data)
                    else -> {
                        ZKLog.d("$TAGBase  其他支付")
                    }
                }
            })
        }
    }


    // //////////////////////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////    跳转第三方支付相关的  微信 支付宝 等   ////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////////////
    private fun gotoAliPay(alipayOrderData: String?) {
        ZKXToastUtils.show("正在前往支付宝")
        val aliPayReq = AliPayReq()
        aliPayReq.sendPay(this@ZKBasePaymentActivity, alipayOrderData)
        aliPayReq.setOnAliPayListener(object : AliPayReq.OnAliPayListener {
            override fun onPaySuccess(resultInfo: String?) {
                ZKLog.d("$TAGBase    onPaySuccess" + resultInfo)
                // 支付成功
                sensorCloudPhoneBuy()

                // This activity's own bus observer ignores this action, so it only reaches other
                // observers; the listener is called directly below.
                LiveEventBus.get(ZKPayStatusEvent::class.java)
                    .post(ZKPayStatusEvent(ZKConstant.UserAction.aliPayPaySuccess))
                onPayListener?.onAliPaySuccess()
            }

            override fun onPayFailure(resultInfo: String?) {
                //支付失败
                ZKLog.d("$TAGBase     $resultInfo")

            }

            override fun onPayConfirming(resultInfo: String?) {
                //支付中
                ZKLog.d(TAGBase + "   " + resultInfo)

            }

            override fun onPayCheck(status: String?) {
                //验证结果
                ZKLog.d(TAGBase + "   " + status)

            }
        })
    }

    /**
     * 微信支付
     */
    private fun gotoWechatPay(wechatPayData: WechatPayBean?) {

        // Returns before any request, and no listener callback fires, so the caller gets no
        // result.
        if (!ZKXAppUtils.isWechatInstalled()) {
            ZKXToastUtils.show("您还未安装微信!")
            return
        }
        ZKXToastUtils.show("正在前往微信")
        val wechatPayReq = WechatPayReq()
        // No result handler here; WeChat success comes back as a wechatPaySuccess event handled in
        // onLiveEventBusListener.
        wechatPayReq.sendPay(this, wechatPayData)
    }

    private fun onLiveEventBusListener() {
        // Tied to this activity's lifecycle; only wechatPaySuccess is acted on, other actions pass
        // through.
        LiveEventBus.get(ZKPayStatusEvent::class.java)
            .observe(this) { zkPayStatusEvent: ZKPayStatusEvent ->
                when (zkPayStatusEvent.action) {
                    ZKConstant.UserAction.wechatPaySuccess -> {
                        //支付成功
                        sensorCloudPhoneBuy()
                        onPayListener?.onWechatPaySuccess()
                    }
                }
            }
    }


    fun sensorCloudPhoneBuy() {
        // Only cloud phone purchases are tracked; for game purchases this does nothing.
        if (mCurrentBuyType == BuyType.BUY_CLOUD_PHONE) {
            //云手机购买 神策
            val payAmount = mCurrentPayAmount ?: 0
            //指定金额
            val div = ZKBigDecimalUtil.div(payAmount, 100.0)
            ZKLog.d("  ---------- 云手机购买金额  $div")
            val jsonObject = JSONObject()
            jsonObject.put("app_cloud_phone_buy_amount", div)
            // Sends the app_cloud_phone_buy event with the converted amount as its one property.
            SensorsDataAPI.sharedInstance().track("app_cloud_phone_buy", jsonObject)
        }
    }
}

package com.dranerio.pay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.PayTask

/**
 * Description: pays an order with Alipay on a worker thread; the result comes back on the main thread.
 * resultStatus 9000 paid, 8000 being processed, 6004 to be checked, anything else failed or cancelled.
 */
class AliPayReq {
    private var listener: OnAliPayListener? = null

    fun sendPay(activity: Activity?, orderInfo: String?) {
        activity ?: return
        val handler = Handler(Looper.getMainLooper())
        Thread {
            val result = PayTask(activity).payV2(orderInfo, true)
            val status = result["resultStatus"]
            val info = result["result"] ?: result["memo"]
            handler.post {
                when (status) {
                    "9000" -> listener?.onPaySuccess(info)
                    "8000" -> listener?.onPayConfirming(info)
                    "6004" -> listener?.onPayCheck(status)
                    else -> listener?.onPayFailure(result["memo"] ?: status)
                }
            }
        }.start()
    }

    fun setOnAliPayListener(listener: OnAliPayListener?) {
        this.listener = listener
    }

    interface OnAliPayListener {
        fun onPaySuccess(resultInfo: String?)
        fun onPayFailure(resultInfo: String?)
        fun onPayConfirming(resultInfo: String?)
        fun onPayCheck(status: String?)
    }
}

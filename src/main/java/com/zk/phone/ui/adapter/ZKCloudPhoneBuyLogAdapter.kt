/*
 * Renders cloud-phone purchase orders: paid rows show validity and purchase dates, and unpaid rows
 * show a price, pay and cancel buttons, and an expiry countdown. convert binds each row and stores
 * the clicked position in mPosCurrent before passing pay to the activity or cancel to a
 * confirmation dialog. A confirmed cancel goes through the activity's view model, and on success
 * removeOrderItem deletes the row at mPosCurrent and pushes the list back into the
 * CommonRecyclerView. Only one CountDownTimer is held at a time, so binding another unpaid row
 * replaces the previous timer, and setData and stopTimer cancel it.
 */
package com.zk.phone.ui.adapter

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.dranerio.common.utils.ZKDateUtils
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.show
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.log.ZKLog
import com.zk.phone.R
import com.zk.phone.bean.CloudPhoneBuyLogBean
import com.zk.phone.ui.activity.ZKCloudPhoneBuyLogActivity
import com.zk.phone.ui.viewmodel.ZKCloudPhoneBuyViewModel

class ZKCloudPhoneBuyLogAdapter(val activity: ZKCloudPhoneBuyLogActivity, private val recyclerViewCommon: CommonRecyclerView) :
    BaseQuickAdapter<CloudPhoneBuyLogBean.Row, BaseViewHolder>(
        R.layout.item_cloud_phone_buy_log
    ) {

    interface IOnClickListener {
        fun onPay(buyLogBean: CloudPhoneBuyLogBean.Row?)
    }

    /**
     * Shared by all rows, so only the most recently bound unpaid row keeps counting down.
     */
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * Index that removeOrderItem deletes; set on pay or cancel click and when a countdown finishes.
     */
    var mPosCurrent = 0

    override fun convert(holder: BaseViewHolder, bean: CloudPhoneBuyLogBean.Row) {
        val root = holder.itemView
        root.findViewById<TextView>(R.id.tvPacketName).text = bean.name
        root.findViewById<TextView>(R.id.tvPhoneName).text = "云手机名称 : " + bean.mobileName

        // 待支付 已支付
        if (!bean.isWaitToPay) { // 已支付
            root.findViewById<TextView>(R.id.tvTimeEnd).text = "有效期 : " + ZKDateUtils.millis2StringShort3(bean.beginTime) + " - " + ZKDateUtils.millis2StringShort3(bean.endTime)

            // 购买时间
            bean.createTime?.let { root.findViewById<TextView>(R.id.tvTimeBuy).text = "购买日期 : " + ZKDateUtils.millis2StringShort3(it) }
        }

        root.findViewById<TextView>(R.id.tvStatues).text = bean.orderStatusStr

        root.findViewById<TextView>(R.id.tvStatues).setTextColor(bean.color)

        root.findViewById<RTextView>(R.id.tvPrice).text = ZKStringUtil.getPriceCentToYuan(bean.amount, false)
        root.findViewById<RTextView>(R.id.tvPrice).isEnabled = bean.isWaitToPay
        root.findViewById<RTextView>(R.id.tvPriceL).isEnabled = bean.isWaitToPay
        root.findViewById<RelativeLayout>(R.id.rlPay).show(bean.isWaitToPay)
        root.findViewById<TextView>(R.id.tvTimeEnd).show(!bean.isWaitToPay)
        // These views are hidden rather than cleared, because text set above for a paid row is not
        // reset when an unpaid row reuses this holder.
        root.findViewById<TextView>(R.id.tvTimeBuy).show(!bean.isWaitToPay && bean.createTime != null)
        root.findViewById<RTextView>(R.id.tvRenew).show(bean.isRenew)
        val tvRemain =root.findViewById<TextView>(R.id.tvRemain)
        getTimeRemain(bean, tvRemain, holder.layoutPosition)

        root.findViewById<RTextView>(R.id.tvCancel).setOnClickListener {
            // layoutPosition is read when the click happens, not at bind time.
            mPosCurrent = holder.layoutPosition
            showDialogCancelOrder(bean)
        }

        root.findViewById<RTextView>(R.id.tvPay).setOnClickListener {
            mPosCurrent = holder.layoutPosition
            activity.onPay(bean)
        }
    }

    private fun showDialogCancelOrder(bean: CloudPhoneBuyLogBean.Row?) {
        val dialog = ZKDialogUtils.Builder(activity)
            .setContentView(R.layout.dialog_title_two_btn)
            .setTouchOutsideCancel(false)
            .setGravity(ZKDialogUtils.GravityView.CENTER)
            .setDialogStyle(ZKDialogUtils.DialogStyle.TITLE)
            .setContent("取消后该笔订单将消失,确认取消吗?")
            .setClickCallback { isConfirm: Boolean ->
                if (!isConfirm) return@setClickCallback
                cancelOrder(bean)
            }
            .build()
        dialog.show()
        // The window is sized only after show(); with a screen 1080 px wide the dialog becomes 0.8
        // × 1080 = 864 px wide.
        val window = dialog.window!!
        val attributes = window.attributes
        attributes.width = (0.8f * ZKScreenUtils.getScreenWidth(activity)).toInt()
        window.attributes = attributes
        val tvContent = dialog.findViewById<TextView>(R.id.tv_dialog_content)
        tvContent.textSize = 15f

        // The cast requires the content TextView's parent in dialog_title_two_btn to be a
        // LinearLayout.
        val layoutParams = tvContent.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = ZKDpUtil.dp2px(10)

        dialog.findViewById<TextView>(R.id.tv_dialog_title).visibility = View.GONE
        dialog.findViewById<TextView>(R.id.btn_dialog_cancel).text = "返回"
        val tvConfirm = dialog.findViewById<TextView>(R.id.btn_dialog_confirm)
        tvConfirm.text = "确认"
    }

    private fun cancelOrder(bean: CloudPhoneBuyLogBean.Row?) {
        // A null bean sends id 0.
        activity.mViewModel.cancelOrderCloudPhone(bean?.id ?: 0)
        // The observer is attached on the first cancel and reused afterwards, which is why the row
        // to remove comes from mPosCurrent rather than from the bean captured here.
        if ((activity.mViewModel as ZKCloudPhoneBuyViewModel).cancelOrderCloudPhone.hasObservers()) return

        (activity.mViewModel as ZKCloudPhoneBuyViewModel).cancelOrderCloudPhone.observe(activity as LifecycleOwner) {
            when (it) {
                is HttpResultState.Success -> {
                    ZKLog.d("  -------  " + "订单取消成功")
                    ZKXToastUtils.show("订单取消成功")
                    removeOrderItem()
                }
                is HttpResultState.Error -> {
                    ZKLog.d("  -------  " + "订单取消失败")
                    ZKXToastUtils.show(it.error?.errorMsg)
                }
                else -> {}
            }
        }
    }

    fun removeOrderItem() {
        ZKLog.d("  -------  $mPosCurrent" + "  >>  " + data.size)
        // Skips an index that is no longer in range, for example mPosCurrent 5 after the list has
        // shrunk to 5 rows, because removeAt would throw.
        if (mPosCurrent >= data.size) return
        data.removeAt(mPosCurrent)
        // Passing the adapter's own data back re-renders the list without the removed row.
        recyclerViewCommon.setListData(data)
    }

    fun setData(list: List<CloudPhoneBuyLogBean.Row>?) {
        // The old timer is cancelled so that it cannot finish and remove a row from the new list.
        mCountDownTimer?.cancel()
        recyclerViewCommon.setListData(list)
    }

    private fun showTimeRemain(bean: CloudPhoneBuyLogBean.Row, showView: TextView, pos: Int) {
        showView.show(false)
        if (!bean.isWaitToPay) return

        // remainSecond is in seconds. A value of zero or less leaves the countdown hidden.
        val millisInFuture: Long = bean.remainSecond.toLong() * 1000
        if (millisInFuture <= 0) return
        showView.show(true)
        // Cancelling before replacing keeps the timer of a previously bound row from still ticking
        // into its view or removing its row.
        mCountDownTimer?.cancel()

        //倒计时
        mCountDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 3,723,000 ms gives 3,723,000 / 60,000 = 62 minutes, so hours = 62 / 60
                // = 1, minutes = 62 % 60 = 2 and seconds = 3,723 % 60 = 3, shown as 01:02:03.
                val hours = (millisUntilFinished / 60 / 1000 / 60 % 60).toInt()
                val minutes = (millisUntilFinished / 60 / 1000 % 60).toInt()
                val seconds = (millisUntilFinished / 1000 % 60).toInt()
                showView.text = String.format("订单将在%02d:%02d:%02d后失效", hours, minutes, seconds)
            }

            override fun onFinish() {
                // pos is the row's layout position captured when it was bound.
                mPosCurrent = pos
                removeOrderItem()
            }
        }
        mCountDownTimer?.start()
    }

    private fun getTimeRemain(bean: CloudPhoneBuyLogBean.Row, mTvTimeRemain: TextView, pos: Int) {
        showTimeRemain(bean, mTvTimeRemain, pos)
    }

    fun stopTimer() {
        mCountDownTimer?.cancel()
    }

}

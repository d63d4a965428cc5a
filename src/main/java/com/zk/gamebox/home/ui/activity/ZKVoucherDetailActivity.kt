/*
 * Shows the detail of one voucher and lets the user claim it. initData reads a welfare id and a
 * record id from the launching intent, subscribes to two result streams on the view model, then
 * requests the detail. Each successful detail response goes to initView, which tints the card by
 * memberCondition and shows or hides the claim, seal and code views by status. A successful claim
 * requests the detail again, shows a success dialog with the code, and posts a
 * ZKReceiveCouponSuccessEvent carrying both ids on LiveEventBus.
 */
package com.zk.gamebox.home.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKCouponCodeBean
import com.dranerio.common.event.ZKReceiveCouponSuccessEvent
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.ZKFakeBoldTextView
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZkVoucherDetailBean
import com.zk.gamebox.home.ui.viewmodel.ZKVoucherViewModel
import com.zk.gamebox.home.utils.showBuyVipDialog

class ZKVoucherDetailActivity : ZKXBaseActivity<ZKVoucherViewModel>() {

    override fun layoutId(): Int = R.layout.activity_voucher_detail

    override fun initXView() {
        initHeaderView("代金券详情")
    }

    /**
     * Fills both the card area and the detail rows from one bean, and stores nothing except type.
     * A memberCondition or status with no matching branch leaves those views as the layout or an
     * earlier call left them; for example, memberCondition 4 keeps the previous background.
     */
    fun initView(data: ZkVoucherDetailBean) {
        type = data.memberCondition
        // Top padding is 0 for memberCondition 0; any other value gets 16dp converted to pixels.
        findViewById<LinearLayoutCompat>(R.id.liRight).setPadding(
            0,
            if (data.memberCondition == 0) 0 else ZKDpUtil.dp2px(16),
            0,
            0
        )
        // Picks the card drawable and the text colors for the name, the unused label, the
        // threshold and the date. Branch 0 uses two greys; branches 1 to 3 each use one color for
        // all four.
        when (data.memberCondition) {
            0 -> {
                findViewById<ConstraintLayout>(R.id.card_view).setBackgroundResource(R.drawable.home_voucher_primary_bg)
                findViewById<ZKFakeBoldTextView>(R.id.tvCouponName).setTextColor(
                    getColor(R.color.base_color_333333)
                )
                findViewById<TextView>(R.id.tvUnUsed).setTextColor(
                    getColor(R.color.base_color_333333)
                )
                findViewById<TextView>(R.id.tvThresholdLeft).setTextColor(
                    getColor(R.color.base_color_666666)
                )
                findViewById<TextView>(R.id.tvOutDate).setTextColor(
                    getColor(R.color.base_color_666666)
                )
            }
            1 -> {
                findViewById<ConstraintLayout>(R.id.card_view).setBackgroundResource(R.drawable.home_voucher_bronze_bg)
                findViewById<ZKFakeBoldTextView>(R.id.tvCouponName).setTextColor(
                    getColor(R.color.color_873100)
                )
                findViewById<TextView>(R.id.tvUnUsed).setTextColor(getColor(R.color.color_873100))
                findViewById<TextView>(R.id.tvThresholdLeft).setTextColor(
                    getColor(R.color.color_873100)
                )
                findViewById<TextView>(R.id.tvOutDate).setTextColor(
                    getColor(R.color.color_873100)
                )
            }
            2 -> {
                findViewById<ConstraintLayout>(R.id.card_view).setBackgroundResource(R.drawable.home_voucher_silver_bg)
                findViewById<ZKFakeBoldTextView>(R.id.tvCouponName).setTextColor(
                    getColor(R.color.color_4d525f)
                )
                findViewById<TextView>(R.id.tvUnUsed).setTextColor(
                    getColor(R.color.color_4d525f)
                )
                findViewById<TextView>(R.id.tvThresholdLeft).setTextColor(
                    getColor(R.color.color_4d525f)
                )
                findViewById<TextView>(R.id.tvOutDate).setTextColor(
                    getColor(R.color.color_4d525f)
                )
            }
            3 -> {
                findViewById<ConstraintLayout>(R.id.card_view).setBackgroundResource(R.drawable.home_voucher_gold_bg)
                findViewById<ZKFakeBoldTextView>(R.id.tvCouponName).setTextColor(
                    getColor(R.color.color_a14e00)
                )
                findViewById<TextView>(R.id.tvUnUsed).setTextColor(getColor(R.color.color_a14e00))
                findViewById<TextView>(R.id.tvThresholdLeft).setTextColor(
                    getColor(R.color.color_a14e00)
                )
                findViewById<TextView>(R.id.tvOutDate).setTextColor(
                    getColor(R.color.color_a14e00)
                )
            }
        }
        // Decides which of the seal image, the claim button, the remaining count and the code row
        // are visible.
        when (data.status) {
            0 -> {
                // For status 0, a number of 0 shows the seal and hides the claim button. Any other
                // number shows the claim button and the count; for example, number 3 gives "剩余3份".
                if (data.number == 0) {
                    findViewById<ImageView>(R.id.ivStatus).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivStatus).setBackgroundResource(R.drawable.common_vip_item_seal)
                    findViewById<RTextView>(R.id.tvStatus).visibility = View.GONE
                    findViewById<TextView>(R.id.tvSurplus).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.ll_code).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.ivStatus).visibility = View.GONE
                    findViewById<RTextView>(R.id.tvStatus).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvSurplus).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvSurplus).text =
                        "剩余" + data.number + "份"
                    findViewById<ConstraintLayout>(R.id.ll_code).visibility = View.GONE
                }
            }
            // Status 1 hides the claim controls and the seal, and shows the code row with its copy
            // button.
            1 -> {
                findViewById<ImageView>(R.id.ivStatus).visibility = View.GONE
                findViewById<RTextView>(R.id.tvStatus).visibility = View.GONE
                findViewById<TextView>(R.id.tvSurplus).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.ll_code).visibility = View.VISIBLE
                findViewById<RTextView>(R.id.btCopyCode).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvUnUsed).visibility = View.VISIBLE
            }
            // Statuses 2 and 3 only swap the image drawable and change no visibility, so what
            // shows depends on the layout defaults or a previous call.
            2 -> {
                findViewById<ImageView>(R.id.ivStatus).setBackgroundResource(R.drawable.voucher_used)
            }
            3 -> {
                findViewById<ImageView>(R.id.ivStatus).setBackgroundResource(R.drawable.voucher_expired)
            }
        }

        findViewById<ZKFakeBoldTextView>(R.id.tvVoucherName).setText(
            "仅限【${data.name}】使用",
            TextView.BufferType.NORMAL
        )
        // Divides value by 100 for display; for example, 1500 shows as ￥15. The card price below
        // uses the same division.
        findViewById<TextView>(R.id.tvVoucherMoney).setText("￥${(data.value / 100)}")
        findViewById<TextView>(R.id.tvVoucherType).setText(if (data.type == 0) "单游券" else "全场券")
        findViewById<TextView>(R.id.tvVoucherGame).setText(data.name)
        // Status 0 (not yet claimed) shows how many days the voucher stays valid after claiming.
        // Every other status shows the expiration time.
        findViewById<TextView>(R.id.tvVoucherTerm).setText(if (data.status == 0) "领取后${data.effectiveDay}天内有效" else "${data.expirationTime}到期")
        findViewById<TextView>(R.id.tvVoucherCode).setText(data.code)

        // The card area repeats the name, the price and the date from the detail rows, so any
        // change to one must be made in both places.
        findViewById<ZKFakeBoldTextView>(R.id.tvCouponName).setText(
            "仅限【${data.name}】使用",
            TextView.BufferType.NORMAL
        )
        findViewById<ZKFakeBoldTextView>(R.id.tvPrice).setText((data.value / 100).toString())
        findViewById<TextView>(R.id.tvOutDate).setText(if (data.status == 0) "领取后${data.effectiveDay}天内有效" else "${data.expirationTime}到期")

        // thresholdType 0 shows no minimum. Otherwise thresholdPrice is divided by 100; for
        // example, 5000 gives "满50可用".
        if (data.thresholdType == 0) {
            findViewById<TextView>(R.id.tvThresholdLeft).setText("无门槛")
        } else {
            findViewById<TextView>(R.id.tvThresholdLeft).setText("满${data.thresholdPrice / 100}可用")
        }
    }

    /**
     * Both ids come from the intent extras and default to 0 when missing. The detail request uses
     * both; the claim uses only wId; the success event carries both.
     */
    var wId = 0
    var rID = 0
    /**
     * Holds the last memberCondition loaded by initView and is passed to showBuyVipDialog. It
     * stays 1 until a detail has arrived.
     */
    var type: Int = 1
    override fun initData(savedInstanceState: Bundle?) {
        // The ids are read before getDetail and the click listeners are set up, because both use
        // them.
        wId = intent.getIntExtra(welfareId, 0)
        rID = intent.getIntExtra(rId, 0)
        // Loading shows the progress dialog; Success and Error both dismiss it before doing
        // anything else.
        mViewModel.voucherDetail.observe(this) { state ->
            when (state) {
                is HttpResultState.Loading -> {
                    showDialog(state.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    val data = state.data
                    if (data != null) {
                        initView(data)
                    } else {
                        // Without data, fall back to an empty bean instance
                        try {
                            // Class.forName(...).newInstance() needs a public no-argument
                            // constructor. Any failure lands in the catch, which shows a toast and
                            // leaves the views unchanged.
                            initView(Class.forName(ZkVoucherDetailBean::class.java.name).newInstance() as ZkVoucherDetailBean)
                        } catch (e: Exception) {
                            ZKXToastUtils.show(
                                AppException(com.dranerio.core.http.httpbase.Error.UNKNOWN, e).errorMsg
                            )
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    ZKXToastUtils.show(state.error.errorMsg)
                }
            }
        }
        // Handles the result of receiveGameCoupon. In the local onError, the three listed codes
        // open the buy-VIP dialog with the server message and the current type; any other code
        // only shows a toast.
        mViewModel.receiveCouponData.observe(this) { state ->
            val onError = { error: AppException ->
                if (error.errCode == 605005 || error.errCode == 605006 || error.errCode == 605007) {
                    showBuyVipDialog(
                        this,
                        textContent = error.errorMsg,
                        type
                    )
                } else {
                    ZKXToastUtils.show(error.errorMsg)
                }
            }
            when (state) {
                is HttpResultState.Loading -> {
                    showDialog(state.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    val data = state.data
                    if (data != null) {
                        // Asks for the detail again, so the refreshed status (for example, the
                        // code row) reaches initView through the voucherDetail observer.
                        getDetail()
                        ZKDialogUtils.showCouponReceiveSuccessDialog(
                            this@ZKVoucherDetailActivity,
                            data.code
                        )
                        // Tells LiveEventBus subscribers which welfare and record ids were
                        // claimed.
                        LiveEventBus.get(ZKReceiveCouponSuccessEvent::class.java).post(
                            ZKReceiveCouponSuccessEvent(
                                wId, rID
                            )
                        )
                    } else {
                        try {
                            // With null data, an empty ZKCouponCodeBean is built by reflection and
                            // its code goes to the dialog. The refresh and the event then run as
                            // in the non-null branch.
                            val i = Class.forName(ZKCouponCodeBean::class.java.name).newInstance() as ZKCouponCodeBean
                            getDetail()
                            ZKDialogUtils.showCouponReceiveSuccessDialog(
                                this@ZKVoucherDetailActivity,
                                i.code
                            )
                            LiveEventBus.get(ZKReceiveCouponSuccessEvent::class.java).post(
                                ZKReceiveCouponSuccessEvent(
                                    wId, rID
                                )
                            )
                        } catch (e: Exception) {
                            // A construction failure is wrapped as UNKNOWN and sent to onError,
                            // which shows a toast unless its code matches one of the three listed
                            // codes.
                            onError(AppException(com.dranerio.core.http.httpbase.Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onError(state.error)
                }
            }
        }
        getDetail()
        findViewById<RTextView>(R.id.btCopyCode).setOnClickListener {
            // Copies the text currently shown in tvVoucherCode, that is, whatever code initView
            // set last.
            ZKStringUtil.copy(this@ZKVoucherDetailActivity, findViewById<TextView>(R.id.tvVoucherCode))
        }
        findViewById<RTextView>(R.id.tvStatus).setOnClickListener {
            // Claims using wId only. The result arrives through the receiveCouponData observer
            // above.
            mViewModel.receiveGameCoupon(wId)
        }
    }

    /**
     * Triggers a detail request; its result returns through the voucherDetail observer set up in
     * initData.
     */
    fun getDetail() {
        mViewModel.getVoucherDetail(wId, rID)
    }

    /**
     * Keys for the intent extras. Callers must store Int values under them, since getIntExtra
     * returns the default 0 for a missing extra.
     */
    companion object {
        const val welfareId = "welfareId"
        const val rId = "rId"
    }

}

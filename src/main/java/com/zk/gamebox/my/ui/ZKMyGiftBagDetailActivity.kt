/*
 * Shows the details of one gift bag. It reads the id from the "myGiftBagId" intent extra, asks
 * ZKMineViewModel for the detail, and on a successful result stores it in giftDetailBean and fills
 * the screen through initVIew. initVIew sets labels and visibility from the status string and
 * wires two buttons. The claim button requests getMyGiftResult and reveals the returned code on
 * success. The copy button copies giftDetailBean's code. giftDetailBean is the state both
 * functions share, so initVIew must run only after it has been set.
 */
package com.zk.gamebox.my.ui

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.show
import com.dranerio.common.widget.roundview.RTextView
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ZKMyGiftDetail
import com.zk.gamebox.my.viewmodel.ZKMineViewModel

class ZKMyGiftBagDetailActivity : ZKXBaseActivity<ZKMineViewModel>() {

    private var giftDetailBean:ZKMyGiftDetail? = null
    private var giftId: Int = 0

    override fun layoutId(): Int {
        return R.layout.activity_my_gift_bag_detail
    }

    override fun initXView() {
        initHeaderView("礼包详情")
        findViewById<ConstraintLayout>(R.id.clRoot).setBackgroundResource(R.drawable.my_game_gift_bag_detail_bg_silver)
        val stringExtra = intent.getStringExtra("myGiftBagId")
        // A missing extra gives 0, while a non-numeric string makes toInt throw
        // NumberFormatException.
        giftId = stringExtra?.toInt() ?:0
        mViewModel.getMyGiftDetail(giftId)

        // Each successful result replaces giftDetailBean and reruns initVIew, which also sets the
        // click listeners again.
        mViewModel.getGiftDetail.observe(this){ result->
            parseState(result,{
                giftDetailBean = it
                initVIew()
            },{
                ZKXToastUtils.show(it.errorMsg)
            })
        }

    }

    private fun initVIew() {
        findViewById<TextView>(R.id.tvName).text = giftDetailBean?.name
        findViewById<TextView>(R.id.tvContent).text = giftDetailBean?.content
        findViewById<TextView>(R.id.tvGiftCode).text = giftDetailBean?.code
        findViewById<TextView>(R.id.tvApplyGame).text = String.format("仅限【%s】使用",giftDetailBean?.gameName)
        // This is true only when type is "1". A null bean or type gives false, because the
        // nullable equals compares null with "1".
        var planId = giftDetailBean?.type.equals("1")

        // The code row is hidden for status "0" and "2" and shown for any other value, including a
        // null status.
        findViewById<RelativeLayout>(R.id.rlGiftCode).show(
            !(giftDetailBean?.status.equals("0") ||giftDetailBean?.status.equals("2")))

        //0 未领取状态 1- 已领取未使用 2-已使用  3-已失效
        findViewById<TextView>(R.id.tvGiftContent).text = if (planId) giftDetailBean?.content
            else String.format("%s元红包",ZKStringUtil.getPriceCentToYuanBase(giftDetailBean?.amount ?: 0.0,true))
        // toString turns a null status into "null", which matches no branch, so these views keep
        // their layout defaults. Statuses "2" and "3" differ only in the seal drawable and leave
        // tvReceive as it is.
        when(giftDetailBean?.status.toString()){
            "0" -> {
                findViewById<RTextView>(R.id.tvReceive).show(true)
                findViewById<TextView>(R.id.tvReceived).show(false)
                findViewById<TextView>(R.id.tvReceived).text = "未领取"
            }
            "1" -> {
                findViewById<RTextView>(R.id.tvReceive).show(false)
                findViewById<TextView>(R.id.tvReceived).show(true)
                findViewById<TextView>(R.id.tvReceived).text = "未使用"
            }
            "2" -> {
                findViewById<ImageView>(R.id.imReceiveEnd).show(true)
                findViewById<ImageView>(R.id.imReceiveEnd).background = ContextCompat.getDrawable(this,R.drawable.common_vip_item_seal)
            }
            "3" -> {
                findViewById<ImageView>(R.id.imReceiveEnd).show(true)
                findViewById<ImageView>(R.id.imReceiveEnd).background = ContextCompat.getDrawable(this,R.drawable.common_vip_item_overdue)
            }
        }


        findViewById<RTextView>(R.id.tvReceive).setOnClickListener{
            // A null id sends no request. The request goes out on every tap, before the observer
            // check, so later taps are handled by the observer attached on the first tap.
            giftDetailBean?.id?.let { it1 -> mViewModel.getMyGiftResult(it1.toInt()) }
            // The observer is added once, on the first tap.
            if (mViewModel.getGiftResult.hasObservers()) return@setOnClickListener
            mViewModel.getGiftResult.observe(this){ result->
                parseState(result,{
                    // Success with null data leaves the screen unchanged.
                    if (it != null){
                        findViewById<TextView>(R.id.tvReceived).text = "已领"
                        findViewById<TextView>(R.id.tvReceived).show(true)
                        findViewById<RTextView>(R.id.tvReceive).show(false)
                        findViewById<RelativeLayout>(R.id.rlGiftCode).show(true)
                        findViewById<TextView>(R.id.tvGiftCode).text = it.code
                        ZKXToastUtils.normal("领取成功").show()
                    }
                },{
                    it.message?.let { message -> ZKXToastUtils.normal(message).show() }
                })
            }
        }
        findViewById<RTextView>(R.id.tvCodeBtn).setOnClickListener {
            ZKStringUtil.copy(this,giftDetailBean?.code)
            ZKXToastUtils.normal("复制成功").show()
        }
    }
}

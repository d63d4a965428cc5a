/*
 * Lists one game's coupons and lets a logged-in user claim one. initXView registers a claim
 * callback that calls receiveGameCoupon with the coupon's welfareId, observes gameWelfareList and
 * receiveCouponData, then requests the list. A successful claim shows the returned code in a
 * dialog and requests the list again so it reflects the claim. A failed claim only shows a toast
 * with its error message.
 */
package com.zk.gamebox.welfare.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.GameWelfareBean
import com.zk.gamebox.welfare.ui.adapter.itembinder.ZKGameWelfareBinder
import com.zk.gamebox.welfare.ui.viewmodel.ZKGameWelfareModel
import kotlinx.android.synthetic.main.activity_welfare_game_list.*

/**
 * 游戏专属券 (/welfare/gameWelfare, extra gameId): the game's coupons; a claim shows the code and reloads the list
 */
class ZKGameWelfareActivity : ZKXBaseActivity<ZKGameWelfareModel>() {
    // Lazy, so the intent is read on first use. A missing extra becomes "", which both list
    // requests then receive.
    private val gameId by lazy { intent.getStringExtra("gameId") ?: "" }

    override fun layoutId(): Int = R.layout.activity_welfare_game_list

    override fun initXView() {
        initHeaderView("游戏福利")
        val binder = ZKGameWelfareBinder()
        binder.receiveListener = {
            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) mViewModel.receiveGameCoupon(it.welfareId)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = BaseBinderAdapter().apply { addItemBinder(GameWelfareBean::class.java, binder) }
        // Refresh and load-more are off: one request fills the whole list.
        recyclerView.setRefreshEnable(false)
        recyclerView.setLoadMoreEnable(false)
        mViewModel.gameWelfareList.observe(this) { state ->
            parseState(state, { recyclerView.setListData(it) }, { recyclerView.setAppException(it) })
        }
        mViewModel.receiveCouponData.observe(this) { state ->
            parseState(state, {
                ZKDialogUtils.showCouponReceiveSuccessDialog(this, it.code)
                // Reloading with the same gameId refreshes the list after a successful claim.
                mViewModel.getGameWelfareList(gameId)
            }, { ZKXToastUtils.show(it.errorMsg) })
        }
        mViewModel.getGameWelfareList(gameId)
    }
}

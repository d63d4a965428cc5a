/*
 * Lists one game's gift bags and lets a logged-in user claim one. initXView registers a claim
 * callback that calls receiveGameGiftBag, observes the list and claim states of
 * ZKGameWelfareModel, then requests the list. A successful claim shows the returned code in a
 * dialog and requests the list again, so the list is reloaded after the claim. A failed claim only
 * shows a toast with its error message.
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
import com.zk.gamebox.welfare.bean.ZKGameGiftBagBean
import com.zk.gamebox.welfare.ui.adapter.itembinder.ZKGameGiftBagBinder
import com.zk.gamebox.welfare.ui.viewmodel.ZKGameWelfareModel
import kotlinx.android.synthetic.main.activity_welfare_game_list.*

/**
 * 游戏礼包 (/welfare/gameGiftBag, extra gameId): the game's gift bags; a claim shows the code and reloads the list
 */
class ZKGameGiftBagActivity : ZKXBaseActivity<ZKGameWelfareModel>() {
    // Lazy, so the intent is read on first use in initXView. A missing extra becomes "", and that
    // value is passed to both list requests.
    private val gameId by lazy { intent.getStringExtra("gameId") ?: "" }

    override fun layoutId(): Int = R.layout.activity_welfare_game_list

    override fun initXView() {
        initHeaderView("游戏礼包")
        val binder = ZKGameGiftBagBinder()
        // The claim request is sent only when isLogin returns true. It is sent with the tapped
        // bean's id.
        binder.receiveListener = {
            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) mViewModel.receiveGameGiftBag(it.id)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = BaseBinderAdapter().apply { addItemBinder(ZKGameGiftBagBean::class.java, binder) }
        // Refresh and load-more are both off: the list comes from one unpaged request.
        recyclerView.setRefreshEnable(false)
        recyclerView.setLoadMoreEnable(false)
        mViewModel.gameGiftBagList.observe(this) { state ->
            parseState(state, { recyclerView.setListData(it) }, { recyclerView.setAppException(it) })
        }
        mViewModel.receiveGiftBag.observe(this) { state ->
            parseState(state, {
                ZKDialogUtils.showCouponReceiveSuccessDialog(this, it.code)
                mViewModel.getGameGiftBag(gameId)
            }, { ZKXToastUtils.show(it.errorMsg) })
        }
        // The observers are already registered when this first request is issued.
        mViewModel.getGameGiftBag(gameId)
    }
}

/*
 * Shows the user's gift bags as a recycler list of game cards and lets each card fold or unfold
 * its gift list. initData sets the loading status, requests data through the view model and
 * observes getGiftBagList. Success replaces giftBagData and hands it to rvGameList. Loading and
 * Error only show or dismiss the dialog. The adapter keeps each card's fold state in a local flag
 * that changeRetractOrExpand flips and returns.
 */
package com.zk.gamebox.my.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.show
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.util.dp
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ZKMyGiftBagBean
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import com.zk.gamebox.my.widget.ZKGameListView
import kotlinx.android.synthetic.main.activity_my_gift_bag.*
import kotlinx.android.synthetic.main.item_game_gift_list.view.*

/*
 * Description:我的礼包界面
 */
class ZKMyGiftBagActivity : ZKXBaseActivity<ZKMineViewModel>() {

    // Holds the last list handed to rvGameList.
    private var giftBagData: MutableList<ZKMyGiftBagBean> = ArrayList()

    override fun layoutId(): Int {
        return R.layout.activity_my_gift_bag
    }

    override fun initXView() {
        initData()
        initHeaderView("我的礼包")

        rvGameList.setLayoutManager(LinearLayoutManager(this@ZKMyGiftBagActivity))
        rvGameList.setTopClipToPaddingSize(ZKDpUtil.dp2px(15))
        rvGameList.setAdapter(object : BaseQuickAdapter<ZKMyGiftBagBean, BaseViewHolder>(R.layout.item_game_gift_list) {
            override fun convert(holder: BaseViewHolder, item: ZKMyGiftBagBean) {
                // True means the card is folded, so the next tap unfolds it. Each bind starts a
                // new flag, so a recycled card never keeps the old item's state.
                var isShowRetractOrExpand = true
                val itemView = holder.itemView
                val gameLayout = itemView.findViewById<ZKGameListView>(R.id.zkGameList)
                gameLayout.run {
                    gameName = item.name
                    gameIcon = item.logo
                    sale = item.activityTags
                    data = item
                    gameClick = {
                        ZKActivityTools.toGameDetailActivity(item.gameId.toString(), item.name ?: "")
                    }
                }
                // With fewer than three gifts there is nothing to expand, so the toggle bar and
                // gradient are hidden and the flag is false. A recycled card gets back the collapsed
                // padding either way.
                gameLayout.setPadding(10.dp, 0, 10.dp, 15.dp)
                // With five gifts the else branch runs. The card starts folded, showing "展开", the
                // expand icon and the gradient.
                when (item.giftBag.size) {
                    0, 1, 2 -> {
                        //礼包数量小于3个，隐藏「展开/收起」底部布局
                        itemView.viewGradient.show(false)
                        itemView.llRetractOrExpand.show(false)
                        isShowRetractOrExpand = false
                    }
                    else -> {
                        //礼包数量不小于3个，显示「展开/收起」底部布局
                        itemView.tvRetractOrExpand.text = "展开"
                        itemView.viewGradient.show(true)
                        itemView.llRetractOrExpand.show(true)
                        itemView.ivRetractOrExpand.background = ContextCompat.getDrawable(
                            context, R.drawable.home_coupon_expand
                        )
                    }
                }
                // Tells the game view the starting state, matching the padding just set.
                gameLayout.retractOrExpand = isShowRetractOrExpand
                itemView.run {
                    viewGradient.setOnClickListener {
                        // Both click targets update the same captured flag, so a tap on either one
                        // keeps the label and the flag in step.
                        isShowRetractOrExpand = changeRetractOrExpand(this, isShowRetractOrExpand)
                    }
                    llRetractOrExpand.setOnClickListener {
                        isShowRetractOrExpand = changeRetractOrExpand(this, isShowRetractOrExpand)
                    }
                }
            }
        })
        // Retries only issue a new request. The result arrives through the observer registered in
        // initData.
        rvGameList.setOnRequestCallBack {
            mViewModel.getMyGiftBag()
        }
    }

    private fun initData() {
        rvGameList.setStatus(CommonRecyclerView.STATUS_LOADING)
        mViewModel.getMyGiftBag()

        mViewModel.getGiftBagList.observe(this) {
            when (it) {
                is HttpResultState.Error -> {
                    dismissDialog()
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    if (it.data != null) {
                        // The new list replaces the rows shown.
                        giftBagData = it.data as MutableList<ZKMyGiftBagBean>
                        rvGameList.setListData(giftBagData)
                    } else {
                        // Null data shows an empty list rather than leaving the old rows on
                        // screen.
                        giftBagData = ArrayList()
                        rvGameList.setListData(giftBagData)
                    }
                }
                is HttpResultState.Loading -> {
                    showDialog(it.loadingMessage)
                }
            }
        }
    }

    /**
     * 展开/收起 游戏
     */
    private fun changeRetractOrExpand(view: View, boolean: Boolean): Boolean {
        // When the card is folded (true), it unfolds. The label becomes "收起", the retract icon is
        // set, the bottom padding grows from 15dp to 37dp, the gradient hides, and the function
        // returns false. The else branch restores the folded look and returns true.
        return if (boolean) {
            view.tvRetractOrExpand.text = "收起"
            view.ivRetractOrExpand.background =
                ContextCompat.getDrawable(view.context, R.drawable.home_coupon_retract)
            view.zkGameList.setPadding(10.dp, 0, 10.dp, 37.dp)
            view.viewGradient.show(false)
            false
        } else {
            view.tvRetractOrExpand.text = "展开"
            view.ivRetractOrExpand.background =
                ContextCompat.getDrawable(view.context, R.drawable.home_coupon_expand)
            view.zkGameList.setPadding(10.dp, 0, 10.dp, 15.dp)
            view.viewGradient.show(true)
            true
        }.also {
            // The game view's retractOrExpand always ends up equal to the returned state.
            view.zkGameList.retractOrExpand = it
        }
    }

}

/*
 * Shows the user's games in a paged, refreshable list. Tapping a row opens that game's details, a
 * long press offers deleting that one game, and the header button offers clearing the whole list.
 * Delete requests go through the view model, and rows are removed only once its delete result
 * arrives in createObserver. Games taken off the shelves, reported on the event bus, are removed
 * the same way. Every removal goes through removeGame, where a gameId of -1 means all games, the
 * same value showDeleteDialog sends to delMyGames.
 */
package com.zk.gamebox.my.ui

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.event.ZKGamePullOffShelvesEvent
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.show
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.common.widget.roundview.RTextView
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ZKMyGameBean
import com.zk.gamebox.my.ui.adapter.itembinder.ZKMyGameItemBinder
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import com.zk.qcloudcos.cos.download.ZKDownloadManager

/**
 * Describe:我的游戏页
 */
class ZKMyGameActivity : ZKXBaseActivity<ZKMineViewModel>() {

    /**
     * Shared by the list setup and removeGame, which edits its data list in place and then calls
     * notifyDataSetChanged.
     */
    var baseBinderAdapter = BaseBinderAdapter()

    override fun layoutId(): Int {
        return R.layout.activity_my_game
    }

    override fun initXView() {
        initHeaderView("我的游戏")
        // The header's right button is reused as the clear-all button: made visible, given the
        // delete icon, and wired to the confirmation dialog.
        findViewById<ImageButton>(com.dranerio.common.R.id.ivHeaderRight).show(true)
        findViewById<ImageButton>(com.dranerio.common.R.id.ivHeaderRight).setImageResource(R.drawable.common_game_download_delete)
        findViewById<ImageButton>(com.dranerio.common.R.id.ivHeaderRight).setOnClickListener {
            showDeleteDialog()
        }
        //设置Adapter
        baseBinderAdapter.addItemBinder(
            ZKMyGameBean.ZKMyGamRowBean::class.java,
            ZKMyGameItemBinder()
        )
        //设置点击监听
        baseBinderAdapter.setOnItemClickListener { adapter, view, position ->
            val binderData = adapter.data[position]
            // Only game rows open details; any other item type in the adapter is ignored.
            if (binderData is ZKMyGameBean.ZKMyGamRowBean) {
                ZKActivityTools.toGameDetailActivity(
                    binderData.gameId.toString(),
                    binderData.name
                )
            }
        }
        //设置长按监听
        baseBinderAdapter.setOnItemLongClickListener { adapter, view, position ->
            val binderData = adapter.data[position]
            if (binderData is ZKMyGameBean.ZKMyGamRowBean) {
                // A new popup is inflated on every long press, so the delete listener below always
                // holds the row that was pressed.
                val downloadMenuView =
                    layoutInflater.inflate(R.layout.dialog_home_download_text_pop, null)
                val tvDelete = downloadMenuView.findViewById<TextView>(R.id.tvContent)
                tvDelete.text = "删除下载任务"
                val popupWindow = PopupWindow(
                    downloadMenuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                popupWindow.contentView = downloadMenuView
                popupWindow.isOutsideTouchable = true
                // The background lets touches outside the popup dismiss it.
                popupWindow.setBackgroundDrawable(ColorDrawable())
                // 显示PopupWindow
                popupWindow.showAsDropDown(
                    view,
                    ZKScreenUtils.dp2px(this, 70F),
                    -ZKScreenUtils.dp2px(this, 35F)
                )
                tvDelete.setOnClickListener {
                    // The row is not removed here; it disappears when delGameData reports success
                    // and removeGame runs.
                    mViewModel.delMyGames(binderData.gameId);
                    popupWindow.dismiss()
                }
            }
            // Returning true marks the long press as handled.
            true
        }
        //设置Recyclerview
        findViewById<CommonRecyclerView>(R.id.rvList).setLayoutManager(LinearLayoutManager(this))
        // The loading status stays until the first result reaches setListData or an empty status
        // is set.
        findViewById<CommonRecyclerView>(R.id.rvList).setStatus(CommonRecyclerView.STATUS_LOADING)
        findViewById<CommonRecyclerView>(R.id.rvList).setAdapter(baseBinderAdapter)
        findViewById<CommonRecyclerView>(R.id.rvList).setRefreshEnable(true)
        findViewById<CommonRecyclerView>(R.id.rvList).setTopClipToPaddingSize(
            ZKDpUtil.dp2px(
                16
            )
        )
        findViewById<CommonRecyclerView>(R.id.rvList).setLoadMoreEnable(true)
        findViewById<CommonRecyclerView>(R.id.rvList).setShowNoMoreDataFooter(true)
        // The list calls back with the page number it needs for refresh and load-more; the page
        // size comes from the list itself.
        findViewById<CommonRecyclerView>(R.id.rvList).setOnRequestCallBack {
            mViewModel.getMyGames(it, findViewById<CommonRecyclerView>(R.id.rvList).pageSize)
        }
        // The first page is requested directly, so page numbering starts at 1.
        mViewModel.getMyGames(1, findViewById<CommonRecyclerView>(R.id.rvList).pageSize)

    }

    override fun createObserver() {
        super.createObserver()
        //观察我的游戏列表
        mViewModel.myGameData.observe(this) { resultState ->
            parseState(resultState, { resultData ->
                findViewById<CommonRecyclerView>(R.id.rvList).setListData(resultData.rows)
            }, {
                //网络请求失败后的异常处理
                ZKXToastUtils.show(it.errorMsg)
            })
        }
        //删除我的游戏
        mViewModel.delGameData.observe(this) { resultState ->
            parseState(resultState, { resultData ->
                removeGame(resultData)
            }, {
                //网络请求失败后的异常处理
                ZKXToastUtils.show(it.errorMsg)
            })
        }
        //监听游戏下架
        LiveEventBus.get(ZKGamePullOffShelvesEvent::class.java).observe(this) { it ->
            removeGame(it.gameId.toInt())
        }
    }

    /**
     * 删除游戏，gameId 为 -1 时清空全部
     */
    private fun removeGame(gameId: Int) {
        // For example, gameId 12 drops download record "12" and every row whose gameId is 12,
        // duplicates included.
        if (gameId != -1) {
            ZKDownloadManager.removeDownloadBeanById(gameId.toString())
            // Matching rows are collected first and then removed, so the list is not changed while
            // it is being iterated.
            val itemList = baseBinderAdapter.data.filter {
                if (it is ZKMyGameBean.ZKMyGamRowBean) {
                    it.gameId == gameId
                } else {
                    false
                }
            }
            baseBinderAdapter.data.removeAll(itemList)
            //数据更新
            baseBinderAdapter.notifyDataSetChanged()
            // The empty status is shown only when the last row is gone.
            if (baseBinderAdapter.data.isNullOrEmpty()) {
                findViewById<CommonRecyclerView>(R.id.rvList).setStatus(CommonRecyclerView.STATUS_EMPTY)
            }
        } else {
            // Download records are cleared before the data list, because the rows are the only
            // source of the ids.
            baseBinderAdapter.data.forEach {
                if (it is ZKMyGameBean.ZKMyGamRowBean) {
                    ZKDownloadManager.removeDownloadBeanById(it.gameId.toString())
                }
            }
            baseBinderAdapter.data.clear()
            baseBinderAdapter.notifyDataSetChanged()
            findViewById<CommonRecyclerView>(R.id.rvList).setStatus(CommonRecyclerView.STATUS_EMPTY)
        }
    }

    /**
     * 清空下载游戏列表提示
     */
    private fun showDeleteDialog() {
        val dialog: Dialog = ZKDialogUtils.Builder(this)
            .setContentView(R.layout.dialog_download_bottom_delete)
            .setGravity(ZKDialogUtils.GravityView.BOTTOM)
            .setDialogStyle(ZKDialogUtils.DialogStyle.STYLE)
            .build()
        // The dialog is shown before its width is set. At 90% of the screen, a 1080px wide screen
        // gives a 972px dialog.
        dialog.show()
        val window = dialog.window
        val lp = window!!.attributes
        lp.width = (ZKScreenUtils.getScreenWidth(this) * 0.9f).toInt()
        window.attributes = lp
        val tvClear = dialog.findViewById<RTextView>(R.id.tvClear)
        tvClear.text = "清空下载列表"
        tvClear.setOnClickListener {
            // -1 asks the view model to clear every game; its result reaches removeGame's
            // clear-all branch.
            mViewModel.delMyGames(-1);
            dialog.dismiss()
        }
        val tvCancel = dialog.findViewById<RTextView>(R.id.tvCancel)
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
    }

}

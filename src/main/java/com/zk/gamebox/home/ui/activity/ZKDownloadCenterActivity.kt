/*
 * Shows the download center: a RecyclerView of download tasks taken from ZKDownloadManager in five
 * states, sorted by state and then newest first. initXView sets things up in a fixed order: the
 * header, then loading allDownloadBean, then the adapter, then pushing the list to the view. A
 * change always removes tasks from ZKDownloadManager first and then refreshes the screen. A
 * long-press delete edits allDownloadBean in place; clearing from the header dialog reloads the
 * list through notifyList.
 */
package com.zk.gamebox.home.ui.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.show
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.common.widget.roundview.RTextView
import com.zk.gamebox.home.R
import com.zk.gamebox.home.ui.adapter.ext.setGameItemClick
import com.zk.gamebox.home.ui.adapter.itembinder.ZKDownloadCenterTaskItemBinder
import com.zk.gamebox.home.ui.fragment.ZKDownloadCenterTaskFragment
import com.zk.qcloudcos.cos.download.ZKDownloadManager
import com.zk.qcloudcos.cos.download.bean.ZKDownloadBean
import com.zk.qcloudcos.cos.download.impl.ZKDownloadState
import kotlinx.android.synthetic.main.activity_zkdownload_center.*

class ZKDownloadCenterActivity : ZKXBaseActivity<ZKBaseViewModel>() {

    private val fragments = arrayListOf<ZKDownloadCenterTaskFragment>()

    override fun layoutId() = R.layout.activity_zkdownload_center


    override fun initXView() {
        this.initView()
        // initList must run before setList and before any click handler reads allDownloadBean,
        // since that field is lateinit and reading it earlier would throw.
        this.initList()
        this.rvContent.layoutManager = LinearLayoutManager(this)
        var downloadItemBinder = ZKDownloadCenterTaskItemBinder()
        var adapter = BaseBinderAdapter()
        // Rows are bound only for ZKDownloadBean items through the task item binder, which matches
        // the element type of allDownloadBean.
        adapter.addItemBinder(
            ZKDownloadBean::class.java,
            downloadItemBinder,
            null
        )
        rvContent.adapter = adapter
        this.rvContent.setTopClipToPaddingSize(ZKDpUtil.dp2px(16))
        this.setList()
        // The whole list is loaded at once, so paging and pull-to-refresh stay off, and the list
        // changes only through this screen's delete actions.
        this.rvContent.setLoadMoreEnable(false)
        this.rvContent.setRefreshEnable(false)
        // Returns the tapped task's params only while its downloadTaskState ranks below COMPLETED;
        // for any other state takeIf yields null.
        adapter.setGameItemClick {
            return@setGameItemClick allDownloadBean[it].params.takeIf { _ -> allDownloadBean[it].downloadTaskState < ZKDownloadState.COMPLETED }
        }

        // Long-press opens a small popup beside the row offering to delete that task; position is
        // captured here and reused when the popup text is tapped.
        adapter?.setOnItemLongClickListener { adapter, view, position ->
            val contentView =
                layoutInflater.inflate(
                    R.layout.dialog_home_download_text_pop,
                    null
                )
            val tvContent =
                contentView.findViewById<TextView>(R.id.tvContent)
            tvContent.text = "删除下载任务"
            val popupWindow = PopupWindow(
                contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            popupWindow.contentView = contentView
            popupWindow.isOutsideTouchable = true
            // A background drawable together with isOutsideTouchable lets a touch outside the
            // popup dismiss it.
            popupWindow.setBackgroundDrawable(ColorDrawable())

            // Shifted 70dp right and 35dp up from the default drop-down spot under the pressed
            // row.
            popupWindow.showAsDropDown(
                view, ZKScreenUtils.dp2px(
                    this,
                    70F
                ), -ZKScreenUtils.dp2px(this, 35F)
            )

            tvContent.setOnClickListener {
                // The manager entry goes first, matched by downloadId. The same index is then
                // dropped from the local list and the list is re-pushed, so nothing is reloaded
                // from the manager.
                ZKDownloadManager.removeDownloadBeanById(allDownloadBean[position].params.downloadId)
                allDownloadBean.removeAt(position)
                this.setList()
                popupWindow.dismiss()
            }
            true
        }
    }

    /**
     * 下载中+下载暂停+下载失败+已下载+已安装
     */
    private fun initList() {
        // Only tasks in these five states are fetched, and the returned list is sorted in place
        // with comparator before being kept.
        this.allDownloadBean = ZKDownloadManager.getDownloadBeanListByStates(
            ZKDownloadState.IN_PROGRESS, ZKDownloadState.PAUSED,
            ZKDownloadState.FAILED,
            ZKDownloadState.COMPLETED,
            ZKDownloadState.INSTALLED
        ).apply {
            this.sortWith(comparator)
        }
    }

    private var prePosition: Int = 0


    private fun initView() {
        this.initHeaderView("下载中心")
        val ivHeaderRight = findViewById<ImageButton>(com.dranerio.common.R.id.ivHeaderRight)
        ivHeaderRight.show(true)
        ivHeaderRight.setImageResource(R.drawable.common_game_download_delete)
        ivHeaderRight.setOnClickListener {
            this.showDeleteDialog()
        }
    }


    private fun showDeleteDialog() {
        val dialog = ZKDialogUtils.Builder(this)
            .setContentView(R.layout.dialog_download_bottom_delete)
            .setGravity(ZKDialogUtils.GravityView.BOTTOM).setDialogStyle(ZKDialogUtils.DialogStyle.STYLE).build()
        dialog.show()
        dialog.window!!.let { window ->
            val layoutParams = window.attributes
            // The dialog spans 90% of the screen width, e.g. 1080 px gives 972 px.
            layoutParams.width = (ZKScreenUtils.getScreenWidth(this) * 0.9f).toInt()
            window.setAttributes(layoutParams)
        }
        dialog.findViewById<RTextView>(R.id.tvClear).apply {
            this.text = "清空下载列表"
            this.setOnClickListener {
                this@ZKDownloadCenterActivity.clear()
                dialog.dismiss()
            }
        }
        dialog.findViewById<RTextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
        }
    }

    private lateinit var allDownloadBean: MutableList<ZKDownloadBean>


    fun clear() {
        // With nothing shown there is nothing to remove, so the manager is left untouched.
        if (allDownloadBean.isEmpty()) return
        // Removes every task in the five displayed states from the manager; notifyList then
        // reloads allDownloadBean from it and re-pushes the result.
        ZKDownloadManager.removeDownloadBeanByStates(
            ZKDownloadState.IN_PROGRESS, ZKDownloadState.PAUSED,
            ZKDownloadState.FAILED,
            ZKDownloadState.COMPLETED,
            ZKDownloadState.INSTALLED
        )
        this.notifyList()
    }

    private fun notifyList() {
        this.initList()
        this.setList()
    }


    private fun setList() {
        this.rvContent.setListData(this.allDownloadBean)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    // Example: two PAUSED tasks with downloadTime 100 and 200 sort as 200 then 100, while a task
    // whose state ranks lower always comes before one ranked higher, whatever their times.
    private val comparator =
        Comparator<ZKDownloadBean> { first, second -> // 同状态按下载时间倒序，否则按状态升序
            if (first.downloadTaskState == second.downloadTaskState) {
                second.downloadTime.compareTo(first.downloadTime)
            } else {
                first.downloadTaskState.compareTo(second.downloadTaskState)
            }
        }

    override fun onDestroy() {
        super.onDestroy()
    }

}

/*
 * Shows one page of the download center: tasks from ZKDownloadManager, filtered by a page type
 * read from the fragment arguments. initData runs initView, which reads the type, fills and sorts
 * allDownloadBean through initList, then binds it to rvContent through a binder adapter. A long
 * press opens a popup that deletes that one task from both the manager and the local list. clear
 * and onRefresh reload the whole list from the manager. Adapter positions index straight into
 * allDownloadBean, so that list must stay in step with what is shown.
 */
package com.zk.gamebox.home.ui.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.sensors.IGameBasicParamsProvider
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.zk.gamebox.home.R
import com.zk.gamebox.home.ui.adapter.ext.setGameItemClick
import com.zk.gamebox.home.ui.adapter.itembinder.ZKDownloadCenterTaskItemBinder
import com.zk.qcloudcos.cos.download.ZKDownloadManager
import com.zk.qcloudcos.cos.download.bean.ZKDownloadBean
import com.zk.qcloudcos.cos.download.impl.ZKDownloadState
import kotlinx.android.synthetic.main.fragment_download_center_task.*

class ZKDownloadCenterTaskFragment : ZKBaseVmFragment<ZKBaseViewModel>() {
    // Overwritten in initView from the arguments; without arguments it becomes null, so initList
    // takes its else branch and clear removes nothing.
    var type: Int? = PAGE_TYPE_DOWNLOAD
    // Assigned only by initList, so initView must run before clear or setList read it, since
    // reading an unassigned lateinit throws.
    private lateinit var allDownloadBean: MutableList<ZKDownloadBean>

    // Ordered by state; within the same state, newest download first
    private val comparator = Comparator<ZKDownloadBean> { o1, o2 ->
        if (o1.downloadTaskState == o2.downloadTaskState) {
            // Within one state, the later downloadTime comes first; for example, times 200 and 100
            // sort as 200, then 100.
            o2.downloadTime.compareTo(o1.downloadTime)
        } else {
            o1.downloadTaskState.compareTo(o2.downloadTaskState)
        }
    }

    override fun layoutId(): Int = R.layout.fragment_download_center_task

    override fun initData(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        type = arguments?.getInt(PAGE_TYPE)
        initList()
        rvContent.layoutManager = LinearLayoutManager(context)
        val mAdapter = BaseBinderAdapter()
        mAdapter.addItemBinder(ZKDownloadBean::class.java, ZKDownloadCenterTaskItemBinder())
        rvContent.adapter = mAdapter
        setList()
        mAdapter.setGameItemClick { position ->
            val zkDownloadBean = allDownloadBean[position]
            // Only tasks whose state is below COMPLETED hand their params to the click handler;
            // finished and installed rows yield null.
            if (zkDownloadBean.downloadTaskState < ZKDownloadState.Companion.COMPLETED) {
                zkDownloadBean.params as IGameBasicParamsProvider
            } else {
                null
            }
        }
        mAdapter.setOnItemLongClickListener { _, view, position ->
            val juheHaoView =
                layoutInflater.inflate(R.layout.dialog_home_download_text_pop, null)
            val tvContent: TextView = juheHaoView.findViewById(R.id.tvContent)
            tvContent.text = if (type == PAGE_TYPE_DOWNLOAD) "删除下载任务" else "删除安装包"
            // -2 is WRAP_CONTENT for both width and height.
            val popWindow = PopupWindow(juheHaoView, -2, -2)
            popWindow.contentView = juheHaoView
            popWindow.isOutsideTouchable = true
            // A background drawable is set together with isOutsideTouchable so that a tap outside
            // the popup dismisses it.
            popWindow.setBackgroundDrawable(ColorDrawable())
            // Shifts the popup 70dp right of the anchor row and 35dp up from its bottom edge.
            popWindow.showAsDropDown(
                view, ZKScreenUtils.dp2px(context, 70F), -ZKScreenUtils.dp2px(context, 35F)
            )

            tvContent.setOnClickListener {
                // Uses the position captured at the long press; the manager entry is removed by
                // downloadId before the local list, so both drop the same task, and setList then
                // rebinds the shorter list.
                ZKDownloadManager.removeDownloadBeanById(allDownloadBean[position].params.downloadId)
                allDownloadBean.removeAt(position)
                setList()
                popWindow.dismiss()
            }
            true
        }
    }

    private fun setList() {
        rvContent.setListData(allDownloadBean)
    }

    private fun initList() {
        allDownloadBean = when (type) {
            PAGE_TYPE_DOWNLOAD -> ZKDownloadManager.getDownloadBeanListByStates(
                ZKDownloadState.IN_PROGRESS,
                ZKDownloadState.WAITING_WIFI_CONSTRAINED,
                ZKDownloadState.WAITING_WIFI_PAUSED,
                ZKDownloadState.PAUSED,
                ZKDownloadState.FAILED
            )
            PAGE_TYPE_APK -> ZKDownloadManager.getDownloadBeanListByStates(
                ZKDownloadState.COMPLETED, ZKDownloadState.INSTALLED
            )
            else -> ZKDownloadManager.getDownloadBeanListByStates(
                ZKDownloadState.COMPLETED, ZKDownloadState.INSTALLED
            )
        }
        // Sorts in place with comparator, so the list the manager returns must be mutable.
        allDownloadBean.sortWith(comparator)
    }

    fun clear() {
        // An empty page has nothing to remove; a null type also falls through both branches below.
        if (allDownloadBean.isEmpty()) return
        when (type) {
            PAGE_TYPE_DOWNLOAD -> {
                ZKDownloadManager.removeDownloadBeanByStates(
                    ZKDownloadState.IN_PROGRESS,
                    ZKDownloadState.WAITING_WIFI_CONSTRAINED,
                    ZKDownloadState.WAITING_WIFI_PAUSED,
                    ZKDownloadState.PAUSED,
                    ZKDownloadState.FAILED
                )
                notifyList()
            }
            PAGE_TYPE_APK -> {
                ZKDownloadManager.removeDownloadBeanByStates(
                    ZKDownloadState.COMPLETED, ZKDownloadState.INSTALLED
                )
                notifyList()
            }
        }
    }

    // Rebuilds allDownloadBean from the manager and rebinds it, which replaces the list object
    // that the click handlers read.
    private fun notifyList() {
        initList()
        setList()
    }

    override fun onRefresh() {
        notifyList()
    }

    companion object {
        const val PAGE_TYPE_DOWNLOAD = 0
        const val PAGE_TYPE_APK = 1
        private const val PAGE_TYPE = "page_type"


        /**
         * Stores the page type in the arguments so that initView can read it back under PAGE_TYPE.
         */
        fun newInstance(pageType: Int): ZKDownloadCenterTaskFragment {
            val bundle = Bundle()
            bundle.putInt(PAGE_TYPE, pageType)
            val fragment = ZKDownloadCenterTaskFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

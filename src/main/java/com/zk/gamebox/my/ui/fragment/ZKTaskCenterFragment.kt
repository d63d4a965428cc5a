/*
 * Shows one of two task lists in a paged, refreshable recycler view, picked by the position kept
 * in the fragment arguments: position 0 loads hot tasks and any other position loads the user's
 * own tasks. Each page request goes through the view model, and results arrive on a LiveData that
 * is observed once per fragment. A result with data fills the list; an error switches the view to
 * its error status. The adapter calls back for sign-up and submission, whose results either remove
 * the row and post a page event, or change the row's status. Scroll offsets are summed and pushed
 * to the host listener.
 */
package com.zk.gamebox.my.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKMinePageEvent
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ZKTaskBean
import com.zk.gamebox.my.ui.adapter.ZKTaskCenterAdapter
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import kotlinx.android.synthetic.main.fragment_hot_task.*

/**
 *  任务中心
 */
class ZKTaskCenterFragment() : ZKBaseVmFragment<ZKMineViewModel>(),
    ZKTaskCenterAdapter.IOnTask {
    /**
     * The position is kept in the arguments, so a fragment that the system restores loads the same
     * list; its host sets the listener again.
     */
    constructor(posFragment: Int, onScrollChangeListener: OnScrollChangeListener) : this() {
        arguments = bundleOf("posFragment" to posFragment)
        this.onScrollChangeListener = onScrollChangeListener
    }
    // Read from the arguments on every access rather than cached; requireArguments throws if the
    // fragment was created with the no-argument constructor and never given arguments.
    private val posFragment: Int get() = requireArguments().getInt("posFragment")
    // Only the secondary constructor assigns this, yet onScrolled and setUserVisibleHint call it,
    // so it must be set before the list scrolls or becomes visible.
    lateinit var onScrollChangeListener: OnScrollChangeListener

    // Used both as the view's page size and as the size of every request.
    var mPageSize = 20

    // Running sum of every dy from onScrolled; scrolling down 120 and then up 40 leaves 80.
    var mCurrentScrollY = 0

    override fun layoutId(): Int {
        return R.layout.fragment_hot_task
    }

    override fun initData(savedInstanceState: Bundle?) {
        initAdapter()
        addListener()
        // Shows the loading status before the first request, which always asks for page 1.
        rvTask.setStatus(CommonRecyclerView.STATUS_LOADING)
        if (posFragment == 0) {
            getHotTaskList(1)
        } else {
            getMyTaskList(1)
        }
    }

    private fun initAdapter() {
        rvTask.pageSize =
            mPageSize
        rvTask.refreshEnable = true //支持刷新
        rvTask.loadMoreEnable = true //支持加载更多
        rvTask.hasFixedSize = false
        rvTask.isNestedScrollingEnabled = false
        rvTask.layoutManager = LinearLayoutManager(context)
        rvTask.adapter = ZKTaskCenterAdapter(posFragment, this)
        rvTask.isShowNoMoreDataFooter = true
        // Refresh and load-more both land here, passing the view's current page to the same branch
        // that initData picked.
        rvTask.setOnRequestCallBack {
            if (posFragment == 0) {
                getHotTaskList(rvTask.currentPage)
            } else {
                getMyTaskList(rvTask.currentPage)
            }
        }
    }

    private fun getHotTaskList(page: Int) {
        mViewModel.getHotTaskList(page,mPageSize)
        // The request above is always sent, but the observer is attached only on the first call;
        // the LiveData keeps delivering later pages to it, and a second observer would handle each
        // result twice.
        if (mViewModel.getTaskList.hasObservers()) {
            return
        }
        mViewModel.getTaskList.observe(this) { result ->
            val onError: (error: AppException) -> Unit = { error ->
                rvTask.setStatus(CommonRecyclerView.STATUS_ERROR)
                ZKLog.d(ZKXBaseActivity.TAGBase + "    " + error.errorMsg)
            }
            when (result) {
                is HttpResultState.Loading -> showDialog(result.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    // When a success carries no data, a ZKTaskBean made by reflection is used, so
                    // the list gets that new bean's rows; any failure while creating it is
                    // reported through onError as an UNKNOWN error.
                    var userBean: ZKTaskBean?
                    if (result.data != null) {
                        userBean = result.data as ZKTaskBean
                        rvTask.setListData(userBean.rows)
                    } else {
                        try {
                            val t = Class.forName(ZKTaskBean::class.java.name).newInstance()

                            userBean = t as ZKTaskBean
                            rvTask.setListData(userBean.rows)
                        } catch (e: Exception) {
                            onError(AppException(com.dranerio.core.http.httpbase.Error.UNKNOWN, e))
                        }
                    }

                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onError(result.error)
                }
            }
        }
    }

    // Same request-then-observe-once pattern as getHotTaskList.
    fun getMyTaskList(page: Int) {
        mViewModel.getMyTaskList(page, mPageSize)
        if (mViewModel.getMyTaskList.hasObservers()) {
            return
        }
        mViewModel.getMyTaskList.observe(this) { result ->
            val onError: (error: AppException) -> Unit = { error ->
                ZKLog.d(ZKXBaseActivity.TAGBase + "    " + error.errorMsg)
                rvTask.setStatus(CommonRecyclerView.STATUS_ERROR)
            }
            when (result) {
                is HttpResultState.Loading -> showDialog(result.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    var userBean: ZKTaskBean?
                    if (result.data != null) {
                        // Results for the user's own tasks go through the adapter's setList, which
                        // is given the view, instead of rvTask.setListData.
                        userBean = result.data as ZKTaskBean
                        (rvTask.adapter as ZKTaskCenterAdapter).setList(rvTask,
                            userBean.rows
                        )
                    } else {
                        try {
                            val t = Class.forName(ZKTaskBean::class.java.name).newInstance()

                            userBean = t as ZKTaskBean
                            (rvTask.adapter as ZKTaskCenterAdapter).setList(
                                rvTask,
                                userBean.rows
                            )
                        } catch (e: Exception) {
                            onError(AppException(com.dranerio.core.http.httpbase.Error.UNKNOWN, e))
                        }
                    }

                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onError(result.error)
                }
            }
        }
    }

    private fun addListener() {
        rvTask.rlvData
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    mCurrentScrollY += dy
                    onScrollChangeListener.scrollY(mCurrentScrollY)
                }
            })
    }


    // Stops the adapter's timer once the fragment's view is destroyed.
    override fun onDestroyView() {
        super.onDestroyView()
        (rvTask?.adapter as ZKTaskCenterAdapter).stopTimer()
    }

    interface OnScrollChangeListener {
        fun scrollY(scrollY: Int)
    }

    // When this page becomes visible, it sends its own stored offset again, so the host follows
    // the page now shown instead of the last scroll of the previous page.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            onScrollChangeListener.scrollY(mCurrentScrollY)
        }
    }

    // Unlike the list loads, any earlier observers are removed before observing again, so each
    // sign-up result is handled once, with the pos of the latest tap.
    override fun onSignUpNow(bean: ZKTaskBean.Row, pos:Int) {
        mViewModel.signupTask(bean.id)
        if (mViewModel.signupTask.hasObservers()) {
            mViewModel.signupTask.removeObservers(this)
        }
        mViewModel.signupTask.observe(this) {
            when (it) {
                is HttpResultState.Success -> {
                    ZKXToastUtils.show("报名成功")
                    // On success the row leaves this list and an event is posted so the user's
                    // task list updates.
                    removeTaskItem(pos)
                }
                is HttpResultState.Error -> {
                    val error = it.error
                    ZKXToastUtils.show(error?.errorMsg)
                }
                else -> {}
            }
        }
    }

    // The dialog is dismissed whatever the outcome; success sets the row's status to 2, and an
    // error sets it to 3.
    override fun onTaskSubmit(dialog: Dialog, bean: ZKTaskBean.Row, pos:Int, taskCode: String) {
        mViewModel.submitTask(bean.id, taskCode)
        if (mViewModel.submitTask.hasObservers()) {
            mViewModel.submitTask.removeObservers(this)
        }
        mViewModel.submitTask.observe(this) {
            when (it) {
                is HttpResultState.Success -> {
                    ZKXToastUtils.show("提交成功")
                    dialog.dismiss()
                    setTaskStatus(pos, 2)
                }
                is HttpResultState.Error -> {
                    val error = it.error
                    ZKXToastUtils.show(error?.errorMsg)
                    dialog.dismiss()
                    setTaskStatus(pos, 3)
                }
                else -> {}
            }
        }
    }

    // Drops the row at pos, shows the shortened list again, then posts the update event for the
    // user's task list.
    private fun removeTaskItem(pos:Int) {
        val adapter = rvTask.adapter as ZKTaskCenterAdapter
        var list = adapter.data
        ZKLog.d("  -------  $pos  >>  ${list.size}")
        // A pos past the end is ignored: with 3 rows, pos 3 returns with no change and no event.
        if (list == null || pos >= list.size) return
        list.removeAt(pos)
        rvTask.setData(list)
        LiveEventBus.get(ZKMinePageEvent::class.java).post(ZKMinePageEvent("更新我的任务列表",ZKConstant.UserAction.updateMyTaskList))
    }

    private fun setTaskStatus(pos:Int, status:Int) {
        val adapter = rvTask.adapter as ZKTaskCenterAdapter
        var list = adapter.data
        ZKLog.d("  -------  $pos  >>  ${list.size}")
        if (list == null || pos >= list.size) return
        // The row's status is changed in place, and the same list is set again so the view shows
        // the new status.
        list.get(pos).status = (status)
        rvTask.setData(list)
    }
}

/*
 * Shows the user's replies as a paged list. Tapping a reply marks it read and opens its comment
 * details, and a long-press followed by confirmation deletes it. The view model comes from
 * activityViewModels, so other fragments of the same activity that use it share the same instance,
 * including its LiveData. Read and delete requests go out through the view model, and their
 * results return through the three LiveData observers set up in listener(). Those observers update
 * the adapter and refresh the unread count. deletePosition carries the long-pressed row index from
 * the dialog through to the delete result.
 */
package com.zk.gamebox.my.ui.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.bean.ZKListWrapper
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ZKReplyMsgBean
import com.zk.gamebox.my.databinding.FragmentMyReplyBinding
import com.zk.gamebox.my.tools.ZKDeleteReplyDialog
import com.zk.gamebox.my.ui.adapter.ZKReplayAdapter
import com.zk.gamebox.my.viewmodel.ZKMsgCenterViewModel
import kotlinx.android.synthetic.main.fragment_my_reply.*
import me.hgj.jetpackmvvm.base.fragment.ZKBaseVmDbFragment

/**
 * 回复我的
 */
class ZKReplyFragment : ZKBaseVmDbFragment<ZKMsgCenterViewModel, FragmentMyReplyBinding>() {
    /**
     * Index of the last long-pressed row. Both the dialog callback and the delete result observer
     * read it, so the list must not shift before the server answers.
     */
    private var deletePosition = 0
    private val baseBinderAdapter = ZKReplayAdapter()
    override fun layoutId() = R.layout.fragment_my_reply
    private val vm by activityViewModels<ZKMsgCenterViewModel>()
    /**
     * Returns the activity-scoped instance, so mViewModel and vm are the same object.
     */
    override fun createViewModel(): ZKMsgCenterViewModel {
        return vm
    }

    /**
     * The list is configured before observers are registered, and the first page is requested
     * last.
     */
    override fun initData(savedInstanceState: Bundle?) {
        recyclerView()
        listener()
        request()
    }

    /**
     * The initial load uses page 1. After that, rvList supplies the page number through
     * setOnRequestCallBack.
     */
    private fun request(pageNum: Int = 1) {
        mViewModel.getReplyMsgList(pageNum)
    }

    private fun recyclerView() {
        rvList.setLayoutManager(LinearLayoutManager(requireContext()))
        rvList.setFooterText("暂无更多回复")
        rvList.setAdapter(baseBinderAdapter)
        rvList.setShowNoMoreDataFooter(true)
        rvList.setNoDataText("暂无回复消息")
        rvList.statusView.setNoDataIcon(com.dranerio.common.R.drawable.common_list_data_empty)
        rvList.statusView.setStatusFrameBackgroundColor(resources.getColor(R.color.color_f5f5f5))
        rvList.setOnRequestCallBack {
            //请求数据
            request(it)
        }
        // The read state is updated locally right away: readStatus becomes 1 and the row is
        // rebound while replyRead notifies the server. Navigation happens whether or not the reply
        // was unread.
        baseBinderAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as ZKReplyMsgBean
            if (data.isUnRead()) {
                mViewModel.replyRead(data.replyId)
                data.readStatus = 1
                baseBinderAdapter.setData(position, data)
            }
            ARouter.getInstance().build("/home/commentDetails")
                .withInt("commentId", data.reviewsId)
                .withInt("replyId", data.replyId)
                .navigation()
        }
        // Returning true marks the long-press as handled.
        baseBinderAdapter.setOnItemLongClickListener { adapter, view, position ->
            showDeleteBottom(position)
            true
        }

    }


    private var deleteDialog: ZKDeleteReplyDialog? = null
    /**
     * The dialog is built once and reused. Its callback reads the deletePosition field at confirm
     * time rather than capturing position, so it always targets the latest long-pressed row.
     */
    private fun showDeleteBottom(position: Int) {
        deletePosition = position
        if (deleteDialog == null) {
            deleteDialog = ZKDeleteReplyDialog(requireContext()) {
                deleteReply(deletePosition)
            }
        }
        deleteDialog?.show()
    }

    /**
     * Only the request is sent here. The row is removed from the adapter later, in the
     * replyMsgDeletedData observer, and only on success.
     */
    private fun deleteReply(position: Int) {
        mViewModel.replayDelete((baseBinderAdapter.data[position] as ZKReplyMsgBean).replyId)
    }

    private fun listener() {
        // On success, rows go to rvList. On failure, the exception goes to rvList's status view. A
        // null payload is replaced by a reflectively created ZKListWrapper, and its rows are used.
        // If that creation throws, it is reported as Error.UNKNOWN.
        mViewModel.replyMsgListData.observe(this) { resultState ->
            val errorBlock: (AppException) -> Unit = { error ->
                rvList.setAppException(error)
            }
            when (resultState) {
                is HttpResultState.Loading -> {
                    showDialog(resultState.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    if (resultState.data != null) {
                        val data = resultState.data as ZKListWrapper<ZKReplyMsgBean>
                        rvList.setListData(data.rows)
                    } else {
                        try {
                            val instanceClass = Class.forName(ZKListWrapper::class.java.name).newInstance()
                            if (instanceClass != null) {
                                val data = instanceClass as ZKListWrapper<ZKReplyMsgBean>
                                rvList.setListData(data.rows)
                            } else {
                                throw NullPointerException()
                            }
                        } catch (e: Exception) {
                            errorBlock.invoke(AppException(Error.UNKNOWN, e))
                        }
                    }
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                    errorBlock.invoke(resultState.error)
                }
            }
        }
        // Any success triggers requestReplyMsgCount to refresh the unread count. On error only the
        // loading dialog is closed, and the local readStatus of 1 set in the click handler stays.
        mViewModel.replyMsgReadData.observe(this) { resultState ->
            when (resultState) {
                is HttpResultState.Loading -> {
                    showDialog(resultState.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    if (resultState.data != null) {
                        resultState.data
                        mViewModel.requestReplyMsgCount()
                    } else {
                        try {
                            // Class.forName here loads java.lang.Object, whose newInstance yields
                            // a non-null object, so the count is requested. Any exception is
                            // ignored.
                            val instanceClass = Class.forName(Any::class.java.name).newInstance()
                            if (instanceClass != null) {
                                mViewModel.requestReplyMsgCount()
                            } else {
                                throw NullPointerException()
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                }
            }
        }
        // Delete results are handled here. Errors, including failed fallback creation, are shown
        // as a toast with errorMsg.
        mViewModel.replyMsgDeletedData.observe(this) { resultState ->
            val errorBlock: (AppException) -> Unit = { error ->
                ZKXToastUtils.show(error.errorMsg)
            }
            when (resultState) {
                is HttpResultState.Loading -> {
                    showDialog(resultState.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    if (resultState.data != null) {
                        resultState.data
                        // The unread check must run before removeAt. After removal, deletePosition
                        // would point to the next row; for example, deleting row 2 of 5 shifts the
                        // old row 3 into index 2.
                        if ((baseBinderAdapter.data[deletePosition] as ZKReplyMsgBean).isUnRead()) {
                            mViewModel.requestReplyMsgCount()
                        }
                        baseBinderAdapter.removeAt(deletePosition)
                    } else {
                        try {
                            val instanceClass = Class.forName(Any::class.java.name).newInstance()
                            if (instanceClass != null) {
                                if ((baseBinderAdapter.data[deletePosition] as ZKReplyMsgBean).isUnRead()) {
                                    mViewModel.requestReplyMsgCount()
                                }
                                baseBinderAdapter.removeAt(deletePosition)
                            } else {
                                throw NullPointerException()
                            }
                        } catch (e: Exception) {
                            errorBlock.invoke(AppException(Error.UNKNOWN, e))
                        }
                    }
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                    errorBlock.invoke(resultState.error)
                }
            }
        }
    }

}

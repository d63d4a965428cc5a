/*
 * Shows a two-pane game browser: a category list on one side and the games of the selected
 * category on the other, with a search entry that opens "/home/search". initData builds both lists
 * and then calls onRefresh, which loads categories first and games only once categories exist.
 * Loading categories selects the first one, records its id in mCurrentCategoryId and requests that
 * category's games. Both fetch methods attach their LiveData observer only once, so later calls
 * just issue a new request and the existing observer renders the result. mCurrentCategoryId and
 * mGameListItemBinder are shared between the category click handler and the category-load success
 * path.
 */
package com.zk.gamebox.home.ui.fragment

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.visible
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameBean
import com.zk.gamebox.home.bean.ZKGameListWrapper
import com.zk.gamebox.home.bean.ZKGameTypeBean
import com.zk.gamebox.home.ui.adapter.itembinder.ZKGameCategoryItemBinder
import com.zk.gamebox.home.ui.adapter.itembinder.ZKGameTypeIdItemBinder
import com.zk.gamebox.home.ui.viewmodel.ZKGameViewModel
import kotlinx.android.synthetic.main.fragment_home_discovery.*

/**
 * 发现
 */
class ZKDiscoveryFragment : ZKBaseVmFragment<ZKGameViewModel>() {

    override fun layoutId(): Int = R.layout.fragment_home_discovery

    // Holds only the rows of the most recent successful game response; it is cleared and refilled
    // on each success before being handed to rvGameList.
    private val gameList: MutableList<Any> = mutableListOf()

    // Stays empty until categories load, then tracks the selected category id used by onRefresh
    // for reloads.
    var mCurrentCategoryId = ""
    // Kept as a field so that both a category click and the first category load can flip its
    // isChosen flag.
    private var mGameListItemBinder: ZKGameCategoryItemBinder? = null

    override fun initData(savedInstanceState: Bundle?) {
        //处理状态栏高度
        ZKStatusBarUtil.setPaddingTop(context, layoutHeaderSearch)
        left()
        right()
        onRefresh()
        // The game list's request callback goes through onRefresh, so it reloads categories when
        // none are shown and otherwise reloads the current category at rvGameList.currentPage.
        rvGameList.setOnRequestCallBack {
            onRefresh()
        }
        /**
         * 设置点击事件
         */
        layoutSearch.setOnClickListener {
            ARouter.getInstance().build("/home/search").navigation()
        }
        // The reload button always restarts from the category list, because the error and empty
        // states hide both lists.
        statusView?.setReLoadClickListener {
            getCategoryList()
        }
    }

    override fun onRefresh() {
        // An empty category adapter means categories were never loaded or failed, so games cannot
        // be requested yet.
        if (rvGameType.adapter.itemCount == 0) {
            getCategoryList()
        } else {
            getCategoryGameList(mCurrentCategoryId)
        }
    }


    /**
     * 游戏分类左侧
     */
    private fun left() {
        rvGameType.setRefreshEnable(false)
        rvGameType.setLoadMoreEnable(false)
        rvGameType.layoutManager = WrapContentLinearLayoutManager(context)
        val baseBinderAdapter = BaseBinderAdapter()
        baseBinderAdapter.addItemBinder(ZKGameTypeBean::class.java, ZKGameTypeIdItemBinder())
        baseBinderAdapter.setOnItemClickListener { adapter, view, position ->
            //刷新游戏列表
            rvGameList.setLoadMoreEnable(true)
            // Resetting to page 1 must happen before the request at the end of this handler, since
            // getCategoryGameList reads rvGameList.currentPage.
            rvGameList.setCurrentPage(1)
            //设置选中
            adapter.data.forEach {
                (it as ZKGameTypeBean).status = 0
            }
            // Only the clicked item keeps status 1 after the loop above, and notifyDataSetChanged
            // redraws every row so the previous selection is cleared.
            val mChosen = adapter.data[position] as ZKGameTypeBean
            mChosen.status = 1
            adapter.notifyDataSetChanged()
            mCurrentCategoryId = mChosen.id
            mGameListItemBinder?.let {
                // The flag is true only for the category with id "0"; for example, clicking id "0"
                // gives a transparent background, while any other id gives white.
                it.isChosen = mChosen.id == "0"
            }
            getCategoryGameList(mCurrentCategoryId)
            setGameListBg(mGameListItemBinder?.isChosen ?: false)
        }
        rvGameType.setAdapter(baseBinderAdapter)

    }

    /**
     * 重新设置游戏列表背景
     */
    private fun setGameListBg(isChosen: Boolean) {
        // Only the background is changed here; the caller sets the binder's isChosen first, so the
        // list and its background stay in step.
        layoutGameList.helper.setBackgroundColorNormal(
            getColor(if (isChosen) R.color.transparent else R.color.white)
        )
    }

    /**
     * 游戏分类查看更多
     */
    private fun right() {
        rvGameList.layoutManager = WrapContentLinearLayoutManager(context)
        val baseBinderAdapter = BaseBinderAdapter()
        mGameListItemBinder = ZKGameCategoryItemBinder()
        baseBinderAdapter.addItemBinder(ZKGameBean::class.java, mGameListItemBinder!!)
        rvGameList.setRefreshEnable(true)
        rvGameList.setLoadMoreEnable(true)
        rvGameList.status = 104
        rvGameList.setShowNoMoreDataFooter(true)
        rvGameList.setAdapter(baseBinderAdapter)
        baseBinderAdapter.setOnItemClickListener { adapter, _, position ->
            val gameBean = adapter.data[position] as ZKGameBean
            // A null name is passed as an empty string; gameId is passed unchanged.
            ZKActivityTools.toGameDetailActivity(gameBean.gameId, gameBean.name ?: "")
        }
    }

    /**
     * 获取游戏分类
     */
    private fun getCategoryList() {
        // Number 1 is shown before each request; the success branches show 2 for an empty result
        // and 3 for an error.
        statusView.show(1)
        mViewModel.getCategoryList()
        // The request above is issued on every call, but the observer is registered only on the
        // first call, so results are never handled twice.
        if (mViewModel.getCategoryList.hasObservers()) return
        mViewModel.getCategoryList.observe(this) {
            val onError: (AppException) -> Unit = {
                rvGameType.gone()
                layoutGameList.gone()
                statusView.show(3)
            }
            when (it) {
                is HttpResultState.Loading -> {
                    showDialog(it.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    val onSuccess: (List<ZKGameTypeBean>) -> Unit = { data ->
                        if (data.isNotEmpty()) {
                            statusView.hide()
                            rvGameType.visible()
                            layoutGameList.visible()
                            // Marking the first item and storing its id before setListData means
                            // the list is drawn with it already selected, and its games are
                            // requested at once.
                            data[0].status = 1
                            mCurrentCategoryId = data[0].id
                            mGameListItemBinder?.let { mGameListItemBinder ->
                                mGameListItemBinder.isChosen = data[0].id == "0"
                            }
                            setGameListBg(mGameListItemBinder?.isChosen ?: false)
                            getCategoryGameList(data[0].id)
                            rvGameType.setListData(data)
                        } else {
                            // An empty result hides both lists so that only the status view
                            // remains visible.
                            rvGameType.gone()
                            layoutGameList?.gone()
                            statusView.show(2)
                        }
                    }
                    if (it.data != null) {
                        onSuccess(it.data!!)
                    } else {
                        //数据为空时按类型反射创建实例，创建失败按错误处理
                        try {
                            // A null payload is handled as an empty category list, which leads to
                            // the empty branch and status 2.
                            onSuccess(mutableListOf<ZKGameTypeBean>())
                        } catch (ex: Exception) {
                            onError(AppException(Error.UNKNOWN, ex))
                        }
                    }
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                    onError(it.error)
                }
            }

        }

    }

    /**
     * 获取分类游戏列表
     */
    private fun getCategoryGameList(categoryId: String?) {
        // A null id skips the request but still lets the observer be attached on the first call.
        if (categoryId != null) {
            mViewModel.getCategoryGameList(categoryId, rvGameList.currentPage)
        }
        if (mViewModel.getCategoryGameList.hasObservers()) return
        mViewModel.getCategoryGameList.observe(this) {
            val onError: (AppException) -> Unit = {
                rvGameList.setAppException(it)
            }
            when (it) {
                is HttpResultState.Loading -> {
                    showDialog(it.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    val onSuccess: (ZKGameListWrapper<ZKGameBean>) -> Unit = { data ->
                        gameList.clear()
                        gameList.addAll(data.rows)
                        rvGameList.setListData(gameList)
                    }
                    if (it.data != null) {
                        onSuccess(it.data!!)
                    } else {
                        //数据为空时按类型反射创建实例，创建失败按错误处理
                        try {
                            // A null payload is replaced by a wrapper built through its
                            // no-argument constructor. If that construction throws, the exception
                            // is wrapped as Error.UNKNOWN and shown on the game list through
                            // setAppException.
                            @Suppress("UNCHECKED_CAST")
                            onSuccess(Class.forName(ZKGameListWrapper::class.java.name).newInstance() as ZKGameListWrapper<ZKGameBean>)
                        } catch (ex: Exception) {
                            onError(AppException(Error.UNKNOWN, ex))
                        }
                    }
                }

                is HttpResultState.Error -> {
                    // Errors on this list go to rvGameList rather than statusView, so the category
                    // pane stays visible.
                    dismissDialog()
                    onError(it.error)
                }
            }

        }

    }

}

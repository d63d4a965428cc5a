/*
 * Shows a three-column grid of game sections that the view model loads. The code turns each
 * response into one mixed list of section titles and game beans. initData first sets up the
 * adapter and layout manager on the list view, then request marks the list as loading and asks the
 * view model for data. The observer from createObserver handles loading, success and error states.
 * On success it flattens the response's recommend, hot and play lists into dataList, puts a title
 * bean before each nonempty one, and passes the list to the view.
 */
package com.zk.gamebox.home.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameHotBean
import com.zk.gamebox.home.bean.ZKGamePlayBean
import com.zk.gamebox.home.bean.ZKGameRecommendBean
import com.zk.gamebox.home.bean.ZKGameRecommendResponse
import com.zk.gamebox.home.bean.ZKGameTitleBean
import com.zk.gamebox.home.ui.adapter.itembinder.ZKGameHotItemBinder
import com.zk.gamebox.home.ui.adapter.itembinder.ZKGamePlayItemBinder
import com.zk.gamebox.home.ui.adapter.itembinder.ZKGameRecommendItemBinder
import com.zk.gamebox.home.ui.adapter.itembinder.ZKGameTitleItemBinder
import com.zk.gamebox.home.ui.viewmodel.ZKGameRecommendViewModel

class ZKGameRecommendFragment : ZKBaseVmFragment<ZKGameRecommendViewModel>() {

    /**
     * Kept as a field, so it outlives the fragment's view, and initView registers its binders only
     * when the count is still zero.
     */
    private val baseBinderAdapter =
        BaseBinderAdapter()
    /**
     * Holds the rows in display order, with title beans mixed among game beans. The span lookup
     * reads this same list by position, so it has to match what was last passed to setListData.
     */
    private val dataList = mutableListOf<Any>()

    override fun layoutId(): Int {
        return R.layout.fragment_home_game_recommend
    }

    /**
     * initView runs first, so the list already has its adapter and grid layout before any result
     * arrives.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initView()
        request()
    }

    private fun request() {
        val rvGameList = view?.findViewById<CommonRecyclerView>(R.id.rvGameList)
        // If there is no view yet, nothing is requested and no loading status is shown.
        if (rvGameList != null) {
            rvGameList.setStatus(CommonRecyclerView.STATUS_LOADING)
            mViewModel.requestRecommendList()
        }
    }

    override fun createObserver() {
        mViewModel.recommendListData.observe(viewLifecycleOwner) {
            // Puts the exception on the list view. Both HTTP errors and a failure to build the
            // fallback response come through here.
            fun error(it: AppException) {
                view?.findViewById<CommonRecyclerView>(R.id.rvGameList)!!.setAppException(it)
            }
            when (it) {
                is HttpResultState.Loading -> {
                    showDialog(it.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    val data = it.data
                    // A success with null data does not count as an error; it goes to the
                    // reflective fallback below.
                    if (data != null) {
                        val responseData = it.data as ZKGameRecommendResponse
                        // The list is cleared before it is refilled, so a repeated success
                        // replaces the rows instead of adding a second copy.
                        dataList.clear()
                        if (responseData.recommend.isNotEmpty()) {
                            dataList.add(ZKGameTitleBean("平台推荐"))
                            dataList.addAll(responseData.recommend)
                        }
                        if (responseData.hot.isNotEmpty()) {
                            dataList.add(ZKGameTitleBean("热门游戏"))
                            // rank is the zero-based position within the hot list only, so the
                            // third hot game gets 2, wherever it sits in dataList.
                            responseData.hot.forEachIndexed { index, any ->
                                (any as ZKGameHotBean).rank = index
                            }
                            dataList.addAll(responseData.hot)
                        }
                        if (responseData.play.isNotEmpty()) {
                            dataList.add(ZKGameTitleBean("老铁都在玩"))
                            // index is set the same way, counted from zero within the play list
                            // only.
                            responseData.play.forEachIndexed { index, any ->
                                (any as ZKGamePlayBean).index = index
                            }
                            dataList.addAll(responseData.play)
                        }
                        view?.findViewById<CommonRecyclerView>(R.id.rvGameList)!!.apply {
                            this.setStatus(CommonRecyclerView.STATUS_CONTENT)
                            this.setListData(dataList)
                        }
                    } else {
                        // 数据为空时通过反射创建默认实例
                        try {
                            // Builds an instance of the response class through its no-arg
                            // constructor and passes it through the same section building. Any
                            // exception here becomes an UNKNOWN AppException shown on the list.
                            val clazz = Class.forName(ZKGameRecommendResponse::class.java.name)
                            val instance = clazz.newInstance()
                                ?: throw NullPointerException("null cannot be cast to non-null type com.zk.gamebox.home.bean.ZKGameRecommendResponse")
                            val responseData = instance as ZKGameRecommendResponse
                            dataList.clear()
                            if (responseData.recommend.isNotEmpty()) {
                                dataList.add(ZKGameTitleBean("平台推荐"))
                                dataList.addAll(responseData.recommend)
                            }
                            if (responseData.hot.isNotEmpty()) {
                                dataList.add(ZKGameTitleBean("热门游戏"))
                                responseData.hot.forEachIndexed { index, any ->
                                    (any as ZKGameHotBean).rank = index
                                }
                                dataList.addAll(responseData.hot)
                            }
                            if (responseData.play.isNotEmpty()) {
                                dataList.add(ZKGameTitleBean("老铁都在玩"))
                                responseData.play.forEachIndexed { index, any ->
                                    (any as ZKGamePlayBean).index = index
                                }
                                dataList.addAll(responseData.play)
                            }
                            view?.findViewById<CommonRecyclerView>(R.id.rvGameList)!!.apply {
                                this.setStatus(CommonRecyclerView.STATUS_CONTENT)
                                this.setListData(dataList)
                            }
                        } catch (e: Exception) {
                            // 如果创建实例失败，设置错误状态
                            error(AppException(com.dranerio.core.http.httpbase.Error.UNKNOWN, e))
                        }
                    }
                }

                is HttpResultState.Error -> {
                    // The loading dialog is closed before the error is shown, as on the success
                    // path.
                    dismissDialog()
                    error(it.error)
                }
            }
        }
    }

    private fun initView() {

        // A new view of the same fragment reuses this adapter, and the count check keeps each bean
        // class registered only once.
        if (baseBinderAdapter.itemBinderSize == 0) {
            baseBinderAdapter.addItemBinder(ZKGameTitleBean::class.java,ZKGameTitleItemBinder())
            baseBinderAdapter.addItemBinder(ZKGameRecommendBean::class.java,ZKGameRecommendItemBinder())
            baseBinderAdapter.addItemBinder(ZKGameHotBean::class.java, ZKGameHotItemBinder())
            baseBinderAdapter.addItemBinder(ZKGamePlayBean::class.java, ZKGamePlayItemBinder())
            // With a span count of 3, a hot game takes one span, so three hot games share a row.
            // Titles, recommend items and play items take all three spans. For example, a hot bean
            // at dataList[4] returns 1.
            baseBinderAdapter.setGridSpanSizeLookup { _, _, position ->
                //热门游戏每行三个，其余条目占满一行
                if (dataList[position] is ZKGameHotBean) 1 else 3
            }
        }
        view?.findViewById<CommonRecyclerView>(R.id.rvGameList)!!.setRefreshEnable(false)
        view?.findViewById<CommonRecyclerView>(R.id.rvGameList)!!.layoutManager =
            GridLayoutManager(context, 3)
        view?.findViewById<CommonRecyclerView>(R.id.rvGameList)!!.adapter = baseBinderAdapter
    }

    /**
     * Runs the same request again, which puts the list back into its loading status first.
     */
    override fun onRefresh() {
        request()
    }
}

/*
 * Shows a two-pane game browser: a left list of game-type tabs and a right list of games for the
 * chosen type. initData builds the left pane first, which sets currentGameTypeId from the
 * subclass's getGameType() and requests the type list; clicking a tab stores that tab's id and
 * reloads the games. The right pane starts with requestNormal and then renders every gameListData
 * result, with title rows pinned as headers. onRefresh asks for the type list again only when the
 * left list is empty, then reloads games for the current id.
 */
package com.zk.gamebox.home.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.ext.httpObserver
import com.dranerio.common.widget.decoration.PinnedHeaderItemDecoration
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameBean
import com.zk.gamebox.home.bean.ZKGameFeaturedBean
import com.zk.gamebox.home.bean.ZKGameTitleBean
import com.zk.gamebox.home.bean.ZKGameTypeBean
import com.zk.gamebox.home.ui.adapter.itembinder.ZKGameTitleItemBinder
import com.zk.gamebox.home.ui.adapter.itembinder.ZKGameTypeIdItemBinder
import com.zk.gamebox.home.ui.adapter.itembinder.ZKGameTypeListFeaturedItemBinder
import com.zk.gamebox.home.ui.adapter.itembinder.ZKGameTypeListItemBinder
import com.zk.gamebox.home.ui.viewmodel.ZKRequestGameTypeViewModel
import kotlinx.android.synthetic.main.fragment_home_game_type.*

abstract class ZKGameTypeListFragment<T> : ZKBaseVmFragment<T>() where T : ZKRequestGameTypeViewModel {
    // Empty until left() copies getGameType() into it, which happens before any request; after
    // that it holds the id of the last clicked tab.
    private var currentGameTypeId: String = ""
    override fun layoutId(): Int {
        return R.layout.fragment_home_game_type
    }

    override fun initData(savedInstanceState: Bundle?) {
        left()
        right()
    }

    abstract fun getGameType(): String

    private fun left() {
        currentGameTypeId = getGameType()
        rvGameType.setLoadMoreEnable(false)
        rvGameType.setLayoutManager(LinearLayoutManager(context))
        val adapter = BaseBinderAdapter().apply {
            addItemBinder(ZKGameTypeBean::class.java, ZKGameTypeIdItemBinder())
            // Sets every tab's status to 0 and then the clicked one to 1, so only one tab is
            // marked. The casts assume the adapter holds only ZKGameTypeBean items.
            setOnItemClickListener { adapter, view, position ->

                adapter.data.forEach {
                    (it as ZKGameTypeBean).status = 0
                }
                val item = adapter.data[position] as ZKGameTypeBean
                item.status = 1
                adapter.notifyDataSetChanged()
                currentGameTypeId = item.id
                requestGameList()
            }
        }
        mViewModel.requestGameTypeList(currentGameTypeId)

        // errors of the type list are ignored
        mViewModel.gameTypeListData.httpObserver(this, {}) { data ->
            data.toMutableList().let {
                // An empty type list gets no extra tab. Otherwise a tab with status 1 and the id
                // getGameType() is put at index 0, so it starts selected. For example, "-2" gets
                // the label "精选" and "-1" gets "开服表".
                if (it.isNotEmpty()){
                    val tabName = if (getGameType() == GAME_TYPE_ID_BT){
                        "精选"
                    }else{
                        "开服表"
                    }
                    it.add(0, ZKGameTypeBean(getGameType(),tabName , 1))
                }
                rvGameType.setListData(it)
            }

        }
        rvGameType.setAdapter(adapter)
    }
    // Shared buffer for the right list; each response clears it first, so results replace the list
    // and never pile up.
    private val gameList: MutableList<Any> = java.util.ArrayList()
    private fun right() {
        rvGameList.setLayoutManager(LinearLayoutManager(context))
        val adapter = BaseBinderAdapter().apply {
            addItemBinder(ZKGameBean::class.java, ZKGameTypeListItemBinder())
            addItemBinder(ZKGameTitleBean::class.java, ZKGameTitleItemBinder(1))
            addItemBinder(ZKGameFeaturedBean::class.java, ZKGameTypeListFeaturedItemBinder())
        }

        rvGameList.setLoadMoreEnable(true)
        rvGameList.setRefreshEnable(false)
        rvGameList.setStatus(CommonRecyclerView.STATUS_LOADING)

        // The first load uses requestNormal, which is not passed currentGameTypeId.
        mViewModel.requestNormal()


        mViewModel.gameListData.httpObserver(this, { rvGameList.setAppException(it) }) { data ->
            data.let {
                gameList.clear()
                gameList.addAll(it.rows)
                rvGameList.setListData(gameList)
            }
        }




        // Pins the rows whose view type belongs to ZKGameTitleBean; that binder must be registered
        // above before findViewType runs.
        val decoration = PinnedHeaderItemDecoration.Builder(adapter.findViewType(ZKGameTitleBean::class.java)).setHeaderClickListener(null).create()
        rvGameList.setItemDecoration(decoration)

        rvGameList.setAdapter(adapter)
    }

    override fun onRefresh() {
        // An empty left list means the type list never arrived, since its errors are ignored, so
        // it is requested again.
        if (rvGameType.getAdapter().itemCount == 0) mViewModel.requestGameTypeList(currentGameTypeId)
        requestGameList()
    }

    private fun requestGameList() {
        // Shows the loading state until the gameListData observer replaces it with data or an
        // error.
        rvGameList.setStatus(CommonRecyclerView.STATUS_LOADING)
        mViewModel.requestGameList(currentGameTypeId)
    }

    companion object {
        const val GAME_TYPE_ID_LEGEND = "-1"//传奇游戏
        const val GAME_TYPE_ID_BT = "-2"
    }
}

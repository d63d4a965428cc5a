/*
 * Shows the game list for type "-1" grouped by date, observing legendTimeListData. On success,
 * each response row is flattened into gameList as a ZKGameTitleBean header followed by that row's
 * games, and the flat list is bound to rvGameList. Null data is replaced by a
 * ZKGameLegendTimeResponse created by reflection. Loading shows a dialog, and errors go to the
 * list's exception view.
 */
package com.zk.gamebox.home.ui.fragment

import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameLegendTimeResponse
import com.zk.gamebox.home.bean.ZKGameTitleBean
import com.zk.gamebox.home.ui.viewmodel.ZKGameLegendViewModel

class ZKGameLegendFragment : ZKGameTypeListFragment<ZKGameLegendViewModel>() {
    /**
     * Reused across emissions and holds both header and game items, hence the Any element type.
     */
    private val gameList: MutableList<Any> = mutableListOf()
    override fun createObserver() {
        mViewModel.legendTimeListData.observe(viewLifecycleOwner) {
            val onError: (AppException) -> Unit = { ex ->
                view!!.findViewById<CommonRecyclerView>(R.id.rvGameList).setAppException(ex)
            }
            when (it) {
                is HttpResultState.Loading -> {
                    showDialog(it.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    if (it.data != null) {
                        val data = it.data as ZKGameLegendTimeResponse
                        // Cleared first, so a new emission replaces the earlier rows instead of
                        // appending to them.
                        gameList.clear()
                        // For example, rows dated A with two games and B with one become [title A,
                        // game, game, title B, game].
                        data.rows.forEach { res ->
                            gameList.add(ZKGameTitleBean(res.date))
                            gameList.addAll(res.game)
                        }
                        view!!.findViewById<CommonRecyclerView>(R.id.rvGameList).setListData(gameList)
                    } else {
                        try {
                            val forName =
                                Class.forName(ZKGameLegendTimeResponse::class.java.name)
                            // Needs an accessible no-argument constructor; any failure surfaces as
                            // Error.UNKNOWN through onError.
                            val newInstance = forName.newInstance() as ZKGameLegendTimeResponse
                            gameList.clear()
                            newInstance.rows.forEach { res ->
                                gameList.add(ZKGameTitleBean(res.date))
                                gameList.addAll(res.game)
                            }
                            view!!.findViewById<CommonRecyclerView>(R.id.rvGameList).setListData(gameList)
                        } catch (e: Exception) {
                            onError(AppException(Error.UNKNOWN, e))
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

    override fun getGameType(): String = "-1"
}

/*
 * Shows the game list for type "-2" by rendering btListData results into rvGameList. Loading shows
 * a dialog, and success dismisses it and sets the rows. When a success carries no data, a
 * ZKGameListWrapper instance is built by reflection and its rows are shown instead. Errors are
 * passed to the list's exception view.
 */
package com.zk.gamebox.home.ui.fragment

import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameFeaturedBean
import com.zk.gamebox.home.bean.ZKGameListWrapper
import com.zk.gamebox.home.ui.viewmodel.ZKGameBtViewModel

class ZKGameBTFragment : ZKGameTypeListFragment<ZKGameBtViewModel>() {
    override fun createObserver() {
        // Keeps the observers the superclass registers, then adds this one.
        super.createObserver()

        mViewModel.btListData.observe(viewLifecycleOwner) {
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
                        // This cast is unchecked, and the element type is not verified at runtime.
                        val data = it.data as ZKGameListWrapper<ZKGameFeaturedBean>
                        view!!.findViewById<CommonRecyclerView>(R.id.rvGameList).setListData(data.rows)
                    } else {
                        try {
                            val forName = Class.forName(ZKGameListWrapper::class.java.name)
                            // newInstance needs an accessible no-argument constructor; any
                            // exception here is wrapped as Error.UNKNOWN and shown through
                            // onError.
                            val newInstance = forName.newInstance() as ZKGameListWrapper<ZKGameFeaturedBean>
                            view!!.findViewById<CommonRecyclerView>(R.id.rvGameList).setListData(newInstance.rows)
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

    override fun getGameType(): String = "-2"
}

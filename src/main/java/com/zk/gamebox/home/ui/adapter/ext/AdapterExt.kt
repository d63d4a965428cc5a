/*
 * Extension helpers that send item clicks on a BaseBinderAdapter to the game detail screen. The
 * caller maps a clicked position to a params provider, and a null result ignores the click.
 */
package com.zk.gamebox.home.ui.adapter.ext

import com.dranerio.common.sensors.IGameBasicParamsProvider
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.zk.gamebox.home.bean.ZKBasicGameBean

fun BaseBinderAdapter.setGameItemClick(block: (Int) -> IGameBasicParamsProvider?) {

    setOnItemClickListener { adapter, view, position ->
        block(position)?.let { goDetail(it) }

    }

}

/**
 * Any item at that position that is not a ZKBasicGameBean casts to null, so tapping it does
 * nothing.
 */
fun BaseBinderAdapter.setGameBeanItemClick() {
    setGameItemClick {
        (data[it] as? ZKBasicGameBean)
    }
}

fun goDetail(paramsProvider: IGameBasicParamsProvider) {
    ZKActivityTools.toGameDetailActivity(paramsProvider.gameId(), paramsProvider.gameName())
}

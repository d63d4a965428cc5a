/*
 * Opens the game detail screen for the bean's game, passing gameId converted to a string and
 * gameName; the clicked layout is not used.
 */
package com.zk.gamebox.home.ui.activity

import androidx.constraintlayout.widget.ConstraintLayout
import com.dranerio.common.utils.ZKActivityTools
import com.zk.gamebox.home.bean.ZKCommentDetailsBean

class SetDetailsClickListener(
    private val detailsBean: ZKCommentDetailsBean
) : (ConstraintLayout) -> Unit {
    override fun invoke(constraintLayout: ConstraintLayout) {
        ZKActivityTools.toGameDetailActivity(
            detailsBean.gameId.toString(), detailsBean.gameName
        )
    }
}

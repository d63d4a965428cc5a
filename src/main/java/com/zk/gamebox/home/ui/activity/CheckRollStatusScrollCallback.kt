/*
 * Collapses the app bar, then scrolls the rvComment list to the comment at realPos, pushing
 * further by an offset that ends at the bottom of reply childPos when a reply is given, and sets
 * isRollToReviews.
 */
package com.zk.gamebox.home.ui.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.home.R

class CheckRollStatusScrollCallback(
    private val activity: ZKCommentDetailsActivity
) : (Int, Int) -> Unit {
    override fun invoke(realPos: Int, childPos: Int) {
        // A realPos of -1 means there is no target comment, so the method does nothing.
        if (realPos != -1) {
            activity.findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(false, true)
            var height = 0
            if (childPos != -1) {
                val oneView = activity.mCommentDetailsAdapter.getViewByPosition(
                    realPos, R.id.replyRecyclerView
                ) as RecyclerView?
                if (oneView != null) {
                    // The offset assumes all reply rows are equally tall: childPos 2 with rows 100
                    // px high gives (2 + 1) × 100 = 300.
                    val childAt: View = oneView.getChildAt(childPos)
                    //偏移到目标回复的底部
                    height = (childPos + 1) * childAt.height
                }
            }
            val commentRlv =
                activity.findViewById<CommonRecyclerView>(R.id.rvComment).rlvData
            activity.scrollToPosition(commentRlv, realPos, height)
            activity.isRollToReviews = true
        }
    }
}

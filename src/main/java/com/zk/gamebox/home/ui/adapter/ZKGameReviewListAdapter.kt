/*
 * Renders a mixed review list in which ZKGameRating entries use the rating provider and all other
 * entries use the review provider; the constructor callbacks go straight to those providers.
 */
package com.zk.gamebox.home.ui.adapter

import com.dranerio.common.widget.rlv.adapter.BaseProviderMultiAdapter
import com.zk.gamebox.home.bean.ZKGameRating
import com.zk.gamebox.home.bean.ZKGameReview
import com.zk.gamebox.home.ui.adapter.provider.ZKGameRatingProvider
import com.zk.gamebox.home.ui.adapter.provider.ZKGameReviewProvider

class ZKGameReviewListAdapter(
    likeClickCallback: (click: ZKGameReview) -> Unit,
    replyClickCallback: (gmId: Int) -> Unit,
    onTypeChangCallback: (type: Int) -> Unit,

    ) : BaseProviderMultiAdapter<Any>() {

    init {
        addItemProvider(ZKGameRatingProvider(onTypeChangCallback))
        addItemProvider(ZKGameReviewProvider(likeClickCallback, replyClickCallback))
    }

    /**
     * Any element that is not a ZKGameRating falls to TYPE_REVIEW, whatever its class, so only
     * rating items get the rating layout.
     */
    override fun getItemType(data: List<Any>, position: Int): Int = if (data[position] is ZKGameRating) TYPE_RATING else TYPE_REVIEW

    companion object {
        const val TYPE_RATING = 0

        const val TYPE_REVIEW = 1
    }
}

/*
 * Backs a game review screen with three separate requests: the paged review list, the rating
 * summary and a like action. Each request reports into its own ResultStateWrapper. Only
 * review-list loads are tracked through a stored Job, so a new page or sort request replaces one
 * still in flight.
 */
package com.zk.gamebox.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKListWrapper
import com.dranerio.common.ext.request
import com.zk.gamebox.home.api.homeApiService
import com.zk.gamebox.home.bean.ZKGameRating
import com.zk.gamebox.home.bean.ZKGameReview
import com.zk.gamebox.home.bean.ZKLikeRequest
import kotlinx.coroutines.Job

class ZKGameReviewViewModel : ZKBaseViewModel() {

    /**
     * Holds the most recent review-list request, so the next getReviewList call can cancel it.
     */
    private var job: Job? = null
    val reviewListResult = ResultStateWrapper<ZKListWrapper<ZKGameReview>>()
    val ratingResult = ResultStateWrapper<ZKGameRating>()
    val likeResult = ResultStateWrapper<Any>()
    /**
     * Not set by any shown method, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gameRating: ZKGameRating

    fun getReviewList(
        gameId: Int,
        sortType: Int,
        page: Int,
        limit: Int = 20
    ) {
        // 取消尚未完成的上一次请求
        job?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        // Keeping the returned Job means switching sort while page 1 still loads stops that load,
        // so older results cannot arrive after newer ones.
        job = request({
            homeApiService.getGameReviewList(gameId, sortType, page, limit)
        }, reviewListResult)
    }

    fun getRating(
        gameId: Int
    ) {
        request({
            homeApiService.getGameRating(gameId)
        }, ratingResult)
    }

    fun like(id: Int, type: Int) {
        // Not tracked by a Job, so rapid repeated likes all run.
        request({ homeApiService.like(ZKLikeRequest(id = id, type = type)) }, likeResult, true)
    }

}

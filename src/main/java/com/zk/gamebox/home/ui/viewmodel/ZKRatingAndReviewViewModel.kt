/*
 * Drives a rating-and-review screen: it loads the last rating for a game, submits a new rating
 * with a review, and tracks the review length against the limit. Each network call goes through
 * the shared request helper, which writes into one of the two ResultStateWrapper fields.
 */
package com.zk.gamebox.home.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.request
import com.dranerio.common.utils.SensitiveWordsUtils
import com.zk.gamebox.home.api.homeApiService
import com.zk.gamebox.home.bean.ZKLastRatingBean
import com.zk.gamebox.home.bean.ZKRatingAndReviewRequestBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class ZKRatingAndReviewViewModel : ZKBaseViewModel() {

    val maxLength = 800

    /**
     * Starts as "0/800" and is rewritten by afterInput on each change.
     */
    val remainCount = MutableLiveData("0/$maxLength")

    private var job: Job? = null

    var lastRatingResult = ResultStateWrapper<ZKLastRatingBean>()

    var submitResult = ResultStateWrapper<Any>()

    fun getLastRating(gameId: Int) {
        request({ homeApiService.getLastRating(gameId) }, lastRatingResult)
    }

    fun submit(gameId: Int, rating: Int, review: String, context: Context) {
        // Cancels any earlier submission still running, so only the newest call's job is kept.
        job?.cancel()
        job = request({
            val insensitive = withContext(Dispatchers.Default) {
                SensitiveWordsUtils.replaceSensitiveWords(context.applicationContext, review)
            }
            // The rating is doubled before sending, so 4 goes out as 8, along with the review
            // after sensitive words are replaced off the main thread.
            homeApiService.submitRatingAndReview(
                ZKRatingAndReviewRequestBean(gameId, rating * 2, insensitive)
            )
        }, submitResult)
    }

    fun afterInput(input: CharSequence) {
        remainCount.value = "${input.length}/$maxLength"
    }
}

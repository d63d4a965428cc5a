/*
 * Backs a comment detail screen by loading a comment and its reply pages, deleting and liking at
 * three levels, and posting replies. Each method wraps a homeApiService call in a lambda and
 * passes it to request along with one ResultStateWrapper field, which receives that call's outcome
 * for the screen to observe. The posting methods refuse blank text with a toast before any request
 * starts. Otherwise they filter sensitive words on Dispatchers.Default inside the request lambda
 * and then send the form map.
 */
package com.zk.gamebox.home.ui.viewmodel

import android.content.Context
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKListWrapper
import com.dranerio.common.ext.request
import com.dranerio.common.utils.SensitiveWordsUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.zk.gamebox.home.api.homeApiService
import com.zk.gamebox.home.bean.Sub
import com.zk.gamebox.home.bean.ZKCommentDetailsBean
import com.zk.gamebox.home.bean.ZKCommentDetailsReplyBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ZKCommentDetailsModel : ZKBaseViewModel() {
    //评论列表
    var commentDetailsReplyListData =
        ResultStateWrapper<ZKListWrapper<ZKCommentDetailsReplyBean>>()

    //评论详情
    var commentDetailsData = ResultStateWrapper<ZKCommentDetailsBean>()

    //删除评论
    var deleteComment = ResultStateWrapper<Any>()
    /**
     * Second- and third-level deletes hit the same endpoint, so separate holders are what let
     * observers tell which level finished.
     */
    var deleteTwoComment = ResultStateWrapper<Any>()
    var deleteThreeComment = ResultStateWrapper<Any>()

    //点赞
    var likeComment = ResultStateWrapper<Any>()
    /**
     * All three like holders are filled by the same getCommentLike call and differ only in which
     * holder receives the result.
     */
    var likeTwoComment = ResultStateWrapper<Any>()
    var likeThreeComment = ResultStateWrapper<Any>()

    //发表评论
    var sendComment = ResultStateWrapper<ZKCommentDetailsReplyBean>()

    //发表二级评论回复了的几级评论
    var sendTwoComment = ResultStateWrapper<Sub>()
    /**
     * Fills commentDetailsData with the single comment identified by reviewsId.
     */
    fun receiveDetails(reviewsId: Int) {
        request({ homeApiService.getReceiveDetails(reviewsId) }, commentDetailsData, true)
    }

    //回复评论列表
    fun requestReplyList(rid: Int, page: Int?) {
        // A null page is forwarded unchanged to getReplyList.
        request({ homeApiService.getReplyList(rid, page) }, commentDetailsReplyListData, true)
    }

    //删除评论
    fun requestDeleteReviews(id: Int) {
        // The delete endpoints take a body map whose only key is "id".
        val map = HashMap<String, Int>()
        map["id"] = id

        request({ homeApiService.postReviewsDel(map) }, deleteComment, true)
    }

    fun requestDeleteTwoComment(id: Int) {
        val map = HashMap<String, Int>()
        map["id"] = id

        // Second-level deletes use getReplyDel, not postReviewsDel as top-level comments do.
        request({ homeApiService.getReplyDel(map) }, deleteTwoComment, true)
    }

    fun requestDeleteThreeComment(id: Int) {
        val map = HashMap<String, Int>()
        map["id"] = id

        request({ homeApiService.getReplyDel(map) }, deleteThreeComment, true)
    }

    //点赞
    fun requestLike(id: Int, type: Int) {
        val map = HashMap<String, Int>()
        map["id"] = id
        map["type"] = type

        // Unlike the load, delete and send calls, the like requests omit the third argument that
        // the others pass as true.
        request({ homeApiService.getCommentLike(map) }, likeComment)
    }

    fun requestTwoLike(id: Int, type: Int) {
        val map = HashMap<String, Int>()
        map["id"] = id
        map["type"] = type

        request({ homeApiService.getCommentLike(map) }, likeTwoComment)
    }

    fun requestThreeLike(id: Int, type: Int) {
        val map = HashMap<String, Int>()
        map["id"] = id
        map["type"] = type

        request({ homeApiService.getCommentLike(map) }, likeThreeComment)
    }

    fun requestSendComment(context: Context,rid: Int, content: String, id: Int, atUid: Int) {
        // trimEnd reduces whitespace-only input to empty, so "  " is rejected here, while " a"
        // passes with its leading space kept.
        if (content.trimEnd().isEmpty()) {
            ZKXToastUtils.show("回复内容不能为空")
            return
        }

        request({
            // The replacement runs off the main thread, and it is given the application context
            // instead of the caller's context.
            val newContent = withContext(Dispatchers.Default) {//敏感词过滤
                SensitiveWordsUtils.replaceSensitiveWords(context.applicationContext, content)
            }
            // The map is typed Any because it mixes Int ids with the filtered String, and atUid
            // travels under the key "atId".
            val map = HashMap<String, Any>()
            map["rid"] = rid
            map["content"] = newContent
            map["id"] = id
            map["atId"] = atUid

            homeApiService.getSendComment(map)
        }, sendComment, true)
    }

    fun requestSendTwoComment(context: Context,rid: Int, content: String, id: Int, atUid: Int) {
        if (content.trimEnd().isEmpty()) {
            ZKXToastUtils.show("回复内容不能为空")
            return
        }

        request({

            val newContent = withContext(Dispatchers.Default) {//敏感词过滤
                SensitiveWordsUtils.replaceSensitiveWords(context.applicationContext, content)
            }
            val map = HashMap<String, Any>()
            map["rid"] = rid
            map["content"] = newContent
            map["id"] = id
            map["atId"] = atUid

            homeApiService.getSendTwoComment(map)
        }, sendTwoComment, true)
    }

    /**
     * Third-level replies post to getSendTwoComment and report into sendTwoComment, the same
     * endpoint and holder used for second-level replies.
     */
    fun requestSendThreeComment(context: Context,rid: Int, content: String, id: Int, atUid: Int) {
        if (content.trimEnd().isEmpty()) {
            ZKXToastUtils.show("回复内容不能为空")
            return
        }

        request({
            val newContent = withContext(Dispatchers.Default) {//敏感词过滤
                SensitiveWordsUtils.replaceSensitiveWords(context.applicationContext, content)
            }
            val map = HashMap<String, Any>()
            map["rid"] = rid
            map["content"] = newContent
            map["id"] = id
            map["atId"] = atUid

            homeApiService.getSendTwoComment(map)
        }, sendTwoComment, true)
    }

}

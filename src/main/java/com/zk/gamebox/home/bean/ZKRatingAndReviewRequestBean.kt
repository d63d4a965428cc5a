package com.zk.gamebox.home.bean

/**
 *@description 用户评论发表请求实体类
 */
data class ZKRatingAndReviewRequestBean(
	val gameId: Int,
	val rating: Int,
	val content: String
)

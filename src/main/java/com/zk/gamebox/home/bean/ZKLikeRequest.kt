/*
 * Names the liked item by id, with type set to FOR_REVIEW or FOR_REPLY.
 */
package com.zk.gamebox.home.bean

data class ZKLikeRequest(
    val id: Int,
    val type: Int,

    ) {
    companion object {
        //// type  1-评价  2-回复
        const val FOR_REVIEW = 1

        const val FOR_REPLY = 2
    }
}

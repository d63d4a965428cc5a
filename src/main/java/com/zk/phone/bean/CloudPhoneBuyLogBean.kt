/*
 * Models one page of cloud-phone orders as pagination plus rows, where each Row derives its
 * display color and two flags from raw codes.
 */
package com.zk.phone.bean

import com.dranerio.common.bean.ZKPageBean
import com.dranerio.common.utils.ZKXUtils
import com.zk.phone.R

data class CloudPhoneBuyLogBean(
    val pagination: ZKPageBean,
    val rows: List<Row>
){

    data class Row(
        val amount: Int,
        val beginTime: Long,
        val createTime: Long?,
        val endTime: Long,
        val id: Int,
        val mobileName: String,
        val name: String,
        val orderStatus: Int,
        val orderStatusStr: String,
        val status: Int,
        val assort: Int,//1-续费
        val remainSecond: Long
    ){

        /**
         * Recomputed from app resources on every read: orderStatus 1 gives the red color_ec4c4c, 2
         * gives textGreen, and 0 or any other code gives textGray99.
         */
        val color : Int get() {
            return when(orderStatus){
                0 -> ZKXUtils.getApp().resources.getColor(R.color.textGray99)
                1 -> ZKXUtils.getApp().resources.getColor(R.color.color_ec4c4c)
                2 -> ZKXUtils.getApp().resources.getColor(R.color.textGreen)
                else -> ZKXUtils.getApp().resources.getColor(R.color.textGray99)
            }
        }

        /**
         * Reads status, not orderStatus, which only drives color.
         */
        val isWaitToPay: Boolean get() {
            return  status == 0
        }

        val isRenew: Boolean get() {
            return assort == 1
        }
    }

}

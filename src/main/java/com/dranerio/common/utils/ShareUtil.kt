/*
 * Maps a share-panel label to a platform code and hands a share request to a fresh MobShareHelper;
 * shareLive drops any request that has no ShareConfig.
 */
package com.dranerio.common.utils

import android.content.Context
import com.dranerio.common.share.MobCallback
import com.dranerio.common.share.MobShareHelper
import com.dranerio.common.share.ShareConfig

object ShareUtil {
    //分享到平台，-1复制链接，0QQ，1QQ空间，2微信，3朋友圈
    fun shareLive(context: Context?,type:Int,bean: ShareConfig?,callback: MobCallback?) {
        if (bean==null) {return}
        MobShareHelper().execute(context, type, bean,callback)
    }

    fun nameToType(iconName:String?):Int{
        // Copy link and any unknown or null label both give -1, so an unrecognised label is shared
        // as a copied link.
        return when (iconName) {
            "复制链接" ->{
                -1
            }
            "QQ" ->{
                0
            }
            "QQ空间" ->{
                1
            }
            "微信" ->{
                2
            }
            "朋友圈" ->{
                3
            }
            else -> {
                -1
            }
        }
    }


}

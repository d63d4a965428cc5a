/*
 * Thin sharing helpers: shareLive drops the request when the config is null and otherwise hands
 * context, type and config to a new MobShareHelper, while nameToType turns a display label into a
 * numeric type code.
 */
package com.dranerio.third.utils

import android.content.Context
import com.dranerio.third.share.MobCallback
import com.dranerio.third.share.MobShareHelper
import com.dranerio.third.share.ShareConfig

object ShareUtil {

    /**
     * 分享直播链接
     * @param context
     * @param type icon类型
     * @param bean 分享配置
     * @param callback 回调
     */
    fun shareLive(context: Context?, type: Int, bean: ShareConfig?, callback: MobCallback?) {
        if (bean == null) {
            return
        }
        MobShareHelper().execute(context, type, bean, callback)
    }

    /**
     * 根据名称获取类型
     * @param iconName
     * @return
     */
    fun nameToType(iconName: String?): Int {
        // Null, unknown labels and the copy-link label all yield -1, so the result alone cannot
        // tell them apart.
        var type = -1
        if (iconName != null) {
            when (iconName) {
                "复制链接" -> type = -1
                "QQ" -> type = 0
                "QQ空间" -> type = 1
                "微信" -> type = 2
                "朋友圈" -> type = 3
            }
        }
        return type
    }


}

package com.zk.phone.bean

import com.dranerio.common.bean.ZKPhonePageBean

/**
 * 标题：手机列表数据，包含在云手机主页面UI
 */


data class ZKPhoneListBean(
    /**广告数据*/
    var bannerList: List<ZKPhoneBannerBean> = listOf(),

    /**云手机列表数据*/
    var phonePageList: List<ZKPhonePageBean> = listOf(),
)

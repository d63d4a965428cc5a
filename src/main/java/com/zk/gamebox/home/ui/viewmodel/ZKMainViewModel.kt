/*
 * Holds home-screen data: each fetch method hands an API call and a target ResultStateWrapper to
 * request, which fills that wrapper with the call's outcome. Feature entries, download states and
 * pixel sizes are fixed when the view model is built. getHotGameList and getAllGameList both write
 * into hotGameListData, so whichever call finishes last decides what that holder contains.
 */
package com.zk.gamebox.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKListWrapper
import com.dranerio.common.bean.ZKOnLineServiceBean
import com.dranerio.common.ext.request
import com.dranerio.common.utils.ZKDpUtil
import com.zk.gamebox.home.R
import com.zk.gamebox.home.api.homeApiService
import com.zk.gamebox.home.bean.ZKBasicGameBean
import com.zk.gamebox.home.bean.ZKColumnBean
import com.zk.gamebox.home.bean.ZKHomeGameRecommendBean
import com.zk.gamebox.home.bean.ZKHomeMarqueeBean
import com.zk.gamebox.home.bean.ZKMainFeaturesBean
import com.zk.qcloudcos.cos.download.impl.ZKDownloadState

class ZKMainViewModel : ZKBaseViewModel() {

    //定义状态
    val downloadNotifyStates: MutableList<Int> = mutableListOf<Int>().apply {
        // Four ZKDownloadState values in insertion order; because the list is mutable, other code
        // can add or remove states at runtime.
        add(ZKDownloadState.IN_PROGRESS)
        add(ZKDownloadState.FAILED)
        add(ZKDownloadState.PAUSED)
        add(ZKDownloadState.CANCELED)

    }


    //存放Banner数据
    var recommendListData: ResultStateWrapper<List<ZKHomeGameRecommendBean>> = ResultStateWrapper()
    var marqueeListData: ResultStateWrapper<List<ZKHomeMarqueeBean>> = ResultStateWrapper()


    /**
     * Starts at 160dp converted to pixels, and is a var so it can be changed later; errorHeight is
     * a fixed 300dp converted once at construction.
     */
    var scrollY = ZKDpUtil.dp2px(160f)
    val errorHeight: Int = ZKDpUtil.dp2px(300f)


    //游戏列表数据
    var hotGameListData: ResultStateWrapper<ZKListWrapper<ZKBasicGameBean>> = ResultStateWrapper()

    //热词数据
    var hotWordListData: ResultStateWrapper<List<String>> = ResultStateWrapper()

    //在线客服数据
    var onLineServiceData: ResultStateWrapper<ZKOnLineServiceBean> = ResultStateWrapper()


    //福利数据
    var welFareListData: ResultStateWrapper<List<ZKColumnBean>> = ResultStateWrapper()

    /**
     * Five entries in display order; the second and fifth also pass a raw resource and a number
     * (2000 and 2150), while the rest rely on the constructor's defaults for those arguments.
     */
    var featuresListData = mutableListOf<ZKMainFeaturesBean>().apply {
        add(ZKMainFeaturesBean("云手机", R.drawable.home_main_features_phone))
        add(
                ZKMainFeaturesBean(
                        "新游首发",
                        R.drawable.home_main_features_new_game,
                        R.raw.huore,
                        2000
                )
        )
        add(ZKMainFeaturesBean("邀请返现", R.drawable.home_main_features_invitation))
        add(ZKMainFeaturesBean("免费领券", R.drawable.home_main_features_game_voucher))
        add(
                ZKMainFeaturesBean(
                        "会员福利",
                        R.drawable.home_main_features_welfare,
                        R.raw.baoshuang,
                        2150
                )
        )
    }


    /**
     * 获取首页热门游戏
     */
    fun getHotGameList(page: Int = 1) {

        // page defaults to 1, so calling with no argument loads the first page.
        request({ homeApiService.getHotGameList(page) }, hotGameListData)
    }

    /**
     * 获取所有游戏列表
     */
    fun getAllGameList(page: Int = 1) {
        // Writes into the same hotGameListData holder as getHotGameList instead of a separate one.
        request({ homeApiService.getAllGameList(page) }, hotGameListData)
    }


    /**
     * 获取热词列表
     */
    fun getHotWordList() {
        request({ homeApiService.getHotWordList() }, hotWordListData)
    }

    /**
     * 获取在线客服信息
     */
    fun getOnLineService() {
        request({ homeApiService.getOnLineService() }, onLineServiceData)
    }

    /**
     * 获取福利列表
     */
    fun getWelfareList() {
        // Always passes the fixed argument 2; callers cannot choose another value.
        request({ homeApiService.getWelfareList(2) }, welFareListData)
    }


    /**
     * 获取推荐列表数据
     */
    fun requestRecommendListData() {
        request({ homeApiService.requestRecommendListData() }, recommendListData)
    }


    /**
     * 获取跑马灯数据
     */
    fun requestMarqueeData() {
        request({ homeApiService.requestMarqueeData() }, marqueeListData)
    }

}

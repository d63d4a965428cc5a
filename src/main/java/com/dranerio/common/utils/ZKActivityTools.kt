/*
 * Sends the user to screens through ARouter path strings. These cover the login screens (one-key
 * or phone, chosen by whether JVerificationInterface reports one-key verification as available),
 * game and comment details, the customer-service web view, and column or ad destinations.
 * columnJumpActivity is the central dispatcher. With jumpType 1 it picks a fixed destination by
 * columnId, usually opening the home route first and then the target, with several targets gated
 * by ZKUserInfoBean.isLogin. With jumpType 2 it opens a URL in a web-view route. When the caller
 * is a ZKAdActivity, that activity is finished afterwards for column ids 1 to 17.
 */
package com.dranerio.common.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.bridge.ZKBridgeManager
import com.dranerio.common.bridge.mine.IIMineBridge
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.host.ZKHostManager
import com.dranerio.common.ui.activity.ZKAdActivity
import com.dranerio.core.log.ZKLog

class ZKActivityTools {
    companion object {

        /**判断登录页面是否已经启动
         *
         */
        fun isLoginActivityLaunch() :Boolean?{
            // The mine bridge is looked up by its simple class name; a missing store, a missing
            // entry or an entry of another type all yield null, so callers must handle a null
            // result.
            val isLoginActivityLaunch = ZKBridgeManager.bridgesStore?.get(IIMineBridge::class.java.simpleName) as? IIMineBridge
            return isLoginActivityLaunch?.isLoginActivityLaunch()
        }

        //登录接口
        fun goLoginPage(afterLoginAction: Int = -1, bundle: Bundle? = null) {
            // Either branch forwards the same afterLoginAction (default -1) and optional bundle;
            // neither passes a context to navigation.
            if (JVerificationInterface.checkVerifyEnable(ZKXUtils.getApp())) {
                //当前网络环境支持一键认证
                goOneKeyLoginPage(afterLoginAction, bundle)
            }else {
                goPhoneLoginPage(afterLoginAction, bundle)
            }
        }

        fun goPhoneLoginPage(afterLoginAction: Int = -1, bundle: Bundle? = null) {
            var postcard = ARouter.getInstance().build("/Mine/login")
                            .withInt("afterLoginAction", afterLoginAction)
            // Postcard's with* methods set the extra on the same object, so this unassigned
            // withBundle call still reaches the login page under "option".
            if (bundle != null) {
                postcard.withBundle("option", bundle)
            }
            postcard.navigation()
        }

        /**
         * This is the only login route that accepts a context, and it hands that context straight
         * to navigation.
         */
        fun goOneKeyLoginPage(afterLoginAction: Int = -1, bundle: Bundle? = null,context:Context?=null) {
            var postcard = ARouter.getInstance().build("/Mine/oneKeylogin")
                .withInt("afterLoginAction", afterLoginAction)
            if (bundle != null) {
                postcard.withBundle("option", bundle)
            }
            postcard.navigation(context)
        }

        fun toActivity(path: String) {
            ARouter.getInstance().build(path).navigation()
        }

        /**
         * Forwards a null source, which the full overload sends as an empty string.
         */
        fun toGameDetailActivity(gameId: String, gameName: String?) {
            toGameDetailActivity(gameId, gameName, null)
        }

        /**
         * Null name or source is replaced with "", so the detail page always receives string
         * extras.
         */
        fun toGameDetailActivity(gameId: String, gameName: String?,gameSource: String?) {
            ARouter.getInstance().build("/home/gameDetail")
                .withString("gameId", gameId)
                .withString("gameName", gameName ?: "")
                .withString("gameSource", gameSource ?: "")
                .navigation()
        }

        fun toCommentDetailActivity(commentId: Int) {
            ARouter.getInstance().build("/home/commentDetails")
                .withInt("commentId", commentId)
                .navigation()
        }

        //跳转客服，参数：serviceUrl
        fun toServiceActivity() {
            // The title is fixed, and the url comes from ZKHostManager.serviceHost.
            ARouter.getInstance().build("/Mine/webView")
                .withString("url", ZKHostManager.serviceHost)
                .withString("title", "客服中心")
                .navigation()
        }

        /**
         * columnId, jumpType and title are only logged and routed here. A jumpType other than 1 or
         * 2 navigates nowhere, though the ad-finish check at the end still runs.
         */
        fun columnJumpActivity(columnId: Int?, jumpType: Int?, url: String?, title: String? = "",activity: Activity?=null) {
            ZKLog.d("  ------columnId $columnId   jumpType $jumpType   title $title   url "+url+"  "+activity);
            when (jumpType) {
                1 -> {
                    when (columnId) {
                        // The home tab index is columnId minus one, so columnId 1 opens tab 0 and
                        // columnId 4 opens tab 3. The !! cannot fail here because the branch only
                        // matches 1 or 4.
                        1 /* // 新游*/, 4/*热游*/ -> {
                            ARouter.getInstance().build("/home/home")
                                .withInt("jumpToIndex", columnId!! -1)
                                .navigation()
                        }
                        2/* // vip*/ -> {
                            // Home is opened before the target, so backing out of the target lands
                            // on home.
                            ARouter.getInstance().build("/home/home").navigation()
                            ARouter.getInstance().build("/welfare/vip").navigation()
                        }
                        3/* // 云手机*/ -> {
                            ARouter.getInstance().build("/home/home").navigation()
                            // The target opens only when isLogin returns true for this action.
                            // Home has already opened either way.
                            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.goToCloudPhonePage)) {
                                ARouter.getInstance().build("/phone/main").navigation()
                            }
                        }
                        5,6/* // 免费领，一元分享*/ -> {
                            ARouter.getInstance().build("/home/home").navigation()
                            // Example: columnId 5 sends title "新游首发" with gameType 0, and columnId
                            // 6 sends "一元暴爽" with gameType 1.
                            ARouter.getInstance().build("/home/gamePayDownload")
                                .withString("title", if (columnId == 5) "新游首发" else "一元暴爽")
                                .withInt("gameType", if (columnId == 5) 0 else 1)
                                .navigation()
                        }
                        // Ids 7 and 17 open home tab 2, the same tab as id 18.
                        7,17 /*// 游戏礼包*/ -> {
                            ARouter.getInstance().build("/home/home")
                                .withInt("jumpToIndex", 2)
                                .navigation()
                        }
                        8/* // 代金券*/ -> {
                            ARouter.getInstance().build("/home/home").navigation()
                            // Same pattern as the other gated cases: the voucher screen opens only
                            // after isLogin returns true.
                            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.GO_TO_VOUCHER_PAGE)) {
                                ARouter.getInstance().build("/home/voucherCenter").navigation()
                            }
                        }


                        9/* // 在线客服*/ -> {
                            ARouter.getInstance().build("/home/home").navigation()
                            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.GO_TO_SERVICE)) {
                                toServiceActivity()
                            }
                        }
                        // This branch matches only 12, so adPageId is always 12 here, and the home
                        // tab is set to 0.
                        12/* 首页点击广告*/ -> {
                            //广告跳转 参数：columnId为广告id
                            ARouter.getInstance().build("/home/home").withInt("jumpToIndex", 0)
                                .withInt("adPageId", columnId!!)
                                .navigation()
                        }
                        13/* // 新手指引*/ -> {
                            ARouter.getInstance().build("/home/home").navigation()
                            ARouter.getInstance().build("/welfare/activitiesUserRuleExplain")
                                .navigation()
                        }
                        14/* 云手机*/ -> {
                            ARouter.getInstance().build("/home/home").navigation()
                            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.GO_TO_BUY_CLOUD_PHONE)) {
                                ARouter.getInstance().build("/phone/buy").navigation()
                            }
                        }
                        15/* 邀请有礼*/ -> {
                            ARouter.getInstance().build("/home/home").navigation()
                            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.GO_TO_WELFARE_INVITATION)) {
                                ARouter.getInstance()
                                    .build("/welfare/invitation")
                                    .navigation()
                            }
                        }
                       // Opens home on tab 1 without a second screen.
                       16 /*// 游戏排行榜*/-> {
                            ARouter.getInstance().build("/home/home")
                                .withInt("jumpToIndex", 1)
                                .navigation()
                        }
                        18 /*// 游戏 攻略*/-> {
                            ARouter.getInstance().build("/home/home")
                                .withInt("jumpToIndex", 2)
                                .navigation()
                        }
                    }
                }
                2 -> {
                    // Only when the caller is an ad page is home opened beneath the link page;
                    // from anywhere else just the link page opens.
                    if (activity is ZKAdActivity) ARouter.getInstance().build("/home/home").navigation() //先打开首页，；如果是广告页打开，则在ad条件跳转
                    //url 跳转 参数（url，title, showWebViewTitle默认为true）
                    var route ="/Mine/webView";
                    // Ad pages use the /Mine/AdLink route; every other caller uses /Mine/webView.
                    if (activity is ZKAdActivity) {
                        route = "/Mine/AdLink"
                    }



                    // title may be the default "" or null as passed, and showWebViewTitle is
                    // always true.
                    ARouter.getInstance().build(route)
                        .withString("title", title)
                        .withString("url", url)
                        .withBoolean("showWebViewTitle", true)
                        .navigation()

                }
            }

            // A null columnId fails the range check. Example: an ad using jumpType 2 with columnId
            // 0, or jumpType 1 with columnId 18, navigates but leaves the ad activity open;
            // columnId 12 closes it.
            if (activity is ZKAdActivity && columnId in 1..17) {
                activity.finish()
            }
        }

    }
}

/*
 * Defines the route path strings for pages, with one nested class per feature group. Every path is
 * the group's private prefix joined to a page segment, so callers get only full paths and never
 * join segments themselves. Because every value is built only from string constants, each is a
 * compile-time constant and can be used in annotations and switch labels. The prefix case differs
 * between groups: Mine uses "/Mine", Test uses "/TEST" and Aiwanbao uses "/Aiwanbao", while the
 * others are lowercase.
 */
package com.dranerio.common.router;

public class ZKRouterActivityPath {

    /**
     * PAGER_WEBVIEW resolves to "/base/WebviewNobar".
     */
    public static class Base {

        private final static String BASE = "/base";
        public final static String PAGER_WEBVIEW = BASE + "/WebviewNobar";
    }

    /**
     * HOME_TEST resolves to "/TEST/http/ttt", which has three segments where the other paths have
     * two.
     */
    public static class Test {

        private final static String TEST = "/TEST";
        public final static String PAGER_TEST = TEST + "/Test";
        public final static String HOME_TEST = TEST + "/http/ttt";
    }

    //首页
    public static class Home {
        /**
         * PAGER_HOME resolves to "/home/home"; the voucher paths below use this prefix, not the
         * Mine one.
         */
        private final static String HOME = "/home";
        public final static String PAGER_HOME = HOME + "/home";
        public final static String PAGER_COMMENT_DETAILS = HOME + "/commentDetails";
        public final static String HOME_SEARCH = HOME + "/search";
        public final static String PAGER_GAME_DETAIL = HOME + "/gameDetail";
        /**
         * The constant name has a double underscore, but the path is "/home/gamePayDownload".
         */
        public final static String PAGER_GAME_PAY__DOWNLOAD = HOME + "/gamePayDownload";
        public final static String PAGER_GAME_DOWNLOAD_CENTER = HOME + "/downloadCenter";

        public final static String MINE_VOUCHER = HOME + "/voucher";// 我的代金券
        public final static String VOUCHER_DETAIL = HOME + "/voucherDetail";// 代金券详情
        public final static String PAGER_VOUCHER_CENTER = HOME + "/voucherCenter";// 领取代金券中心

    }

    //福利
    public static class Welfare {
        /**
         * For example, WELFARE_VIP_BUY_RECORD resolves to "/welfare/vipBuyRecord".
         */
        private final static String WELFARE = "/welfare";
        public final static String WELFARE_CENTER = WELFARE + "/center";
        public final static String WELFARE_GAME_WELFARE = WELFARE + "/gameWelfare";
        public final static String WELFARE_MY_TASK = WELFARE + "/myTask";
        public final static String WELFARE_REVENUE_CENTER = WELFARE + "/revenueCenter";
        public final static String WELFARE_ACTIVITIES_ZONE = WELFARE + "/activitiesZone";
        public final static String WELFARE_GAME_GIFT_BAG = WELFARE + "/gameGiftBag";
        public final static String WELFARE_VIP = WELFARE + "/vip";
        public final static String WELFARE_VIP_BUY_RECORD = WELFARE + "/vipBuyRecord";
        public final static String WELFARE_GAME_TASK = WELFARE + "/gameTask";
        public final static String WELFARE_GAME_TASK_DETAIL = WELFARE + "/gameTaskDetail";
        /**
         * The constant name is shorter than its segment; the path is
         * "/welfare/activitiesUserRuleExplain".
         */
        public final static String WELFARE_ACTIVITIES_USER_RULE = WELFARE + "/activitiesUserRuleExplain";
        public final static String WELFARE_NEWBIE_TASK = WELFARE + "/newbieTask";
        public final static String WELFARE_INVITATION = WELFARE + "/invitation";

    }

    //我的
    public static class Mine {
        /**
         * Constants named HOME_ in this group still use this prefix, so HOME_MINE resolves to
         * "/Mine/mine".
         */
        private final static String MINE = "/Mine";
        public final static String MINE_LOGIN = MINE + "/login";
        public final static String HOME_MINE = MINE + "/mine";
        /**
         * The segment is spelled "persionInfos" and must be matched exactly as written:
         * "/Mine/persionInfos".
         */
        public final static String HOME_PERSONINFOS = MINE + "/persionInfos";
        public final static String HOME_PERSONINFOS_CHANGE = MINE + "/persionInfosChange";
        public final static String MINE_MSG_CENTER = MINE + "/msgCenter";
        public final static String MINE_COLLECT = MINE + "/collect";//我的收藏
        public final static String MINE_SETTING = MINE + "/setting";//设置
        /**
         * The name starts with MINI_, but the path is still "/Mine/authorization".
         */
        public final static String MINI_AUTHORIZATION = MINE + "/authorization";//福利中心详情跳转
        public final static String MINE_WEBVIEW = MINE + "/webView";//webView中间页
        public final static String MINE_HELP = MINE + "/Help";//联系客服
        public final static String MINE_AD_H5 = MINE + "/AdLink";
        public final static String MINE_MYSERVICE = MINE + "/myService";//我的客服
        public final static String MINE_MY_GAME = MINE + "/myGame";//我的-我玩的游戏
        public final static String MINE_MY_GIFT_BAG = MINE + "/myGiftBag";//我的-我的礼包
        public final static String MINE_MY_GIFT_BAG_DETAIL = MINE + "/myGiftBagDetail";//我的-礼包详情
        //绑定手机界面
        public final static String MINE_BINDPHONE = MINE + "/bindPhone";
        //解绑
        public final static String MINE_UNBINDPHONE = MINE + "/unBindPhone";
        //一键登录
        public final static String MINE_ONE_KEY_LOGIN = MINE + "/oneKeylogin";
        //余额界面
        public final static String MINE_BALANCE = MINE + "/balance";
        //活动中心
        public final static String MINE_ACTIVITY_CENTER = MINE + "/activityCenter";
        //任务中心
        public final static String MINE_TASK_CENTER = MINE + "/taskCenter";
        //认证中心
        public final static String MINE_CERTIFICATION = MINE + "/certification";

        public final static String MINE_WITHDRAW = MINE + "/withdraw";//提现
        /**
         * This is separate from MINE_BINDPHONE and resolves to "/Mine/bindPhoneForLogin".
         */
        public final static String MINE_BINDPHONEFORLOGIN = MINE + "/bindPhoneForLogin";
    }

    // 云手机
    public static class Phone {

        /**
         * PHONE_BUY_LOG resolves to "/phone/buyLog".
         */
        private final static String PHONE = "/phone";
        public final static String PHONE_MAIN = PHONE + "/main";
        public final static String PHONE_PLAY = PHONE + "/play";
        public final static String PHONE_BUY = PHONE + "/buy";
        public final static String PHONE_BUY_LOG = PHONE + "/buyLog";
    }

    // 视频
    public static class Video {

        /**
         * This group has a single path, "/video/record".
         */
        private final static String VIDEO = "/video";
        public final static String PAGER_RECORD = VIDEO + "/record";
    }

    // 爱玩宝
    public static class Aiwanbao {

        /**
         * This group has a single path, "/Aiwanbao/main".
         */
        private final static String AIWANBAO = "/Aiwanbao";
        public final static String PAGER_MAIN = AIWANBAO + "/main";
    }
}

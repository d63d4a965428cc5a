package com.dranerio.common.constant

import com.dranerio.common.host.ZKHostManager

object ZKConstant {

    /** What to do after a login, or which page event happened. 10020 is the login's authorization page. */
    object UserAction {
        const val StayOnTheCurrentPage = 1001
        const val reloadWebview = 1002
        const val goHelpPager = 1003
        const val goOtherForAdPage = 1004
        const val goOneYuanDownloadPage = 1005
        const val goToCloudPhonePage = 1006
        const val goToHomeRecommendPage = 1007
        const val goToHomeMinePage = 1008
        const val GO_TO_VOUCHER_PAGE = 1009
        const val GO_TO_SERVICE = 1010
        const val GO_TO_BUY_CLOUD_PHONE = 1011
        const val GO_TO_WELFARE_INVITATION = 1012
        const val GO_TO_NEWBIE_TASK = 1013
        const val updateMyBalance = 1014
        const val updateMyCollect = 1015
        const val updateMyTaskList = 1016
        const val wechatPaySuccess = 1017
        const val aliPayPaySuccess = 1018
        const val getNotifyRenewCloudPhone = 1019
    }

    /** ZKSpUtil keys. */
    object ZKSP {
        const val IS_AGREE_PRIVACY_POLICY = "isAgreePrivacyPolicy"
        const val PUBLIC_KEY = "publicKey"
        const val KEY_CURRENT_VIP_BEAN_CACHE = "currentVipBeanCache"
    }

    /** The app's web pages, on the web host of the current environment. */
    object WebViewHost {
        val webViewUrlAgreement get() = ZKHostManager.webHost + "/agreement.html"
        val webViewUrlPrivacy get() = ZKHostManager.webHost + "/privacy.html"
        val webViewUrlAsk get() = ZKHostManager.webHost + "/question.html"
    }

    /** The cloud-phone service's client keys (placeholders; desKey is a 24-byte DESede key). */
    object PhoneClient {
        const val appKey = "YOUR_CLOUD_PHONE_APP_KEY"
        const val appSecret = "YOUR_CLOUD_PHONE_APP_SECRET"
        const val desKey = "YOUR_CLOUD_PHONE_DES_KEY"
    }
}

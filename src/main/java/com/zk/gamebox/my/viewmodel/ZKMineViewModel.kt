/*
 * Groups the network calls behind the personal-centre screens into one view model: login and
 * account binding, certification, help and feedback, collections, games, withdrawal, tasks and
 * gift bags. Each public method shapes its arguments into plain parameters or a string-keyed
 * HashMap and gets a block from the matching "...Block" helper. It then passes that block to
 * request along with one of the ResultStateWrapper fields. Some wrappers are shared by several
 * methods, and delMyGames alone skips request and launches its block in viewModelScope. The class
 * itself enforces no call order.
 */
package com.zk.gamebox.my.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKModifyAvatarBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.ext.request
import com.zk.gamebox.my.bean.ActivityCenterBean
import com.zk.gamebox.my.bean.AliYunCertifyBean
import com.zk.gamebox.my.bean.AliyunCertifyResultBean
import com.zk.gamebox.my.bean.HelpProblemBean
import com.zk.gamebox.my.bean.ProblemInfoBean
import com.dranerio.common.bean.UploadPathBean
import com.zk.gamebox.my.bean.WithdrawConfigBean
import com.zk.gamebox.my.bean.ZKBalanceDetailBean
import com.zk.gamebox.my.bean.ZKGetGiftResult
import com.zk.gamebox.my.bean.ZKMyCollectBean
import com.zk.gamebox.my.bean.ZKMyGameBean
import com.zk.gamebox.my.bean.ZKMyGiftBagBean
import com.zk.gamebox.my.bean.ZKMyGiftDetail
import com.zk.gamebox.my.bean.ZKServiceBean
import com.zk.gamebox.my.bean.ZKTaskBean
import com.zk.gamebox.my.bean.ZKWithdrawCondition
import kotlinx.coroutines.launch

/**
 * Holds one ResultStateWrapper per endpoint. The fields are var, so request receives whichever
 * instance a field holds when the method runs.
 */
class ZKMineViewModel : ZKBaseViewModel() {
    // 登录
    var smsSendCode: ResultStateWrapper<String?> = ResultStateWrapper()
    var modifyNickname = ResultStateWrapper<String>()    // 用户昵称修改
    var modifyAavatar = ResultStateWrapper<ZKModifyAvatarBean>()    // 用户头像修改
    /**
     * wechatLogin and oneKeyLogin also pass this wrapper to request. All three login routes
     * therefore share one ZKUserInfoBean wrapper, and the wrapper alone does not show which route
     * was used.
     */
    var smsLogin = ResultStateWrapper<ZKUserInfoBean>()    // 手机号登录
    var weixinAppBind = ResultStateWrapper<String>()    // 微信绑定
    /**
     * Shared by aliyunCertify and getAlipayCertifyAuth, so both certification routes report
     * through this one AliYunCertifyBean wrapper.
     */
    var aliyunCertify = ResultStateWrapper<AliYunCertifyBean>()    // 阿里云token请求
    var aliyunCertifyResult = ResultStateWrapper<AliyunCertifyResultBean>()    // 阿里云认证结果
    var changePhoneRule = ResultStateWrapper<String>()    // 更换手机号规则
    var checkCode = ResultStateWrapper<String>()    // 检测验证码
    var telCheck = ResultStateWrapper<String>()    // 检测手机号
    var weixinUnbind = ResultStateWrapper<String>()    // 微信解绑

    // 其他
    var getUploadPath = ResultStateWrapper<UploadPathBean>()    // 获取上传路径

    // 帮助与反馈
    var getMarketingProblem = ResultStateWrapper<List<HelpProblemBean>>()    // 获取帮助列表
    var getMarketingProblemCategory = ResultStateWrapper<List<HelpProblemBean>>()    // 获取常见问题大类
    var submitHelpQuestion = ResultStateWrapper<String>()    // 提交帮助列表

    // 我的收藏
    var getMyCollections = ResultStateWrapper<ZKMyCollectBean>()    // 我的收藏游戏列表
    var getActivityCenterList = ResultStateWrapper<List<ActivityCenterBean>>()    // 活动中心
    var getProblemInfo = ResultStateWrapper<ProblemInfoBean>()    // 问题详情
    var getServiceInfo = ResultStateWrapper<ZKServiceBean>()    // 客服消息
    var myGameData = ResultStateWrapper<ZKMyGameBean>()    // 我的游戏
    var delGameData = ResultStateWrapper<Int>()    // 删除游戏

    // 我的提现
    var getWithdrawConfig = ResultStateWrapper<WithdrawConfigBean>()    // 提现配置
    var getWithdrawCondition = ResultStateWrapper<ZKWithdrawCondition>()    // 提现倍率
    var withdraw = ResultStateWrapper<String>()    // 我要提现

    // 我的账户
    var getBalanceDetail = ResultStateWrapper<ZKBalanceDetailBean>()    // 提现记录列表

    // 我的任务
    var getTaskList = ResultStateWrapper<ZKTaskBean>()    // 任务列表
    /**
     * Filled by getMyTaskList, while getHotTaskList uses getTaskList. This keeps the two
     * ZKTaskBean lists in separate wrappers.
     */
    var getMyTaskList = ResultStateWrapper<ZKTaskBean>()    // 任务列表
    var signupTask = ResultStateWrapper<String>()    // 领取任务
    var submitTask = ResultStateWrapper<String>()    // 任务提交

    // 我的礼包
    var getGiftBagList = ResultStateWrapper<List<ZKMyGiftBagBean>>()    // 我的礼包列表
    var getGiftDetail = ResultStateWrapper<ZKMyGiftDetail>()    // 我的礼包详情
    var getGiftResult = ResultStateWrapper<ZKGetGiftResult>()    // 领取礼包结果
    var getWechatAuth = ResultStateWrapper<String>()    // 获取微信临时code

    // 认证完成后的回跳地址
    val returnUrl = "alpverify://main?queryResult=true"

    /**
     * 发送短信验证码
     * @param mobile
     */
    fun smsSendCode(mobile: String, type: Int) {
        // Both arguments go to the block unchanged; nothing here checks the number or the type
        // value.
        request(smsSendCodeBlock(mobile, type), smsSendCode)
    }

    /**
     * 手机号登录
     * @param mobile
     * @param code
     * @param openid
     */
    fun smsLogin(mobile: String, code: String, openid: String? = null) {
        request(smsLoginBlock(mobile, code, openid), smsLogin)
    }

    /**
     * 修改个人昵称
     * @param nickname
     */
    fun modifyNickname(nickname: String) {
        request(modifyNicknameBlock(nickname), modifyNickname)
    }

    /**
     * 修改头像
     * @param imgUrl
     */
    fun modifyAavatar(imgUrl: String) {
        // The avatar is sent as an image URL under the "url" key, not as image data.
        val map = HashMap<String, Any?>()
        map["url"] = imgUrl
        request(modifyAavatarBlock(map), modifyAavatar)
    }

    /**
     * 阿里云token请求
     */
    fun aliyunCertify(username: String, idcard: String, bizCode: String) {
        // Besides the form values, this block also receives the view model itself, as does the
        // block in getAlipayCertifyAuth.
        request(
            aliyunCertifyBlock(
                username,
                idcard,
                bizCode,
                this
            ), aliyunCertify
        )
    }

    /**
     * 阿里云结果查询
     */
    fun aliyunCertifyResult() {
        request(aliyunCertifyResultBlock(), aliyunCertifyResult)
    }

    /**
     * 微信登录
     */
    fun wechatLogin(wechatCode: String) {
        // The login result goes into smsLogin rather than a WeChat-specific wrapper.
        request(wechatLoginBlock(wechatCode), smsLogin)
    }

    fun getWechatAuth(wechatCode: String) {
        // Also takes a WeChat code, like wechatLogin, but its result goes into getWechatAuth as a
        // String, away from the login wrapper.
        request(getWechatAuthBlock(wechatCode), getWechatAuth)
    }

    /**
     * 支付宝认证跳转
     */
    fun getAlipayCertifyAuth(bizCode: String) {
        request(getAlipayCertifyAuthBlock(bizCode, this), aliyunCertify)
    }

    // 一键登录
    fun oneKeyLogin(loginToken: String) {
        // This is the third route whose result goes into smsLogin.
        request(oneKeyLoginBlock(loginToken), smsLogin)
    }

    // 微信绑定
    fun weixinAppBind(wechatCode: String) {
        request(weixinAppBindBlock(wechatCode), weixinAppBind)
    }

    // 更换手机号规则
    fun changePhoneRule() {
        request(changePhoneRuleBlock(), changePhoneRule)
    }

    // 微信解绑
    fun weixinUnbind() {
        val map = HashMap<String, Any?>()
        map["mobile"] = 1

        request(weixinUnbindBlock(map), weixinUnbind)
    }

    // 检测验证码
    fun checkCode(mobile: String, code: String, type: Int) {
        request(checkCodeBlock(mobile, code, type), checkCode)
    }

    // 检测手机号
    fun telCheck(mobile: String, scene: Int = 0) {
        // The scene key is always written, even when the caller omits it. For example, telCheck(m)
        // sends mobile=m and scene=0.
        val map = HashMap<String, Any?>()
        map["mobile"] = mobile
        map["scene"] = scene

        Log.e("telCheck", "mobile = $mobile scene = $scene")

        request(telCheckBlock(map), telCheck)
    }


    /**
     * 获取上传路径
     */
    fun getUploadPath(module: Int, ext: String) {
        request(getUploadPathBlock(module, ext), getUploadPath)
    }

    /**
     * 帮助列表
     */
    fun getMarketingProblem() {
        request(getMarketingProblemBlock(), getMarketingProblem)
    }

    /**
     * 帮助问题大类
     */
    fun getMarketingProblemCategory() {
        request(getMarketingProblemCategoryBlock(), getMarketingProblemCategory)
    }

    /**
     * 提交问题反馈
     */
    fun submitHelpQuestion(categoryId: Int, content: String) {
        // This map is typed HashMap<String, Any>, so neither value can be null; the block receives
        // both keys together.
        val map = HashMap<String, Any>()
        map["categoryId"] = categoryId
        map["content"] = content
        request(submitHelpQuestionBlock(map), submitHelpQuestion)
    }

    /**
     * 我的收藏游戏列表
     */
    fun getMyCollections(page: Int, limit: Int) {
        // Paging goes in a map here, while getMyGames passes page and limit to its block directly.
        // For example, getMyCollections(2, 10) sends page=2 and limit=10.
        val map = HashMap<String, Any?>()
        map["page"] = page
        map["limit"] = limit
        request(getMyCollectionsBlock(map), getMyCollections)
    }

    // 活动中心列表
    fun getActivityCenterList() {
        request(getActivityCenterListBlock(), getActivityCenterList)
    }

    // 问题解答
    fun getProblemInfo() {
        request(getProblemInfoBlock(), getProblemInfo)
    }

    // 客服信息
    fun getServiceInfo() {
        request(getServiceInfoBlock(), getServiceInfo)
    }

    // 我的游戏
    fun getMyGames(page: Int, limit: Int) {
        // The result goes into myGameData, whose name does not follow the method name as the other
        // pairs do.
        request(getMyGamesBlock(page, limit), myGameData)
    }

    // 删除游戏
    fun delMyGames(gameId: Int) {
        // This is the only method that does not go through request. Its block is launched directly
        // in viewModelScope, which cancels it when the view model is cleared. The block gets this
        // view model rather than a wrapper.
        viewModelScope.launch(block = delMyGamesBlock(gameId, this))
    }

    // 提现配置
    fun getWithdrawConfig() {
        request(getWithdrawConfigBlock(), getWithdrawConfig)
    }

    fun getWithdrawCondition() {
        // Takes no arguments; the ZKWithdrawCondition result is kept apart from getWithdrawConfig,
        // so the two requests can run independently.
        request(getWithdrawConditionBlock(), getWithdrawCondition)
    }

    /** 我要提现 */
    fun withdraw(id: Long) {
        val map = HashMap<String, Any>()
        // The Long id is stored boxed under "id", the same key that signupTask and submitTask use
        // for their task ids.
        map["id"] = id
        request(withdrawBlock(map), withdraw)
    }

    /**
     * 提现记录列表
     */
    fun getBalanceDetail(page: Int, limit: Int) {
        // Unlike getMyCollections, the paging values are passed straight to the block.
        request(getBalanceDetailBlock(page, limit), getBalanceDetail)
    }

    /**
     * 热门任务列表
     */
    fun getHotTaskList(page: Int, limit: Int = 20) {
        // limit defaults to 20, so getHotTaskList(3) asks for page 3 with 20 items.
        request(getHotTaskListBlock(page, limit), getTaskList)
    }

    /**
     * 任务列表
     */
    fun getMyTaskList(page: Int, limit: Int = 20) {
        // Uses the same default of 20 as getHotTaskList, so pages from the two lists line up when
        // callers omit limit.
        request(getMyTaskListBlock(page, limit), getMyTaskList)
    }

    /**
     * 任务领取
     */
    fun signupTask(taskId: Long) {
        val map = HashMap<String, Any>()
        map["id"] = taskId
        request(signupTaskBlock(map), signupTask)
    }

    /**
     * 任务提交
     */
    fun submitTask(taskId: Long, taskCode: String) {
        // Uses the same "id" key as signupTask and adds the caller's "code" value.
        val map = HashMap<String, Any>()
        map["id"] = taskId
        map["code"] = taskCode
        request(submitTaskBlock(map), submitTask)
    }

    // 获取礼包列表
    fun getMyGiftBag() {
        request(getMyGiftBagBlock(), getGiftBagList)
    }

    // 获取礼包详情
    fun getMyGiftDetail(giftbagId: Int) {
        // The gift id is passed directly as an Int.
        request(getMyGiftDetailBlock(giftbagId), getGiftDetail)
    }

    // 获取礼包领取码
    fun getMyGiftResult(giftbagId: Int) {
        // Here the same gift id goes into a map under "giftbagId", unlike getMyGiftDetail, which
        // passes it directly.
        val map = HashMap<String, Any?>()
        map["giftbagId"] = giftbagId
        request(getMyGiftResultBlock(map), getGiftResult)
    }

}

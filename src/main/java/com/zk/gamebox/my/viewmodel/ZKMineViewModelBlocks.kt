package com.zk.gamebox.my.viewmodel

import com.dranerio.common.bean.UploadPathBean
import com.dranerio.common.bean.ZKModifyAvatarBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.zk.gamebox.my.bean.ActivityCenterBean
import com.zk.gamebox.my.bean.AliYunCertifyBean
import com.zk.gamebox.my.bean.AliyunCertifyResultBean
import com.zk.gamebox.my.bean.HelpProblemBean
import com.zk.gamebox.my.bean.ProblemInfoBean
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
import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService
import com.zk.gamebox.my.viewmodel.getServiceInfo as serviceInfoCall
import com.zk.gamebox.my.viewmodel.getWechatAuth as wechatAuthCall
import com.zk.gamebox.my.viewmodel.modifyAavatar as modifyAavatarCall
import com.zk.gamebox.my.viewmodel.modifyNickname as modifyNicknameCall
import com.zk.gamebox.my.viewmodel.oneKeyLogin as oneKeyLoginCall
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * The request blocks ZKMineViewModel hands to request: each one runs the call helper of this package for its
 * endpoint (the helpers that are ZKMineViewModel extensions are reached by alias, as the view model's members
 * of the same names hide them).
 */
private typealias Block<T> = suspend CoroutineScope.() -> BaseResponse<T>

@Suppress("UNCHECKED_CAST")
private fun ref(map: HashMap<String, *>) = Ref.ObjectRef<HashMap<String, Any>>().apply { element = map as HashMap<String, Any> }

internal fun smsSendCodeBlock(mobile: String, type: Int): Block<String> = { smsSendCode(mobile, type) }
internal fun smsLoginBlock(mobile: String, code: String, openid: String?): Block<ZKUserInfoBean> =
    { smsLogin(mobile, code, openid) }
internal fun wechatLoginBlock(code: String): Block<ZKUserInfoBean> = { wechatLogin(code) }
internal fun weixinAppBindBlock(code: String): Block<String> = { weixinAppBind(code) }
internal fun weixinUnbindBlock(map: HashMap<String, Any?>): Block<String> = { weixinUnbind(ref(map)) }
internal fun telCheckBlock(map: HashMap<String, Any?>): Block<String> = { telCheck(ref(map)) }
internal fun submitHelpQuestionBlock(map: HashMap<String, Any>): Block<String> = { submitHelpQuestion(ref(map)) }
internal fun signupTaskBlock(map: HashMap<String, Any>): Block<String> = { signupTask(ref(map)) }
internal fun submitTaskBlock(map: HashMap<String, Any>): Block<String> = { submitTask(ref(map)) }
internal fun withdrawBlock(map: HashMap<String, Any>): Block<String> = { requestWithdraw(map) }
internal fun getProblemInfoBlock(): Block<ProblemInfoBean> = { getProblemInfo() }
internal fun getUploadPathBlock(module: Int, ext: String): Block<UploadPathBean> =
    { getUploadPath(module, ext) }
internal fun getWithdrawConfigBlock(): Block<WithdrawConfigBean> = { getWithdrawConfig() }
internal fun getWithdrawConditionBlock(): Block<ZKWithdrawCondition> = { getWithdrawCondition() }

internal fun ZKMineViewModel.getServiceInfoBlock(): Block<ZKServiceBean> = { serviceInfoCall() }
internal fun ZKMineViewModel.getWechatAuthBlock(code: String): Block<String> = { wechatAuthCall(code) }
@Suppress("UNCHECKED_CAST")
internal fun ZKMineViewModel.modifyAavatarBlock(map: HashMap<String, Any?>): Block<ZKModifyAvatarBean> =
    { modifyAavatarCall(map as HashMap<String, Any>) }
internal fun ZKMineViewModel.modifyNicknameBlock(nickname: String): Block<String> = { modifyNicknameCall(nickname) }
internal fun ZKMineViewModel.oneKeyLoginBlock(token: String): Block<ZKUserInfoBean> =
    { oneKeyLoginCall(token) }

internal fun aliyunCertifyBlock(username: String, idcard: String, bizCode: String, model: ZKMineViewModel):
        Block<AliYunCertifyBean> = { AliyunCertifyCall(username, idcard, bizCode, model).call() }
internal fun aliyunCertifyResultBlock(): Block<AliyunCertifyResultBean> = { AliyunCertifyResultCall().call() }
internal fun getAlipayCertifyAuthBlock(bizCode: String, model: ZKMineViewModel): Block<AliYunCertifyBean> =
    { AlipayCertifyAuthCall(bizCode, model).call() }
internal fun changePhoneRuleBlock(): Block<String> = { ChangePhoneRuleCall().call() }
internal fun checkCodeBlock(mobile: String, code: String, type: Int): Block<String> = { CheckCodeCall(mobile, code, type).call() }
internal fun getActivityCenterListBlock(): Block<List<ActivityCenterBean>> = { ActivityCenterListCall().call() }
internal fun getBalanceDetailBlock(page: Int, limit: Int): Block<ZKBalanceDetailBean> =
    { BalanceDetailCall(page, limit).call() }
internal fun delMyGamesBlock(gameId: Int, model: ZKMineViewModel): suspend CoroutineScope.() -> Unit =
    { DelMyGamesCall(gameId, model).call() }

// endpoints with no helper of their own
internal fun getMarketingProblemBlock(): Block<List<HelpProblemBean>> = { mineApiService.getMarketingProblem() }
internal fun getMarketingProblemCategoryBlock(): Block<List<HelpProblemBean>> =
    { mineApiService.getMarketingProblemCategory() }
@Suppress("UNCHECKED_CAST")
internal fun getMyCollectionsBlock(map: HashMap<String, Any?>): Block<ZKMyCollectBean> =
    { mineApiService.getMyCollections(map as HashMap<String, Any>) }
internal fun getMyGamesBlock(page: Int, limit: Int): Block<ZKMyGameBean> = { mineApiService.getMyGames(page, limit) }
internal fun getHotTaskListBlock(page: Int, limit: Int): Block<ZKTaskBean> = { mineApiService.getHotTaskList(page, limit) }
internal fun getMyTaskListBlock(page: Int, limit: Int): Block<ZKTaskBean> = { mineApiService.getMyTaskList(page, limit) }
internal fun getMyGiftBagBlock(): Block<List<ZKMyGiftBagBean>> = { mineApiService.getMyGiftBag() }
internal fun getMyGiftDetailBlock(giftbagId: Int): Block<ZKMyGiftDetail> = { mineApiService.getMyGiftDetail(giftbagId) }
@Suppress("UNCHECKED_CAST")
internal fun getMyGiftResultBlock(map: HashMap<String, Any?>): Block<ZKGetGiftResult> =
    { mineApiService.getMyGiftResult(map as HashMap<String, Any>) }

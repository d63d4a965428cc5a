package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService
import com.zk.gamebox.my.bean.WithdrawConfigBean

//获取提现资金配置
internal suspend fun getWithdrawConfig(): BaseResponse<WithdrawConfigBean> = mineApiService.getWithdrawConfig()

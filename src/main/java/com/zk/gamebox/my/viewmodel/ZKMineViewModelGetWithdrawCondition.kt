package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService
import com.zk.gamebox.my.bean.ZKWithdrawCondition

//获取提现条件
internal suspend fun getWithdrawCondition(): BaseResponse<ZKWithdrawCondition> = mineApiService.getWithdrawCondition()

package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService
import com.zk.gamebox.my.bean.ProblemInfoBean

//获取常见问题解答
internal suspend fun getProblemInfo(): BaseResponse<ProblemInfoBean> = mineApiService.getProblemInfo()

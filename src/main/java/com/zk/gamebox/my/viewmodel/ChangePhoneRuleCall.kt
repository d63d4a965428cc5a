/*
 * Fetches the phone-number change rules through a no-argument suspend request.
 */
package com.zk.gamebox.my.viewmodel

import com.zk.gamebox.my.api.mineApiService

internal class ChangePhoneRuleCall {

    suspend fun call()= mineApiService.changePhoneRule()
}

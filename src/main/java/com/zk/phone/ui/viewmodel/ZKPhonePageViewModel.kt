/*
 * Sends a rename request for a phone through the shared request helper, which fills
 * phoneNameResponse with the result state, and runs a coroutine countdown whose callbacks run on
 * the main thread.
 */
package com.zk.phone.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.request
import com.zk.phone.api.phoneApiService
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ZKPhonePageViewModel : ZKBaseViewModel() {
    /**
     * 修改手机名称返回
     */
    var phoneNameResponse = ResultStateWrapper<Any>()

    /**
     * 修改设备名
     */
    fun modifyPhoneName(id: Int, name: String) {
        // The id and name entries are the parameters passed to modifyPhoneName.
        val params = HashMap<String, Any>()
        params["id"] = id
        params["name"] = name
        request({ phoneApiService.modifyPhoneName(params) }, phoneNameResponse)
    }

    /**
     * Counts down from [times], passing the remaining count to [block] on the main thread
     * every [delay] milliseconds, and finally passes 0.
     */
    fun <T> countDown(times: Int = Int.MAX_VALUE, delay: Long = 1000L, block: (Long) -> T) {
        // Launched in viewModelScope, so the countdown stops when the view model is cleared; with
        // the default times it runs almost without end.
        viewModelScope.launch(Dispatchers.IO) {
            var num: Int
            var leftSecond: Long
            for (index in 0 until times) {
                // The count goes from times down to 1; for times = 3 the callback gets 3, 2, 1,
                // and then 0.
                num = times - index
                leftSecond = num.toLong()
                try {
                    withContext(Dispatchers.Main) {
                        block(leftSecond)
                    }
                } catch (e: IOException) {
                    // ignored; the countdown keeps going
                }
                // Waits after every callback, including the one for 1, so 0 arrives one interval
                // after 1.
                delay(delay)
            }
            withContext(Dispatchers.Main) {
                block(0)
            }
        }
    }
}

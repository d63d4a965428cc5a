/*
 * Backs the business cooperation form: each text change recomputes the submit flag through
 * BusinessUIState, and submitClick validates the input, sets the error flags, then posts the form.
 * The post's result is delivered through submitLiveData.
 */
package com.zk.gamebox.my.viewmodel

import androidx.databinding.adapters.TextViewBindingAdapter
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.ext.request
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.core.http.httpbase.HttpResultState
import com.zk.gamebox.my.api.mineApiService

class ZKBusinessCooViewModel : ZKBaseViewModel() {

    val uiState = BusinessUIState()

    val textChange=TextViewBindingAdapter.AfterTextChanged{
        uiState.updateEditTextChange()
    }

    val submitLiveData=UnPeekLiveData<HttpResultState<Any>>()
    fun submitClick() {
        val nameError = uiState.etNameLiveEvent.get().isNullOrBlank()
        // The phone is in error when it is empty or ZKStringUtil.isPhone rejects it, while the
        // name uses isNullOrBlank, so spaces alone fail.
        val phoneError =
            uiState.etPhoneLiveEvent.get().isNullOrEmpty() || !(ZKStringUtil.isPhone(uiState.etPhoneLiveEvent.get()?:""))
        uiState.nameError = nameError
        uiState.phoneError = phoneError
        // The request goes out only when both flags are clear, and the remark may still be null.
        if (!uiState.nameError && !uiState.phoneError) {
            val map = hashMapOf< String,String?>(
                "name" to uiState.etNameLiveEvent.get(),
                "mobile" to uiState.etPhoneLiveEvent.get(),
                "remark" to uiState.etMarkLiveEvent.get()
            )
            request({ mineApiService.postBizCooperation(map) }, submitLiveData, true)
        }
    }
}

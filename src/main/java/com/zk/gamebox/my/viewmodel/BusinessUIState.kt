/*
 * Holds the observable state of a name, phone and remark form, with text fields bound to edit
 * boxes and bindable flags whose setters notify data binding. updateEditTextChange must run after
 * each text change for the submit flag to follow the input.
 */
package com.zk.gamebox.my.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableField
import com.zk.gamebox.my.BR

class BusinessUIState : BaseObservable() {

    //姓名
    @Bindable
    var nameError:Boolean=false
        set(value) {
            field = value
            notifyPropertyChanged(BR.nameError)
        }
    //手机号
    @Bindable
    var phoneError:Boolean=false
        set(value) {
            field = value
            notifyPropertyChanged(BR.phoneError)
        }
    // 提交按钮是否可点击
    @Bindable
    var submitAble:Boolean=false
        set(value) {
            field = value
            notifyPropertyChanged(BR.submitAble)
        }

    val etNameLiveEvent = ObservableField<String>()
    val etPhoneLiveEvent = ObservableField<String>()
    val etMarkLiveEvent = ObservableField<String>()

    fun updateEditTextChange(){
        // The remark is ignored here: name "A" with an empty phone gives true inside the brackets,
        // so submitAble becomes false.
        submitAble = !(etNameLiveEvent.get().isNullOrEmpty() || etPhoneLiveEvent.get().isNullOrEmpty())
    }

}

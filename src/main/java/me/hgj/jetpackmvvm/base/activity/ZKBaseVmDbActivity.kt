package me.hgj.jetpackmvvm.base.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dranerio.common.base.activity.ZKBaseVmActivity
import com.dranerio.common.base.viewmodel.ZKBaseViewModel

/**
 * ViewModel + DataBinding: the layout is set through DataBindingUtil and its binding is mDatabind,
 * ready before initData.
 */
abstract class ZKBaseVmDbActivity<VM : ZKBaseViewModel, DB : ViewDataBinding> : ZKBaseVmActivity<VM>() {

    lateinit var mDatabind: DB

    override fun onCreate(savedInstanceState: Bundle?) {
        userDataBinding(true)
        super.onCreate(savedInstanceState)
    }

    override fun initDataBind() {
        mDatabind = DataBindingUtil.setContentView(this, layoutId())
        mDatabind.lifecycleOwner = this
    }
}

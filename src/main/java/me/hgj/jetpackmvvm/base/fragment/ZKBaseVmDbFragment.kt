/*
 * Fragment base that inflates layoutId through DataBindingUtil, keeps the binding in mDatabind and
 * returns its root as the fragment's view.
 */
package me.hgj.jetpackmvvm.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.base.viewmodel.ZKBaseViewModel

/**
 * ViewModel + DataBinding: the view is inflated through DataBindingUtil and its binding is mDatabind,
 * ready before initData.
 */
abstract class ZKBaseVmDbFragment<VM : ZKBaseViewModel, DB : ViewDataBinding> : ZKBaseVmFragment<VM>() {

    lateinit var mDatabind: DB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // Uses viewLifecycleOwner, so LiveData-backed bindings stop with the view rather than with
        // the fragment.
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }
}

/*
 * Dialog for submitting a business cooperation request. The layout is data-bound to
 * ZKBusinessCooViewModel, and the fragment observes the view model's submit result. An error shows
 * a toast with its message, and success calls onSubmit and then closes the dialog. Window size is
 * applied on every resume, so the dialog is full width, wraps its content height and is centered.
 * Lifecycle callbacks also report to the Sensors analytics helper.
 */
package com.zk.gamebox.my.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.forbidEmoji
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.util.singleClick
import com.zk.gamebox.my.BR
import com.zk.gamebox.my.R
import com.zk.gamebox.my.databinding.MyDialogBusinessBinding
import com.zk.gamebox.my.viewmodel.ZKBusinessCooViewModel

/**
 *@description :商务合作
 */
class ZKBusinessCooperationFragment : DialogFragment() {
    /**
     * Set in onCreateView and read there with !!. initView reaches it only through binding?.apply.
     */
    private var binding: MyDialogBusinessBinding? = null

    /**
     * Assigned in initView, which runs from onViewCreated; being lateinit, reading it before then
     * throws.
     */
    lateinit var mViewModel: ZKBusinessCooViewModel

    /**提交成功后回调 */
    var onSubmit: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.my_dialog_business, container, false)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the style is in place before the dialog is built, which drops the
        // title area.
        setStyle(STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun initView() {
        mViewModel = ViewModelProvider(this).get(ZKBusinessCooViewModel::class.java)
        binding?.apply {
            setVariable(BR.viewModel, mViewModel)
            // Without a lifecycle owner, the layout's bindings would not follow LiveData exposed
            // by the view model.
            lifecycleOwner = this@ZKBusinessCooperationFragment
            // 禁Emoji
            etName.forbidEmoji(inputMaxLength = 15)
            // 关闭
            tvClose.singleClick {
                dismiss()
            }
        }
        mViewModel.let {
            // Observing with viewLifecycleOwner stops delivery once the dialog's view is
            // destroyed.
            it.submitLiveData.observe(viewLifecycleOwner) { state ->
                when (state) {
                    // 出错
                    is HttpResultState.Error -> ZKXToastUtils.show(state.error.errorMsg)
                    // 成功
                    is HttpResultState.Success -> {
                        onSubmit?.invoke()
                        dismiss()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the window layout each time the dialog resumes, when the dialog and its window
        // already exist.
        setWindowAttributes(dialog?.window)
        FragmentTrackHelper.trackFragmentResume(this)
    }

    private fun setWindowAttributes(window: Window?) {
        window?.let {
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT    //宽度设置
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT    //高度设置
            lp.gravity = Gravity.CENTER
            it.attributes = lp
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}

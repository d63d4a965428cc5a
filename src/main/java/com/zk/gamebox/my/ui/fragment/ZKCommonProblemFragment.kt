/*
 * Shows the list of common problems. initData sets up a list with a binder for HelpProblemBean
 * rows, asks ZKMineViewModel for the problems and observes the result. Loading shows a progress
 * dialog, and success hides it and fills the list, using an empty list when the data is null. An
 * error hides the dialog and shows a toast.
 */
package com.zk.gamebox.my.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.my.R
import com.zk.gamebox.my.adapter.ZKHelpQuestionItemBinder
import com.zk.gamebox.my.bean.HelpProblemBean
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import kotlinx.android.synthetic.main.fragment_common_problem.*

class ZKCommonProblemFragment : ZKBaseVmFragment<ZKMineViewModel>() {

    override fun layoutId() = R.layout.fragment_common_problem

    override fun initData(savedInstanceState: Bundle?) {
        getMarketingProblemRequest()
    }

    private fun getMarketingProblemRequest() {
        rvProblemList.setLayoutManager(LinearLayoutManager(context))
        val quickAdapter = BaseBinderAdapter()
        quickAdapter.addItemBinder(HelpProblemBean::class.java, ZKHelpQuestionItemBinder(), null)
        rvProblemList.setAdapter(quickAdapter)

        mViewModel.getMarketingProblem()

        // Registered with the fragment itself as lifecycle owner rather than its view lifecycle,
        // after the request has been started.
        mViewModel.getMarketingProblem.observe(this) { state ->
            val error: (AppException) -> Unit = { ZKXToastUtils.show(it.errorMsg) }
            when (state) {
                is HttpResultState.Loading -> showDialog(state.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    if (state.data != null) {
                        rvProblemList.setListData(state.data)
                    } else {
                        try {
                            rvProblemList.setListData(ArrayList<HelpProblemBean>())
                        } catch (e: Exception) {
                            error(AppException(Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    error(state.error)
                }
            }
        }
    }
}

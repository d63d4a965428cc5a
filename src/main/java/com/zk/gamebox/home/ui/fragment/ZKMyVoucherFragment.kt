/*
 * Shows one page of the user's vouchers for the type stored in the fragment arguments, inside the
 * CommonRecyclerView with id rpView. initData needs the view to exist: it sets up the list and
 * scroll tracking, observes the view model's voucherList, and then asks for page 1. Each
 * successful result replaces mutableList, which the item click listener reads by position to open
 * the detail screen. Scroll distance is summed in currentScrollY and passed to an optional
 * callback set from outside.
 */
package com.zk.gamebox.home.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.bridge.CommonCallback
import com.dranerio.common.utils.ZKCommonRVDivider
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.VoucherBean
import com.zk.gamebox.home.bean.ZKMyVoucherBean
import com.zk.gamebox.home.ui.activity.ZKVoucherDetailActivity
import com.zk.gamebox.home.ui.adapter.ZKVoucherAdapter
import com.zk.gamebox.home.ui.viewmodel.ZKVoucherViewModel

class ZKMyVoucherFragment() : ZKBaseVmFragment<ZKVoucherViewModel>() {
    /** The type is kept in the arguments, so a restored fragment shows the same list. */
    constructor(type: Int) : this() { arguments = bundleOf("type" to type) }
    /**
     * requireArguments throws when no arguments are set, so the no-argument constructor works only
     * if the caller supplies a bundle; a bundle without "type" gives 0.
     */
    val type: Int get() = requireArguments().getInt("type")
    private var voucherAdapter: ZKVoucherAdapter? = null

    /**
     * Holds the rows of the latest successful result. Item clicks read it by position, so it has
     * to match what the list shows.
     */
    var mutableList: List<VoucherBean>? = null

    private var onScrollChangeListener: CommonCallback<Int>? = null
    var currentScrollY: Int = 0
    override fun layoutId(): Int {
        return R.layout.fragment_my_voucher
    }

    override fun initData( savedInstanceState: Bundle?) {
        initView()
        addListener()
        // Puts the list into its loading state before the first request is sent.
        requireView().findViewById<CommonRecyclerView>(R.id.rpView).setStatus(CommonRecyclerView.STATUS_LOADING)
        val handleLoadState: (AppException) -> Unit = {
            requireView().findViewById<CommonRecyclerView>(R.id.rpView).setAppException(it)
        }
        // Loading shows a dialog with the state's message; Success and Error both close that
        // dialog before they update the list.
        mViewModel.voucherList.observe(this) { resultState ->
            when (resultState) {
                is HttpResultState.Loading -> {
                    showDialog(resultState.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    // When there is data, its rows become the list. When there is none, a new
                    // ZKMyVoucherBean is built by reflection through its no-argument constructor,
                    // and its rows are shown instead.
                    if (resultState.data != null) {
                        mutableList = resultState.data.rows
                        requireView().findViewById<CommonRecyclerView>(R.id.rpView).setListData(mutableList as List<VoucherBean>)
                    } else {
                        try {
                            mutableList=(Class.forName(ZKMyVoucherBean::class.java.name).newInstance() as ZKMyVoucherBean).rows
                            requireView().findViewById<CommonRecyclerView>(R.id.rpView).setListData(mutableList as List<VoucherBean>)
                        } catch (e: Exception) {
                            handleLoadState(
                                AppException(
                                    Error.UNKNOWN,
                                    e
                                )
                            )
                        }
                    }
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                    handleLoadState(resultState.error)
                }
            }
        }
        // Pages start at 1, and later pages are requested through onRequest below.
        mViewModel.getMyVoucherList(type,1)
    }

     fun initView() {
        val divider = ZKCommonRVDivider(context, 1, ZKDpUtil.dp2px( -3f),0)
        requireView().findViewById<CommonRecyclerView>(R.id.rpView).setLayoutManager(LinearLayoutManager(activity))
        voucherAdapter = ZKVoucherAdapter(type)
        requireView().findViewById<CommonRecyclerView>(R.id.rpView).setAdapter(voucherAdapter)
        // rlvData is the inner RecyclerView, so the divider and the scroll listener attach to it
        // and not to the wrapper.
        requireView().findViewById<CommonRecyclerView>(R.id.rpView).rlvData.addItemDecoration(divider)
        voucherAdapter?.addChildClickViewIds(R.id.tvStatus)
        requireView().findViewById<CommonRecyclerView>(R.id.rpView).setLoadMoreEnable(false)
        // Extras are added only when there is a non-null item at that position; while mutableList
        // is still null, the detail screen opens without them.
        voucherAdapter?.setOnItemClickListener { _, _, position ->
            val intent = Intent(activity, ZKVoucherDetailActivity::class.java)
            mutableList?.get(position)?.let { intent.putExtra("welfareId", it.welfareId) }
            mutableList?.get(position)?.let { intent.putExtra("rId", it.rId) }
            startActivity(intent)
        }
        requireView().findViewById<CommonRecyclerView>(R.id.rpView).setOnRequestCallBack(object :
            CommonRecyclerView.OnRequestCallBack {
            override fun onRequest(nextPage: Int) {
                // The result reaches the same observer in initData, which replaces mutableList and
                // the shown rows with this page.
                mViewModel.getMyVoucherList(type,nextPage)
            }
        })

    }

    private fun addListener() {
        requireView().findViewById<CommonRecyclerView>(R.id.rpView).rlvData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // At the top, canScrollVertically(-1) is false, so the total resets to exactly 0.
                // Otherwise dy is added: scrolling down 30 and then 20 gives 50, and scrolling
                // back up 10 gives 40.
                if (!recyclerView.canScrollVertically(-1)) {
                    currentScrollY = 0
                } else {
                    currentScrollY += dy
                }
                // Each scroll event reports the running total, and nothing is reported until
                // setOnScrollChangeListener has been called.
                onScrollChangeListener?.callback(currentScrollY)

            }
        })
    }

    fun setOnScrollChangeListener(onScrollChangeListener: CommonCallback<Int>) {
        this.onScrollChangeListener = onScrollChangeListener
    }


}

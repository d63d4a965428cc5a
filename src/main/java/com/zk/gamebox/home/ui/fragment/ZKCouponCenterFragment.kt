/*
 * Shows a list of game coupons of one type and lets the user open a game's detail page or claim a
 * coupon. initData reads the type argument, wires up the list, adapter callbacks, scroll tracking
 * and event-bus observers, then shows the loading status and requests the list. createObserver
 * renders list results and claim results. A claim stores its welfare id in currentReceiveWelfareId
 * before calling the view model, so the claim observer can tag the LiveEventBus events it posts.
 * addObserve routes those events back into the adapter. The accumulated scroll offset is reported
 * to a single listener on every scroll and again when the page becomes visible.
 */
package com.zk.gamebox.home.ui.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.bean.ZKCouponCodeBean
import com.dranerio.common.bridge.CommonCallback
import com.dranerio.common.event.ZKCoupon0Event
import com.dranerio.common.event.ZKReceiveCouponSuccessEvent
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameCouponBean
import com.zk.gamebox.home.ui.adapter.ZKCouponCenterAdapter
import com.zk.gamebox.home.ui.viewmodel.ZKCouponCenterViewModel
import com.zk.gamebox.home.utils.showBuyVipDialog
import kotlinx.android.synthetic.main.fragment_coupon_center.*

class ZKCouponCenterFragment : ZKBaseVmFragment<ZKCouponCenterViewModel>() {

    // Factory that stores the coupon type as the only argument, under the key that initData reads
    // back.
    companion object {
        const val TYPE = "type"
        fun newInstance(type: String): ZKCouponCenterFragment {
            val args = bundleOf(TYPE to type)
            val fragment = ZKCouponCenterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var couponAdapter: ZKCouponCenterAdapter? = null
    // It is replaced in initData by the argument value, and it must be non-null when getCouponData
    // runs because it is unwrapped with !! there.
    private var couponType: String? = "0"
    // Vertical scroll offset built up by summing dy, and reset to 0 whenever the list is back at
    // its top.
    var currentScrollY: Int = 0
    private var onScrollChangeListener: CommonCallback<Int>? = null

    // Welfare id of the latest claim request; the claim observer reads it when the result arrives,
    // to tag the events it posts.
    var currentReceiveWelfareId: Int? = null

    override fun layoutId(): Int = R.layout.fragment_coupon_center

    // initView runs before getCouponData because the adapter and the retry callback are attached
    // to rvCoupon there.
    override fun initData(savedInstanceState: Bundle?) {
        couponType = arguments?.getString(TYPE)
        initView()
        addListener()
        addObserve()
        rvCoupon.setStatus(CommonRecyclerView.STATUS_LOADING)
        getCouponData()
    }

    private fun initView() {
        rvCoupon.setLayoutManager(LinearLayoutManager(activity))
        couponAdapter = ZKCouponCenterAdapter()
        rvCoupon.setLoadMoreEnable(false)
        rvCoupon.setAdapter(couponAdapter)
        // Tapping a row opens the game detail page, passing an empty string for a missing id or
        // name.
        couponAdapter?.setOnItemClickListener { _, _, i ->
            couponAdapter?.data?.get(i)?.let {
                ZKActivityTools.toGameDetailActivity(
                    it.gameId ?: "",
                    it.name ?: ""
                )
            }
        }
        // The id is saved first so the result handler for receiveCouponData can attach it to the
        // success or ZKCoupon0Event broadcast.
        couponAdapter?.setOnReceiveListener(object : CommonCallback<Int> {
            override fun callback(data: Int) {
                currentReceiveWelfareId = data
                mViewModel.receiveGameCoupon(data)
            }
        })
        // The list's retry callback reruns the same request for the same coupon type.
        rvCoupon.setOnRequestCallBack {
            getCouponData()
        }
    }

    private fun getCouponData() {
        mViewModel.requestGameCouponList(couponType!!)
    }

    override fun createObserver() {
        super.createObserver()
        // Loading shows a blocking dialog, both outcomes dismiss it, and errors are passed to
        // rvCoupon.setAppException.
        mViewModel.couponListData.observe(viewLifecycleOwner) { resultState ->
            val onError: (AppException) -> Unit = {
                rvCoupon.setAppException(it)
            }
            when (resultState) {
                is HttpResultState.Loading -> {
                    showDialog(resultState.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    val data = resultState.data
                    if (data != null) {
                        rvCoupon.setListData(data)
                    } else {
                        // No data: fall back to a new instance of the expected type
                        try {
                            // A null result therefore clears the list instead of leaving the
                            // previous items on screen.
                            rvCoupon.setListData(
                                mutableListOf<ZKGameCouponBean>()
                            )
                        } catch (e: Exception) {
                            onError.invoke(AppException(Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onError.invoke(resultState.error)
                }
            }
        }

        // Handles claim results, where errors are split by errCode instead of going to the list.
        mViewModel.receiveCouponData.observe(viewLifecycleOwner) { resultState ->
            val onError: (AppException) -> Unit = {
                if (605004 == it.errCode) {
                    LiveEventBus.get(ZKCoupon0Event::class.java)
                        .post(ZKCoupon0Event(currentReceiveWelfareId))
                } else if (605005 == it.errCode || 605006 == it.errCode || 605007 == it.errCode) {
                    // Each of these codes selects its own buy-VIP dialog type
                    val type: Int = when {
                        605005 == it.errCode -> 1
                        605006 == it.errCode -> 2
                        else -> 3
                    }
                    // This is skipped when the fragment has no context, for example when it is
                    // detached.
                    context?.let { c -> showBuyVipDialog(c, it.errorMsg, type) }
                } else {
                    // Every other error code is shown as a toast with the server message.
                    ZKXToastUtils.show(msg = it.errorMsg)
                }
            }
            // Shows the returned code in a dialog and broadcasts the welfare id with the returned
            // rId, which addObserve passes to the adapter's setReceiveCouponSuccess.
            val onSuccess: (ZKCouponCodeBean) -> Unit = { data ->
                ZKDialogUtils.showCouponReceiveSuccessDialog(
                    context,
                    data.code
                )
                LiveEventBus.get(ZKReceiveCouponSuccessEvent::class.java)
                    .post(
                        ZKReceiveCouponSuccessEvent(
                            currentReceiveWelfareId,
                            data.rId
                        )
                    )
            }
            when (resultState) {
                is HttpResultState.Loading -> {
                    showDialog(resultState.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    val data = resultState.data
                    if (data != null) {
                        onSuccess.invoke(data)
                    } else {
                        // No data: fall back to a new instance of the expected type
                        try {
                            // It is built through the no-argument constructor; if construction
                            // fails, the exception goes through the same error path as a server
                            // error, as Error.UNKNOWN.
                            onSuccess.invoke(
                                Class.forName(ZKCouponCodeBean::class.java.name)
                                    .newInstance() as ZKCouponCodeBean
                            )
                        } catch (e: Exception) {
                            onError.invoke(AppException(Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onError.invoke(resultState.error)
                }
            }
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible re-sends this page's stored offset, so the listener gets it without
        // waiting for a scroll.
        if (isVisibleToUser) {
            onScrollChangeListener?.callback(currentScrollY)
        }
    }

    private fun addListener() {
        rvCoupon.rlvData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // At the top the offset is forced to 0 instead of summed; for example, after
                // scrolling down 300 and then back up, the top check gives exactly 0 even if the
                // summed dy values drifted.
                if (!recyclerView.canScrollVertically(-1)) {
                    currentScrollY = 0
                } else {
                    currentScrollY += dy
                }
                onScrollChangeListener?.callback(currentScrollY)
            }
        })
    }

    // Only one listener is kept, and a later call replaces the earlier one.
    fun setOnScrollChangeListener(onScrollChangeListener: CommonCallback<Int>) {
        this.onScrollChangeListener = onScrollChangeListener
    }

    private fun addObserve() {
        // Both buses are observed with the fragment as owner, so events posted from anywhere in
        // the app, including this fragment's claim handler, update this adapter.
        LiveEventBus.get(ZKReceiveCouponSuccessEvent::class.java).observe(this) {
            couponAdapter?.setReceiveCouponSuccess(it.welfareId, it.rId)
        }
        LiveEventBus.get(ZKCoupon0Event::class.java).observe(this) {
            couponAdapter?.setCoupon0(it.welfareId)
        }
    }
}

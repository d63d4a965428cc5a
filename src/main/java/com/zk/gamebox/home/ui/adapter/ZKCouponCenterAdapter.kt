/*
 * Shows a list of games, each with its logo, name, optional activity tags and a nested list of
 * coupons drawn by ZKGameCouponAdapter. convert binds one row and, when the game has coupons,
 * hands off to setCouponList. setCouponList builds the inner adapter, routes taps on a coupon to
 * the voucher detail screen and taps on its status button to the listener set by
 * setOnReceiveListener, and adds expand and retract controls when there are more than two coupons.
 * After a claim result, callers use setReceiveCouponSuccess or setCoupon0 to change the first
 * matching coupon in place and refresh only that inner row.
 */
package com.zk.gamebox.home.ui.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.bridge.CommonCallback
import com.dranerio.common.imageloader.ZKImageCornerType
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKDateUtils
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.visible
import com.dranerio.common.widget.rlv.ItemDecoration
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKCouponCenterBean
import com.zk.gamebox.home.bean.ZKGameCouponBean
import com.zk.gamebox.home.ui.activity.ZKVoucherDetailActivity
import com.zk.gamebox.home.ui.widget.TagWrapperView

import java.text.SimpleDateFormat

/**
 *@description 领券中心的游戏列表，每个游戏下展示其优惠券，超过两张时可展开/收起
 */
class ZKCouponCenterAdapter :
    BaseQuickAdapter<ZKGameCouponBean, BaseViewHolder>(R.layout.item_home_game_coupon) {
    /**
     * Stays null until setOnReceiveListener is called, so until then a tap on a coupon's status
     * button does nothing.
     */
    private var onReceiveListener: CommonCallback<Int>? = null

    override fun convert(holder: BaseViewHolder, item: ZKGameCouponBean) {
        val ivGame = holder.getView<ImageView>(R.id.ivGame)
        val tagCoupon = holder.getView<TagWrapperView>(R.id.tagCoupon)
        ZKImageLoaderUtil.getInstance()
            .loadCorners(item.logo, context, ivGame, ZKImageCornerType.ALL, ZKDpUtil.dp2px(10F))
        holder.getView<TextView>(R.id.tvGameName).text = item.name

        val rvGameCoupon = holder.getView<RecyclerView>(R.id.rvGameCoupon)
        val activityTags = item?.activityTags
        if (activityTags.isNullOrEmpty()) {
            tagCoupon.gone()
        } else {
            tagCoupon.visible()
            tagCoupon.addTexts(
                item.activityTags,
                R.drawable.home_shape_bg_corners_border_e82e2e_4,
                R.color.color_e82e2e,
                10
            )
        }
        val couponBag = item.couponBag
        // A null or empty coupon bag hides the inner list, and setCouponList is not called for
        // that row.
        if (couponBag != null && couponBag.size > 0) {
            holder.setVisible(R.id.rvGameCoupon, true)
            setCouponList(holder, rvGameCoupon, item)
        } else {
            holder.setGone(R.id.rvGameCoupon, true)
        }
    }

    private fun setCouponList(
        holder: BaseViewHolder,
        rvGameCoupon: RecyclerView,
        item: ZKGameCouponBean
    ) {
        // A new inner adapter is created on every bind, and its isExpand starts false, so a
        // rebound row always starts collapsed.
        val itemAdapter = ZKGameCouponAdapter()

        rvGameCoupon.layoutManager = LinearLayoutManager(ZKBaseApplication.getContext())
        rvGameCoupon.adapter = itemAdapter
        // A recycled holder keeps its decorations, so this check stops a second divider from being
        // added on each rebind.
        if (rvGameCoupon.itemDecorationCount == 0) {
            rvGameCoupon.addItemDecoration(
                ItemDecoration(
                    rvGameCoupon.context,
                    0,
                    rvGameCoupon.width,
                    14F
                )
            )
        }
        // Collapsing only lowers the inner item count, so a shown position i is the same as index
        // i in itemAdapter.data.
        itemAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            toCouponDetailActivity(itemAdapter.data[i].welfareId, itemAdapter.data[i].rId)
        }
        itemAdapter.addChildClickViewIds(R.id.tvStatus)
        itemAdapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            when (view.id) {
                R.id.tvStatus -> {
                    // welfareId is force-unwrapped, so a coupon with a null welfareId throws here
                    // instead of calling back.
                    onReceiveListener?.takeIf { listener -> listener != null }
                        ?.callback(itemAdapter.data[i].welfareId!!)
                }
            }
        }
        itemAdapter.setList(item.couponBag)
        // The force unwrap relies on convert calling this only for a non-empty bag. For example,
        // with 3 coupons the inner list shows 2, the gradient and the expand control are shown,
        // and a 29dp bottom padding leaves room for them.
        if (item.couponBag!!.size > 2) {
            holder.setVisible(R.id.viewGradient, true)
            holder.setVisible(R.id.llExpand, true)
            holder.setGone(R.id.llRetract, true)
            rvGameCoupon.setPadding(
                rvGameCoupon.paddingLeft,
                rvGameCoupon.paddingTop,
                rvGameCoupon.paddingRight,
                ZKDpUtil.dp2px(29)
            )

            // Expanding shows every coupon, swaps the expand control for the retract control and
            // cuts the bottom padding to 7dp because nothing overlays the list any more.
            holder.getView<View>(R.id.llExpand).setOnClickListener {
                itemAdapter.setExpand(true)
                holder.setVisible(R.id.llRetract, true)
                holder.setGone(R.id.viewGradient, true)
                holder.setGone(R.id.llExpand, true)
                rvGameCoupon.setPadding(
                    rvGameCoupon.paddingLeft,
                    rvGameCoupon.paddingTop,
                    rvGameCoupon.paddingRight,
                    ZKDpUtil.dp2px(7)
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // Retracting brings back the two-item limit, the gradient, the expand control and the
            // 29dp padding.
            holder.getView<View>(R.id.llRetract).setOnClickListener {
                itemAdapter.setExpand(false)
                holder.setVisible(R.id.viewGradient, true)
                holder.setVisible(R.id.llExpand, true)
                holder.setGone(R.id.llRetract, true)
                rvGameCoupon.setPadding(
                    rvGameCoupon.paddingLeft,
                    rvGameCoupon.paddingTop,
                    rvGameCoupon.paddingRight,
                    ZKDpUtil.dp2px(29)
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }


        } else {
            // With one or two coupons every control is hidden and the padding is set to 16dp,
            // because a recycled holder may still show them from a longer bag.
            holder.setGone(R.id.viewGradient, true)
            holder.setGone(R.id.llExpand, true)
            holder.setGone(R.id.llRetract, true)
            rvGameCoupon.setPadding(
                rvGameCoupon.paddingLeft,
                rvGameCoupon.paddingTop,
                rvGameCoupon.paddingRight,
                ZKDpUtil.dp2px(16)
            )

        }
    }

    /**
     * Searches game j, then coupon k, for the first coupon whose welfareId matches and whose row
     * has a bound inner RecyclerView. That coupon gets status "1" and the given rId, and, when
     * effectiveDay is set, an expirationTime formatted as yyyy-MM-dd from
     * ZKDateUtils.getDateAfter. Only inner row k is then notified and the search stops. When
     * getViewByPosition finds no RecyclerView, the coupon is skipped and its data is left
     * unchanged.
     */
    fun setReceiveCouponSuccess(welfareId: Int?, rId: Int?) {
        val size = data.size
        if (size > 0) {
            for (j in 0 until size) {
                val couponBags = data[j].couponBag
                if (!couponBags.isNullOrEmpty()) {
                    val itemSize = couponBags.size
                    for (k in 0 until itemSize) {
                        val coupon = couponBags[k]
                        val rvGameCoupon = getViewByPosition(j, R.id.rvGameCoupon)
                        if (coupon.welfareId == welfareId && rvGameCoupon is RecyclerView) {
                            coupon.status = "1"
                            coupon.rId = rId
                            coupon.effectiveDay?.let { day ->
                                coupon.expirationTime = SimpleDateFormat("yyyy-MM-dd").format(
                                    ZKDateUtils.getDateAfter(day)
                                )
                            }
                            rvGameCoupon.adapter?.notifyItemChanged(k)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same search as setReceiveCouponSuccess but only sets number to 0. With status "0",
     * the inner adapter then hides the stock text and the status button and shows the empty image.
     */
    fun setCoupon0(welfareId: Int?) {
        val size = data.size
        if (size > 0) {
            for (j in 0 until size) {
                val couponBags = data[j].couponBag
                if (!couponBags.isNullOrEmpty()) {
                    val itemSize = couponBags.size
                    for (k in 0 until itemSize) {
                        val coupon = couponBags[k]
                        val rvGameCoupon = getViewByPosition(j, R.id.rvGameCoupon)
                        if (coupon.welfareId == welfareId && rvGameCoupon is RecyclerView) {
                            coupon.number = 0
                            rvGameCoupon.adapter?.notifyItemChanged(k)
                            return
                        }
                    }
                }
            }
        }
    }

    private fun toCouponDetailActivity(welfareId: Int?, rId: Int?) {
        // Passes the two ids as extras named "welfareId" and "rId".
        val intent = Intent(context, ZKVoucherDetailActivity::class.java)
        intent.putExtra("welfareId", welfareId)
        intent.putExtra("rId", rId)
        context.startActivity(intent)
    }

    /**
     * 领取优惠券
     */
    fun setOnReceiveListener(listener: CommonCallback<Int>) {
        onReceiveListener = listener
    }
}

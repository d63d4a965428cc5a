/*
 * Renders one collected game per row: its name capped by setMaxText, its icon, at most one tag
 * chip, and the icon, name and tags dimmed to alphaOffSale when the game is off sale. Tapping the
 * row opens the game detail page, but for an off-sale game it shows a toast instead. Tapping
 * tvCollect sends a cancel request through the hosting activity's mUserModel and observes its
 * gameCollect LiveData with the activity as lifecycle owner. On success the row is removed and the
 * recycler view is given the filtered list again.
 */
package com.zk.gamebox.my.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.setMaxText
import com.dranerio.common.widget.RoundImageView
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ZKCollectGameBean
import com.zk.gamebox.my.ui.ZKMyCollectActivity

/**
 * 游戏收藏列表item
 */
class ZKCollectItemBinder(val activity: ZKMyCollectActivity, private val alphaOffSale: Float = 1f) :
    QuickItemBinder<ZKCollectGameBean>() {
    /**
     * Limit on the tag chips that addTexts creates; with 1, a game with three tags shows one chip.
     */
    val MAX_TEXT_SIZE = 1

    override fun getLayoutId() = R.layout.item_my_collect

    override fun convert(holder: BaseViewHolder, data: ZKCollectGameBean) {
        val tvGameName = holder.itemView.findViewById<TextView>(R.id.tvGameName)
        tvGameName.setMaxText(data.name, 8)
        ZKImageLoaderUtil.getInstance()
            .loadNormal(data.logo, context, holder.itemView.findViewById<RoundImageView>(R.id.ivIcon))
        val llTagView = holder.itemView.findViewById<LinearLayout>(R.id.llTagView)
        addTexts(llTagView, data.tags)

        holder.itemView.setOnClickListener {
            goDetail(data)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        holder.itemView.findViewById<RTextView>(R.id.tvCollect).setOnClickListener {
            gameCollectCancelRequest(holder.position, data.gameId)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //已下架的显示icon
        if (data.isPutOnSale) {//未下架
            // Both branches set alpha because row views are recycled; without resetting to 1f, a
            // view reused from an off-sale game would stay dimmed.
            holder.itemView.findViewById<RoundImageView>(R.id.ivIcon).setAlpha(1f)
            holder.itemView.findViewById<TextView>(R.id.tvGameName).setAlpha(1f)
            holder.itemView.findViewById<LinearLayout>(R.id.llTagView).setAlpha(1f)
        } else {//已下架
            holder.itemView.findViewById<RoundImageView>(R.id.ivIcon).setAlpha(alphaOffSale)
            holder.itemView.findViewById<TextView>(R.id.tvGameName).setAlpha(alphaOffSale)
            holder.itemView.findViewById<LinearLayout>(R.id.llTagView).setAlpha(alphaOffSale)
        }
    }

    private fun goDetail(bean: ZKCollectGameBean?) {
        // A null bean falls into the else branch and does nothing; only an explicit false shows
        // the toast.
        if (bean?.isPutOnSale == false) {
            ZKXToastUtils.show("\u6e38\u620f\u5df2\u4e0b\u67b6")
        } else {
            bean?.let {
                ZKActivityTools.toGameDetailActivity(it.gameId.toString(), it.name)
            }
        }
    }

    private fun gameCollectCancelRequest(pos: Int, gameId: Int) {
        ZKLog.d("   ------gameCollect    gameId   " + gameId);
        // The loading dialog stays open until the observer below receives a state, which it
        // dismisses for every state type.
        activity.showDialog("")
        activity.mUserModel?.gameCollect(gameId = gameId, status = 1)
        // Observers from earlier cancel taps are removed before a new one is added, so each
        // emission is handled by one callback rather than one per past tap.
        if (activity.mUserModel?.gameCollect?.hasObservers() == true) {
            activity.mUserModel?.gameCollect?.removeObservers(activity)
        }
        activity.mUserModel?.gameCollect?.observe(activity) { state ->
            activity.dismissDialog()
            when (state) {
                is HttpResultState.Success<*> -> {
                    // Removes by the position read when the click happened, then gives the same
                    // mutated list to setData after removeTitleOffSale.
                    adapter.data?.removeAt(pos)
                    activity.findViewById<CommonRecyclerView>(R.id.rvCollect).setData(removeTitleOffSale(adapter.data))
                    // When no items remain, the activity's filterData2 receives an empty list.
                    if (adapter?.data?.size == 0){
                        activity.filterData2(ArrayList())
                    }
                }
                is HttpResultState.Error -> {
                    ZKXToastUtils.show(state.error?.errorMsg)
                }
                else -> {}
            }
        }
    }

    /**
     * 列表中的游戏是否都未下架
     */
    private fun isAllPutOnSale(): Boolean {
        // Entries that are not ZKCollectGameBean are skipped; the result is true for a null or
        // empty list and false at the first game whose isPutOnSale is false.
        val data = adapter?.data
        data?.let {
            it.forEach {
                if (it is ZKCollectGameBean) {
                    if (!it.isPutOnSale) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Changes and returns the same list: when every game is on sale, all entries that are not
     * ZKCollectGameBean are removed; otherwise the list is left as it is.
     */
    private fun removeTitleOffSale(data: MutableList<Any>?): MutableList<Any>? {
        if (isAllPutOnSale()) {
            data?.removeAll { it !is ZKCollectGameBean }
        }
        return data
    }

    fun addTexts(llTagView: LinearLayout, texts: List<String>?, @ColorRes textColor: Int = R.color.color_666666) {
        // Old chips are cleared first because the row view is reused across bindings, and a null
        // or empty tag list leaves the row with no chips.
        llTagView.removeAllViews()
        if (ZKListUtils.isEmpty(texts))return
        texts?.forEachIndexed { index, text ->
            var s = text
            // This return is non-local and exits addTexts, so no tags after index MAX_TEXT_SIZE -
            // 1 are visited.
            if (index >= MAX_TEXT_SIZE) return
            val textView = RTextView(context)
            textView.gravity = Gravity.CENTER
            // Tags longer than 8 characters are cut, so a 10-character tag keeps its first 8; one
            // line with an end ellipsis also applies.
            if (s.length > 8) s = s.substring(0, 8)
            textView.text = s
            textView.textSize = 10f
            textView.mHelper.setBackgroundColorNormal(getColor(R.color.color_ededed))
            textView.mHelper.setCornerRadius(dp2Px(4f));
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.setTextColor(getColor(textColor))
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Chips get 5dp of horizontal and 3dp of vertical padding, and the 4dp right margin
            // spaces them apart.
            textView.setPadding(dp2Px(5f), dp2Px(3f), dp2Px(5f), dp2Px(3f));
            layoutParams.setMargins(0, 0, dp2Px(4f), 0)
            textView.layoutParams = layoutParams
            llTagView.addView(textView)
        }
    }

    private fun dp2Px(value: Float): Int{
        return  ZKDpUtil.dp2px(value)
    }

    private fun getColor(@ColorRes resId: Int): Int {
        // Resolves the color through Resources.getColor(int), which takes no theme.
        return context.resources.getColor(resId)
    }

}

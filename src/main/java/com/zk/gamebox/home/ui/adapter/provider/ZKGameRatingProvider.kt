/*
 * Renders the rating summary row of a mixed list: the overall score, the review count, five
 * star-proportion bars and a latest/hot sort switch. Each bar is filled by its star count's share
 * of the total, scaled to the bar's maximum. Choosing a sort option reports 1 for latest or 2 for
 * hot through the constructor callback.
 */
package com.zk.gamebox.home.ui.adapter.provider

import android.widget.RadioGroup
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.utils.format
import com.dranerio.common.widget.RatingProportionView
import com.dranerio.common.widget.rlv.adapter.provider.BaseItemProvider
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameRating

class ZKGameRatingProvider(
    private val onTypeChangCallback: (Int) -> Unit
) : BaseItemProvider<Any>() {

    override fun getLayoutId() = R.layout.provider_game_rating

    override fun getItemViewType() = 0

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items handled here must be ZKGameRating, because any other type makes this cast throw.
        val ratings = item as ZKGameRating
        helper.setText(R.id.score,ratings.score)
            .setText(R.id.reviewCount, "${format(ratings.total)}个评价")
        setProgress(ratings.fiveStar,ratings.total,helper.getView(R.id.fiveStar))
        setProgress(ratings.fourStar,ratings.total,helper.getView(R.id.fourStar))
        setProgress(ratings.threeStar,ratings.total,helper.getView(R.id.threeStar))
        setProgress(ratings.twoStar,ratings.total,helper.getView(R.id.twoStar))
        setProgress(ratings.oneStar,ratings.total,helper.getView(R.id.oneStar))

        //最新 or 最热
        val radioGroup: RadioGroup = helper.getView(R.id.radioGroup)
        radioGroup.run {
            // The listener is detached first so that the check below, which only restores the
            // bound sortType, does not fire onTypeChangCallback as if the user had switched.
            setOnCheckedChangeListener(null)
            check(if (ratings.sortType == 1) R.id.latest else R.id.hot)
            setOnCheckedChangeListener { group, checkedId ->
                onTypeChangCallback(if (checkedId == R.id.latest) 1 else 2)
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            }
        }
    }

    private fun setProgress(starCount:Int,total:Int,v:RatingProportionView){
        // The fraction of the total is scaled to the bar's maximum. For example, 30 of 120 with a
        // max of 100 gives 25.
        v.setProgress((starCount / total.toFloat() * v.getMax()).toInt())
    }
}

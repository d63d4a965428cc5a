/*
 * Data-binding adapters that let layout XML set an avatar image, a proportional progress bar, a
 * star rating, and a reply line whose name prefix is bold and coloured.
 */
package com.zk.gamebox.home.ui.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.dranerio.common.imageloader.ZKImageLoadBuilder
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.widget.FakeBoldSpan
import com.dranerio.common.widget.RatingProportionView
import com.dranerio.common.widget.ratingbar.BaseRatingBar
import com.zk.gamebox.home.R

@BindingAdapter("avatar")
fun avatar(iv: ImageView, url: String?) {
    // A null url skips loading and leaves the ImageView as it is; a failed load shows the
    // network-error drawable.
    url?.let {
        ZKImageLoaderUtil.getInstance().loadNormal(
            ZKImageLoadBuilder()
                .load(it)
                .with(iv.context)
                .error(R.drawable.common_bg_network_error)
                .imgView(iv)
        )
    }
}

@BindingAdapter("total", "current")
fun scale(v: RatingProportionView, total: Int, current: Int) {
    // A zero total leaves the bar unchanged. For example, total 20, current 5 and a max of 100
    // give progress 25.
    if (total == 0) return
    v.setProgress((current.toFloat() / total * v.getMax()).toInt())
}

@BindingAdapter("rating")
fun rating(v: BaseRatingBar, rating: Int) {
    v.rating = rating.toFloat()
}

/**
 * 显示 用户回复
 */
@BindingAdapter("name", "nameColor", "content")
fun showReplyContent(v: TextView, name: String, nameColor: Int, content: String) {
    // If either part is empty, the TextView's text is not touched.
    if (name.isNotEmpty() && content.isNotEmpty()) {
        val spannableStringBuilder = SpannableStringBuilder("$name：$content")
        // The end index name.length + 1 also covers the full-width colon, so for the name abc the
        // first four characters "abc：" are styled.
        spannableStringBuilder.setSpan(FakeBoldSpan(), 0, name.length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(ForegroundColorSpan(nameColor), 0, name.length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        v.text = spannableStringBuilder
    }
}

/*
 * Adds Kotlin extensions for views: visibility switches, a debounced click listener, and
 * TextView/EditText helpers for truncation, sized spans, right drawables, input filtering and
 * strikethrough. The debounce state lives in view tags under R.id keys, so each view keeps its own
 * last tap time and delay without extra fields.
 */
@file:JvmName("ZKViewExtKt")

package com.dranerio.common.utils

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.R

import java.util.regex.Pattern

fun View.show(isShow: Boolean) {
    if (isShow) visible() else gone()
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.inVisible() {
    visibility = View.INVISIBLE
}

/**
 * Defaults to 0, so the first tap on a view always passes.
 */
private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(R.id.triggerLastTimeKey) != null) getTag(R.id.triggerLastTimeKey) as Long else 0
    set(value) = setTag(R.id.triggerLastTimeKey, value)

/**
 * Defaults to -1, so any tap passes when onClick never set a delay.
 */
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(R.id.triggerDelayKey) != null) getTag(R.id.triggerDelayKey) as Long else -1
    set(value) = setTag(R.id.triggerDelayKey, value)

private val <T : View> T.clickEnable: Boolean
    get() {
        val currentClickTime = System.currentTimeMillis()
        // The last time is updated on every tap, rejected ones included. With delay 1000, taps at
        // 0, 600 and 1400 give pass, reject, reject, because 1400 is only 800 after 600.
        val flag = currentClickTime - triggerLastTime >= triggerDelay
        triggerLastTime = currentClickTime
        return flag
    }

fun <T : View> T.onClick(delay: Long = 1000L, block: (T) -> Unit) {
    triggerDelay = delay
    setOnClickListener {
        if (clickEnable) {
            block(this)
        }
        // Tracking runs for every tap, debounced ones included.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}


fun TextView.setMaxText(string: CharSequence?, maxLength: Int) {
    if (string == null) {
        text = ""
    }
    string?.let {
        // With maxLength 5, "abcdefgh" shows as "abcde...", so the result can be three characters
        // longer than maxLength.
        text = if (string.length > maxLength) string.subSequence(0, maxLength).toString() + "..."
        else string
    }
}

fun TextView.setSpannableSize(
    string: CharSequence?,
    textSizeDp: Int,
    start: Int,
    end: Int,
) {
    if (string == null) {
        text = ""
    }
    string?.let {
        // A start or end outside the string shows the plain text with no span.
        if (start < 0 || start >= it.length || end > it.length) {
            text = it
            return
        }
        val spannableString = SpannableString(it)
        // The true argument makes the size count in dp, not pixels.
        val dataSan = AbsoluteSizeSpan(textSizeDp, true)
        spannableString.setSpan(dataSan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = spannableString
    }
}

fun TextView.setDrawableRight(imgRes: Int) {
    var img: Drawable? = ContextCompat.getDrawable(context, imgRes)
    img?.let {
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size.
        it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
    }
    // The left, top and bottom drawables are cleared.
    setCompoundDrawables(null, null, img, null)
}

fun EditText.forbidEmoji(
    tip: String = "不支持输入表情",
    inputMaxLength: Int = 8
) {
    // Replaces any existing filters. If any character of the inserted text falls outside the
    // allowed class, the whole insertion is dropped ("") and the tip is shown. Returning null
    // keeps the text, which is then capped by the length filter.
    filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
        val pattern: Pattern = Pattern.compile(
            // 支持文字、数字
            "[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&\$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]"
        )
        val matcher = pattern.matcher(source)
        if (matcher.find()) {
            ZKXToastUtils.show(tip)
            ""
        } else null
    },
        InputFilter.LengthFilter(inputMaxLength)
    )
}

/**
 * 中划线
 */
fun TextView.setMiddleLine() {
    // Assigning flags replaces every other paint flag, not just adding the strikethrough.
    this.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    paint.isAntiAlias = true
}

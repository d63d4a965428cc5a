/*
 * Measures the content with a StaticLayout at the view's inner width. When the text runs past
 * maxLine lines, it shows either a cut-down text ending in an expand link or the whole text ending
 * in a collapse link. Each link writes its target status into the bound model and renders again,
 * so the model decides which form a recycled row shows.
 */
package com.dranerio.common.widget.expandabletextview

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.dranerio.common.R
import com.dranerio.common.widget.expandabletextview.model.ExpandableStatusFix
import com.dranerio.common.widget.expandabletextview.model.StatusType

/**
 * Text longer than etv_maxLine lines is folded with "...展开"; tapping it shows the whole text with
 * "收起". The fold state lives in the bound [ExpandableStatusFix].
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyle) {

    private val maxLine: Int
    private val linkColor: Int
    private var content: String = ""
    /**
     * This default model is used until bind is called, and it starts folded.
     */
    private var model: ExpandableStatusFix = object : ExpandableStatusFix {
        override var status = StatusType.STATUS_CONTRACT
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)
        maxLine = a.getInt(R.styleable.ExpandableTextView_etv_maxLine, 4)
        linkColor = a.getColor(R.styleable.ExpandableTextView_etv_linkColor, Color.parseColor("#F35A06"))
        a.recycle()
        // LinkMovementMethod routes taps to the ClickableSpan, and the transparent highlight hides
        // the background of a pressed span.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }

    /**
     * Call bind before setContent, because render reads the status at once when the width is
     * already known.
     */
    fun bind(model: ExpandableStatusFix) {
        this.model = model
    }

    fun setContent(content: String?) {
        this.content = content ?: ""
        // A width of 0 means no layout has happened yet. render needs the width to count lines, so
        // it runs from the view's queue instead.
        if (width > 0) render() else post { render() }
    }

    private fun render() {
        val textWidth = width - paddingLeft - paddingRight
        val layout = if (textWidth > 0) StaticLayout(
            content, paint, textWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, includeFontPadding
        ) else null
        // With no usable width, or with text that fits, the plain content is shown without any
        // link.
        if (layout == null || layout.lineCount <= maxLine) {
            text = content
            return
        }
        text = if (model.status == StatusType.STATUS_EXPAND) {
            SpannableStringBuilder(content).append(" ").append(link("收起", StatusType.STATUS_CONTRACT))
        } else {
            // Room for "...展开" at the end of the last shown line.
            val end = (layout.getLineEnd(maxLine - 1) - 5).coerceAtLeast(0)
            // If the fourth line ends at offset 120, the text is cut to 115 characters and
            // trailing whitespace is dropped. Then "..." and the link are appended.
            SpannableStringBuilder(content.substring(0, end).trimEnd()).append("...")
                .append(link("展开", StatusType.STATUS_EXPAND))
        }
    }

    private fun link(label: String, target: StatusType) = SpannableString(label).apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                model.status = target
                render()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = false
            }
        }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

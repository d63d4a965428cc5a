/*
 * Keeps the caller's whole text in fullText and shows a cut copy of it. fold lays fullText out at
 * the view's inner width; when that takes more than foldLine lines and status is false, it trims
 * the text until text plus tail fit. Every setter that changes the look, a new text, a width
 * change and each status flip run fold again, and each fold reports to the listener.
 */
package com.zk.gamebox.home.ui.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text folded to [foldLine] lines with a tail ("…" + fold text, optional arrow); [status] true shows it all.
 * The listener hears whether the whole text is on screen (a text that fits counts as unfolded).
 */
class FolderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var foldLine = 3
    private var fullText: CharSequence = text
    private var tailColor = currentTextColor
    private var foldText = "展开"
    private var foldTextSize = textSize.toInt()
    private var enableFoldClick = true
    private var showArrow = true
    private var inner = false
    private var listener: ((Boolean) -> Unit)? = null

    /**
     * A tap flips this when enableFoldClick is true; every set, even to the same value, refolds
     * and calls the listener again.
     */
    var status = false
        set(value) {
            field = value
            fold()
        }

    init {
        setOnClickListener { if (enableFoldClick) status = !status }
    }

    fun setTailColor(color: Int) { tailColor = color; fold() }
    fun setFoldText(text: String) { foldText = text; fold() }
    fun setFoldTextSize(px: Int) { foldTextSize = px; fold() }
    fun setEnableFoldClick(enable: Boolean) { enableFoldClick = enable }
    fun setShowArrow(show: Boolean) { showArrow = show; fold() }
    fun setOnStatusChangeListener(l: (Boolean) -> Unit) { listener = l }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // inner is true only while fold shows its own result; then fullText is kept and no fold
        // runs, so the cut text never becomes the new full text. A null text is stored as empty.
        if (!inner) fullText = text ?: ""
        super.setText(text, type)
        if (!inner && fullText != null) fold()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted so fold runs once the new width is in place; fold reads only the width, so a
        // change of height alone refolds nothing.
        if (w != oldw) post { fold() }
    }

    private fun lines(text: CharSequence, width: Int) =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width).build()

    private fun fold() {
        val width = width - paddingLeft - paddingRight
        // Before the first layout the inner width is 0, so nothing folds until onSizeChanged posts
        // a fold.
        if (fullText == null || width <= 0) return
        val layout = lines(fullText, width)
        val overflows = layout.lineCount > foldLine
        var shown: CharSequence = fullText
        if (overflows && !status) {
            val tail = SpannableStringBuilder("…").append(foldText).append(if (showArrow) " ▾" else "")
            // Spans start at 1, so the ellipsis keeps the body's color and size while the fold
            // text and arrow take tailColor and foldTextSize.
            tail.setSpan(ForegroundColorSpan(tailColor), 1, tail.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tail.setSpan(AbsoluteSizeSpan(foldTextSize), 1, tail.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Example: foldLine 3 and a text of five lines. end starts at the end of the third
            // line, and each pass drops one more character and measures text plus tail again,
            // until they fit in three lines or end reaches 0.
            var end = layout.getLineEnd(foldLine - 1)
            do {
                shown = SpannableStringBuilder(fullText.subSequence(0, end).trimEnd()).append(tail)
                end--
            } while (end > 0 && lines(shown, width).lineCount > foldLine)
        } else if (overflows && showArrow) {
            // Overflowing text shown whole gets an up arrow when arrows are on; text that fits is
            // shown as it is.
            shown = SpannableStringBuilder(fullText).append(" ▴")
        }
        inner = true
        super.setText(shown, BufferType.NORMAL)
        inner = false
        listener?.invoke(status || !overflows)
    }
}

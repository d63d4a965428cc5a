/*
 * Swaps two inflated parts of home_view_bottom_input: switchToTextLayout sets which one is visible
 * and shows or hides the soft keyboard with it. The host passes itself and an InputClickListener
 * through setKeyboardListener, and send and hideSoftKeyboard reach the host only through that
 * listener. The emoji buttons are built in code and write into the text box at the cursor.
 */
package com.zk.gamebox.home.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zk.gamebox.home.R

/**
 * The comment screen's bottom bar. Collapsed: a hint pill, the reply count and the like toggle. Expanded: the
 * text box with an emoji row and a send button; sending hands the text on and collapses the bar again.
 */
class ZKBottomInputEmojiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface InputClickListener {
        fun hideSoftKeyboard()
        fun sendContent(content: String)
    }

    private val collapsed: View
    private val expanded: View
    private val input: EditText
    private val emojiRow: LinearLayout
    private val tvCount: TextView
    private val tvLike: TextView
    /**
     * Used only to find the focused view whose window token closes the keyboard; while null, the
     * text box's token is used.
     */
    private var activity: Activity? = null
    private var listener: InputClickListener? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.home_view_bottom_input, this, true)
        collapsed = findViewById(R.id.inputCollapsed)
        expanded = findViewById(R.id.inputExpanded)
        input = findViewById(R.id.etInput)
        emojiRow = findViewById(R.id.llEmoji)
        tvCount = findViewById(R.id.tvBottomCommentCount)
        tvLike = findViewById(R.id.tvBottomCommentLike)
        findViewById<View>(R.id.tvInputHint).setOnClickListener { switchToTextLayout(true) }
        findViewById<View>(R.id.ivEmoji).setOnClickListener {
            emojiRow.visibility = if (emojiRow.visibility == VISIBLE) GONE else VISIBLE
        }
        for (emoji in listOf("😀", "😂", "😍", "👍", "🎮", "🔥")) {
            emojiRow.addView(TextView(context).apply {
                text = emoji
                textSize = 22f
                setPadding(12, 8, 12, 8)
                // selectionStart is -1 when the box has no cursor, so it is raised to 0 and the
                // emoji goes in at the start.
                setOnClickListener { input.text.insert(input.selectionStart.coerceAtLeast(0), emoji) }
            })
        }
        findViewById<View>(R.id.tvSend).setOnClickListener {
            // The listener gets the text even when it is blank; only text that is not all
            // whitespace clears the box and collapses the bar. With no listener set, that text is
            // still cleared.
            val content = input.text.toString()
            listener?.sendContent(content)
            if (content.trimEnd().isNotEmpty()) {
                input.setText("")
                hideSoftKeyboard()
            }
        }
    }

    fun setKeyboardListener(activity: Activity, listener: InputClickListener) {
        this.activity = activity
        this.listener = listener
    }

    /** Opens (true) or closes the text box; a nickname makes the hint "回复@nickname". */
    fun switchToTextLayout(show: Boolean, nickname: String? = null) {
        collapsed.visibility = if (show) GONE else VISIBLE
        expanded.visibility = if (show) VISIBLE else GONE
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) {
            input.hint = if (nickname.isNullOrEmpty()) "说点什么吧~" else "回复@$nickname"
            input.requestFocus()
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // Closing also hides the emoji row, so the next opening starts without it.
            emojiRow.visibility = GONE
            imm.hideSoftInputFromWindow((activity?.currentFocus ?: input).windowToken, 0)
        }
    }

    fun hideSoftKeyboard() {
        // Unlike a bare switchToTextLayout(false), this also tells the listener, so the host hears
        // that the bar closed.
        switchToTextLayout(false)
        listener?.hideSoftKeyboard()
    }

    /**
     * Reports the expanded part's visibility as set by switchToTextLayout, not the system
     * keyboard's own state.
     */
    fun isKeyboardStateShow(): Boolean = expanded.visibility == VISIBLE

    fun setTvBottomCommentLike(isLike: Boolean, count: String) {
        tvLike.text = count
        // The left drawable is the filled icon for a liked item and the plain one otherwise; count
        // is shown as given.
        tvLike.setCompoundDrawablesWithIntrinsicBounds(
            if (isLike) R.drawable.home_comment_like else R.drawable.home_comment_like_normal, 0, 0, 0
        )
    }

    fun getTvBottomCommentLike(): TextView? = tvLike

    fun setTvBottomCommentCount(count: String) {
        tvCount.text = count
    }
}

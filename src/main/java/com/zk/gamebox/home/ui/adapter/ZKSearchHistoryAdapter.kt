/*
 * Lists search-history strings, each displayed in shortened form. A tap hands the full original
 * string to the caller's ZKOnResponse.
 */
package com.zk.gamebox.home.ui.adapter

import android.annotation.SuppressLint

import com.dranerio.common.utils.ZKOnResponse
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.common.widget.roundview.RTextView
import com.zk.gamebox.home.R

class ZKSearchHistoryAdapter(var layoutId: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutId) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.itemView.findViewById<RTextView>(R.id.tvHistory).text = getShowContent(item)
        holder.itemView.setOnClickListener {
            ZKXToastUtils.show(item)
        }
        holder.itemView.setOnClickListener {
            onClick.getContent(item)
        }
    }

    private fun getShowContent(content: String): String {
       // strHide2 receives 8 and "." for the displayed text only; the click still delivers the
       // unshortened item.
       return  ZKStringUtil.strHide2(content, 8, ".")
    }

    /**
     * setOnclick must be called before any item is tapped, because reading an unset lateinit field
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var onClick: ZKOnResponse<String>
    fun setOnclick(onClick: ZKOnResponse<String>) {
        this.onClick = onClick
    }
}

/*
 * Shows at most ten hot search terms as numbered entries in half-screen-wide cells. It colours the
 * first three ranks differently and reports taps through the optional onClick listener.
 */
package com.zk.gamebox.home.ui.adapter

import android.text.TextUtils
import android.widget.TextView

import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R

class ZKSearchHotAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_hot) {


    override fun convert(holder: BaseViewHolder, item: String) {
        //约束宽度
        val lp = holder.itemView.findViewById<TextView>(R.id.tvHot).layoutParams
        // The width is half the screen width minus 34 pixels, so a 1080-pixel screen gives 506. A
        // height of -2 is WRAP_CONTENT.
        lp.width = ZKScreenUtils.getScreenWidth(context) / 2 - 34
        lp.height = -2
        holder.itemView.findViewById<TextView>(R.id.tvHot).layoutParams = lp


        //避免 最大字数 超了显示不出来之外的
        if (item.length > 8) {
            // Terms longer than 8 characters are cut. At position 0, "abcdefghij" becomes "1
            // abcdefgh...".
            holder.itemView.findViewById<TextView>(R.id.tvHot).text =
                TextUtils.concat("${holder.position + 1}  ", item.substring(0, 8), "...")
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvHot).text =
                "${holder.position + 1}  $item"
        }
        //设置字体颜色
        setColor(holder.itemView.findViewById(R.id.tvHot), holder.position)

        holder.itemView.setOnClickListener {
            // When no listener is set, the tap is ignored.
            onClick?.onHotItemClick(item)
        }
    }


    private fun setColor(textView: TextView, pos: Int) {
        // Ranks 0, 1 and 2 get orange, blue and brown, and every later rank gets textBlack12. The
        // colour is reassigned on each bind, so reused views are recoloured.
        when (pos) {
            0 -> {
                textView.setTextColor(context.resources.getColor(R.color.textOrange))
            }
            1 -> {
                textView.setTextColor(context.resources.getColor(R.color.textBlue))
            }
            2 -> {
                textView.setTextColor(context.resources.getColor(R.color.textBrown))

            }
            else -> {
                textView.setTextColor(context.resources.getColor(R.color.textBlack12))

            }
        }
    }

    override fun getItemCount(): Int {
        // The count is capped at 10, so items past the tenth in data are never bound.
        return if (data.size < 10) data.size else 10
    }

    var onClick: OnclickListener? = null

    interface OnclickListener {
        fun onHotItemClick(content: String)
    }

}

/*
 * Supplies ViewPager pages for game cards. Each position's view is inflated and filled once, then
 * cached in mViews. A page shows the logo, name, icon tags, introduction, gift text, maximum
 * amount and a download button that reads its parameters from the game bean. setData replaces the
 * contents and resets the cache, and because getItemPosition always returns POSITION_NONE, the
 * pager rebuilds every page after notifyDataSetChanged.
 */
package com.zk.gamebox.home.ui.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.widget.RoundImageView
import com.dranerio.common.widget.roundview.RTextView
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameBean
import com.zk.gamebox.home.ui.widget.TagWrapperView
import com.zk.qcloudcos.cos.download.impl.ZKDownloadParamsProvider
import com.zk.qcloudcos.cos.download.widget.ZKDownloadView

class ZKGameHomePagerAdapter(var list: MutableList<ZKGameBean>) : PagerAdapter() {

    /**
     * init assigns this only for a non-empty list, otherwise setData assigns it first. The pager
     * calls instantiateItem only while getCount is above zero.
     */
    private lateinit var mViews: SparseArray<View>


    init {
        if (list.isNotEmpty()) {
            mViews = SparseArray<View>(list.size)
        }
    }

    fun setData(list: MutableList<ZKGameBean>) {
        this.list.clear()
        this.list.addAll(list)
        // The capacity comes from the new list's size, and the cache is emptied so stale pages are
        // not reused.
        mViews = SparseArray<View>(list.size)
        notifyDataSetChanged()
    }



    override fun getCount(): Int {
        return list.size
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes the pager destroy and recreate every page on each data change.
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A cached view is added back without being bound again, so a page shows its data as of
        // when it was first built.
        var view = mViews[position]
        if (view == null) {
            // The view is inflated with no parent, and container.addView below attaches it.
            view = LayoutInflater.from(container.context)
                .inflate(R.layout.item_home_game_page, null)
            val gameBean = list[position]
            val ivAppIcon = view.findViewById<RoundImageView>(R.id.ivAppIcon)
            ZKImageLoaderUtil.getInstance()
                .loadNormal(gameBean.logo, view.context, ivAppIcon)
            view.findViewById<TextView>(R.id.tvAppName).text = gameBean.name
            view.findViewById<TagWrapperView>(R.id.tagIcon).addIcons(gameBean.icon)
            view.findViewById<TextView>(R.id.tvGameDesc).text = gameBean.introduce
            view.findViewById<RTextView>(R.id.tvGiftDesc).text = gameBean.getGiftDesc()
            val tvMoney = view.findViewById<TextView>(R.id.tvMoney)
            tvMoney.visibility = if (gameBean.maxAmount > 0) View.VISIBLE else View.GONE
            tvMoney.text = gameBean.getMaxAmountValue()

            val tvDownload = view.findViewById<ZKDownloadView>(R.id.tvDownload)
            // The cast throws ClassCastException unless the bean implements
            // ZKDownloadParamsProvider.
            tvDownload.setDownloadParamsProvider(gameBean as ZKDownloadParamsProvider)
            mViews.put(position, view)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The view is only detached here and stays in mViews, so it can be reused for this
        // position.
        container.removeView(obj as View)
    }

}

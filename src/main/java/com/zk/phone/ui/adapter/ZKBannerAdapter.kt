/*
 * Binds each banner page by loading the bean's image into the bannerImage view of the
 * item_banner_image layout through the shared image loader.
 */
package com.zk.phone.ui.adapter

import android.view.View
import android.widget.ImageView
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.zk.phone.R
import com.zk.phone.bean.ZKPhoneBannerBean

/**
 * Description:轮播图适配器
 */
class ZKBannerAdapter : BaseBannerAdapter<ZKPhoneBannerBean>() {
    override fun bindData(holder: BaseViewHolder<ZKPhoneBannerBean>?, data: ZKPhoneBannerBean?, position: Int, pageSize: Int) {
        // The banner library hands over a nullable holder and data, so a page missing either is
        // left unbound.
        if (holder == null || data == null) return
        val itemView: View = holder.itemView
        ZKImageLoaderUtil.getInstance().loadNormal(data.image, itemView.context, itemView.findViewById<ImageView>(R.id.bannerImage))
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_banner_image
    }
}

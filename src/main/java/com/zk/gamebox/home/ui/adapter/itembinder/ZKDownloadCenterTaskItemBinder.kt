/*
 * Fills one download-center row from a ZKDownloadBean by loading the app icon and setting the name
 * and a version label. It then passes the same bean to the row's ZKDownloadView, which receives it
 * first through initSimple and then as its params provider, with the row's status TextView handed
 * over between those two calls.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import android.text.TextUtils
import android.widget.TextView
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.widget.RoundImageView
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.utils.initSimple
import com.zk.qcloudcos.cos.download.bean.ZKDownloadBean
import com.zk.qcloudcos.cos.download.impl.ZKDownloadParamsProvider
import com.zk.qcloudcos.cos.download.widget.ZKDownloadView

class ZKDownloadCenterTaskItemBinder : QuickItemBinder<ZKDownloadBean>() {

    override fun getLayoutId(): Int = R.layout.item_home_download_center_task

    override fun convert(holder: BaseViewHolder, data: ZKDownloadBean) {
        val params = data.params
        val itemView = holder.itemView
        ZKImageLoaderUtil.getInstance().loadNormal(params.appIcon, itemView.context, itemView.findViewById<RoundImageView>(R.id.ivDownloadIcon))
        itemView.findViewById<TextView>(R.id.tvAppName).text = params.appName
        val appVersionName = params.versionName
        // A null or empty versionName shows fixed placeholder text. Otherwise the name gets a "V"
        // prefix, so "1.2.0" is shown as "V1.2.0".
        itemView.findViewById<TextView>(R.id.tvVersionName).text = if (TextUtils.isEmpty(appVersionName)) {
            "暂未获取到版本号"
        } else {
            "V" + params.versionName
        }

        // The bean is cast to ZKDownloadParamsProvider, so it must implement that interface or the
        // cast throws. The download view gets its simple setup first, then the status label, and
        // only then the provider.
        itemView.findViewById<ZKDownloadView>(R.id.tvDownloadView).initSimple(data as ZKDownloadParamsProvider)
        itemView.findViewById<ZKDownloadView>(R.id.tvDownloadView).setStatusView(itemView.findViewById(R.id.tvDownloadStatus))
        itemView.findViewById<ZKDownloadView>(R.id.tvDownloadView).setDownloadParamsProvider(data as ZKDownloadParamsProvider)
    }

}

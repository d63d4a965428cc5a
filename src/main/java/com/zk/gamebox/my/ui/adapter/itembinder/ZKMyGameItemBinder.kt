/*
 * Binds one game from the my-games list into a row showing its logo, a name limited by setMaxText
 * to 8, a version label and a download control. The control gets the row as its parameter provider
 * and the status text view to write into. It is hidden when downloadEnable is false.
 */
package com.zk.gamebox.my.ui.adapter.itembinder

import android.text.TextUtils
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.setMaxText
import com.dranerio.common.utils.show
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ZKMyGameBean
import kotlinx.android.synthetic.main.item_my_game.view.*

/**
 *
 * @Description:     我的游戏页面 游戏列表item
 *
 */
class ZKMyGameItemBinder : QuickItemBinder<ZKMyGameBean.ZKMyGamRowBean>() {

    var downloadEnable: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.item_my_game
    }

    override fun convert(holder: BaseViewHolder, data: ZKMyGameBean.ZKMyGamRowBean) {

        holder.itemView.apply {

            ZKImageLoaderUtil.getInstance()
                .loadNormal(data.logo, context, ivDownloadIcon)

            // 应用名称
            tvAppName.setMaxText(data.name, 8)

            // 版本号
            val versionName = data.download.versionName
            tvVersionName.text = if (TextUtils.isEmpty(versionName)) "暂未获取到版本号" else "V$versionName"

            // Cleared before the download control is handed this view, so a recycled row does not
            // keep another game's status text.
            tvDownloadStatus.text = ""

            tvDownloadView.setStatusView(tvDownloadStatus)

            tvDownloadView.setDownloadParamsProvider(data)

            tvDownloadView.show(downloadEnable)

        }
    }


}

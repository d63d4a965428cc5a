/*
 * Binds a ZKBasicGameBean into an item_main_game row, filling the tag strips, name, score,
 * download button and cover image from the bean each time convert runs. The two setters store
 * state that convert reads on every bind, so they only affect rows bound after they are called.
 * Events from the download view go out through the stored listener.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import android.text.TextUtils
import android.widget.TextView
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.setMaxText
import com.dranerio.common.utils.show
import com.dranerio.common.utils.visible
import com.dranerio.common.widget.ZKFakeBoldTextView
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKBasicGameBean
import com.zk.gamebox.home.impl.OnGameEventListener
import com.zk.gamebox.home.ui.widget.TagWrapperView
import com.zk.gamebox.home.utils.init
import com.zk.qcloudcos.cos.download.widget.ZKDownloadView

class ZKMainGameItemBinder : QuickItemBinder<ZKBasicGameBean>() {

   /**
    * Receives events from each row's download view. While this is null, those events are dropped
    * by the safe call.
    */
   private var gameEventListener: OnGameEventListener? = null

    /**
     * Read on every convert. When false, the download view is hidden instead of being initialised
     * with the bean.
     */
    private var isDownloadEnable: Boolean = true

    override fun convert(holder: BaseViewHolder, data: ZKBasicGameBean) {
        holder.itemView.run {
            data.tags?.let { tags ->
                val tagType: TagWrapperView = findViewById(R.id.tagType)
                tagType.addTexts(tags, R.drawable.home_shape_bg_corners_f2f2f2_4,
                    textSize = 8, maxLines = 1)
            }
            // Non-empty activity tags are shown in the red bordered style. A null or empty list
            // hides the strip, so a recycled row does not keep the previous game's sale tags.
            if (data.activityTags.isNullOrEmpty().not()) {
                val tagSale: TagWrapperView = findViewById(R.id.tagSale)
                tagSale.visible()
                tagSale.addTexts(data.activityTags!!, R.drawable.home_shape_bg_corners_border_e82e2e_4,
                    R.color.color_e82e2e, 10, 1)
            } else {
                findViewById<TagWrapperView>(R.id.tagSale).gone()
            }
            val tvAppName:ZKFakeBoldTextView = findViewById(R.id.tvAppName)
            tvAppName.setMaxText(data.name,8)

            // True when the score is null or empty, and in that case the score and its suffix are
            // both hidden. For example, a score of "8.6" shows both views and an empty score hides
            // both.
            val isScoreReady = TextUtils.isEmpty(data.score)
            findViewById<TextView>(R.id.tvScore).text = data.score
            findViewById<TextView>(R.id.tvScore).show(isScoreReady.not())
            findViewById<TextView>(R.id.tvScoreSuffix).show(isScoreReady.not())

            if (isDownloadEnable) {
                // Each event from the download view is forwarded with its type and data to
                // gameEventListener, if one is set.
                findViewById<ZKDownloadView>(R.id.downloadView).init(data){type,data ->
                    gameEventListener?.onEvent(type, data)
                }
            }else{
                findViewById<ZKDownloadView>(R.id.downloadView).gone()
            }

            ZKImageLoaderUtil.getInstance().loadNormal(data.cover, context,
                findViewById(R.id.ivFeatured)
            )
        }
    }

    fun setDownloadEnable(downloadEnable: Boolean) {
        isDownloadEnable = downloadEnable
    }

    fun setOnGameEventListener(eventListener: OnGameEventListener) {
        this.gameEventListener = eventListener
    }

    override fun getLayoutId(): Int {
        return R.layout.item_main_game
    }
}

/*
 * Shows picked LocalMedia screenshots as thumbnails, each with a delete button. The caller
 * supplies imageList and may set isEditable and addImage before binding. A tap on delete removes
 * the entry at the row's bound position, refreshes the whole list and makes addImage visible
 * again.
 */
package com.zk.gamebox.welfare.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.luck.picture.lib.entity.LocalMedia
import com.dranerio.common.imageloader.ZKGlideImageLoader
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.visible
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.core.util.singleClick
import com.zk.gamebox.welfare.R

/**
 * 游戏截图
 */
class ZKGameImageAdapter(val context: Context, var imageList: MutableList<LocalMedia>) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * When false, onBindViewHolder hides each row's delete button.
     */
    var isEditable = true
    /**
     * Optional add-image control, made visible after each deletion.
     */
    var addImage: TextView? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_upload_image,
                null
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val image = holder.getView<ShapeableImageView>(R.id.image)
        val delete = holder.getView<ImageView>(R.id.delete)
        if (!isEditable) {
            delete.gone()
        }
        // The thumbnail loads from the LocalMedia path.
        ZKGlideImageLoader().loadNormal(context,image, imageList[position].path)
        delete.singleClick {
            // The position is fixed when the row is bound. A full refresh rebinds every row, so
            // the remaining delete handlers capture the shifted indexes.
            imageList.removeAt(position)
            notifyDataSetChanged()
            addImage?.visible()
        }
    }

    override fun getItemCount(): Int {
        return imageList.size
    }


}

/*
 * Launches the picture selector for images only, from either an Activity or a Fragment, and
 * returns results through the given listener. Each select call builds a selection model from the
 * camera or the gallery. It then applies crop decoration in initCircleCrop and the shared options
 * in forResult, where forResult makes the final forResult call that starts the picker. The shared
 * maxSelectNum is read on every launch.
 */
package com.luck.picture

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.ui.GlideEngine

class ZKPictureSelectTools {

    companion object {

        /**
         * The value is read each time forResult runs, so changing it affects the next launch; the
         * default is 3.
         */
        var maxSelectNum = 3

        /**
         * With the defaults, the picker uses single select with circular crop decoration, while
         * actual cropping stays off unless isEnableCrop is true. Any selectionData passed in is
         * handed on as preselected items.
         */
        fun select(
            activity: Activity,
            isOpenCamera: Boolean,
            listener: OnResultCallbackListener<LocalMedia>,
            singleSelect: Boolean = true,
            isCircleCrop: Boolean = true,
            selectionData: MutableList<LocalMedia>? = null,
            isEnableCrop: Boolean = false
        ) {
            val pictureSelectionModel: PictureSelectionModel = if (isOpenCamera) {
                PictureSelector.create(activity)
                    .openCamera(PictureMimeType.ofImage())
            } else {
                PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
            }
            initCircleCrop(
                activity,
                pictureSelectionModel,
                isCircleCrop
            )

            forResult(
                pictureSelectionModel,
                selectionData,
                isEnableCrop,
                singleSelect,
                listener
            )
        }

        /**
         * The Fragment variant has no selectionData parameter and always passes null, so nothing
         * is preselected.
         */
        fun select(
            fragment: Fragment,
            isOpenCamera: Boolean,
            listener: OnResultCallbackListener<LocalMedia>,
            singleSelect: Boolean = true,
            isCircleCrop: Boolean = true,
            isEnableCrop: Boolean = false
        ) {
            val pictureSelectionModel: PictureSelectionModel = if (isOpenCamera) {
                PictureSelector.create(fragment)
                    .openCamera(PictureMimeType.ofImage())
            } else {
                PictureSelector.create(fragment)
                    .openGallery(PictureMimeType.ofImage())
            }
            initCircleCrop(
                fragment.context,
                pictureSelectionModel,
                isCircleCrop
            )
            forResult(
                pictureSelectionModel,
                null,
                isEnableCrop,
                singleSelect,
                listener
            )
        }

        /**
         * Applies the fixed options and then launches the picker, so it must be called last, after
         * initCircleCrop has configured the same model.
         */
        private fun forResult(
            pictureSelectionModel: PictureSelectionModel,
            selectionData: MutableList<LocalMedia>?,
            isEnableCrop: Boolean,
            singleSelect: Boolean,
            listener: OnResultCallbackListener<LocalMedia>
        ) {
            //样式
            pictureSelectionModel.imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofSelectTotalStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
                .setRecyclerAnimationMode(-1)
                .isMaxSelectEnabledMask(true)
                .setCustomCameraFeatures(259)
                .maxSelectNum(maxSelectNum)
                .imageSpanCount(4)
                //版本兼容
                .isAndroidQTransform(true)
                //不指定屏幕方向
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isEditorImage(true)
                //单选或多选
                .selectionMode(if (singleSelect) 1 else 2)
                //单选模式下选择后直接返回
                .isSingleDirectReturn(true)
                //拍摄图片的格式
                .setCameraImageFormat(".jpeg")
                //裁剪框过程中图片是否跟随裁剪框移动，默认false跟随移动,true时不跟随
                .isCropDragSmoothToCenter(true)
                .cutOutQuality(90)
                //压缩小于某个值不进行处理
                .minimumCompressSize(100)
                //裁剪框比例为1:1
                .withAspectRatio(1, 1)
                //是否裁剪时能拖动图片，默认false能拖动
                .isDragFrame(false)
                //不开启相机
                .isCamera(false)
                //裁剪
                .isEnableCrop(isEnableCrop)
                //压缩
                .isCompress(true)
                .selectionData(selectionData)
                //回调
                .forResult(listener)
        }

        /**
         * The crop flags are set whether or not cropping is enabled. The two modes are opposites:
         * isCircleCrop=true gives a dimmed circle with the frame hidden and free-style crop off.
         * isCircleCrop=false gives a visible, freely draggable frame, and the grid is always
         * hidden.
         */
        private fun initCircleCrop(
            context: Context?,
            pictureSelectionModel: PictureSelectionModel,
            isCircleCrop: Boolean
        ) {
            //圆形裁剪
            if (isCircleCrop && context != null) {
                // The dimmed color needs a Context to resolve, so it is set only when one is
                // available.
                pictureSelectionModel.setCircleDimmedColor(
                    ContextCompat.getColor(
                        context, R.color.app_color_glass_black
                    )
                )
            }

            pictureSelectionModel
                //是否圆形裁剪
                .circleDimmedLayer(isCircleCrop)
                //是否可拖动裁剪框
                .freeStyleCropEnabled(!isCircleCrop)
                //是否显示裁剪边框
                .showCropFrame(!isCircleCrop)
                //是否显示裁剪边框网格
                .showCropGrid(false)
        }
    }


}

/*
 * Collects images to preview and opens them in ZKPictureExternalPreviewActivity, starting at a
 * chosen index. The setters and add methods return this so calls can be chained, and all of them
 * add to one list. show passes that list and the stored position to openExternalPreview. It
 * applies a default PictureSelector style and the Glide image engine, then starts the preview
 * activity with the list and position as intent extras and a transition animation.
 */
package com.luck.picture;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.ui.GlideEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ZKPicturePreviewTools {
    /**
     * Starts as an ArrayList; the list sent to the preview must be an ArrayList, because
     * openExternalPreview casts it for the intent extra.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int selectPicPos = 0;//选中图片在数组中的指定下标

    /**
     * Keeps the given list itself, so later add calls append to that list.
     */
    public ZKPicturePreviewTools setSelectList(List<LocalMedia> selectList) {
        this.selectList = selectList;
        return this;
    }

    public ZKPicturePreviewTools setSelectPicPos(int selectPicPos) {
        this.selectPicPos = selectPicPos;
        return this;
    }

    public ZKPicturePreviewTools addMedia(LocalMedia info) {
        selectList.add(info);
        return this;
    }

    /*
    添加图片
    imgUrl 图片路径可以是网络，本地
 */
    public ZKPicturePreviewTools addImgUrl(String imgUrl) {
        LocalMedia info = new LocalMedia();
        info.setPath(imgUrl);
        selectList.add(info);
        return this;
    }

    /*
        批量添加图片
        imgUrl 图片路径可以是网络，本地
     */
    public ZKPicturePreviewTools addImgUrls(List<String> imgUrl) {
        // A null list is ignored; each path becomes a LocalMedia with only its path set.
        if (imgUrl == null) return this;
        for (String s : imgUrl) {
            LocalMedia info = new LocalMedia();
            info.setPath(s);
            selectList.add(info);
        }
        return this;
    }

    /*
     开始预览图片
     fm fragment
     */
    public void show(Fragment fm) {
        // Uses the fragment's host activity; if the fragment is detached this is null, and
        // openExternalPreview throws from requireNonNull.
        openExternalPreview(fm.getActivity(), selectPicPos, selectList);
    }

    /*
     开始预览图片
     activity activity
     */
    public void show(Activity activity) {
        openExternalPreview(activity, selectPicPos, selectList);
    }

    /*
     * 外部预览图片
     *
     * @param position
     * @param medias
     */
    public void openExternalPreview(Activity activity, int position, List<LocalMedia> medias) {
        PictureSelector.create(activity).themeStyle(R.style.picture_default_style)
                .setPictureStyle(PictureParameterStyle.ofDefaultStyle())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .imageEngine(GlideEngine.createGlideEngine());
        // A zero enter animation from the shared window style falls back to the picture_anim_enter
        // resource.
        int animation = PictureSelectionConfig.windowAnimationStyle.activityPreviewEnterAnimation;
        // A second call in quick succession does nothing, so a double tap opens only one preview.
        if (!DoubleUtils.isFastDoubleClick()) {
            Objects.requireNonNull(activity, "Starting the PictureSelector Activity cannot be empty ");

            Intent intent = new Intent(activity, ZKPictureExternalPreviewActivity.class);
            intent.putParcelableArrayListExtra("previewSelectList", (ArrayList<? extends Parcelable>) medias);
            intent.putExtra("position", position);
            activity.startActivity(intent);
            activity.overridePendingTransition(animation == 0 ? R.anim.picture_anim_enter : animation, R.anim.picture_anim_fade_in);
        }
    }
}

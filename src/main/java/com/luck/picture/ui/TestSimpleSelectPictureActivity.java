/*
 * Demo screen that opens the picture selector when the tv11 view is clicked and shows the outcome
 * in iv11. The click handler runs selectPic and also reports the click to the SensorsData
 * auto-track helper. selectPic sets up a gallery of images only, loaded with the Glide engine,
 * with 1:1 cropping (free style allowed) and compression on, then waits for the callback. On a
 * result, Glide loads the first item's crop path into iv11; a cancel does nothing.
 */
package com.luck.picture.ui;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TestSimpleSelectPictureActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_test);
        // The listener is attached after setContentView because findViewById needs the inflated
        // layout.
        findViewById(R.id.tv11).setOnClickListener(v -> {
            selectPic();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void selectPic() {
        // Between one and nine items may be picked (at most one video), shown four per row; crop
        // output quality is 90 and the original-image control is off.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofSelectTotalStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
                .isWeChatStyle(false)
                .isUseCustomCamera(false)
                .setLanguage(-1)
                .isPageStrategy(true)
                .setRecyclerAnimationMode(-1)
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .setCustomCameraFeatures(0x103)
                .setCaptureLoadingColor(ContextCompat.getColor(this, R.color.app_color_blue))
                .maxSelectNum(9)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .isAndroidQTransform(true)
                .setRequestedOrientation(-1)
                .isOriginalImageControl(false)
                .isDisplayOriginalSize(true)
                .isEditorImage(true)
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isEnablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .setCameraImageFormat(".jpeg")
                .setCameraVideoFormat(".mp4")
                .setCameraAudioFormat(".amr")
                .isEnableCrop(true)
                .isCompress(true)
                .synOrAsy(false)
                .withAspectRatio(1, 1)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .isCropDragSmoothToCenter(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(true)
                .isOpenClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only the first returned item is shown, by its crop output path, since
                        // cropping is enabled in the builder above.
                        ImageView iv = findViewById(R.id.iv11);
                        Glide.with(TestSimpleSelectPictureActivity.this)
                                .load(result.get(0).getCutPath())
                                .into(iv);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}

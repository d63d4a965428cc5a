/*
 * Plays one video, whose address comes in as an intent extra, inside a card sized by an
 * orientation flag. start packs the url and isVertical extras, and initView reads them back before
 * it sizes the card and builds the player. The player gets a controller with its default
 * components plus a cover view, loops, and fills its box with center-crop scaling. A time callback
 * from the controller writes each string it reports into a text view. The lifecycle callbacks
 * pause, resume or release the player, and button clicks swap the scale type.
 */
package com.dranerio.videoplayer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.dranerio.videoplayer.R;
import com.dranerio.videoplayer.ui.DKBaseActivity;
import com.dranerio.videoplayer.ui.controller.PortraitWhenFullScreenController;
import com.dranerio.videoplayer.ui.utils.DkDpUtil;
import com.dranerio.videoplayer.ui.view.ZKCircleVodControlView;
import com.dranerio.videoplayer.ui.view.ZKPrepareView;

import xyz.doikki.videoplayer.player.VideoView;

public class ZKVerticalPlayerActivity extends DKBaseActivity {

    private VideoView mVideoView;
    private FrameLayout.LayoutParams layoutParams;
    private CardView mCardView;
    private boolean isVertical;
    private String url;
    private TextView mTvTime;

    /**
     * The extra keys "url" and "isVertical" must match the ones initView reads, or the activity
     * falls back to a null url and the non-vertical size.
     */
    public static void start(Context context, String url, boolean isVertical) {
        Intent starter = new Intent(context, ZKVerticalPlayerActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("isVertical", isVertical);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vertical_player;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // If the intent lacks these extras, getStringExtra gives null and getBooleanExtra gives
        // the false default.
        if (null != intent){
            url = intent.getStringExtra("url");
            isVertical = intent.getBooleanExtra("isVertical",false);
        }
        mCardView = findViewById(R.id.card_view);
        mTvTime = findViewById(R.id.tv_play_time);
        mVideoView = findViewById(R.id.video_player);
        // The extras must be read and mCardView found before this call, since it sizes the card
        // from isVertical and sets layout params on the card.
        setVideoHeight();
        initVideoView();
    }

    private static String THUMB = "https://cms-bucket.nosdn.127.net/eb411c2810f04ffa8aaafc42052b233820180418095416.jpeg";

    private void initVideoView() {
        PortraitWhenFullScreenController controller = new PortraitWhenFullScreenController(this);
        ZKPrepareView prepareView = new ZKPrepareView(this);//封面播放器
        prepareView.setClickStart();
        Glide.with(this).load(THUMB).into(prepareView.mThumb);//封面图
        controller.addDefaultControlComponent();
        controller.addControlComponent(prepareView);
        mVideoView.setVideoController(controller);
        // The url is the one read in initView and may be null when the activity was launched
        // without the extra.
        mVideoView.setUrl(url);//视频播放地址
        mVideoView.setLooping(true);//设置为循环播放
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);//填满父容器，多余部分自动裁剪
        // The string passed to the callback is shown as-is in mTvTime, with no formatting here.
        controller.vodControlView.setVideoTimeCountDownListener(new ZKCircleVodControlView.OnVideoTimeCountDownListener() {
            @Override
            public void onTimeCountDown(String second) {
                mTvTime.setText(second);
            }
        });
    }

    /**
     * With isVertical true the card spans the parent's width at 192dp tall; with false it becomes
     * a fixed 231dp by 308dp box.
     */
    public void setVideoHeight(){
        if (isVertical) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    DkDpUtil.dp2px(this,192));
        } else {
            layoutParams = new FrameLayout.LayoutParams(DkDpUtil.dp2px(this,231),
                    DkDpUtil.dp2px(this,308));
        }

        mCardView.setLayoutParams(layoutParams);
    }

    /**
     * An id not matched by any branch leaves the current scale type untouched.
     */
    public void onButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.scale_default) {
            mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        } else if (id == R.id.scale_169) {
            mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_16_9);
        } else if (id == R.id.scale_43) {
            mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_4_3);
        } else if (id == R.id.scale_original) {
            mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_ORIGINAL);
        } else if (id == R.id.scale_match_parent) {
            mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT);
        } else if (id == R.id.scale_center_crop) {
            mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is released only when its state is 1; in any other state it is paused.
        if (mVideoView.getCurrentPlayState() == 1) {
            mVideoView.release();
        } else {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continues the player after the pause done in onPause.
        mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity ends, whatever onPause left it in.
        mVideoView.release();
    }

    private int i = 0;

}

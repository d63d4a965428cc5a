package com.nortetec.play;

import android.content.Context;

/**
 * SWPlay播放器基础类
 */
public abstract class SWPlayer {
    /**
     * 软解码
     */
    public static final int DECODE_TYPE_SOFT = 1;
    /**
     * 硬解码
     */
    public static final int DECODE_TYPE_HARD = 2;

    private static final String TAG = "SWPlayer-j";

    protected Context mActivity = null;
    protected DataSource mDataSource = null;
    protected SWVideoDisplay mSurfaceView = null;
    /**
     * Shared monitor for subclass state changes. started is volatile so handler code can read it
     * without taking the lock.
     */
    protected byte[] lock = new byte[0];
    protected volatile boolean started = false;
    /**
     * Stays 0 until a subclass assigns the id it gets from native code.
     */
    protected int mId = 0;

    /**
     * 视频尺寸改变监听
     */
    public interface OnVideoSizeChangedListener {
        /**
         * 视频尺寸改变回调函数
         * @param p 当前播放器
         * @param width 视频宽
         * @param height 视频高
         */
        void onVideoSizeChanged(SWPlayer p, int width, int height);

        /**
         * 渲染第一帧回调函数
         * @param p 当前播放器
         * @param width 视频宽
         * @param height 视频高
         */
        void onRenderedFirstFrame(SWPlayer p, int width, int height);

        /**
         * 横竖屏切换
         * @param p 当前播放器
         * @param mode 屏幕方向
         */
        void onScreenRotation(SWPlayer p, int mode);
    }
    protected OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    /**
     * 获取当前播放器ID
     */
    public int getId() {
        return mId;
    }

    /**
     * 创建播放器
     * @param ctx     - 上下文，大部分情况下为当前Activity
     * @param decType - 解码方式，参见{@link #DECODE_TYPE_HARD}和{@link #DECODE_TYPE_SOFT}定义
     * @return 播放器实例
     */
    public static SWPlayer create(Context ctx, int decType) {
        // Any value other than the two decode types returns null.
        if(decType == SWPlayer.DECODE_TYPE_SOFT) {
            return new SWPlayerSoftImpl(ctx);
        } else if(decType == SWPlayer.DECODE_TYPE_HARD) {
            return new HardPlayer(ctx);
        }
        return null;
    }

    /**
     * 设置输入数据源
     * @param ds 数据源，在{@link #start} 之前调用
     */
    public void setDataSource(DataSource ds){};

    /**
     * 返回数据源
     * @return 数据源
     */
    public DataSource getDataSource() {
        return mDataSource;
    }

    /**
     * 音频暂停/继续
     * @param audioResume
     */
    public void audioPauseResume(boolean audioResume) {
        // The base class only records the flag through Util. Subclasses that own an audio renderer
        // pause or resume it as well.
        Util.setAudioResume(audioResume);
    }

    /**
     * 设置解码后显示输出窗口
     * @param display 在{@link #start} 之前调用
     */
    public void setDisplay(SWVideoDisplay display){};

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.mOnVideoSizeChangedListener = onVideoSizeChangedListener;
    }
    public SWVideoDisplay getmSurfaceView() {
        return mSurfaceView;
    }

    /**
     * 取消Display和player的绑定
     */
    public SWVideoDisplay detachDisplay() {
        // The base class owns no display and returns null.
        return null;
    };

    /**
     * 播放器开始函数
     * @return 0代表成功，其他失败
     */
    public int start() {return -1;}

    /**
     * 播放器暂停函数
     */
    public void pause() {};

    /**
     * 播放器继续函数
     */
    public void resume() {};

    /**
     * 播放器停止函数
     */
    public void stop() {};

    /**
     * 播放器释放函数
     */
    public void release() {};
}

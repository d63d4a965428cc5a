/*
 * Turns a text view into a download button for one task: it draws a rounded button whose fill,
 * label and colors follow the task's state and progress, and on click it starts, pauses, resumes,
 * installs or launches that task. The task is found through ZKDownloadManager by the downloadId
 * from the ZKDownloadParamsProvider, and downloadListener is registered for that id in
 * setDownloadParamsProvider and onAttachedToWindow and removed on detach or provider change.
 * onState callbacks go to updateState, which writes into the optional tvStatusView. onProcess
 * callbacks fill currentProcess and totalProcess, which a one-second runnable on the main handler
 * turns into speed and remaining-time text. Drawing looks the bean up again on every pass instead
 * of caching it, so each frame reflects the manager's current state.
 */
package com.zk.qcloudcos.cos.download.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.dranerio.common.utils.ZKByteToolsUtil
import com.dranerio.common.utils.ZKDateFormatUtil
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKNetworkUtil
import com.dranerio.common.utils.ZKXAppUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.core.log.ZKLog
import com.zk.qcloudcos.R
import com.zk.qcloudcos.cos.download.ZKDownloadManager
import com.zk.qcloudcos.cos.download.bean.ZKDownloadBean
import com.zk.qcloudcos.cos.download.helper.ZKDownloadFileHelper
import com.zk.qcloudcos.cos.download.impl.OnDownloadListener
import com.zk.qcloudcos.cos.download.impl.OnDownloadViewEventListener
import com.zk.qcloudcos.cos.download.impl.ZKDownloadParamsProvider
import com.zk.qcloudcos.cos.download.impl.ZKDownloadState
import kotlin.math.abs

/**
 * Styling comes from the DownloadProgressButton styleable. Until a provider is set, a click only
 * logs, and drawing shows the idle button.
 */
class ZKDownloadView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    //下载速度监听是否已启动
    var isStarted = false
    /**
     * Bytes received as of the last onProcess. preProcess holds this value at the previous
     * one-second tick, so their difference is bytes per second, and totalProcess is the total size
     * from the same callback.
     */
    var currentProcess = 0L
    var preProcess = 0L
    var totalProcess = 0L

    private var TAG = "ZKDownloadView"

    var tvStatusView: TextView? = null
    /**
     * Drawn in the idle states, and used by onMeasure to size a wrap_content button.
     */
    private var normalText = "下载"

    /**
     * Shared by the background, the rounded-rect mask and the progress fill, so each draw step
     * sets the style, color and xfermode it relies on before drawing.
     */
    private var mPaint = Paint()
    private var mBorderRadius = 0f
    private var mBorderWidth = 0f
    private var textPaint = Paint()

    private var mProgressPath = Path()

    private var mBorderColor = Color.BLUE
    private var mTextColor = Color.BLUE
    private var mProgressColor = Color.BLACK
    private var mInstallColor = Color.GREEN

    private var mTextSize = 0f
    /**
     * Size of the content box without padding, set in onSizeChanged and zero until the first
     * layout, so anything drawn before then has empty bounds.
     */
    private var mValidHeight = 0
    private var mValidWidth = 0
    private var showPercent = true
    private var showBorder = true
    /**
     * Declared before the init block, so it is already set when initAttrs uses it as the fallback
     * for every color attribute.
     */
    private var normalColor = Color.parseColor("#F35A06")

    private var downloadParamsProvider: ZKDownloadParamsProvider? = null

    private var eventListener: OnDownloadViewEventListener? = null

    /**
     * initAttrs has to run before textPaint gets its size, because mTextSize only gets its value
     * from the attributes. initView installs the click handler.
     */
    init {
        initAttrs(attrs)
        initView()
        mPaint.isAntiAlias = true
        textPaint.textSize = mTextSize
        textPaint.isAntiAlias = true
    }

    private fun initAttrs(attrs: AttributeSet?) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton)
        mBorderRadius =
            typeArray.getDimension(R.styleable.DownloadProgressButton_border_radius, ZKDpUtil.dp2px(20f).toFloat())
        mBorderWidth = typeArray.getDimension(R.styleable.DownloadProgressButton_border_width, ZKDpUtil.dp2px(1f).toFloat())
        mBorderColor = typeArray.getColor(R.styleable.DownloadProgressButton_border_color, normalColor)
        mTextSize = typeArray.getDimension(R.styleable.DownloadProgressButton_progress_textSize, ZKDpUtil.dp2px(13f).toFloat())
        mTextColor = typeArray.getColor(R.styleable.DownloadProgressButton_text_color, normalColor)
        mProgressColor = typeArray.getColor(R.styleable.DownloadProgressButton_loading_progress_color, normalColor)
        mInstallColor = typeArray.getColor(R.styleable.DownloadProgressButton_install_color, normalColor)

        showPercent = typeArray.getBoolean(R.styleable.DownloadProgressButton_percent_show, true)
        // The border defaults to off, while the percent defaults to on. Without a border, idle and
        // finished buttons are drawn filled with white text.
        showBorder = typeArray.getBoolean(R.styleable.DownloadProgressButton_border_show, false)

        typeArray.recycle()
    }

    /**
     * The desired size is the normalText width or the text height, plus the border on both sides.
     * For example, a 52px label with a 3px border gives 58px. When neither dimension is
     * wrap_content, the size from super.onMeasure is kept.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        val desiredWidth = (textPaint.measureText(normalText) + mBorderWidth * 2).toInt()
        val desiredHeight = (textPaint.descent() + abs(textPaint.ascent()) + mBorderWidth * 2).toInt()

        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT &&
            layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
        ) {
            setMeasuredDimension(desiredWidth, desiredHeight)
        } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(desiredWidth, heightSpecSize)
        } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSpecSize, desiredHeight)
        }
    }

    fun setNormalText(normalText: String) {
        this.normalText = normalText
        invalidate()
    }

    fun setOnDownloadViewEventListener(listener: OnDownloadViewEventListener?) {
        eventListener = listener
    }

    fun setStatusView(tvDownloadStatus: TextView?) {
        tvStatusView = tvDownloadStatus
    }

    /**
     * The listener is first removed from the old task's id and the speed timer stopped, so
     * callbacks and ticks from the previous task stop writing into this view. Then the status text
     * is set from the new task's current state, and the listener is registered for the new id.
     */
    fun setDownloadParamsProvider(downloadParamsProvider: ZKDownloadParamsProvider) {
        this.downloadParamsProvider?.let {
            ZKDownloadManager.removeDownloadTaskListener(it.getDownloadParams()!!.downloadId, downloadListener)
        }
        stopCountDown()
        this.downloadParamsProvider = downloadParamsProvider
        val downloadBean = getDownloadBean()
        downloadBean?.let {
            updateState(it.downloadTaskState)
        }
        setDownloadListener()
    }

    /**
     * 获取下载javabean
     */
    private fun getDownloadBean(): ZKDownloadBean? {
        // Returns null when no provider is set, or when the manager has no bean for the id.
        val provider = downloadParamsProvider ?: return null
        return ZKDownloadManager.getDownloadBeanById(provider.getDownloadParams()!!.downloadId)
    }

    /**
     * 设置下载监听
     */
    private fun setDownloadListener() {
        val provider = downloadParamsProvider ?: return
        ZKDownloadManager.addDownloadTaskListener(provider.getDownloadParams()!!.downloadId, downloadListener)
    }

    /**
     * Re-registers the listener that onDetachedFromWindow removed, so a view that comes back on
     * screen receives callbacks again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setDownloadListener()
    }

    /**
     * Removing the listener and the pending runnable on detach stops callbacks and once-a-second
     * posts for a view that is off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val provider = downloadParamsProvider ?: return
        ZKDownloadManager.removeDownloadTaskListener(provider.getDownloadParams()!!.downloadId, downloadListener)
        stopCountDown()
    }


    /**
     * 更新下载的属性状态值
     */
    private fun updateState(state: Int) {
        // Invalidating first redraws the button for the new state even when the status text stays
        // the same. The status color defaults to the grey resource, and only FAILED switches to
        // the other one.
        invalidate()
        var color = R.color.color_666666
        // Any state not listed yields an empty string, which clears the status view. While
        // downloading, the runnable writes speed and remaining time there instead.
        val text: String = when (state) {
            ZKDownloadState.PAUSED, ZKDownloadState.WAITING_WIFI_PAUSED -> {
                stopCountDown()
                //显示下载进度
                "下载进度:${getDownloadBean()?.downloadPresent}"
            }
            ZKDownloadState.COMPLETED -> {
                stopCountDown()
                // Reads the package and version name from the downloaded file so a later launch
                // knows which package to open.
                setApkInfo()//获取下载完毕后的apk信息
                "未安装"
            }
            ZKDownloadState.INSTALLED -> "安装成功"
            ZKDownloadState.FAILED -> {
                stopCountDown()
                color = R.color.color_ec4c4c
                "下载失败"
            }
            else -> ""

        }
        statusText(text, color)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, a width of 300 with 16px padding on each side gives 268, which all progress
        // and text positions are computed against.
        mValidWidth = width - paddingLeft - paddingRight
        mValidHeight = height - paddingTop - paddingBottom
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no provider or no bean, the state falls back to CONSTRAINED, so the plain idle
        // button is drawn.
        when (val state = getDownloadBean()?.downloadTaskState ?: ZKDownloadState.CONSTRAINED) {
            ZKDownloadState.CONSTRAINED, ZKDownloadState.FAILED,
            ZKDownloadState.WAITING_WIFI_CONSTRAINED, ZKDownloadState.CANCELED -> {
                //未下载或下载失败状态
                drawDefaultProgress(canvas)
            }
            ZKDownloadState.IN_PROGRESS, ZKDownloadState.RESUMED_WAITING, ZKDownloadState.WAITING -> {
                //下载中状态
                drawDownLoadingProgress(canvas)
            }
            ZKDownloadState.PAUSED, ZKDownloadState.WAITING_WIFI_PAUSED -> {
                drawPause(canvas)
            }
            else -> {
                //完成状态
                drawFinish(canvas, state = state)
            }
        }
    }


    /**
     * Draws an outline and a progress fill clipped to the rounded shape, then the label in the
     * text color, then the same label in white over only the filled part.
     */
    private fun drawPause(canvas: Canvas) {
        drawRectFBackground(canvas, borderColor = mBorderColor, isShowBorder = true)
        drawProgress(canvas, progressColor = mProgressColor)
        drawProgressText(canvas, "继续", isShowBorder = true)
        drawGradientText(canvas, "继续")
    }

    private fun drawFinish(canvas: Canvas, state: Int) {
        //下载完成状态
        val progressText = if (state == ZKDownloadState.COMPLETED) "安装" else "启动"
        // The background follows showBorder. With the default, it is filled in the install color
        // and the label is drawn in white.
        drawRectFBackground(canvas, borderColor = mInstallColor)
        drawProgress(canvas, progressColor = mInstallColor)
        drawProgressText(canvas, progressText)
    }

    private fun drawDefaultProgress(canvas: Canvas) {
        drawRectFBackground(canvas, borderColor = mBorderColor)
        drawProgressText(canvas, normalText)
    }

    private fun drawDownLoadingProgress(canvas: Canvas) {
        //下载中状态
        drawRectFBackground(canvas, borderColor = mBorderColor, isShowBorder = true)
        drawProgress(canvas, progressColor = mProgressColor)
        // With showPercent on, an empty string makes both text helpers substitute the bean's
        // downloadPresent; otherwise the fixed pause label is drawn.
        drawProgressText(canvas, if (showPercent) "" else "暂停", isShowBorder = true)
        drawGradientText(canvas, if (showPercent) "" else "暂停")
    }

    /**
     * 下载过程中进度达到的地方用白色字体显示
     */
    private fun drawGradientText(canvas: Canvas, text: String) {
        // Draws a white copy of the label clipped on the x axis from the label's start to the
        // progress edge. Characters covered by the fill therefore turn white, while the rest keep
        // the color drawn by drawProgressText.
        val downloadBean = getDownloadBean() ?: return
        textPaint.color = Color.WHITE
        val str = if (showPercent && TextUtils.isEmpty(text)) {
            downloadBean.downloadPresent
        } else {
            text
        }
        val textWidth = textPaint.measureText(str)
        // 获取字体的度量值
        val fontMetrics = textPaint.descent() + textPaint.ascent()

        val strX = (measuredWidth - textWidth) / 2
        val strY = mValidHeight / 2 - fontMetrics / 2

        // Progress edge in pixels: with 40 of 100 bytes and a measured width of 300, the clip ends
        // at 120.
        val progress = downloadBean.downloadProcess.toFloat() / downloadBean.downloadTotalSize * measuredWidth
        if (progress > strX) {
            canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        }
        canvas.clipRect(strX, 0f, progress, measuredHeight.toFloat())
        canvas.drawText(str, strX, strY, textPaint)
    }


    /**
     * With a border, the text uses mTextColor; without one, it is white so it stays readable on
     * the filled background. An empty text with showPercent shows downloadPresent, or nothing if
     * there is no bean.
     */
    private fun drawProgressText(canvas: Canvas, text: String, isShowBorder: Boolean = showBorder) {
        textPaint.color = if (isShowBorder) mTextColor else Color.WHITE
        val str = if (showPercent && TextUtils.isEmpty(text)) {
            getDownloadBean()?.downloadPresent ?: ""
        } else {
            text
        }
        val textWidth = textPaint.measureText(str)
        // 获取字体的度量值
        val fontMetrics = textPaint.descent() + textPaint.ascent()
        // 计算绘制起点 x 坐标
        val x = (mValidWidth / 2) - (textWidth / 2)
        // 计算绘制起点 y 坐标
        val y = mValidHeight / 2 - fontMetrics / 2
        canvas.drawText(
            str,
            x,
            y,
            textPaint
        )
    }

    /**
     * SRC_IN keeps only source pixels where the layer already has content, so the progress
     * rectangle shows only inside the rounded shape drawn first.
     */
    private val mPorterDuffMode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    private fun drawProgress(canvas: Canvas, progressColor: Int) {
        val downloadBean = getDownloadBean() ?: return
        mPaint.style = Paint.Style.FILL
        // Fill width is the downloaded fraction of the content width. For example, 25 of 100 bytes
        // on a 200px content width gives 50px.
        val progress = downloadBean.downloadProcess * 1f / downloadBean.downloadTotalSize * mValidWidth
        // An offscreen layer limited to the filled width. The rounded rect drawn into it is only a
        // mask, the rectangle drawn with SRC_IN takes its shape, and restoreToCount composites the
        // result onto the canvas.
        val sc = canvas.saveLayer(
            0f, 0f,
            progress, height.toFloat(), mPaint
        )
        // Uses whatever color mPaint holds with the FILL style set above, since only the mask's
        // coverage matters.
        drawRoundRectPath(canvas)
        mPaint.color = progressColor
        drawProgressPath(progress)
        mPaint.xfermode = mPorterDuffMode
        canvas.drawPath(mProgressPath, mPaint)
        canvas.restoreToCount(sc)
        // Cleared so later draws that reuse mPaint are not composited with SRC_IN.
        mPaint.xfermode = null
    }

    private fun drawProgressPath(progress: Float) {
        // The path is reused every frame, so the previous frame's rectangle has to be cleared
        // before adding the new one.
        mProgressPath.reset()
        val rectf = RectF(
            0f, 0f, progress,
            mValidHeight.toFloat()
        )
        mProgressPath.addRect(rectf, Path.Direction.CCW)
    }

    private fun drawRoundRectPath(canvas: Canvas) {
        // Inset by the border width on every side, so the stroke, which is centred on the edge,
        // stays inside the content box.
        canvas.drawRoundRect(
            RectF(
                mBorderWidth, mBorderWidth, mValidWidth.toFloat() - mBorderWidth,
                mValidHeight.toFloat() - mBorderWidth
            ), mBorderRadius, mBorderRadius, mPaint
        )
    }

    private fun drawRectFBackground(
        canvas: Canvas,
        borderColor: Int,
        isShowBorder: Boolean = showBorder
    ) {
        // With a border, only the outline is drawn and the inside stays clear for the progress
        // fill. Otherwise FILL_AND_STROKE gives a solid button in borderColor.
        if (isShowBorder) {
            mPaint.style = Paint.Style.STROKE
        } else {
            mPaint.style = Paint.Style.FILL_AND_STROKE
        }
        mPaint.strokeWidth = mBorderWidth
        mPaint.color = borderColor
        canvas.drawRoundRect(
            RectF(
                mBorderWidth, mBorderWidth, mValidWidth.toFloat() - mBorderWidth,
                mValidHeight.toFloat() - mBorderWidth
            ),
            mBorderRadius, mBorderRadius, mPaint
        )
    }

    /**
     * Does nothing without a status view. stateColor is a color resource id resolved through
     * ContextCompat.
     */
    private fun statusText(stateText: String, stateColor: Int = R.color.color_666666) {
        tvStatusView?.let {
            it.text = stateText
            it.setTextColor(ContextCompat.getColor(context, stateColor))
        }
    }


    private fun initView() {
        // An event listener that returns true takes over the click. The analytics click tracking
        // is called on every exit path, including the early returns.
        setOnClickListener { view ->
            if (eventListener?.onClick() == true) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            if (downloadParamsProvider == null) {
                ZKLog.e("下载参数为空!")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // An empty download path shows a toast and creates no task.
            if (TextUtils.isEmpty(downloadParamsProvider?.getDownloadParams()?.downloadPath)) {
                ZKXToastUtils.show("该游戏暂不支持安卓下载")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // Uses the manager's bean if it has one, otherwise a new bean filled from the
            // provider.
            val downloadBean: ZKDownloadBean = initDownloadBean()
            when (downloadBean.downloadTaskState) {
                ZKDownloadState.CONSTRAINED, ZKDownloadState.WAITING_WIFI_CONSTRAINED, ZKDownloadState.CANCELED, ZKDownloadState.FAILED -> {
                    //下载
                    ZKLog.d("下载应用")
                    download(downloadBean)
                }

                ZKDownloadState.IN_PROGRESS, ZKDownloadState.WAITING, ZKDownloadState.RESUMED_WAITING -> {
                    //暂停
                    ZKLog.d("暂停应用")
                    // Only asks the task to pause. The new state reaches this view later through
                    // onState.
                    downloadBean.downloadTask?.pause()
                }

                ZKDownloadState.PAUSED, ZKDownloadState.WAITING_WIFI_PAUSED -> {
                    ZKLog.d("重新下载应用")
                    //重新开始下载任务
                    if (downloadBean.downloadTask == null) {
                        download(downloadBean)
                    } else {
                        ZKDownloadManager.resume(downloadBean)
                    }
                }
                ZKDownloadState.COMPLETED -> {
                    //安装
                    setApkInfo() //获取下载完毕后的apk信息
                    // Installs the file saved under this downloadId.
                    ZKDownloadFileHelper.installApk(downloadBean.params.downloadId)
                }
                ZKDownloadState.INSTALLED -> {
                    //已安装才能用
                    setApkInfo()
                    val packageName = downloadBean.params.packageName
                    ZKXAppUtils.launchApp(packageName)
                    ZKLog.d("打开应用 包名为 :" + packageName + " ")
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * 初始化下载JavaBean
     */
    private fun initDownloadBean(): ZKDownloadBean {
        // Params are copied from the provider only when no task exists, so a running task keeps
        // the params it started with.
        var downloadBean: ZKDownloadBean? = getDownloadBean()
        if (downloadBean == null) {
            downloadBean = ZKDownloadBean()
        }
        if (downloadBean.downloadTask == null) {
            val provider = downloadParamsProvider!!
            downloadBean.params = provider.getDownloadParams()!!
        }
        return downloadBean
    }


    /**
     * 网络判断 wifi直接下载 流量提示用户
     */
    private fun netWorkStateCheckAfter(block: () -> Unit) {
        // On Wi-Fi the block runs at once. On mobile data a dialog asks first: confirming runs the
        // block, and declining marks the task as waiting for Wi-Fi, writes the Wi-Fi config and
        // queues the bean with the manager.
        if (!ZKNetworkUtil.isWifi(context)) {
            ZKDialogUtils.showCommonDialog(context,
                "下载提示",
                "当前使用移动数据网络，立即下载将消耗移动流量。",
                "连接WLAN时下载",
                "立即下载"
            ) { confirm ->
                if (confirm) {
                    block()
                } else {
                    //连接WLAN时下载
                    val downloadBean = initDownloadBean()
                    val state = downloadBean.downloadTaskState
                    // Only CONSTRAINED and PAUSED are mapped to their waiting-for-Wi-Fi
                    // counterparts; any other state is kept as it is.
                    if (state == ZKDownloadState.CONSTRAINED) {
                        downloadBean.downloadTaskState =
                            ZKDownloadState.WAITING_WIFI_CONSTRAINED
                    } else if (state == ZKDownloadState.PAUSED) {
                        downloadBean.downloadTaskState =
                            ZKDownloadState.WAITING_WIFI_PAUSED
                    }
                    ZKDownloadFileHelper.createWifiCfg(downloadBean)
                    ZKDownloadManager.putOperateTask(downloadBean)
                }
            }

        } else {
            block()
        }
    }

    private fun setApkInfo() {
        getDownloadBean()?.let {
            // The APK is parsed only when the package name is empty or does not start with "com",
            // or when the version name is empty. Otherwise the existing params are kept.
            if (TextUtils.isEmpty(it.params.packageName) || !it.params.packageName.startsWith("com") || TextUtils.isEmpty(it.params.versionName)) {
                val apkInfo =
                    ZKXAppUtils.getApkInfo(ZKDownloadFileHelper.getDownloadFilePath(ZKDownloadFileHelper.getApkFileName(it.params.downloadId)))
                apkInfo?.let { info ->
                    it.params.packageName = info.packageName
                    it.params.versionName = info.versionName
                }
            }
        }
    }

    var mainHandler = Handler(Looper.getMainLooper())

    fun start() {
        // The guard keeps repeated onProcess calls from posting more runnables, and there is
        // nowhere to show the speed without a status view.
        if (isStarted || tvStatusView == null) {
            //防止重复启动，或没有状态View无展示
            return
        }
        // Starting from the current byte count means the first tick measures only bytes received
        // after start.
        preProcess = currentProcess
        isStarted = true
        mainHandler.postDelayed(runnable, 1000)
    }

    /**
     * Clearing isStarted lets the next start() schedule the runnable again.
     */
    private fun stopCountDown() {
        isStarted = false
        mainHandler.removeCallbacks(runnable)
    }

    var runnable: Runnable = object : Runnable {
        override fun run() {
            // Ticks are one second apart, so bytes since the last tick equal bytes per second. For
            // example, 2,000,000 then 3,000,000 gives 1,000,000; with 5,500,000 bytes left,
            // ceil(5.5) = 6 seconds remain.
            val downloadSpeed = currentProcess - preProcess
            val downloadProcessBySecond = ZKByteToolsUtil.byteToString(downloadSpeed)
            val remainingProcess = totalProcess - currentProcess
            // Without a bean the runnable returns before rescheduling, so the ticks end.
            val downloadBean = getDownloadBean() ?: return
            Log.d(
                TAG,
                "${downloadBean.params.downloadId} 下载速度监听器 ： " +
                        "downloadProcessBySecond = $downloadSpeed" +
                        "currentProcess = $currentProcess " +
                        " preProcess = $preProcess"
            )
            // At zero speed only the rate is shown, since the remaining time would need a division
            // by zero.
            if (downloadSpeed == 0L) {
                statusText("${downloadProcessBySecond}/S")
            } else {
                val remainingTimeBySecond = Math.ceil(remainingProcess / downloadSpeed.toDouble())
                val remainingTime = ZKDateFormatUtil.sumSecondToTime(remainingTimeBySecond.toInt())
                statusText("${downloadProcessBySecond}/S  剩余时间:${remainingTime}")
            }
            // Saves this tick's count as the baseline for the next one, then schedules itself
            // again.
            preProcess = currentProcess
            mainHandler.postDelayed(this, 1000)
        }
    }

    /**
     * 真正开始下载任务
     */
    private fun download(downloadBean: ZKDownloadBean) {

        // Delegates to the manager, whose state updates come back through downloadListener.
        ZKDownloadManager.download(downloadBean)
    }

    /**
     * cos下载监听
     */
    private var downloadListener: OnDownloadListener = object : OnDownloadListener {
        // Updates from a task that is already PAUSED or FAILED are dropped, so late callbacks
        // don't redraw progress or restart the speed timer. Otherwise the byte counts are stored,
        // and start() begins the timer if it is not already running.
        override fun onProcess(process: Long, total: Long) {
            val downloadBean = getDownloadBean() ?: return
            if (downloadBean.downloadTaskState == ZKDownloadState.PAUSED || downloadBean.downloadTaskState == ZKDownloadState.FAILED) {
                //暂停或失败时不更新进度
                return
            }
            Log.d(
                TAG,
                "{downloadId : ${downloadBean.params.downloadId} viewId = $id  process : $process  total : $total}"
            )
            invalidate()
            totalProcess = total
            currentProcess = process
            start()
        }

        // Success and failure are only logged here; the button and status react to the matching
        // onState call.
        override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
            val downloadBean = getDownloadBean() ?: return
            Log.d(TAG, "{downloadId : ${downloadBean.params.downloadId} onSuccess}")
        }

        override fun onFail(
            request: CosXmlRequest,
            clientException: CosXmlClientException?,
            serviceException: CosXmlServiceException?
        ) {
            val downloadBean = getDownloadBean() ?: return
            Log.d(TAG, "{downloadId : ${downloadBean.params.downloadId} onFail}")
        }

        // Each state change goes through updateState, which redraws the button and rewrites the
        // status text.
        override fun onState(state: Int) {
            Log.d(TAG, "onState = $state downloadId = ${getDownloadBean()?.params?.downloadId}")
            updateState(state)
        }

    }
}

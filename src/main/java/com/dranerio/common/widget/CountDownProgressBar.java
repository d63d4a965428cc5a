/*
 * Draws a circular countdown. setDuration runs a linear ValueAnimator from 0 to maxValue, and each
 * update stores currentValue and calls invalidate. onDraw then paints a translucent disc, a ring
 * in firstColor, a progress arc that sweeps clockwise from the top in proportion to currentValue,
 * and centred text showing either the remaining whole seconds or the finish text. The constructor
 * reads the styled attributes and builds two paints that every draw reuses, and onMeasure forces a
 * square view. The finish listener is called from the update callback when the animated value
 * equals maxValue.
 */
package com.dranerio.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dranerio.common.R;

/**
 * 倒计时自定义控件
 */
public class CountDownProgressBar extends View{


    //第一圈的颜色
    private int firstColor;
    //第二圈的颜色
    private int secondColor;
    //圈的宽度
    private int circleWidth;
    //中间文字的颜色
    private int centerTextColor = Color.BLUE;
    //中间文字的大小
    private int centerTextSize;

    /**
     * One paint is shared by the disc, the ring and the arc, so drawCircle sets style, colour and
     * shader again before each shape.
     */
    private Paint circlePaint;
    private Paint textPaint;

    //最大进度
    private int maxValue = 200;

    private String Tag="CountDownProgressBar";
    private OnFinishListener listener;
    private ValueAnimator animator;
    private boolean isShowGradient = false;
    /**
     * Sweep in degrees for the progress arc, recomputed on every draw from currentValue.
     */
    private float alphaAngle;
    /**
     * Latest animator value, from 0 up to maxValue; equal to maxValue means the countdown has
     * finished.
     */
    private int currentValue;
    /**
     * Total time in milliseconds as given to setDuration; the text only uses it as whole seconds
     * through duration/1000.
     */
    private int duration;

    private String centerFinishText = "完成";
    /**
     * Gradient stops for the arc, read only when isShowGradient is true; setColorArray replaces
     * them.
     */
    private int[] colorArray = new int[]{Color
            .parseColor("#2773FF"), Color
            .parseColor("#27C0D2"), Color
            .parseColor("#40C66E")};
    public CountDownProgressBar(Context context) {
        this(context,null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes actually set in XML are visited, so an absent attribute leaves its field
        // at the default assigned before the loop, not at the fallback passed to the getters below.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable
                .CountDownProgressBar, defStyleAttr, 0);
        firstColor = Color.LTGRAY;
        secondColor = Color.BLUE;
        centerTextSize = (int) dip2px(40);
        circleWidth = (int) dip2px(6);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {

            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.CountDownProgressBar_countDown_firstColor) {

                //默认灰色
                firstColor = typedArray.getColor(attr, Color.LTGRAY);

            } else if (attr == R.styleable.CountDownProgressBar_countDown_secondColor) {

                //默认蓝色
                secondColor = typedArray.getColor(attr, Color.BLUE);

            } else if (attr == R.styleable.CountDownProgressBar_countDown_centerTextSize) {

                // getDimensionPixelSize converts the XML dimension to whole pixels, so a value in
                // dp already arrives scaled by density.
                centerTextSize = typedArray.getDimensionPixelSize(attr, (int)
                        dip2px(40));

            } else if (attr == R.styleable.CountDownProgressBar_countDown_circleWidth) {

                circleWidth = typedArray.getDimensionPixelSize(attr, (int) dip2px(6));

            } else if (attr == R.styleable.CountDownProgressBar_countDown_centerTextColor) {

                //默认蓝色
                centerTextColor = typedArray.getColor(attr, Color.BLUE);

            } else if (attr == R.styleable.CountDownProgressBar_countDown_isShowGradient) {

                isShowGradient = typedArray.getBoolean(attr, false);

            } else if (attr == R.styleable.CountDownProgressBar_countDown_centerFinishText) {


                centerFinishText = typedArray.getString(attr);

            }
        }
        // Recycle only after the loop, because every read above goes through this TypedArray.
        typedArray.recycle();
        //初始化绘制圆形的画笔
        circlePaint = new Paint() ;
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        // The stroke width only matters for the STROKE ring and arc; the FILL disc ignores it.
        circlePaint.setStrokeWidth(circleWidth);
        //初始化绘制中间文字的画笔
        textPaint = new Paint() ;
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }

    /**
     * 重写OnMeasure调整为正方形
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec modes are ignored and only the sizes are used, each capped by the smaller
        // screen side. Example: on a 1080x1920 screen with width 1080 and height 500, the view
        // becomes 500x500.
        int min = Math.min(getResources().getDisplayMetrics().widthPixels, getResources()
                .getDisplayMetrics().heightPixels);
        int size = Math.min(min, MeasureSpec.getSize(widthMeasureSpec));
        int size1 = Math.min(min, MeasureSpec.getSize(heightMeasureSpec));
        int min1 = Math.min(size, size1);
        setMeasuredDimension(min1, min1);
    }
    /**
     * The radius subtracts half the stroke and about 2dp so the stroke stays inside the square.
     * Example: width 300, circleWidth 18, density 3 gives centre 150 and radius
     * (int)(150-9-6.5)=134.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //圆心的x坐标
        int centre = getWidth() / 2;
        //半径
        int radius = (int) (centre - circleWidth / 2-dip2px(2));
        // The circles are drawn first so the text is painted on top of them.
        drawCircle(canvas, centre, radius);

        drawText(canvas, centre);
    }
    /**
     * 绘制中间的剩余秒数或完成文字
     */
    private void drawText(Canvas canvas, int centre) {
        String text;
        // The seconds are computed in integer math. Example: maxValue 200, duration 10000,
        // currentValue 50 gives 150*10/200=7, which the else branch turns into 8. A duration of
        // 2500 counts as 2 seconds.
        int value = (int)((maxValue-currentValue)*(duration/1000)/maxValue);
        // The finish text appears only when the animation has reached exactly maxValue.
        if(maxValue == currentValue){
            text=centerFinishText;
            textPaint.setTextSize(centerTextSize);
        }else{
            // The +1 rounds up, so the final partial second shows 1 rather than 0 until the finish
            // text appears.
            value+=1;
            text = String.valueOf(value);
            textPaint.setTextSize(centerTextSize);
        }

        textPaint.setTextAlign(Paint.Align.CENTER);
        //设置字符的颜色
        textPaint.setColor(centerTextColor);

        textPaint.setStrokeWidth(0);
        //获取到字符串绘制后的Rect
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        //绘制中间文字，基线按字体度量垂直居中
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the text box vertically on the centre point. Example: with top -40 and bottom
        // 10, the baseline is centre+50/2-10, which is centre+15.
        int baseline = centre + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics
                .bottom;
        canvas.drawText(text, centre, baseline, textPaint);
    }

    /**
     * 绘制圆形和扇形
     *
     * @param canvas 画布
     * @param centre 圆心坐标
     * @param radius 半径
     */
    private void drawCircle(Canvas canvas, int centre, int radius) {
        // The gradient set for the previous arc would otherwise tint the disc and ring, so the
        // shader is cleared first.
        circlePaint.setShader(null);
        //半透明的背景实心圆
        //设置画笔的填充类型(FILL是实心,STROKE空心)
        circlePaint.setStyle(Paint.Style.FILL);
        //设置画笔的颜色
        circlePaint.setColor(Color.parseColor("#80000000"));
        //绘制圆,cx,cy为圆的圆心坐标，radius为半径
        canvas.drawCircle(centre, centre, centre, circlePaint);

        //空心圆
        //设置画笔颜色
        circlePaint.setColor(firstColor);
        //设置画笔空心
        circlePaint.setStyle(Paint.Style.STROKE);
        //绘制圆
        canvas.drawCircle(centre, centre, radius, circlePaint);


        //圆弧所在的矩形
        RectF oval = new RectF(centre - radius, centre -
                radius, centre + radius, centre + radius);
        //渐变颜色
        if (isShowGradient) {
            // The gradient runs diagonally from (circleWidth, circleWidth) to the opposite inner
            // corner. While a shader is set it replaces secondColor for the arc.
            LinearGradient linearGradient = new LinearGradient(circleWidth,
                    circleWidth
                    , getMeasuredWidth() - circleWidth
                    , getMeasuredHeight() - circleWidth
                    , colorArray
                    , null, Shader.TileMode.MIRROR);
            circlePaint.setShader(linearGradient);
        }
        //设置画笔颜色
        circlePaint.setColor(secondColor);
        //设置线帽
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        //根据进度画圆弧
        alphaAngle = currentValue * 360 / (float) maxValue * 1.0f;
        // A start angle of -90 is twelve o'clock. Example: currentValue 50 of 200 sweeps 90
        // degrees, ending at three o'clock.
        canvas.drawArc(oval, -90, alphaAngle, false, circlePaint);
    }

    /**
     * 设置第一圈的颜色
     */
    public void setFirstColor(int firstColor){
        this.firstColor=firstColor;
        // drawCircle sets the paint colour itself on every draw, so the stored field is what
        // actually takes effect.
        circlePaint.setColor(firstColor);
        invalidate();
    }
    /**
     * 设置第二圈的颜色
     */
    public void setSecondColor(int secondColor){
        this.secondColor=secondColor;
        circlePaint.setColor(secondColor);
        invalidate();
    }

    /**
     * 设置不同的颜色(多个颜色)
     */
    public void setColorArray(int[] colorArray) {
        // The new stops are used when the next gradient is built in drawCircle; LinearGradient
        // requires at least two colours.
        this.colorArray = colorArray;
        invalidate();
    }

    /**
     * 设置圆圈的宽度
     */
    public void setCircleWidth(int circleWidth){
        // Unlike the XML attribute, this setter takes dp and converts it. Example: 6 at density 3
        // gives 18 px.
        this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleWidth,
                getResources().getDisplayMetrics());
        circlePaint.setStrokeWidth(this.circleWidth);
        invalidate();
    }
    /**
     * 设置倒计时时间
     * @param time 总时长
     * @param listener 倒计时完成回调
     */
    public void setDuration(int time, OnFinishListener listener){
        // A single animator is reused. A running countdown is cancelled and then restarted from 0
        // with the new time, and the listener is replaced first.
        this.listener = listener;
        this.duration = time;
        if(animator != null){
            animator.cancel();
        }else{
            //0表示起始值
            animator = ValueAnimator.ofInt(0,maxValue);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentValue = (int) animation.getAnimatedValue();
                    invalidate();
                    // ofInt delivers its end value on the last frame, so this fires once when the
                    // countdown completes.
                    if(maxValue == currentValue){
                        if(CountDownProgressBar.this.listener != null){
                            CountDownProgressBar.this.listener.onFinish();
                            Log.d(Tag,"onFinish:"+System.currentTimeMillis());
                        }
                    }
                    Log.d(Tag,String.valueOf(currentValue));
                }
            });
            // A linear interpolator keeps the arc and the seconds text in step with elapsed time.
            animator.setInterpolator(new LinearInterpolator());
        }
        // The time is in milliseconds and is reapplied on every call, so each countdown can have a
        // different length.
        animator.setDuration(time);

        animator.start();
        Log.d(Tag,"start:"+time);
        Log.d(Tag,"start:"+System.currentTimeMillis());
    }



    /**
     * Replaces the callback without touching the animator; setDuration also overwrites it.
     */
    public void setOnFinishListener(OnFinishListener listener){
        this.listener = listener;
    }
    public interface OnFinishListener{
        void onFinish();
    }
    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     */
    public static int px2dip(int pxValue) {
        // Adding 0.5 before truncating rounds to the nearest value for positive input. Example: 45
        // px at density 2 gives 22.5+0.5, which is 23.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public static float dip2px(float dipValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Uses the system density rather than the view's context. The added 0.5 makes an int cast
        // round. Example: 6 dp at density 3 gives 18.5, which is 18.
        return dipValue * scale + 0.5f;
    }
}

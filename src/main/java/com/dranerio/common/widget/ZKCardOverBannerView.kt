/*
 * Shows banner pages as a stack of overlapping cards: the centre card is on top and each neighbour
 * is smaller, fainter and lower in Z, with its edge showing past the card in front. On every
 * scroll frame, the installed ViewPager2.PageTransformer pulls each page back to the centre and
 * reshapes the page's first child by its distance from the current page. Scale and alpha bases
 * come from a CardTransformerAdapter built through a lambda. Pages must come from
 * BaseCardOverBannerAdapter, which wraps each item view in a container, because the transformers
 * cast the page to ViewGroup and read child 0.
 */
package com.dranerio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.IntDef
import androidx.viewpager2.widget.ViewPager2

import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.zhpan.bannerview.R

import kotlin.math.pow

class ZKCardOverBannerView<T> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BannerViewPager<T>(context, attrs, defStyle) {

    /**
     * 中间区域子View宽度占父控件的比例
     */
    private var childScaleWidthForParent = 0.7f

    /**
     * 中间区域页面范围
     */
    private var childCardCount: Int = 3

    /**
     * 左右区域页面卡片控件内容转换器
     */
    private var mCardTransformerAdapter = CardTransformerAdapter()

    /**
     * Only records the style; setCardOverStyle installs the transformer that matches it.
     */
    @CardOverStyle
    private var cardOverStyle = CardOverStyle.STYLE_BORDER_IN
    private var mViewPager: ViewPager2? = null

    private var TAG = javaClass.simpleName

    init {
        // Border-in is the default transformer, which matches the default value of cardOverStyle.
        this.setPageTransformer(CardOverPageTransformer3())
        // Looks up the banner's inner ViewPager2 by the library's layout id; it stays null if that
        // id is not found.
        mViewPager = findViewById(R.id.vp_main)
    }

    /**
     * Builds a fresh adapter each time, so lambdas that this call does not set go back to their
     * defaults.
     */
    fun setCardTransformerAdapter(adapter: CardTransformerAdapter.() -> Unit): ZKCardOverBannerView<T> {
        mCardTransformerAdapter = CardTransformerAdapter().apply(adapter)
        return this
    }

    fun setChildScaleWidthForParent(childScaleX: Float): ZKCardOverBannerView<T> {
        this.childScaleWidthForParent = childScaleX
        return this
    }


    fun setChildCardCount(childCardCount: Int): ZKCardOverBannerView<T> {
        this.childCardCount = childCardCount
        // Keeps childCardCount neighbouring pages in the banner, so cards that far out exist to be
        // stacked.
        this.setOffScreenPageLimit(childCardCount)
        return this
    }

    fun setCardOverStyle(@CardOverStyle cardOverStyle: Int): ZKCardOverBannerView<T> {
        this.cardOverStyle = cardOverStyle
        when (cardOverStyle) {
            CardOverStyle.STYLE_BORDER_IN -> {
                this.setPageTransformer(CardOverPageTransformer3())
            }
            CardOverStyle.STYLE_BORDER_OUT -> {
                this.setPageTransformer(CardOverPageTransformer2())
            }
        }
        return this
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(CardOverStyle.STYLE_BORDER_IN, CardOverStyle.STYLE_BORDER_OUT)
    annotation class CardOverStyle {
        companion object {
            const val STYLE_BORDER_IN = 2
            const val STYLE_BORDER_OUT = 1
        }
    }

    /**
     * Throws for any other adapter type, since the transformers need the container view that
     * BaseCardOverBannerAdapter creates.
     */
    override fun setAdapter(adapter: BaseBannerAdapter<T>): BannerViewPager<T> {
        if (adapter !is BaseCardOverBannerAdapter<T>) {
            throw Exception("setAdapter need is BaseCarsOverBannerAdapter")
        }
        return super.setAdapter(adapter)
    }


    /**
     * 获取原始位置
     * 因为可能存在无限循环
     */
    fun getCurrentOriginalPosition(): Int {
        // Returns the inner pager's own item index, not one mapped by the banner, or -1 when the
        // pager was not found.
        return if (mViewPager == null) -1 else mViewPager!!.currentItem
    }

    /**
     * 设置原始位置
     * 因为可能存在无限循环
     */
    fun setCurrentItemForOriginalPotion(position: Int, smoothScroll: Boolean = true) {
        if (mViewPager != null) {
            mViewPager!!.setCurrentItem(position, smoothScroll)
        }
    }

    /**
     * Transforms the page view itself instead of a child: scale is ratio × base^|position|, so
     * with 0.7 and 0.85 a page at position 1 gets 0.595.
     */
    inner class CardOverPageTransformer : ViewPager2.PageTransformer {

        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width
            val pageHeight = view.height
            Log.d(TAG, position.toString() + "tag-" + view.tag + "pageWidth-" + pageWidth)
            val childCardCount = childCardCount

            val absPosition = Math.abs(position)
            val scaleResult = mCardTransformerAdapter.scaleResult(position)
            val alphaResult = mCardTransformerAdapter.alphaResult(position)
            //这样可以才能是position=childCardCount时也能看见缩放效果
            if (absPosition > childCardCount + 1) {
                return
            }
            view.scaleY = childScaleWidthForParent * Math.pow(
                scaleResult.toDouble(),
                absPosition.toDouble()
            ).toFloat() // 设置缩放
            view.scaleX = childScaleWidthForParent * Math.pow(
                scaleResult.toDouble(),
                absPosition.toDouble()
            ).toFloat() // 设置缩放
            //层叠效果
            view.translationZ = (childCardCount - absPosition).toFloat()
            //平移，主要是中心view缩放之后，其实位置产生了偏移，这个时候要处理
            val widthTranslation =
                ((pageWidth * childScaleWidthForParent - pageWidth * view.scaleX) / 2 * if (position >= 0) 1 else -1)
            view.translationX =
                -position * pageWidth + (pageWidth - childScaleWidthForParent * pageWidth) * 0.5f / childCardCount * position + widthTranslation
            Log.d(
                TAG,
                position.toString() + " widthTranslation-" + widthTranslation + "pageWidth-" + pageWidth + "view.scaleX-" + view.scaleX
            )
            //透明渐变
            view.alpha = (alphaResult.toDouble().pow(absPosition.toDouble())).toFloat()
            Log.d(TAG, position.toString() + "" + view.tag + " view.alpha" + view.alpha)
        }
    }

    /**
     * 左右的边界 都要在 View外层才行，这样占满子View宽度下
     */
    inner class CardOverPageTransformer2 : ViewPager2.PageTransformer {

        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width
            val pageHeight = view.height
            // ViewPager2 passes position in page widths from the current page; this offset undoes
            // the normal slide, so all pages sit at the same place.
            view.translationX = (-position * pageWidth)
            val child = view as ViewGroup
            val childGroup = child.getChildAt(0)
            // Sets the card width only when it differs, so the layout pass runs only when the size
            // actually changes.
            if (childGroup.layoutParams.width != (pageWidth * childScaleWidthForParent).toInt()) {
                childGroup.layoutParams.width = (pageWidth * childScaleWidthForParent).toInt()
                // Assigning the params back asks for a new layout, so the changed width takes
                // effect.
                childGroup.layoutParams = childGroup.layoutParams
                // Asks the page's parent not to intercept touch events; this runs only in the
                // frame where the width is changed.
                child.parent.requestDisallowInterceptTouchEvent(true)
            }

            val CWidth = childGroup.layoutParams.width

            val childCardCount = childCardCount

            val absPosition = Math.abs(position)
            //这样可以才能是position=childCardCount时也能看见缩放效果
            if (absPosition > childCardCount + 1) {
                return
            }
            val scaleResult = mCardTransformerAdapter.scaleResult(position)
            val alphaResult = mCardTransformerAdapter.alphaResult(position)
            childGroup.scaleY = (scaleResult.toDouble().pow(absPosition.toDouble())).toFloat() // 设置缩放
            childGroup.scaleX = (scaleResult.toDouble().pow(absPosition.toDouble())).toFloat() // 设置缩放
            //层叠效果
            child.translationZ = (childCardCount - absPosition).toFloat()
            //平移，主要是中心view缩放之后，其实位置产生了偏移，这个时候要处理
            val widthTranslation =
                ((CWidth - CWidth * childGroup.scaleX) / 2 * if (position >= 0) 1 else -1)
            // The shift is linear in position, with no fold-back. Edge step = (pageWidth − card
            // width) × 0.5 / count; for 1000 px, 0.7 and 3 that is 50 px per position.
            childGroup.translationX = widthTranslation +
                position * ((pageWidth - childScaleWidthForParent * pageWidth) * 0.5f / childCardCount)
            //透明渐变
            child.alpha = (alphaResult.toDouble().pow(absPosition.toDouble())).toFloat()
        }
    }

    /**
     * Card width is set as in the border-out style; the difference is that pages past
     * childCardCount fold back toward the centre.
     */
    inner class CardOverPageTransformer3 : ViewPager2.PageTransformer {

        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width
            val pageHeight = view.height
            view.translationX = (-position * pageWidth)
            val child = view as ViewGroup
            val childGroup = child.getChildAt(0)
            if (childGroup.layoutParams.width != (pageWidth * childScaleWidthForParent).toInt()) {
                childGroup.layoutParams.width = (pageWidth * childScaleWidthForParent).toInt()
                childGroup.layoutParams = childGroup.layoutParams
                child.parent.requestDisallowInterceptTouchEvent(true)
            }

            val CWidth = childGroup.layoutParams.width

            val childCardCount = childCardCount

            val absPosition = Math.abs(position)
            //这样可以才能是position=childCardCount时也能看见缩放效果
            if (absPosition >= childCardCount + 1) {
                return
            }
            val scaleResult = mCardTransformerAdapter.scaleResult(position)
            val alphaResult = mCardTransformerAdapter.alphaResult(position)
            childGroup.scaleY = (scaleResult.toDouble().pow(absPosition.toDouble())).toFloat() // 设置缩放
            childGroup.scaleX = (scaleResult.toDouble().pow(absPosition.toDouble())).toFloat() // 设置缩放
            //层叠效果
            child.translationZ = (childCardCount - absPosition).toFloat()

            //透明渐变
            var alpha = (alphaResult.toDouble().pow(absPosition.toDouble())).toFloat()
            // Alpha is applied through the adapter lambda, so callers can style the fade per
            // position. The default only sets the child's alpha.
            mCardTransformerAdapter.setAlphaForView.invoke(position, alpha, childGroup)
            //平移，主要是中心view缩放之后，其实位置产生了偏移，这个时候要处理
            val widthTranslation =
                ((CWidth - CWidth * childGroup.scaleX) / 2 * if (position >= 0) 1 else -1)
            // 超出中间区域的页面往回收拢
            childGroup.translationX =
                (if (absPosition <= childCardCount) position else {
                    (if (position >= 0) 1 else -1) * childCardCount - (if (position >= 0) 1 else -1) * (absPosition - childCardCount)
                }) * ((pageWidth - childScaleWidthForParent * pageWidth) * 0.5f / childCardCount) + widthTranslation
        }
    }

    inner class CardTransformerAdapter {
        /**
         * Each lambda gets the page position and returns the base that is raised to |position|.
         * The default gives 0.85 at every position.
         */
        internal var scaleResult: (itemPosition: Float) -> Float = { 0.85f }
        internal var alphaResult: (itemPosition: Float) -> Float = { 0.85f }
        internal var setAlphaForView: (p: Float, alpha: Float, view: View) -> Unit =
            { _, alpha, childView -> childView.alpha = alpha }

        /**
         * 获得位移缩放
         */
        fun onGeTranslationScale(action: (position: Float) -> Float) {
            scaleResult = action
        }

        /**
         * 获得透明度
         */
        fun onGeTranslationAlpha(action: (position: Float) -> Float) {
            alphaResult = action
        }

        /**
         * 设置透明度
         */
        fun onSetViewAlpha(action: (position: Float, alpha: Float, view: View) -> Unit) {
            setAlphaForView = action
        }

    }

    abstract class BaseCardOverBannerAdapter<T> : BaseBannerAdapter<T>() {
        var TAG: String = BaseCardOverBannerAdapter::class.java.simpleName
        override fun createViewHolder(
            parent: ViewGroup,
            itemView: View?,
            viewType: Int
        ): BaseViewHolder<T> {

            // Container that becomes the page view; the transformers resize and move its child 0,
            // which is the item view.
            val container = object : RelativeLayout(parent.context) {
                override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
                    val onInterceptTouchEvent = super.onInterceptTouchEvent(ev)
                    Log.d(
                        this@BaseCardOverBannerAdapter.TAG,
                        "onInterceptTouchEvent--" + ev + "----" + tag + "--" + onInterceptTouchEvent
                    )
                    return onInterceptTouchEvent
                }

                override fun onTouchEvent(event: MotionEvent?): Boolean {
                    val onTouchEvent = super.onTouchEvent(event)
                    Log.d(this@BaseCardOverBannerAdapter.TAG, "onTouchEvent--" + event + "----" + tag + "--" + onTouchEvent)
                    // Always reports the touch as not consumed, whatever RelativeLayout returned,
                    // so the event goes back up to the parent views.
                    return false
                }
            }
            container.layoutParams =
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // The item fills the container and is centred in it, so the transformers' width change
            // keeps the card centred on the page.
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            itemView?.layoutParams = params
            container.addView(itemView)
            return BaseViewHolder(container)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolder<T>,
            position: Int,
            payloads: List<Any>
        ) {
            // Stores the adapter position as the container's tag, which the transformer and touch
            // logs print.
            holder.itemView.tag = position
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}

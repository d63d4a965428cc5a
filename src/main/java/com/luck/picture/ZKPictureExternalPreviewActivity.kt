/*
 * Reuses the library's external preview screen with its own layout. It hides the title bar and
 * adds a dot indicator that tracks the preview pager, starting from the page index passed in the
 * intent.
 */
package com.luck.picture

import android.view.View

import com.luck.picture.lib.PictureExternalPreviewActivity
import com.luck.picture.lib.R
import com.zhpan.indicator.IndicatorView

class ZKPictureExternalPreviewActivity : PictureExternalPreviewActivity() {

    override fun getResourceId(): Int {
        return R.layout.zk_picture_activity_external_preview
    }

    override fun initWidgets() {
        super.initWidgets()

        // The library's title view is hidden from the screen.
        findViewById<View>(R.id.picture_title).visibility =  View.GONE


        //获取跳转的索引位置 默认第一个
        var currentPosition = intent.getIntExtra("position", 0)

        // The slider colors and dot size come from app resources, with the same dimension used for
        // both width and height.
        val indicatorView = findViewById<IndicatorView>(R.id.indicatorView)
        indicatorView.setSliderColor(indicatorView.getResources().getColor(R.color.color_dot_unselect),
            indicatorView.getResources().getColor(R.color.color_dot_select));
        indicatorView.setSliderWidth(indicatorView.getResources().getDimension(R.dimen.dotSize));
        indicatorView.setSliderHeight(indicatorView.getResources().getDimension(R.dimen.dotSize));
        indicatorView.setSlideMode(0)
        // The indicator starts on the same page the preview opens at, so the dots match before any
        // swipe.
        indicatorView.setCurrentPosition(currentPosition)
        indicatorView.setIndicatorStyle(0)
        // Binding to the pager makes the selected dot follow page changes.
        indicatorView.setupWithViewPager(findViewById<androidx.viewpager.widget.ViewPager>(R.id.preview_pager))
    }

}

package com.dranerio.videoplayer.ui.view;

import android.content.Context;
import android.widget.ImageView;

import xyz.doikki.videocontroller.R;
import xyz.doikki.videocontroller.component.PrepareView;

/**
 * Prepare (cover) view whose cover image is open to the caller.
 */
public class ZKPrepareView extends PrepareView {

    public ImageView mThumb;

    public ZKPrepareView(Context context) {
        super(context);
        mThumb = findViewById(R.id.thumb);
    }
}

package com.dranerio.common.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Plain Glide load of a url into an ImageView.
 */
public class ZKGlideImageLoader {
    public void loadNormal(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}

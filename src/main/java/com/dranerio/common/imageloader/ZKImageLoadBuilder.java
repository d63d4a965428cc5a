package com.dranerio.common.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * One image request for ZKImageLoaderUtil.loadNormal: url, context, target view, and the
 * drawables shown while loading and on failure (0: none).
 */
public class ZKImageLoadBuilder {
    String url;
    Context context;
    ImageView imageView;
    int placeHolder;
    int error;

    public ZKImageLoadBuilder load(String url) {
        this.url = url;
        return this;
    }

    public ZKImageLoadBuilder with(Context context) {
        this.context = context;
        return this;
    }

    public ZKImageLoadBuilder placeHolder(int placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public ZKImageLoadBuilder error(int error) {
        this.error = error;
        return this;
    }

    public ZKImageLoadBuilder imgView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }
}

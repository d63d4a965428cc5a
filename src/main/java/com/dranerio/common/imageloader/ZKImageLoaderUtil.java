package com.dranerio.common.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Image loading of the app, on Glide.
 */
public class ZKImageLoaderUtil {
    private static final ZKImageLoaderUtil INSTANCE = new ZKImageLoaderUtil();

    public static ZKImageLoaderUtil getInstance() {
        return INSTANCE;
    }

    /** model: a url or anything else Glide loads (Bitmap, Uri, File, resource id). */
    public void loadNormal(Object model, Context context, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    public void loadNormal(ZKImageLoadBuilder builder) {
        RequestBuilder<Drawable> request = Glide.with(builder.context).load(builder.url);
        if (builder.placeHolder != 0) request = request.placeholder(builder.placeHolder);
        if (builder.error != 0) request = request.error(builder.error);
        request.into(builder.imageView);
    }

    /** Centre-cropped, with the corners of cornerType rounded by radius px. */
    public void loadCorners(String url, Context context, ImageView imageView, ZKImageCornerType cornerType, int radius) {
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    public void loadAsBitmap(Context context, ImageView imageView, String url) {
        Glide.with(context).asBitmap().load(url).into(imageView);
    }

    /** Fetches the image into Glide's caches at width x height, for a later load. */
    public void preLoad(String url, Context context, int width, int height) {
        Glide.with(context).load(url).preload(width, height);
    }
}

/*
 * Gives the picture selector its image loading through Glide, using one lazily created instance.
 * Each load first asks ImageLoaderUtils.assertValidRequest whether the context can still take a
 * request, and silently does nothing if not. Folder and grid thumbnails are decoded at a fixed
 * size and center-cropped. The preview path loads a full bitmap, picks the normal or the
 * long-image view for each image, and reports loading start and end to an optional callback.
 */
package com.luck.picture.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The picture selector's image loading done by Glide.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Set once by createGlideEngine. The private constructor makes that method the only way to get
     * an instance.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The first check skips the lock once the engine exists. The second check, inside the lock,
     * keeps two threads that arrive together from creating two engines.
     */
    public static GlideEngine createGlideEngine() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ImageLoaderUtils.assertValidRequest(context)) return;
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview: a long image goes to the subsampling view, any other to the image view.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        if (!ImageLoaderUtils.assertValidRequest(context)) return;
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                if (callback != null) callback.onShowLoading();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load only hides the loading indicator. Neither view is changed, so the
                // preview keeps whatever it already showed.
                if (callback != null) callback.onHideLoading();
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) callback.onHideLoading();
                // The long-image test needs the decoded width and height, so the choice of view
                // can only be made after the bitmap arrives.
                boolean isLong = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                // Exactly one of the two views is left visible, so a view used by an earlier image
                // that took the other path is hidden.
                longImageView.setVisibility(isLong ? View.VISIBLE : View.GONE);
                imageView.setVisibility(isLong ? View.GONE : View.VISIBLE);
                if (isLong) {
                    longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        if (!ImageLoaderUtils.assertValidRequest(context)) return;
        // Folder covers are requested at 180 by 180 pixels and cropped to fill, so a small
        // thumbnail is decoded instead of the full image.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ImageLoaderUtils.assertValidRequest(context)) return;
        // Grid cells work the same way at 200 by 200 pixels.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}

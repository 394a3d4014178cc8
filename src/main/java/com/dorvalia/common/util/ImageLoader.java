/*
 * Thin wrappers that hand a URL string, resource id, Drawable or Bitmap to Glide for display in an
 * ImageView.
 */
package com.dorvalia.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide loads into an ImageView; a null source clears the view.
 */
public class ImageLoader {

    public static void load(String url, ImageView imageView) {
        // Glide is bound to the view's context, so the request follows that context's lifecycle.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void load(int resId, ImageView imageView) {
        // The overloads differ only in the model type given to load.
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    public static void load(Drawable drawable, ImageView imageView) {
        Glide.with(imageView.getContext()).load(drawable).into(imageView);
    }

    public static void load(Bitmap bitmap, ImageView imageView) {
        Glide.with(imageView.getContext()).load(bitmap).into(imageView);
    }
}

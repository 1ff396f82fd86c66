/*
 * Loads a URL into an ImageView with Glide in three forms: as given, centre-cropped with an
 * optional placeholder drawable, or cut to a circle.
 */
package com.fenrelor.myworld.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading on Glide.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /** placeholder is a drawable resource shown while loading, or null for none. */
    public static void loadCenterCrop(Context context, String url, ImageView view, Integer placeholder) {
        RequestOptions options = new RequestOptions().centerCrop();
        if (placeholder != null) {
            // RequestOptions calls return the options object, so the result is kept and then
            // applied.
            options = options.placeholder(placeholder);
        }
        Glide.with(context).load(url).apply(options).into(view);
    }

    public static void loadRoundCrop(Context context, String url, ImageView view) {
        // Circle crop replaces the default scaling, so no centre-crop option is needed.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }
}

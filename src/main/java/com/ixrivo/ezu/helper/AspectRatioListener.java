/*
 * Glide request listener that, once a drawable arrives, sets the target view's layout height from
 * the view's current width and the drawable's intrinsic proportions; failures leave the view
 * untouched.
 */
package com.ixrivo.ezu.helper;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Resizes the image view's height so the loaded drawable keeps its aspect ratio.
 */
public class AspectRatioListener implements RequestListener<Drawable>  {

    private ImageView imageView;
    public AspectRatioListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves the failure to Glide's normal handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        int width = resource.getIntrinsicWidth();
        int height = resource.getIntrinsicHeight();
        // Example: a view 1080 wide and a 400 by 300 drawable give 1080 * 300 / 400 = 810; the
        // multiplication runs before the integer division.
        int realHeight = imageView.getWidth() * height / width;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = realHeight;
        imageView.setLayoutParams(params);
        // Returning false still lets Glide put the drawable into the target after the resize.
        return false;
    }

}

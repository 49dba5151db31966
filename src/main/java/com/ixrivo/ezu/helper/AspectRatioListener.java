package com.ixrivo.ezu.helper;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.d.b.p;
import com.a.a.h.a.o;

/**
 * Resizes the image view's height so the loaded drawable keeps its aspect ratio.
 */
public class AspectRatioListener implements com.a.a.h.f<Drawable>  {

    private ImageView imageView;
    public AspectRatioListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean a(@Nullable p e, Object model, o<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, o<Drawable> target, com.a.a.d.a_2 dataSource, boolean isFirstResource) {
        int width = resource.getIntrinsicWidth();
        int height = resource.getIntrinsicHeight();
        // Scales the height by the drawable's aspect ratio against the view's current laid-out
        // width, e.g. a 400x300 drawable in a 1080-wide view gives 1080*300/400 = 810. Multiplying
        // before dividing keeps integer precision.
        int realHeight = imageView.getWidth() * height / width;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = realHeight;
        imageView.setLayoutParams(params);
        return false;
    }

}

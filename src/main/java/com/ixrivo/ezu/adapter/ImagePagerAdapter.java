/*
 * Shows one image page per URL in a ViewPager, with Glide loading the picture into an ImageView
 * inflated from page_image. Each page view is added to the container and returned as its own key,
 * so isViewFromObject compares by identity and destroyItem removes exactly that view.
 */
package com.ixrivo.ezu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixrivo.ezu.R;

import java.util.List;

/**
 * One image page per URL.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> urls;

    public ImagePagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never has a position to build and urls.get is
        // not reached.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The cast requires the root of page_image to be an ImageView; the view is inflated
        // without attaching so that it can be added explicitly below.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.page_image, container, false);
        Glide.with(context).load(urls.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

/*
 * Feeds a ViewPager one image page per ad. instantiateItem inflates page_banner as an ImageView,
 * loads the ad's picture URL with Glide, attaches a click that reports that ad, adds it to the
 * container and returns the view itself as the page key, which isViewFromObject and destroyItem
 * rely on.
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
import com.ixrivo.ezu.dataobject.AD;

import java.util.List;

/**
 * One image page per ad; the page index is the list index.
 */
public class BannerAdapter extends PagerAdapter {
    private Context context;
    /**
     * May be null, which gives zero pages; the list is held by reference, so changing it needs
     * notifyDataSetChanged.
     */
    private List<AD> ads;
    /**
     * Read at click time, so a listener set after the pages exist still receives their clicks.
     */
    private OnBannerClickListener listener;

    public BannerAdapter(Context context, List<AD> ads) {
        this.context = context;
        this.ads = ads;
    }

    public interface OnBannerClickListener {
        void onBannerClick(AD ad);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final AD ad = ads.get(position);
        // The page layout's root must be an ImageView, or this cast throws.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.page_banner, container, false);
        Glide.with(context).load(ad.getPicUrl()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(ad);
                }
            }
        });
        // inflate was told not to attach, so the page is added here explicitly.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

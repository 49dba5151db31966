/*
 * Splits a category list into ViewPager pages of up to four, building each page by inflating one
 * page layout and adding one item view per category on it. getCount derives the number of pages
 * from the list size, and instantiateItem fills the page for a position. That page view is the key
 * object the pager tracks, so isViewFromObject compares by identity and destroyItem removes the
 * same view. The list is held by reference, and taps go to the single listener set on the adapter.
 */
package com.ixrivo.ezu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.Category;

import java.util.List;

/**
 * Pages of PAGE_SIZE categories, each shown as its picture over its name.
 */
public class CategoryPagerAdapter extends PagerAdapter {
    private static final int PAGE_SIZE = 4;

    private Context context;
    private List<Category> categories;
    private OnCategoryClickListener listener;

    public CategoryPagerAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(Category category);
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division: 9 categories give (9 + 4 - 1) / 4 = 3 pages, the last page holding one
        // item; an empty list or a null one gives 0 pages.
        return categories == null ? 0 : (categories.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup page = (ViewGroup) inflater.inflate(R.layout.page_category, container, false);
        // Clamps the last page: with 9 categories, position 2 runs i from 8 up to min(9, 12) = 9,
        // so it shows a single item.
        int end = Math.min(categories.size(), (position + 1) * PAGE_SIZE);
        for (int i = position * PAGE_SIZE; i < end; i++) {
            final Category category = categories.get(i);
            View item = inflater.inflate(R.layout.item_category, page, false);
            ImageView ivCategory = item.findViewById(R.id.iv_category);
            TextView tvCategory = item.findViewById(R.id.tv_category);
            tvCategory.setText(category.getName());
            Glide.with(context).load(category.getPicUrl()).into(ivCategory);
            // The listener field is read at tap time, so a listener set after the page was built
            // still receives the tap; with no listener set the tap does nothing.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCategoryClick(category);
                    }
                }
            });
            page.addView(item);
        }
        // The page is added to the container and then returned as its own key; destroyItem later
        // removes this same view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

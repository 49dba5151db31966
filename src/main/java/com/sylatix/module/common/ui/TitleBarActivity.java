/*
 * Activity base that wraps every content layout in a shared title-bar layout. Each
 * setContentView() overload first installs activity_title_bar through the superclass. It then
 * applies the title bar's style and back button, and places the caller's layout or view into the
 * content container. Later activity title changes are copied into the title bar once it exists.
 */
package com.sylatix.module.common.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylatix.module.common.R;
import com.sylatix.module.common.widget.TitleBar;

/**
 * 可以方便的设置标题栏的Activity
 */
public class TitleBarActivity extends BaseActivity {

    private TitleBar titleBar;
    private ViewGroup contentContainer;

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Calls super directly because this class's own setContentView() overloads call
        // initTitleBar(), which would otherwise recurse.
        super.setContentView(R.layout.activity_title_bar);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setStyle(getTitleBarStyle());
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        contentContainer = findViewById(R.id.content_container);
        contentContainer.setFocusable(true);
        contentContainer.setFocusableInTouchMode(true);
    }

    /**
     * @return 标题栏样式
     */
    protected int getTitleBarStyle() {
        // Subclasses override this to pick a style; without an override, -1 is passed to
        // setStyle().
        return -1;
    }

    protected TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // titleBar stays null until one of the setContentView() overloads has run initTitleBar().
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        initTitleBar();

        LayoutInflater.from(this).inflate(layoutResId, contentContainer, true);
    }

    @Override
    public void setContentView(View view) {
        initTitleBar();

        contentContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initTitleBar();

        contentContainer.addView(view, params);
    }

}

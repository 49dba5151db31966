/*
 * Shows the about screen: a title-bar activity whose onCreate only inflates activity_about after
 * the base class has done its setup.
 */
package com.ixrivo.ezu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.ui.TitleBarActivity;

/**
 * 关于
 */
public class AboutActivity extends TitleBarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}

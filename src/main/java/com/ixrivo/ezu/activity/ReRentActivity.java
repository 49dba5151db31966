/*
 * Shows the activity_rerent layout on a title-bar screen, with no data loaded and no views bound
 * in code.
 */
package com.ixrivo.ezu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.ui.TitleBarActivity;

public class ReRentActivity extends TitleBarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rerent);
    }
}

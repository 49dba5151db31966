/*
 * Shows a title-bar screen whose content is just the activity_buyoff layout, with no logic of its
 * own.
 */
package com.ixrivo.ezu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.ui.TitleBarActivity;

public class BuyOffActivity extends TitleBarActivity {
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_buyoff );
    }
}

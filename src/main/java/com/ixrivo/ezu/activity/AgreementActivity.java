/*
 * Shows the agreement screen by inflating activity_agreement on creation; apart from the inherited
 * title-bar behavior it holds no state or logic.
 */
package com.ixrivo.ezu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixrivo.ezu.R;
import com.sylatix.module.common.ui.TitleBarActivity;

public class AgreementActivity extends TitleBarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
    }
}

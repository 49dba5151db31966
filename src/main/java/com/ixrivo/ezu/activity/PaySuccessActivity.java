/*
 * Shows the payment-success screen for one order with two exits: the order detail or the main
 * tabs. Either button starts the new screen and then finishes this one.
 */
package com.ixrivo.ezu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.intent.IntentFactory;
import com.sylatix.module.common.ui.TitleBarActivity;

public class PaySuccessActivity extends TitleBarActivity {
    /**
     * Comes from the "orderId" extra and is 0 when absent; only the detail button uses it.
     */
    private int orderId;

    public static Intent createIntent(int orderId) {
        Intent intent = IntentFactory.activityIntent(PaySuccessActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);

        orderId = getIntent().getIntExtra("orderId", 0);
    }

    /**
     * The home route adds FLAG_ACTIVITY_CLEAR_TOP, so if the main tabs activity is already in the
     * task, the activities above it are cleared instead of a new copy being stacked. An unknown
     * view ID returns without starting or finishing anything.
     */
    @OnClick({R.id.btn_detail, R.id.btn_home})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_detail:
                intent = IntentFactory.orderDetailIntent(orderId);
                break;
            case R.id.btn_home:
                intent = IntentFactory.mainTabsIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            default:
                return;
        }

        startActivity(intent);
        finish();
    }
}

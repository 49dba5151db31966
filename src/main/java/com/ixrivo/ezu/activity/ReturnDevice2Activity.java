/*
 * Second step of returning a device: shows where to send it and records the shipment. It receives
 * the return info as an intent extra and shows the recipient name, post code, mobile and address.
 * If the return is already under way, the saved shipping number and carrier are filled in and
 * locked, and the OK button is hidden. Otherwise the user types both in. OK checks them and posts
 * them with the order id. On success it shows a toast, closes, and publishes an OrderChangedEvent.
 */
package com.ixrivo.ezu.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.event.OrderChangedEvent;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.http.dataobject.request.BackParam;
import com.ixrivo.ezu.http.dataobject.response.BackInfoEntity;
import com.sylatix.module.common.ui.TitleBarActivity;

public class ReturnDevice2Activity extends TitleBarActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_zipcode)
    TextView tvZipcode;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.et_shipSn)
    EditText etShipSn;
    @BindView(R.id.et_shipChannel)
    EditText etShipChannel;

    /**
     * Taken from the intent; when null, nothing is shown and OK does nothing.
     */
    private BackInfoEntity backInfo;

    /**
     * The "BackInfoEntity" key must match the one read in onCreate.
     */
    public static Intent newIntent(BackInfoEntity backInfo) {
        Intent intent = IntentFactory.activityIntent(ReturnDevice2Activity.class);
        intent.putExtra("BackInfoEntity", backInfo);
        return intent;
    }

    private void showBackInfo() {
        if (backInfo != null) {
            tvName.setText(backInfo.getReceiveName());
            tvZipcode.setText(backInfo.getPostCode());
            tvMobile.setText(backInfo.getMobile());
            tvAddress.setText(backInfo.getAddress());
            // An in-progress return shows the shipment already recorded and disables editing of
            // it.
            if (backInfo.isBacking()) {
                etShipSn.setText(backInfo.getShipSn());
                etShipSn.setEnabled(false);

                etShipChannel.setText(backInfo.getShipChannel());
                etShipChannel.setEnabled(false);
            }
            // With the button hidden, an in-progress return cannot be submitted again from this
            // screen.
            btnOk.setVisibility(backInfo.isBacking() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_device2);
        ButterKnife.bind(this);

        backInfo = (BackInfoEntity) getIntent().getSerializableExtra("BackInfoEntity");
        showBackInfo();
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        if (backInfo == null) {
            return;
        }
        String shipSn = etShipSn.getText().toString();
        String shipChannel = etShipChannel.getText().toString();
        // The carrier is checked before the number, so with both fields empty only the carrier
        // prompt appears.
        if (TextUtils.isEmpty(shipChannel)) {
            showToast("请填写物流公司");
            return;
        }
        if (TextUtils.isEmpty(shipSn)) {
            showToast("请填写运单编号");
            return;
        }

        // Final so the result callback can put the same order id into the change event.
        final int orderId = backInfo.getOrderId();
        BackParam param = new BackParam(orderId, shipChannel, shipSn);

        ApiClient.getApi().back(param)
                .map(new BaseEntityUnwrapper<>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<String>(this) {
                    @Override
                    protected void handleResult(String result) {
                        showToast("归还成功");
                        finish();
                        // The event carries the returned order's id and is posted after finish has
                        // been requested.
                        EventBus.getDefault().post(new OrderChangedEvent(orderId));
                    }
                });

    }
}

/*
 * First step of returning a device: shows what the return will cost. The screen takes an order id
 * from its intent and requests the return info for it. When the info arrives, it is stored and
 * shown: the goods name, picture and spec labels, plus seven amount and time fields. The OK button
 * passes the stored info to the second return step and closes this screen. Views are bound before
 * the request starts, so the result callback can fill them.
 */
package com.ixrivo.ezu.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.util.PriceFormatter;
import com.ixrivo.ezu.util.TagLayoutHelper;
import com.ixrivo.ezu.http.dataobject.request.BackInfoParam;
import com.ixrivo.ezu.http.dataobject.response.BackInfoEntity;
import com.sylatix.module.common.ui.TitleBarActivity;
import com.sylatix.module.common.view.TinyTextView;

public class ReturnDevice1Activity extends TitleBarActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TinyTextView tvName;
    @BindView(R.id.ll_spec)
    LinearLayout llSpec;
    @BindView(R.id.tv_value1)
    TextView tvValue1;
    @BindView(R.id.tv_value2)
    TextView tvValue2;
    @BindView(R.id.tv_value3)
    TextView tvValue3;
    @BindView(R.id.tv_value4)
    TextView tvValue4;
    @BindView(R.id.tv_value5)
    TextView tvValue5;
    @BindView(R.id.tv_value6)
    TextView tvValue6;
    @BindView(R.id.tv_value7)
    TextView tvValue7;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Read from the "orderId" extra; it defaults to 0 when the extra is absent.
     */
    private int orderId;
    /**
     * Stays null until the request succeeds, and onViewClicked ignores clicks until then.
     */
    private BackInfoEntity backInfo;

    public static Intent newIntent(int orderId) {
        Intent intent = IntentFactory.activityIntent(ReturnDevice1Activity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    private void showBackInfo(BackInfoEntity backInfo) {
        // The goods block is optional: when it is null, the name, image and labels keep their
        // layout defaults while the amounts below are still filled.
        BackInfoEntity.TradeOrderGoodsRespDTOBean orderGoodsRespDTO = backInfo.getTradeOrderGoodsRespDTO();
        if(orderGoodsRespDTO != null) {
            tvName.setText(orderGoodsRespDTO.getGoodsName());
            Glide.with(ReturnDevice1Activity.this).load(orderGoodsRespDTO.getPicUrl()).into(ivLogo);
            TagLayoutHelper.fillLabels(llSpec, orderGoodsRespDTO.getSpecifications());
        }

        // Money values go through PriceFormatter; begin and end times are shown as the strings the
        // server returned.
        tvValue1.setText(PriceFormatter.formatPrice(backInfo.getTotalRentAmount()));
        tvValue2.setText(backInfo.getBeginTime());
        tvValue3.setText(backInfo.getEndTime());
        tvValue4.setText(PriceFormatter.formatPrice(backInfo.getTotalPayAmount()));
        tvValue5.setText(PriceFormatter.formatPrice(backInfo.getPenalAmount()));
        tvValue6.setText(PriceFormatter.formatPrice(backInfo.getOverdueAmount()));
        tvValue7.setText(PriceFormatter.formatPrice(backInfo.getTotalRepayAmount()));
    }

    private void loadBackInfo() {
        BackInfoParam param = new BackInfoParam(orderId);

        ApiClient.getApi().backInfo(param)
                .map(new BaseEntityUnwrapper<>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<BackInfoEntity>(this) {
                    @Override
                    protected void handleResult(BackInfoEntity result) {
                        // Stored before display so the OK button can use it as soon as it is
                        // shown.
                        backInfo = result;
                        showBackInfo(result);
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_device1);
        // Binding must come before loadBackInfo, because the callback writes into the bound views.
        ButterKnife.bind(this);

        orderId = getIntent().getIntExtra("orderId", 0);
        loadBackInfo();
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        if(backInfo == null) {
            return;
        }
        // Hands the whole entity to the second step, then finishes so Back does not return here.
        startActivity(IntentFactory.returnDevice2Intent(backInfo));
        finish();
    }
}

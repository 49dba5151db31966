/*
 * Shows one rental order fetched from the server by the id passed in the launching intent, and
 * turns the server's list of allowed operations into a row of buttons. onCreate reads the id and
 * starts loadOrderDetail, which stores the result in orderDetailEntity and hands it to
 * bindOrderDetail to fill the views. Button clicks go through onClick, which does nothing until
 * that entity is stored, then uses the button's tag to start payment, cancellation or another
 * screen. Paying runs payAtOnce, then the bottom sheet from showPayDialog, then payByAlipay, and
 * ends on the pay-success screen. Cancelling runs showCancelDialog, then cancelOrder, which
 * reloads the detail.
 */
package com.ixrivo.ezu.activity;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dialog.InputDialog;
import com.ixrivo.ezu.event.OrderChangedEvent;
import com.ixrivo.ezu.helper.PaymentPopup;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.dataobject.request.AlipayCheckParam;
import com.ixrivo.ezu.http.dataobject.request.AlipayCreateParam;
import com.ixrivo.ezu.http.dataobject.request.CancelOrderParam;
import com.ixrivo.ezu.http.dataobject.request.OrderDetailParam;
import com.ixrivo.ezu.http.dataobject.request.PayAtOnceParam;
import com.ixrivo.ezu.http.dataobject.response.BaseEntity;
import com.ixrivo.ezu.http.dataobject.response.OperationListBean;
import com.ixrivo.ezu.http.dataobject.response.OrderDetailEntity;
import com.ixrivo.ezu.http.dataobject.response.PayAtOnceEntity;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.util.AlipayHelper;
import com.ixrivo.ezu.util.DensityUtils;
import com.ixrivo.ezu.util.TagLayoutHelper;
import com.sylatix.module.common.dialog.DialogHandle;
import com.sylatix.module.common.ui.TitleBarActivity;
import com.sylatix.module.common.util.NumberFormatter;
import com.sylatix.module.common.view.TinyTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Builds the launch intent; the "orderId" extra key must match the one read in onCreate, where
     * a missing extra becomes 0.
     */
    public static Intent newIntent(int orderId) {
        Intent intent = IntentFactory.activityIntent(OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TinyTextView tvName;
    @BindView(R.id.tv_orderStatusRemark)
    TextView tvOrderStatusRemark;
    /**
     * Container for the specification labels that TagLayoutHelper fills from the goods entry.
     */
    @BindView(R.id.ll_spec)
    LinearLayout llSpec;
    @BindView(R.id.iv_serial_view)
    ImageView ivSerialView;
    @BindView(R.id.tv_serial_info)
    TextView tvSerialInfo;
    /**
     * Collapsible serial-number panel; it starts hidden and is toggled by a click on llSerial.
     */
    @BindView(R.id.ll_serial_view)
    LinearLayout llSerialView;
    @BindView(R.id.tv_rent_date)
    TextView tvRentDate;
    @BindView(R.id.tv_month_rent_money)
    TextView tvMonthRentMoney;
    @BindView(R.id.iv_trans_view)
    ImageView ivTransView;
    @BindView(R.id.tv_fenqi_info)
    TextView tvFenqiInfo;
    @BindView(R.id.tv_attach_price)
    TextView tvAttachPrice;
    /**
     * Collapsible shipping panel; it starts hidden and is toggled by a click on llTrans.
     */
    @BindView(R.id.ll_trans_view)
    LinearLayout llTransView;
    @BindView(R.id.tv_price)
    TinyTextView tvPrice;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_free_deposit)
    TextView tvFreeDeposit;
    @BindView(R.id.tv_actual_deposit)
    TextView tvActualDeposit;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.tv_createTime)
    TextView tvCreateTime;
    @BindView(R.id.tv_beginTime)
    TextView tvBeginTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.tv_trans_name)
    TextView tvTransName;
    @BindView(R.id.tv_trans_number)
    TextView tvTransNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    /**
     * Row that receives the generated operation buttons; it also anchors the payment bottom sheet.
     */
    @BindView(R.id.ll_operation)
    LinearLayout llOperation;
    @BindView(R.id.card_has_address)
    CardView cardHasAddress;
    @BindView(R.id.ll_trans)
    LinearLayout llTrans;
    @BindView(R.id.ll_serial)
    LinearLayout llSerial;

    /**
     * Order id from the launching intent, read by loadOrderDetail; it stays 0 when the extra is
     * missing.
     */
    private int orderId;
    /**
     * Last loaded detail, null until the first load succeeds; onClick relies on it for the order
     * id.
     */
    private OrderDetailEntity orderDetailEntity;

    /**
     * Makes one operation button from a server entry; for count 3, indexes 0 and 1 get primary
     * styling and index 2 gets the outlined style.
     */
    private View createOperationButton(int index, int count, OperationListBean entity) {
        TextView textView = new TextView(this);
        // The operation id is kept as tag and dispatched in onClick
        textView.setTag(entity.getId());
        textView.setText(entity.getRemark());
        textView.setTextSize(11);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(DensityUtils.dpToPx(8), DensityUtils.dpToPx(7), DensityUtils.dpToPx(8), DensityUtils.dpToPx(7));

        // The last button is drawn as an outlined one, the others as primary buttons
        if (index == count - 1) {
            textView.setTextColor(Color.parseColor("#4A4A4A"));
            textView.setBackgroundResource(R.drawable.bg_btn_gray_stroke);
        } else {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setBackgroundResource(R.drawable.bg_btn_primary_small);
        }

        // Every generated button shares this activity as its listener, so onClick tells them apart
        // only by the tag.
        textView.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        // Only buttons after the first get a 16dp left margin, so the row starts flush and the
        // gaps appear only between buttons.
        if (index > 0) {
            layoutParams.leftMargin = DensityUtils.dpToPx(16);
        }
        return textView;
    }

    private void showPayDialog(int id, PayAtOnceEntity entity) {
        // The sheet is anchored to llOperation, and PaymentPopup fills the inflated layout once
        // the sheet is shown.
        DialogHandle.showBottomSheet(this, llOperation, R.layout.bottomsheet_confirm_pay, new DialogHandle.ShowCallback() {
            @Override
            public void onShow(DialogHandle dialogHandle, View view) {
                new PaymentPopup(entity, new PaymentPopup.PaymentListener() {
                    @Override
                    public void onPayTypeSelected(int payType) {
                        // Pay type 0 only shows a toast, 1 starts the Alipay flow, and any other
                        // value does nothing; the same order id and amount entity are passed on to
                        // payByAlipay.
                        if (payType == 0) {
                            showToast("暂不支持微信支付");
                        }else if (payType == 1) {
                            payByAlipay(id, entity);
                        }
                    }

                    // Closing the popup needs no cleanup, so nothing happens here.
                    @Override
                    public void onClose() {
                    }
                }).show(dialogHandle, view);
            }
        });
    }

    /**
     * Fills every section from one detail entity; it runs after each load, including the reload
     * that follows a cancel, so each step overwrites the earlier content.
     */
    private void bindOrderDetail(OrderDetailEntity entity) {
        tvAddress.setText(entity.getAddress());
        tvContact.setText(String.format("%s %s", entity.getConsignee(), entity.getMobile()));
        // The header price and the order-price row both show getOrderPrice, formatted to two
        // decimals after a yuan sign.
        tvPrice.setText("￥" + NumberFormatter.formatTwoDecimals(entity.getOrderPrice()));

        OrderDetailEntity.TradeOrderGoodsRespDTOBean tradeOrderGoodsRespDTO = entity.getTradeOrderGoodsRespDTO();
        // Name, picture and spec labels come from the goods entry, so these views keep their
        // earlier content when it is null.
        if (tradeOrderGoodsRespDTO != null) {
            tvName.setText(tradeOrderGoodsRespDTO.getGoodsName());
            Glide.with(this).load(tradeOrderGoodsRespDTO.getPicUrl()).into(ivLogo);
        }
        tvOrderPrice.setText("￥" + NumberFormatter.formatTwoDecimals(entity.getOrderPrice()));
        tvDeposit.setText("￥" + NumberFormatter.formatTwoDecimals(entity.getDeposit()));
        tvFreeDeposit.setText("￥" + NumberFormatter.formatTwoDecimals(entity.getFreeDeposit()));
        tvActualDeposit.setText("￥" + NumberFormatter.formatTwoDecimals(entity.getActualDeposit()));

        tvRemark.setText(entity.getRemark());
        tvSn.setText(entity.getOrderSn());
        tvCreateTime.setText(entity.getCreateTime());
        tvBeginTime.setText(entity.getBeginTime());
        tvEndTime.setText(entity.getEndTime());
        tvRentDate.setText(String.format("共%s个月", entity.getPeriods()));
        tvMonthRentMoney.setText("￥" + NumberFormatter.formatTwoDecimals(entity.getPeriodPrice()));

        tvTransName.setText(entity.getShipChannel());
        tvTransNumber.setText(entity.getShipSn());

        // Joins the device serials one per line with no trailing newline: ["A1","B2"] gives
        // "A1\nB2"; a null list gives empty text.
        StringBuilder serial = new StringBuilder();
        if (entity.getDeviceSerial() != null) {
            for (int i = 0; i < entity.getDeviceSerial().size(); i++) {
                serial.append(entity.getDeviceSerial().get(i));
                if (i < entity.getDeviceSerial().size() - 1) {
                    serial.append("\n");
                }
            }
        }
        tvSerialInfo.setText(serial.toString());

        OrderDetailEntity.TradeOrderAttachRespDTOBean tradeOrderAttachRespDTO = entity.getTradeOrderAttachRespDTO();
        if (tradeOrderAttachRespDTO != null) {
            // Fee type 1 means the attachment is paid in full, so the actual price is shown; any
            // other type shows the per-period price.
            if (tradeOrderAttachRespDTO.getFeeType() == 1) {
                tvFenqiInfo.setText("(一次性付清)");
                tvAttachPrice.setText(String.format("￥%s", NumberFormatter.formatTwoDecimals(tradeOrderAttachRespDTO.getActualPrice())));
            } else {
                tvFenqiInfo.setText("(分期支付)");
                tvAttachPrice.setText(String.format("￥%s", NumberFormatter.formatTwoDecimals(tradeOrderAttachRespDTO.getPeriodPrice())));
            }
        }

        // Each contract name is wrapped in 《》 and appended, so two contracts read 《X》《Y》; a null
        // or empty list leaves the tag as "", which onViewClicked ignores.
        StringBuilder protocol = new StringBuilder();
        List<OrderDetailEntity.ContractListBean> contractList = entity.getContractList();
        // The tag holds "name:link" of the last contract, opened when the protocol text is clicked
        String tag = "";
        if (contractList != null) {
            for (OrderDetailEntity.ContractListBean contract : contractList) {
                protocol.append("《");
                protocol.append(contract.getName());
                // Overwritten on each pass, so only the last contract can be opened.
                tag = contract.getName() + ":" + contract.getLink();
                protocol.append("》");
            }
        }
        tvProtocol.setTag(tag);
        tvProtocol.setText(protocol.toString());

        tvOrderStatusRemark.setText(entity.getOrderStatusRemark());

        if (entity.getTradeOrderGoodsRespDTO() != null) {
            TagLayoutHelper.fillLabels(llSpec, entity.getTradeOrderGoodsRespDTO().getSpecifications());
        }

        // A null list leaves the current buttons in place; otherwise old buttons are removed first
        // so a reload does not append duplicates.
        List<OperationListBean> operationList = entity.getOperationList();
        if (operationList != null) {
            int count = operationList.size();
            llOperation.removeAllViews();
            for (int i = 0; i < count; i++) {
                OperationListBean bean = operationList.get(i);
                llOperation.addView(createOperationButton(i, count, bean));
            }
        }
    }

    private void showCancelDialog(int orderId) {
        // Asks for confirmation before cancelling; the dialog's input string is ignored and only
        // the id captured here is sent.
        new InputDialog
                .InputDialogBuilder(OrderDetailActivity.this)
                .setInputText("确定要取消订单吗?")
                .setPositiveListener(new InputDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick(String result, InputDialog dialog) {
                        cancelOrder(orderId);
                    }
                })
                .buildAndShow();
    }

    /**
     * Creates an Alipay payment on the server from the amount and note returned by payAtOnce, runs
     * the payment with the returned pay info, then sends the result back for checking.
     */
    private void payByAlipay(final int tradeOrderId, final PayAtOnceEntity entity) {
        final AlipayCreateParam param = new AlipayCreateParam();
        param.setTradeOrderId(tradeOrderId);
        param.setAmount(entity.getAmount());
        param.setPayInfo(entity.getNote());

        // Both server calls pass through BaseEntityUnwrapper, and ErrorResultMapper sits after the
        // check call, so an error from any step reaches it; the chain is subscribed on the app
        // executor and results come back on the main thread.
        ApiClient.getApi().alipayCreate(param)
                .map(new BaseEntityUnwrapper<>())
                .map(new Function<String, AlipayHelper.PayResult>() {

                    @Override
                    public AlipayHelper.PayResult apply(String payInfo) throws Exception {
                        // The activity is passed in as the context the payment runs with; the step
                        // runs inside the chain, after the create call returns.
                        return AlipayHelper.pay(OrderDetailActivity.this, payInfo);
                    }
                })
                .flatMap(new Function<AlipayHelper.PayResult, ObservableSource<BaseEntity<String>>>() {

                    @Override
                    public ObservableSource<BaseEntity<String>> apply(AlipayHelper.PayResult result) throws Exception {
                        // The memo, result and status fields of the payment result are copied
                        // unchanged into the check request.
                        AlipayCheckParam param = new AlipayCheckParam();
                        param.setMemo(result.getMemo());
                        param.setResult(result.getResult());
                        param.setResultStatus(result.getResultStatus());
                        return ApiClient.getApi().alipayCheck(param);
                    }
                })
                .map(new BaseEntityUnwrapper<>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<String>(this) {
                    @Override
                    protected void handleResult(String s) {
                        // Opens the pay-success screen for this order and closes the detail
                        // screen, so going back does not return to the unpaid state.
                        startActivity(IntentFactory.paySuccessIntentById(tradeOrderId));
                        finish();
                    }
                });
    }

    /**
     * After a successful cancel the detail is fetched again, so the status and action buttons are
     * redrawn. An OrderChangedEvent with the order id is then handed to the event bus.
     */
    private void cancelOrder(final int orderId) {
        // Uses the id passed from the dialog rather than the orderId field.
        CancelOrderParam param = new CancelOrderParam(orderId);
        ApiClient.getApi().cancelOrder(param)
                .map(new BaseEntityUnwrapper<>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<Boolean>(this) {
                    @Override
                    protected void handleResult(Boolean result) {
                        // The toast, the reload and the event are only reached once the cancel
                        // call has passed through the mapping steps to the success callback.
                        showToast("取消订单成功");
                        loadOrderDetail();
                        EventBus.getDefault().post(new OrderChangedEvent(orderId));
                    }
                });
    }

    /**
     * Asks the server to prepare payment for the order; the returned entity carries the amount and
     * note that payByAlipay later sends.
     */
    private void payAtOnce(final int orderId) {
        PayAtOnceParam param = new PayAtOnceParam(orderId);
        ApiClient.getApi().payAtOnce(param)
                .map(new BaseEntityUnwrapper<>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<PayAtOnceEntity>(this) {
                    @Override
                    protected void handleResult(PayAtOnceEntity entity) {
                        // The sheet gets the id from the button click, not the orderId field.
                        showPayDialog(orderId, entity);
                    }
                });
    }

    /**
     * Loads the order detail for orderId and binds it.
     */
    private void loadOrderDetail() {
        // Reads the orderId field, so onCreate must set it before the first call.
        OrderDetailParam param = new OrderDetailParam(orderId);
        ApiClient.getApi().orderDetail(param)
                .map(new BaseEntityUnwrapper<>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<OrderDetailEntity>(this) {
                    @Override
                    protected void handleResult(OrderDetailEntity entity) {
                        // Stored before binding so operation clicks work as soon as the buttons
                        // appear.
                        orderDetailEntity = entity;
                        bindOrderDetail(entity);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Buttons can only exist after a load, but this guard keeps clicks from acting without an
        // order.
        if (orderDetailEntity == null) {
            return;
        }
        OrderDetailEntity data = orderDetailEntity;
        // The tag is the operation id set in createOperationButton and is unboxed here; 1 pays, 2
        // asks to cancel, 3, 4, 5 and 7 open other screens with the order id, and 6 and unknown
        // ids do nothing.
        switch ((int) v.getTag()) {
            case 1:
                payAtOnce(data.getId());
                break;
            case 2:
                showCancelDialog(data.getId());
                break;
            case 3:
                startActivity(IntentFactory.returnDevice1Intent(data.getId()));
                break;
            case 4:
                startActivity(IntentFactory.reRentIntent(data.getId()));
                break;
            case 5:
                startActivity(IntentFactory.buyOffIntent(data.getId()));
                break;
            case 6:
                break;
            case 7:
                startActivity(IntentFactory.payBalanceIntent(data.getId()));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Views must be bound before the visibility changes and the load below touch them.
        ButterKnife.bind(this);

        // Read before loadOrderDetail because the request takes the id from this field.
        orderId = getIntent().getIntExtra("orderId", 0);

        // Both collapsible panels start closed, matching the 0 arrow rotation that the toggle
        // handler treats as closed.
        llTransView.setVisibility(View.GONE);
        llSerialView.setVisibility(View.GONE);

        loadOrderDetail();
    }

    @OnClick(R.id.tv_protocol)
    public void onViewClicked(View view) {
        // The tag is the "name:link" string set in bindOrderDetail; an empty tag or one without
        // ':' opens nothing.
        String tag = (String) view.getTag();
        if (tag != null && tag.length() > 0 && tag.contains(":")) {
            // Splits at the first colon, so "A:b:c" gives the name "A" and the link "b:c", leaving
            // colons inside the link intact.
            int i = tag.indexOf(":");
            startActivity(IntentFactory.pdfIntent(tag.substring(0, i), tag.substring(i + 1, tag.length())));
        }
    }

    @OnClick({R.id.ll_serial, R.id.ll_trans})
    public void onViewClicked1(View view) {
        // Each header toggles its own panel: an open panel is hidden and its arrow set back to 0,
        // a closed one is shown and its arrow flipped by -180 about the X axis.
        switch (view.getId()) {
            case R.id.ll_serial:
                if (llSerialView.getVisibility() == View.VISIBLE) {
                    llSerialView.setVisibility(View.GONE);
                    ivSerialView.setRotationX(0);
                } else {
                    llSerialView.setVisibility(View.VISIBLE);
                    ivSerialView.setRotationX(-180);
                }
                break;
            case R.id.ll_trans:
                if (llTransView.getVisibility() == View.VISIBLE) {
                    llTransView.setVisibility(View.GONE);
                    ivTransView.setRotationX(0);
                } else {
                    llTransView.setVisibility(View.VISIBLE);
                    ivTransView.setRotationX(-180);
                }
                break;
        }
    }
}

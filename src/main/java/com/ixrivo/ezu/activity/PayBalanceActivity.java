/*
 * Lists the repayment plan items of one order, lets the user tick some or all of them, and pays
 * the ticked items through Alipay. onCreate reads orderId, links the adapter's selection listener
 * to the button label and loads the list with loadPayBalances. Pressing the button runs
 * submitPlanPay, which gets the amount from the server; choosePayment then shows a bottom sheet.
 * Picking Alipay leads to createAlipayOrder, which creates the order, runs the payment, has the
 * server check the result and opens the order detail. orderId and planIds are passed through each
 * step as final arguments.
 */
package com.ixrivo.ezu.activity;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.adapter.PayBalanceAdapter;
import com.ixrivo.ezu.event.OrderChangedEvent;
import com.ixrivo.ezu.helper.PaymentPopup;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.dataobject.request.AlipayCheckParam;
import com.ixrivo.ezu.http.dataobject.request.PayBalanceParam;
import com.ixrivo.ezu.http.dataobject.request.PayPlanListParam;
import com.ixrivo.ezu.http.dataobject.response.BaseEntity;
import com.ixrivo.ezu.http.dataobject.response.PayAtOnceEntity;
import com.ixrivo.ezu.http.dataobject.response.PayBalance;
import com.ixrivo.ezu.http.dataobject.response.PlanAliPayCreateParam;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.util.AlipayHelper;
import com.sylatix.module.common.dialog.DialogHandle;
import com.sylatix.module.common.ui.TitleBarActivity;
import com.sylatix.module.common.util.NumberFormatter;
import com.sylatix.module.common.view.StateView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PayBalanceActivity extends TitleBarActivity {
    /**
     * Read once in onCreate; it is 0 when the Intent has no "orderId" extra, and that 0 is then
     * sent to the server unchanged.
     */
    private int orderId;

    /**
     * Holds the loaded plan items and the current selection that submitPlanPay and the button
     * label read.
     */
    private PayBalanceAdapter adapter;

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.stateView)
    StateView stateView;

    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * The "orderId" key must match the one onCreate reads.
     */
    public static Intent createIntent(int orderId) {
        Intent intent = IntentFactory.activityIntent(PayBalanceActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    /**
     * Shows a bottom sheet anchored on stateView and fills it with a PaymentPopup built from the
     * server's amount entity. Only type 1 moves on to payment; type 0 only shows a toast, and any
     * other value does nothing.
     */
    private void choosePayment(final int orderId, final PayAtOnceEntity entity, final List<Integer> planIds) {
        DialogHandle.showBottomSheet(PayBalanceActivity.this, stateView, R.layout.bottomsheet_confirm_pay, new DialogHandle.ShowCallback() {
            @Override
            public void onShow(DialogHandle dialogHandle, View view) {
                PaymentPopup popup = new PaymentPopup(entity, new PaymentPopup.PaymentListener() {
                    @Override
                    public void onPayTypeSelected(int type) {
                        if (type == 0) {
                            showToast("暂不支持微信支付");
                        } else if(type == 1) {
                            createAlipayOrder(orderId, entity, planIds);
                        }
                    }

                    @Override
                    public void onClose() {

                    }
                });
                popup.show(dialogHandle, view);
            }
        });
    }

    /**
     * With nothing selected, this stops with a toast and sends no request. Otherwise the selected
     * items' IDs go to payPlanList. A successful reply opens the payment choice with the same
     * planIds, so the Alipay order covers exactly the items that were priced.
     */
    private void submitPlanPay(final int orderId) {
        if (adapter.getSelectedItems().size() == 0) {
            showToast("请选择缴费项");
            return;
        }

        final List<Integer> planIds = new ArrayList<>();
        for (PayBalance pay : adapter.getSelectedItems()) {
            planIds.add(pay.getId());
        }

        PayPlanListParam request = new PayPlanListParam(orderId, planIds);
        // Subscribed on the shared executor and delivered on the main thread, because handleResult
        // goes on to show UI; errors pass through ErrorResultMapper before reaching the callback.
        ApiClient.getApi()
                .payPlanList(request)
                .map(new BaseEntityUnwrapper<PayAtOnceEntity>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<PayAtOnceEntity>(this) {
                    @Override
                    protected void handleResult(PayAtOnceEntity payAtOnceEntity) {
                        choosePayment(orderId, payAtOnceEntity, planIds);
                    }
                });
    }

    /**
     * Chains four steps in one stream: create the Alipay order on the server, run the payment with
     * the returned order string, send the payment result to alipayCheck, and unwrap its answer. An
     * error at any step skips the remaining steps. The amount and note sent come from the entity
     * priced by payPlanList.
     */
    private void createAlipayOrder(final int orderId, final PayAtOnceEntity entity, final List<Integer> planIds) {
        PlanAliPayCreateParam payAmountRequest = new PlanAliPayCreateParam();
        payAmountRequest.setTradeOrderId(orderId);
        payAmountRequest.setAmount(entity.getAmount());
        payAmountRequest.setPayInfo(entity.getNote());
        payAmountRequest.setPlanIdList(planIds);

        ApiClient.getApi().planAliPayCreate(payAmountRequest)
                .map(new BaseEntityUnwrapper<String>())
                .map(new Function<String, AlipayHelper.PayResult>() {
                    @Override
                    public AlipayHelper.PayResult apply(String s) throws Exception {
                        return AlipayHelper.pay(PayBalanceActivity.this, s);
                    }
                })
                .flatMap(new Function<AlipayHelper.PayResult, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(AlipayHelper.PayResult payResult) throws Exception {
                        // The memo, result and resultStatus from the payment are copied unchanged
                        // into the check request.
                        AlipayCheckParam alipayCheckParam = new AlipayCheckParam();
                        alipayCheckParam.setMemo(payResult.getMemo());
                        alipayCheckParam.setResult(payResult.getResult());
                        alipayCheckParam.setResultStatus(payResult.getResultStatus());

                        return ApiClient.getApi().alipayCheck(alipayCheckParam);
                    }
                })
                .map(new BaseEntityUnwrapper<String>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LifecycleCallback<String>(this) {
                            @Override
                            protected void handleResult(String checkResult) {
                                // Opens the order detail and closes this screen.
                                // OrderChangedEvent(orderId) is posted so subscribers can react to this
                                // order's payment.
                                startActivity(IntentFactory.orderDetailIntent(orderId));
                                finish();

                                EventBus.getDefault().post(new OrderChangedEvent(orderId));
                            }
                        });

    }

    /**
     * Fetches the order's plan items. A null or empty list shows the empty state without touching
     * the adapter, and an error shows the error state after the base callback's own handling.
     */
    private void loadPayBalances() {
        ApiClient.getApi()
                .planList(new PayBalanceParam(orderId))
                .map(new BaseEntityUnwrapper<List<PayBalance>>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<List<PayBalance>>(this) {
                    @Override
                    protected void handleResult(List<PayBalance> payBalances) {
                        if (payBalances == null || payBalances.size() == 0) {
                            stateView.showEmpty();
                        } else {
                            adapter.setData(payBalances);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable tr) {
                        super.onError(tr);
                        stateView.showError();
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_balance);
        ButterKnife.bind(this);

        orderId = getIntent().getIntExtra("orderId", 0);

        adapter = new PayBalanceAdapter(this);

        // Recomputes the button label from scratch on each selection change. For example, items
        // with actual repay amounts 100.5 and 49.5 give a total of 150.0, which
        // NumberFormatter.formatTwoDecimals turns into the text inside the parentheses. An empty
        // or null selection restores the plain label.
        adapter.setOnSelectionChangedListener(new PayBalanceAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(List<PayBalance> selectedItems) {
                if (selectedItems == null || selectedItems.size() == 0) {
                    btnOk.setText("立即缴费");
                } else {
                    double total = 0;
                    for (PayBalance item : selectedItems) {
                        total += item.getActualRepayAmount();
                    }

                    btnOk.setText(String.format("立即缴费(%s)", NumberFormatter.formatTwoDecimals(total)));
                }
            }
        });

        listView.setAdapter(adapter);

        // Ticking or clearing select-all passes the checked state to the adapter through
        // setAllChecked.
        cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.setAllChecked(isChecked);
            }
        });

        // Runs after the adapter is attached to the list, so handleResult can fill the adapter
        // directly.
        loadPayBalances();
    }

    /**
     * Bound to btn_ok through the binding class; it always pays for the orderId read from the
     * Intent.
     */
    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        submitPlanPay(orderId);
    }
}

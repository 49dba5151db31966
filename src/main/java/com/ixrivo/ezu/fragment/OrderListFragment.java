/*
 * Shows a paged list of the user's orders, filtered by a status from the fragment arguments, and
 * lets each row pay, cancel or open other order screens. A first load or a pull-to-refresh calls
 * resetPaging and then fetchOrderList, while load-more advances the page parameter first.
 * Responses arrive on the main thread through LifecycleCallback, and resetCount ties each response
 * to the reset it followed so stale pages are dropped. Cancel and payment flows, and an
 * OrderChangedEvent, end in loadOrderDetail, which patches the matching row or removes it. A
 * LoginStateChangedEvent reloads the whole list.
 */
package com.ixrivo.ezu.fragment;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.adapter.OrderListAdapter;
import com.ixrivo.ezu.dataobject.Order;
import com.ixrivo.ezu.dialog.InputDialog;
import com.ixrivo.ezu.event.LoginStateChangedEvent;
import com.ixrivo.ezu.event.OrderChangedEvent;
import com.ixrivo.ezu.helper.PaymentPopup;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.dataobject.request.AlipayCheckParam;
import com.ixrivo.ezu.http.dataobject.request.AlipayCreateParam;
import com.ixrivo.ezu.http.dataobject.request.CancelOrderParam;
import com.ixrivo.ezu.http.dataobject.request.OrderDetailParam;
import com.ixrivo.ezu.http.dataobject.request.OrderListPageParam;
import com.ixrivo.ezu.http.dataobject.request.PageParam;
import com.ixrivo.ezu.http.dataobject.request.PayAtOnceParam;
import com.ixrivo.ezu.http.dataobject.response.BaseEntity;
import com.ixrivo.ezu.http.dataobject.response.OrderDetailEntity;
import com.ixrivo.ezu.http.dataobject.response.PayAtOnceEntity;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.manager.UserCenter;
import com.ixrivo.ezu.util.AlipayHelper;
import com.ixrivo.ezu.util.OrderUtils;
import com.sylatix.module.common.dialog.DialogHandle;
import com.sylatix.module.common.ui.BaseFragment;
import com.sylatix.module.common.view.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the three
     * bound view fields below.
     */
    Unbinder unbinder;

    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateView) StateView stateView;

    private OrderListAdapter adapter;

    /**
     * Highest page appended since the last reset, 0 meaning none yet. It stops a page from being
     * appended twice: with pages 1 and 2 loaded it is 2, so a repeated response for page 2 fails
     * the pageNum() > loadedPageNum check.
     */
    private int loadedPageNum;
    /**
     * Counts resets to page 1, so a response to a request sent before the latest reset is dropped.
     */
    private int resetCount;

    /**
     * Shared and mutated in place by resetPaging, load-more and fetchOrderList, so handleResult
     * reads the page number current when the response arrives, not the one the request was sent
     * with.
     */
    private OrderListPageParam pageParam = new OrderListPageParam();

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must come after bind, because initViews uses listView and refreshLayout, which are null
        // until binding.
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    /**
     * Creates a fresh, empty adapter each time the view is created and wires row actions, item
     * taps and the two refresh gestures to the fetch logic.
     */
    private void initViews() {
        adapter = new OrderListAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setOnOrderClickListener(new OrderListAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(Order order, int operationId) {
                // Operation ids other than those listed, and 6, do nothing.
                switch (operationId) {
                    case 1:
                        payAtOnce(order.getOrderId());
                        break;
                    case 2:
                        confirmCancelOrder(order.getOrderId());
                        break;
                    case 3:
                        startActivity(IntentFactory.returnDevice1Intent(order.getOrderId()));
                        break;
                    case 4:
                        startActivity(IntentFactory.reRentIntent(order.getOrderId()));
                        break;
                    case 5:
                        startActivity(IntentFactory.buyOffIntent(order.getOrderId()));
                        break;
                    case 6:
                        break;
                    case 7:
                        startActivity(IntentFactory.payBalanceIntent(order.getOrderId()));
                        break;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's items directly; this holds because the list
                // has no header views added here.
                Order order = adapter.getItems().get(position);
                startActivity(IntentFactory.orderDetailIntent(order.getOrderId()));
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting first makes the request ask for page 1 and bumps resetCount, so any
                // older request still in flight is ignored when it returns.
                resetPaging();
                fetchOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No reset here, so resetCount is unchanged and the response for the next page is
                // accepted and appended.
                pageParam.nextPage();
                fetchOrderList();
            }
        });
    }

    @Override
    public void loadData() {
        resetPaging();
        fetchOrderList();
    }

    private void fetchOrderList() {
        // With no login, no request is sent. A login prompt is shown, and both gestures are
        // disabled so the user cannot start more fetches.
        if (!UserCenter.isLoggedIn()) {
            stateView.showError("请先登录");
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        // Undoes the logged-out state left by an earlier call: hides the message and turns both
        // gestures back on.
        stateView.hideAllStates();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // The status is re-read on every fetch; Bundle.getInt gives 0 if the "status" key is
        // absent.
        if (getArguments() != null) {
            pageParam.orderStatus = getArguments().getInt("status");
        }
        // Snapshot of resetCount at send time, compared in handleResult to spot responses that a
        // later reset made stale.
        final int requestReset = resetCount;
        // Unwraps the BaseEntity, converts failures through ErrorResultMapper, runs the call on
        // the shared executor and delivers the result on the main thread.
        ApiClient.getApi()
                .orderList(pageParam)
                .map(new BaseEntityUnwrapper<List<Order>>())
                .onErrorResumeNext(new ErrorResultMapper<List<Order>>())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<List<Order>>(this) {
                    @Override
                    protected void handleResult(List<Order> result) {
                        // Runs before the stale check so the refresh or load-more spinner stops
                        // even when the response is dropped.
                        refreshLayout.closeHeaderOrFooter();
                        // A response to a request sent before the latest reset is stale, e.g. a
                        // load-more answered after a refresh.
                        if (requestReset != resetCount) return;
                        // The old items are cleared only when the page 1 answer arrives, so the
                        // previous list stays visible during a refresh.
                        if (pageParam.pageNum == PageParam.FirstPage) adapter.clear();
                        // For example, with pageSize() 10, a page 2 answer of 4 items sets
                        // no-more-data, appends them and sets loadedPageNum to 2. An empty or null
                        // answer also sets no-more-data but leaves loadedPageNum unchanged.
                        if (pageParam.pageNum() > loadedPageNum) {
                            if (result == null || result.size() < pageParam.pageSize()) refreshLayout.setNoMoreData(true);
                            if (result != null && result.size() > 0) {
                                adapter.addItems(result);
                                loadedPageNum = pageParam.pageNum();
                            }
                        }
                        // Needed even when nothing was appended, because the adapter may just have
                        // been cleared.
                        adapter.notifyDataSetChanged();
                        // Covers a refresh that returns no orders, leaving the adapter empty.
                        if (adapter.getItems().size() == 0) stateView.showEmpty();
                    }
                });
    }

    /**
     * Puts the page back to the start and sets loadedPageNum to 0, so the first page passes the
     * greater-than check. It invalidates in-flight responses via resetCount and re-enables
     * load-more after an earlier last page.
     */
    private void resetPaging() {
        pageParam.reset();
        loadedPageNum = 0;
        resetCount++;
        refreshLayout.setNoMoreData(false);
    }

    /**
     * Fetches the amount and note to pay for this order, then offers the payment choice sheet with
     * them.
     */
    private void payAtOnce(final int orderId) {
        PayAtOnceParam param = new PayAtOnceParam(orderId);
        ApiClient.getApi()
                .payAtOnce(param)
                .map(new BaseEntityUnwrapper<PayAtOnceEntity>())
                .onErrorResumeNext(new ErrorResultMapper<PayAtOnceEntity>())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<PayAtOnceEntity>(this) {
                    @Override
                    protected void handleResult(PayAtOnceEntity result) {
                        showPayChoice(orderId,result);
                    }
                });
    }

    /**
     * On success it reloads this order's detail, so its row is updated or, if its status changed,
     * removed.
     */
    private void cancelOrder(final int orderId) {
        CancelOrderParam param = new CancelOrderParam(orderId);
        ApiClient.getApi().cancelOrder(param)
                .map(new BaseEntityUnwrapper<Boolean>())
                .onErrorResumeNext(new ErrorResultMapper<Boolean>())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<Boolean>(this) {
                    @Override
                    protected void handleResult(Boolean result) {
                        showToast("取消订单成功");
                        loadOrderDetail(orderId);
                    }
                });
    }

    /**
     * Chains creating the Alipay order, running AlipayHelper.pay on the returned string and
     * sending the outcome to alipayCheck. Every step before observeOn, including the pay call,
     * runs on the executor thread rather than the main thread. A failure at any step goes to
     * ErrorResultMapper, and on success the row is refreshed and the pay-success screen opens.
     */
    private void payWithAlipay(final int orderId, PayAtOnceEntity entity) {
        AlipayCreateParam param = new AlipayCreateParam();
        param.setTradeOrderId(orderId);
        param.setAmount(entity.getAmount());
        param.setPayInfo(entity.getNote());
        ApiClient.getApi().alipayCreate(param)
                .map(new BaseEntityUnwrapper<String>())
                .map(new Function<String, AlipayHelper.PayResult>() {
                    @Override
                    public AlipayHelper.PayResult apply(String s) throws Exception {
                        return AlipayHelper.pay(getActivity(), s);
                    }
                })
                .flatMap(new Function<AlipayHelper.PayResult, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(AlipayHelper.PayResult payResult) throws Exception {
                        AlipayCheckParam param = new AlipayCheckParam();
                        param.setMemo(payResult.getMemo());
                        param.setResult(payResult.getResult());
                        param.setResultStatus(payResult.getResultStatus());
                        return ApiClient.getApi().alipayCheck(param);
                    }
                })
                .map(new BaseEntityUnwrapper<String>())
                .onErrorResumeNext(new ErrorResultMapper<String>())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<String>(this) {
                    @Override
                    protected void handleResult(String result) {
                        loadOrderDetail(orderId);
                        startActivity(IntentFactory.paySuccessIntentById(orderId));
                    }
                });
    }

    /**
     * The dialog's input text is ignored; the order is cancelled only through the positive button.
     */
    private void confirmCancelOrder(final int orderId) {
        new InputDialog.InputDialogBuilder(getContext())
                .setInputText("确定要取消订单吗?")
                .setPositiveListener(new InputDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick(String inputText, InputDialog dialog) {
                        cancelOrder(orderId);
                    }
                })
                .buildAndShow();
    }

    private void showPayChoice(final int orderId,final PayAtOnceEntity entity) {
        // The bottom sheet is anchored on stateView and filled by PaymentPopup with the amounts
        // from the payAtOnce response.
        DialogHandle.showBottomSheet(getContext(),stateView, R.layout.bottomsheet_confirm_pay, new DialogHandle.ShowCallback() {
            @Override
            public void onShow(DialogHandle dialogHandle, View view) {
                new PaymentPopup(entity, new PaymentPopup.PaymentListener() {
                    @Override
                    public void onPayTypeSelected(int typeId) {
                        // Type 0 only shows a not-supported toast, type 1 starts the Alipay flow,
                        // and any other type does nothing.
                        if (typeId == 0) {
                            showToast("暂不支持微信支付");
                        } else if (typeId == 1) {
                            payWithAlipay(orderId,entity);
                        }
                    }

                    @Override
                    public void onClose() {

                    }
                }).show(dialogHandle,view);
            }
        });
    }


    private void loadOrderDetail(final int orderId) {
        OrderDetailParam param = new OrderDetailParam(orderId);
        ApiClient.getApi()
                .orderDetail(param)
                .map(new BaseEntityUnwrapper<OrderDetailEntity>())
                .onErrorResumeNext(new ErrorResultMapper<OrderDetailEntity>())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<OrderDetailEntity>(this) {
                    @Override
                    protected void handleResult(OrderDetailEntity result) {
                        // This runs after a cancel, after a payment, or on an OrderChangedEvent. An
                        // id not in the list changes nothing.
                        List<Order> orderList = adapter.getItems();
                        // The changed order is only remembered inside the loop and removed after
                        // it, because removing from the list while iterating with for-each would
                        // throw ConcurrentModificationException.
                        Order changedOrder = null;
                        if (orderList != null) {
                            // an order whose status changed leaves this list; otherwise it is updated in place
                            for (Order order : orderList) {
                                if (order.getOrderId() == result.getId()) {
                                    if(order.getOrderStatus() != result.getOrderStatus()) {
                                        changedOrder = order;
                                        break;
                                    }
                                    // After an in-place update the loop goes on, so every later
                                    // row with the same id is updated as well.
                                    OrderUtils.copyStatus(result,order);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            if(changedOrder != null){
                                orderList.remove(changedOrder);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * A login change reloads from the first page; after a logout this shows the login prompt and
     * disables the gestures.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LoginStateChangedEvent event) {
        loadData();
    }

    /**
     * Only the one order named in the event is re-fetched, not the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(OrderChangedEvent event) {
        loadOrderDetail(event.getOrderId());
    }
}

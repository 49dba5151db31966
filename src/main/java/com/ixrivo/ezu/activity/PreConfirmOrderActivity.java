/*
 * Decides whether an order may go on to confirmation by walking the user through identity and
 * bank-card checks. When logged in, it fetches the user, stores it in UserCenter, then checks
 * whether identity info is full. If identity info is incomplete, it opens the identity screen for
 * a result; otherwise it asks the server whether a bank card is bound. A bound card leads to the
 * confirm-order screen. An unbound card leads to the card-add screen, prefilled from freshly
 * fetched user data. Sub-screen results come back through onActivityResult, which either resumes
 * the chain or closes this screen. goodsDetail and createOrder are read once in onCreate and used
 * only when opening the confirm-order screen.
 */
package com.ixrivo.ezu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixrivo.ezu.dataobject.CreateOrder;
import com.ixrivo.ezu.dataobject.GoodsDetail;
import com.ixrivo.ezu.dataobject.User;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.manager.UserCenter;
import com.sylatix.module.common.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 提交订单前检查实名认证与银行卡绑定
 */
public class PreConfirmOrderActivity extends BaseActivity {
    /**
     * Read from the "GoodsDetail" extra in onCreate and passed unchanged to the confirm-order
     * intent in startPayment.
     */
    private GoodsDetail goodsDetail;
    private CreateOrder createOrder;

    /**
     * Request codes let onActivityResult tell which sub-screen returned: identity entry or card
     * binding.
     */
    private static final int REQUEST_CARD_INFO = 1001;
    private static final int REQUEST_BIND_CARD = 1002;

    /**
     * The extra keys here must match those read back with getSerializableExtra in onCreate.
     */
    public static Intent newIntent(GoodsDetail goodsDetail, CreateOrder createOrder) {
        Intent intent = IntentFactory.activityIntent(PreConfirmOrderActivity.class);
        intent.putExtra("GoodsDetail", goodsDetail);
        intent.putExtra("CreateOrder", createOrder);
        return intent;
    }

    private void loadUserInfo() {
        // When not logged in, no request is made and no check or navigation follows.
        if (!UserCenter.isLoggedIn()) {
            return;
        }

        // Unwraps the response entity and maps errors, runs the call on the shared executor, and
        // delivers the User on the main thread.
        ApiClient.getApi().getSimpleInfo()
                .map(new BaseEntityUnwrapper<>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<User>(PreConfirmOrderActivity.this) {
                    @Override
                    protected void handleResult(User result) {
                        // A null user stops the chain here, with no further check.
                        if (result != null) {
                            UserCenter.setCurrentUser(result);
                            // verifyCardInfo reads the user back from UserCenter, so
                            // setCurrentUser must run first.
                            verifyCardInfo();
                        }
                    }
                });
    }

    private void onBankBindChecked(boolean isBound) {
        //未绑定需要跳转到绑定接口
        if (isBound) {
            startPayment();
        } else {
            openCardBinding();
        }
    }

    /**
     * Reached only after a non-null user was stored, so getCurrentUser has a value here.
     */
    private void verifyCardInfo() {
        User user = UserCenter.getCurrentUser();
        if (user.isCardInfoFull()) {
            checkBankBinding();
        } else {
            // 未实名认证信息 跳转到实名认证页面
            Intent intent = IntentFactory.identityIntent();
            startActivityForResult(intent, REQUEST_CARD_INFO);
        }
    }

    private void checkBankBinding() {
        ApiClient.getApi().checkBankBind()
                .map(new BaseEntityUnwrapper<>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<Boolean>(PreConfirmOrderActivity.this) {
                    @Override
                    protected void handleResult(Boolean result) {
                        // A Boolean true means a card is bound and goes straight to payment; false
                        // opens card binding.
                        onBankBindChecked(result);
                    }
                });
    }

    private void startPayment() {
        Intent intent = IntentFactory.confirmOrderIntent(goodsDetail, createOrder);
        startActivity(intent);
        // Finishing removes this screen, so Back from the confirm-order screen skips these checks.
        finish();
    }

    /**
     * Refetches the user so the card-add screen gets the current name and ID number.
     */
    private void openCardBinding() {
        //获取实名认证信息
        ApiClient.getApi().getSimpleInfo()
                .map(new BaseEntityUnwrapper<>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<User>(this) {
                    @Override
                    protected void handleResult(User result) {
                        if (result != null) {
                            UserCenter.setCurrentUser(result);

                            String realName = result.getCardName();
                            String idCard = result.getIdCardNo();
                            Intent intent = IntentFactory.bankCardAddIntent(realName, idCard);
                            startActivityForResult(intent, REQUEST_BIND_CARD);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result from either sub-screen ends the whole flow and closes this
        // screen.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        // Identity was just completed, so the chain resumes at the bank check without re-reading
        // the user.
        if (requestCode == REQUEST_CARD_INFO) {
            checkBankBinding();
        }
        // A successful binding goes straight to payment without asking the server again.
        if (requestCode == REQUEST_BIND_CARD) {
            startPayment();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are read before loadUserInfo starts, so they are set by the time
        // startPayment can run.
        goodsDetail = (GoodsDetail) getIntent().getSerializableExtra("GoodsDetail");
        createOrder = (CreateOrder) getIntent().getSerializableExtra("CreateOrder");

        loadUserInfo();
    }

}

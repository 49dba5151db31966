/*
 * Binds a bank card for a cardholder whose name and ID number arrive in the launching intent. The
 * user enters a card number and reserved mobile, requests an SMS code, then submits; both requests
 * check the inputs first, run off the main thread and are handled on it. A 60-second resend
 * countdown is kept in a private preferences file, so it survives the screen being closed and
 * reopened, and a Handler updates it once a second. A successful bind sets RESULT_OK and finishes.
 */
package com.ixrivo.ezu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dialog.BankListDialog;
import com.ixrivo.ezu.helper.SimpleTextWatcher;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.dataobject.request.BindBankParam;
import com.ixrivo.ezu.http.dataobject.request.BindCodeParam;
import com.ixrivo.ezu.intent.IntentFactory;
import com.sylatix.module.common.util.ToastUtil;
import com.sylatix.module.common.ui.TitleBarActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 添加银行卡
 */
public class BankCardAddActivity extends TitleBarActivity {

    /**
     * Preferences file holding key "time", the absolute deadline in epoch milliseconds before
     * which another code cannot be requested. It is written on a successful send and removed when
     * the countdown ends or is found to have expired.
     */
    private static final String SMS_PREFS_NAME = "count_sms_card";

    @BindView(R.id.et_card_name)
    EditText etCardName;
    @BindView(R.id.et_card_id)
    EditText etCardId;
    @BindView(R.id.et_card_no)
    EditText etCardNo;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_smscode)
    EditText etSmscode;
    @BindView(R.id.tv_sendMessage)
    TextView tvSendMessage;
    @BindView(R.id.btn_ok)
    Button btnOk;


    /**
     * A Handler built without arguments binds to the looper of the thread constructing the
     * activity, the main thread, so countdown ticks run where views may be updated.
     */
    private Handler handler = new Handler();
    /**
     * Absolute deadline in epoch milliseconds, shared by onCreate, countdownTask and a successful
     * send.
     */
    private long smsDeadline;
    /**
     * Both values come from the intent. idNumber is kept unmasked here because the on-screen ID
     * field only shows the masked form, so requests read this field instead.
     */
    private String cardHolderName;
    private String idNumber;

    /**
     * These extra keys must match the ones read in readExtras.
     */
    public static Intent createIntent(String name, String idNumber) {
        Intent intent = IntentFactory.activityIntent(BankCardAddActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("idNumber", idNumber);
        return intent;
    }

    /**
     * Keeps indices 0 to 2 and every index from 14 onward and stars the rest. For an 18-character
     * ID that leaves 3 leading and 4 trailing characters around 11 asterisks. Null or empty input
     * is returned as is.
     */
    private String maskIdNumber(String idNumber) {
        if (TextUtils.isEmpty(idNumber)) {
            return idNumber;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < idNumber.length(); i++) {
            if (i < 3 || (i > 13)) {
                sb.append(idNumber.charAt(i));
            } else {
                sb.append("*");
            }
        }
        return sb.toString();
    }

    private void readExtras() {

        cardHolderName = getIntent().getStringExtra("name");
        idNumber = getIntent().getStringExtra("idNumber");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_add);
        ButterKnife.bind(this);

        // Spaces are stripped before counting, so a number typed in spaced groups still reaches 11
        // digits and moves the focus.
        etMobile.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 号码输入完成，聚焦到验证码输入框
                if (s != null && (s.toString().replace(" ", "").trim().length() == 11)) {
                    etSmscode.requestFocus();
                }
            }
        });

        // The extras must be read before the name and masked ID fields are filled below.
        readExtras();

        etCardName.setText(cardHolderName);
        etCardId.setText(maskIdNumber(idNumber));
        // 发验证码倒计时恢复
        SharedPreferences sharedPreferences = getSharedPreferences(SMS_PREFS_NAME, MODE_PRIVATE);
        // A stored deadline still in the future disables the send link and resumes the ticks. One
        // already past is removed so it is not checked again.
        smsDeadline = sharedPreferences.getLong("time", 0);
        if (smsDeadline > 0) {
            long deltaT = smsDeadline - System.currentTimeMillis();
            if (deltaT > 0) {
                tvSendMessage.setEnabled(false);
                handler.post(countdownTask);
            } else {
                sharedPreferences.edit().remove("time").apply();
            }
        }
    }

    /**
     * Each tick ends the countdown once the current time passes the deadline: it re-enables the
     * link and clears the stored key. Otherwise it shows the whole seconds left and posts itself
     * again one second later. With 60000 ms left the label reads 重新发送60s. The division truncates,
     * so 1999 ms shows 1s. At exactly the deadline the difference is 0, so one more 0s tick
     * appears.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if ((System.currentTimeMillis() - smsDeadline) > 0) {
                tvSendMessage.setTextColor(Color.parseColor("#FF7001"));
                tvSendMessage.setText("获取验证码");
                tvSendMessage.setEnabled(true);
                getSharedPreferences(SMS_PREFS_NAME, MODE_PRIVATE).edit().remove("time").apply();
                return;
            }
            int remainTime = (int) ((smsDeadline - System.currentTimeMillis()) / 1000);
            tvSendMessage.setTextColor(Color.parseColor("#999999"));
            tvSendMessage.setText(String.format("重新发送%ss", remainTime));
            tvSendMessage.setEnabled(false);
            if (handler != null) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Checks the name, the unmasked ID from the intent, the card number and the mobile in that
     * order. It stops at the first empty one with a toast; otherwise it asks the server to send a
     * bind code.
     */
    private void sendSmsCode() {

        String mobile = etMobile.getText().toString().trim();
        String bankCardNo = etCardNo.getText().toString().trim();
        String idNo = idNumber;

        String name = etCardName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "持卡人姓名不能为空");
            return;
        }

        if (TextUtils.isEmpty(idNo)) {
            ToastUtil.showToast(this, "持卡人身份证号不能为空");
            return;
        }

        if (TextUtils.isEmpty(bankCardNo)) {
            ToastUtil.showToast(this, "银行卡号不能为空");
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(this, "预留手机号不能为空");
            return;
        }

        BindCodeParam bindCodeParam = new BindCodeParam();
        bindCodeParam.setMobile(mobile);
        bindCodeParam.setBankCard(bankCardNo);
        bindCodeParam.setIdCardNum(idNo);
        bindCodeParam.setName(name);

        ApiClient.getApi()
                .bindCode(bindCodeParam)
                .map(new BaseEntityUnwrapper<>())
                .onErrorResumeNext(new ErrorResultMapper<>())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<Boolean>(this) {
                    @Override
                    protected void handleResult(Boolean result) {

                        if (result) {
                            showToast("验证码发送成功");
                            tvSendMessage.setEnabled(false);
                            // 重新发送倒计时
                            smsDeadline = System.currentTimeMillis() + 60000;
                            getSharedPreferences(SMS_PREFS_NAME, MODE_PRIVATE).edit().putLong("time", smsDeadline).apply();
                            handler.post(countdownTask);
                        } else {
                            showToast("验证码发送失败");
                        }
                    }
                });
    }

    /**
     * Runs the same checks as sendSmsCode plus a non-empty SMS code. The code is not checked
     * locally; it is only sent to bindBank with the card details.
     */
    private void bindBankCard() {

        String mobile = etMobile.getText().toString().trim();
        String bankCardNo = etCardNo.getText().toString().trim();
        String idNo = idNumber;

        String name = etCardName.getText().toString().trim();
        String smsCode = etSmscode.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "持卡人姓名不能为空");
            return;
        }

        if (TextUtils.isEmpty(idNo)) {
            ToastUtil.showToast(this, "持卡人身份证号不能为空");
            return;
        }

        if (TextUtils.isEmpty(bankCardNo)) {
            ToastUtil.showToast(this, "银行卡号不能为空");
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(this, "预留手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showToast(this, "验证码不能为空");
            return;
        }

        BindBankParam bindBankParam = new BindBankParam();
        bindBankParam.setValidateCode(smsCode);
        bindBankParam.setBankCard(bankCardNo);
        bindBankParam.setIdCardNum(idNo);
        bindBankParam.setMobile(mobile);
        bindBankParam.setName(name);

        ApiClient.getApi()
                .bindBank(bindBankParam)
                .map(new BaseEntityUnwrapper<>())
                .onErrorResumeNext(new ErrorResultMapper<>())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<Boolean>(this) {
                    @Override
                    protected void handleResult(Boolean result) {

                        if (result) {
                            showToast("绑定成功");
                            // RESULT_OK tells a caller that started this screen for a result that
                            // the card is now bound.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast("绑卡失败");
                        }
                    }
                });
    }

    /**
     * Routes the three clickable views by id; the bank row only opens BankListDialog.
     */
    @OnClick({
            R.id.tv_bank,
            R.id.tv_sendMessage,
            R.id.btn_ok
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bank: {
                BankListDialog dialog = new BankListDialog(this);
                dialog.show();
                break;
            }
            case R.id.tv_sendMessage: {
                sendSmsCode();
                break;
            }
            case R.id.btn_ok: {
                bindBankCard();
                break;
            }
        }
    }

    /**
     * Removing the pending tick stops callbacks into the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reopened screen resumes the countdown from the stored time.
        handler.removeCallbacks(countdownTask);
    }

}

/*
 * Keeps the 60-second resend countdown for the SMS code alive across screen instances by storing
 * its end time under "time" in the "count_sms" preferences. A main-thread handler reruns the
 * countdown runnable every second to rewrite the resend label until the end time passes. At that
 * point the link is re-enabled and the stored time deleted. A successful login stores the access
 * token in UserCenter and closes the screen. The typed phone number survives recreation through
 * instance state, and focus moves to the code field once the number has 11 characters after spaces
 * are removed.
 */
package com.ixrivo.ezu.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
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
import com.ixrivo.ezu.helper.SimpleTextWatcher;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.dataobject.request.LoginParam;
import com.ixrivo.ezu.http.dataobject.request.SendMessageParam;
import com.ixrivo.ezu.http.dataobject.response.LoginEntity;
import com.ixrivo.ezu.manager.UserCenter;
import com.sylatix.module.common.ui.TitleBarActivity;

/**
 * Logs in by phone number and SMS code. Here sendSmsCode sends the code and login submits it.
 */
public class LoginActivity extends TitleBarActivity {


    /**
     * Bundle key for the phone text saved in onSaveInstanceState and read back in
     * onRestoreInstanceState.
     */
    private static final String MOBILE_KEY = "mobile";
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_sendMessage)
    TextView tvSendMessage;

    private String phoneNumber;
    /**
     * Wall-clock millis at which resending becomes allowed; 0 when nothing was stored.
     */
    private long countdownEndTime;
    private Handler handler = new Handler();
    /**
     * Worked example: 59,500 ms left gives count 59, the label shows 59 seconds and the runnable
     * reposts itself 1000 ms later. Integer division rounds down, so the label reads 0 during the
     * last second before the reset branch runs.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            long leftTime = countdownEndTime - System.currentTimeMillis();
            if (leftTime >= 0) {
                final int count = (int) (leftTime / 1000);
                tvSendMessage.setTextColor(Color.parseColor("#999999"));
                tvSendMessage.setText(String.format("重新发送%ss", count));
                tvSendMessage.setEnabled(false);
                if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            } else {
                // Once the end time has passed, the resend link is restored and the stored time is
                // removed so a new screen does not resume a finished countdown.
                tvSendMessage.setTextColor(Color.parseColor("#FF7001"));
                tvSendMessage.setText("获取验证码");
                tvSendMessage.setEnabled(true);
                SharedPreferences countSharedPreferences = getSharedPreferences("count_sms", Context.MODE_PRIVATE);
                countSharedPreferences.edit().remove("time").apply();
            }
        }
    };

    /**
     * An empty number stops before any request. The countdown starts only after the server accepts
     * the send, not on the tap itself.
     */
    private void sendSmsCode() {

        final String mobile = etPhone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("手机号不能为空");
            return;
        }
        SendMessageParam param = new SendMessageParam(mobile);

        ApiClient.getApi().sendMessage(param)
                .map(new BaseEntityUnwrapper<String>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<String>(LoginActivity.this) {
                    @Override
                    protected void handleResult(String s) {
                        showToast("验证码发送成功");
                        tvSendMessage.setEnabled(false);

                        // The end time is one minute from now. It is persisted so a reopened
                        // screen can resume it, and the runnable is posted at once so the label
                        // changes immediately.
                        countdownEndTime = System.currentTimeMillis() + 60 * 1000;
                        SharedPreferences countSharedPreferences = getSharedPreferences("count_sms", Context.MODE_PRIVATE);
                        countSharedPreferences.edit().putLong("time", countdownEndTime).apply();
                        handler.post(countdownRunnable);
                    }
                });
    }

    /**
     * Both fields must be non-empty before the request is made. The token is saved before finish
     * so whatever screen follows can read it from UserCenter.
     */
    private void login() {
        final String mobile = etPhone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("手机号不能为空");
            return;
        }
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
            return;
        }

        LoginParam param = new LoginParam(mobile, code);

        ApiClient.getApi().login(param)
                .map(new BaseEntityUnwrapper<LoginEntity>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<LoginEntity>(LoginActivity.this) {
                    @Override
                    protected void handleResult(LoginEntity loginEntity) {
                        UserCenter.saveAccessToken(loginEntity.getAccessToken());
                        showToast("登录成功");
                        LoginActivity.this.finish();
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Spaces are stripped before counting, so a number typed in spaced groups
                    // still triggers the focus jump at 11 characters.
                    String mobile = s.toString().replace(" ", "").trim();
                    if (mobile.length() == 11) {
                        etCode.requestFocus();
                    }
                }
            }
        });
        // A stored end time still in the future disables the link and resumes the countdown; a
        // stale one is deleted.
        SharedPreferences countSharedPreferences = getSharedPreferences("count_sms", Context.MODE_PRIVATE);
        countdownEndTime = countSharedPreferences.getLong("time", 0);
        if (countdownEndTime > 0) {
            long leftTime = countdownEndTime - System.currentTimeMillis();
            if (leftTime > 0) {
                tvSendMessage.setEnabled(false);
                handler.post(countdownRunnable);
            } else {
                countSharedPreferences.edit().remove("time").apply();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts the saved number back with the cursor at its end and applies the same 11-character
        // focus rule as the text watcher.
        String mobile = savedInstanceState.getString(MOBILE_KEY);

        if (etPhone != null && mobile != null && mobile.length() > 0) {
            etPhone.setText(mobile);
            etPhone.setSelection(mobile.length());
        }
        if (etCode != null && mobile != null) {
            String text = mobile.replace(" ", "").trim();
            if (text.length() == 11) {
                etCode.requestFocus();
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current phone text for onRestoreInstanceState to put back.
        if (etPhone != null) {
            outState.putString(MOBILE_KEY, etPhone.getText().toString());
        }
    }

    @OnClick({R.id.tv_sendMessage, R.id.btn_ok})
    public void onViewClicked(View view) {
        // The resend link sends a code; the OK button submits the login.
        switch (view.getId()) {
            case R.id.tv_sendMessage:
                sendSmsCode();
                break;
            case R.id.btn_ok:
                login();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reopened screen resumes the countdown from the stored time.
        handler.removeCallbacks(countdownRunnable);
    }

}

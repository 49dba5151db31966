/*
 * Edits a nickname: onCreate() prefills the field from the "nickname" extra and hooks the button
 * to saveNickname(), which validates the text and sends the request. Only the success path in
 * handleResult() leaves the screen.
 */
package com.ixrivo.ezu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.event.UserInfoChangedEvent;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.dataobject.request.SetNicknameParam;
import com.ixrivo.ezu.intent.IntentFactory;
import com.sylatix.module.common.ui.TitleBarActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the nickname passed in; a successful save posts a UserInfoChangedEvent and finishes with RESULT_OK.
 */
public class NickNameActivity extends TitleBarActivity {
    private EditText etNickname;

    public static Intent newIntent(String nickname) {
        Intent intent = IntentFactory.activityIntent(NickNameActivity.class);
        intent.putExtra("nickname", nickname);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        etNickname = findViewById(R.id.et_nickname);
        // A missing extra gives null, which setText shows as an empty field.
        etNickname.setText(getIntent().getStringExtra("nickname"));
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickname();
            }
        });
    }

    private void saveNickname() {
        // Trimmed first, so input of only spaces such as "  " becomes "" and is rejected; the
        // trimmed value is also what is sent.
        String nickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            showToast("请输入昵称");
            return;
        }
        // Runs on the shared executor and delivers on the main thread, so handleResult can post,
        // set the result and finish.
        ApiClient.getApi().setNickname(new SetNicknameParam(nickname))
                .map(new BaseEntityUnwrapper<String>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<String>(this) {
                    @Override
                    protected void handleResult(String s) {
                        // Notifies both kinds of caller: subscribers on the event bus and a caller
                        // waiting for the activity result.
                        EventBus.getDefault().post(new UserInfoChangedEvent());
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}

/*
 * Shows the signed-in user's account hub, where three rows open the user info, user detail and
 * address screens and a label flags whether the detail profile is finished. The hint is first
 * drawn in onCreate from the user cached in UserCenter. onResume then fetches a fresh profile,
 * stores it back into UserCenter and redraws the hint, so edits made on the opened screens show up
 * on return.
 */
package com.ixrivo.ezu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.User;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.manager.UserCenter;
import com.sylatix.module.common.ui.TitleBarActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserCenterActivity extends TitleBarActivity {
    @BindView(R.id.fl_user_info)
    FrameLayout flUserInfo;
    @BindView(R.id.fl_user_detail)
    FrameLayout flUserDetail;
    @BindView(R.id.fl_address_list)
    FrameLayout flAddressList;
    @BindView(R.id.tv_info_not_completed)
    TextView tvInfoNotCompleted;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        ButterKnife.bind(this);
        // Uses the cached user so the label is right before the request in onResume returns; if
        // nothing is cached, the label keeps its layout text.
        refreshCompletionHint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only once, so coming back from the detail screen re-reads
        // whether the profile is now complete.
        loadUserInfo();
    }

    @OnClick({R.id.fl_user_info, R.id.fl_user_detail, R.id.fl_address_list})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.fl_user_info:
                intent = IntentFactory.userInfoIntent();
                break;
            case R.id.fl_user_detail:
                intent = IntentFactory.userDetailIntent();
                break;
            case R.id.fl_address_list:
                intent = IntentFactory.addressEditIntent();
                break;
        }
        // An id outside the three bound rows leaves intent null, and nothing is started.
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void loadUserInfo() {
        // Without a session no request is sent, and the hint keeps its current text.
        if (!UserCenter.isLoggedIn()) {
            return;
        }
        ApiClient.getApi().getSimpleInfo()
            .map(new BaseEntityUnwrapper<User>())
            .onErrorResumeNext(new ErrorResultMapper())
            .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LifecycleCallback<User>(this) {
                @Override
                protected void handleResult(User user) {
                    // A null result leaves the cached user in place rather than clearing it.
                    if (user != null) {
                        UserCenter.setCurrentUser(user);
                        refreshCompletionHint();
                    }
                }
            });
    }

    private void refreshCompletionHint() {
        User user = UserCenter.getCurrentUser();
        if (user == null) {
            return;
        }
        // A completed profile clears the label to an empty string; otherwise it shows the
        // not-completed text.
        tvInfoNotCompleted.setText(user.isDetailCompleted() ? "" : "未完善");
    }
}

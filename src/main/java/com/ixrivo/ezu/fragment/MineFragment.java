/*
 * Fills the account tab according to login state. loadData either shows the login entry or fetches
 * the profile off the main thread and then sets the nickname and avatar on the main thread. The
 * views are looked up in onCreateView, so loadData relies on that having run first. useEventBus
 * enables the subscriptions, and both event handlers simply call loadData again. Taps are
 * dispatched by view id to the matching screen.
 */
package com.ixrivo.ezu.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.activity.CollectListActivity;
import com.ixrivo.ezu.activity.HelpActivity;
import com.ixrivo.ezu.activity.SettingsActivity;
import com.ixrivo.ezu.activity.UserCenterActivity;
import com.ixrivo.ezu.dataobject.User;
import com.ixrivo.ezu.event.LoginStateChangedEvent;
import com.ixrivo.ezu.event.UserInfoChangedEvent;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.manager.UserCenter;
import com.sylatix.module.common.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The 我的 tab: avatar and nickname when logged in, else a login entry; rows open the account
 * screens. Reloads on login/logout (LoginStateChangedEvent) and profile changes (UserInfoChangedEvent).
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These are assigned in onCreateView and stay null until then.
     */
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvLogin;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvNickname = view.findViewById(R.id.tv_nickname);
        tvLogin = view.findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        view.findViewById(R.id.tv_user_center).setOnClickListener(this);
        view.findViewById(R.id.tv_identity).setOnClickListener(this);
        view.findViewById(R.id.tv_collect).setOnClickListener(this);
        view.findViewById(R.id.tv_help).setOnClickListener(this);
        view.findViewById(R.id.tv_settings).setOnClickListener(this);
        return view;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void loadData() {
        // When logged out, the avatar is cleared so an earlier user's picture does not stay; the
        // nickname view is only hidden, and its text is kept.
        if (!UserCenter.isLoggedIn()) {
            tvLogin.setVisibility(View.VISIBLE);
            tvNickname.setVisibility(View.GONE);
            ivAvatar.setImageDrawable(null);
            return;
        }
        // Visibility changes before the request, so the nickname view shows its old text until the
        // new result arrives.
        tvLogin.setVisibility(View.GONE);
        tvNickname.setVisibility(View.VISIBLE);
        // map unwraps the BaseEntity into its User, onErrorResumeNext passes failures to
        // ErrorResultMapper, subscribeOn runs the call on the AsyncExecutors executor, and
        // observeOn delivers on the main thread so that handleResult can touch views.
        // LifecycleCallback is tied to this fragment.
        ApiClient.getApi().getSimpleInfo()
                .map(new BaseEntityUnwrapper<User>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<User>(this) {
                    @Override
                    protected void handleResult(User user) {
                        tvNickname.setText(user.getNickname());
                        // Glide.with(fragment) ties the image load to this fragment's lifecycle.
                        Glide.with(MineFragment.this).load(user.getAvatar()).into(ivAvatar);
                    }
                });
    }

    /**
     * Runs on the main thread because loadData changes views; these handlers are registered only
     * because useEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateChangedEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoChangedEvent event) {
        loadData();
    }

    @Override
    public void onClick(View v) {
        // An id that matches no case does nothing. Two rows get their intents from dedicated
        // IntentFactory methods, and the others use activityIntent with a target class.
        switch (v.getId()) {
            case R.id.tv_login:
                startActivity(IntentFactory.loginIntent());
                break;
            case R.id.tv_user_center:
                startActivity(IntentFactory.activityIntent(UserCenterActivity.class));
                break;
            case R.id.tv_identity:
                startActivity(IntentFactory.identityIntent());
                break;
            case R.id.tv_collect:
                startActivity(IntentFactory.activityIntent(CollectListActivity.class));
                break;
            case R.id.tv_help:
                startActivity(IntentFactory.activityIntent(HelpActivity.class));
                break;
            case R.id.tv_settings:
                startActivity(IntentFactory.activityIntent(SettingsActivity.class));
                break;
        }
    }
}

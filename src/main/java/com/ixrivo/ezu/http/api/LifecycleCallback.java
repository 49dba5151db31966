/*
 * Ties an RxJava Observer to an Android Lifecycle. Subscribing hands over the Disposable, each
 * emitted value goes to the subclass's handleResult, and errors are shown as toasts. The
 * constructor registers the callback on the lifecycle. When the owner is destroyed, the
 * subscription is disposed and the callback unregisters itself, so no result reaches a destroyed
 * screen.
 */
package com.ixrivo.ezu.http.api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ixrivo.ezu.intent.IntentFactory;
import com.ixrivo.ezu.http.api.rx.ApiException;
import com.ixrivo.ezu.manager.UserCenter;
import com.ixrivo.ezu.util.LogUtil;
import com.sylatix.module.common.util.ToastUtil;

/**
 * 带有生命周期的异步回调接口，提供自动处理网络异常或者接口异常
 */

public abstract class LifecycleCallback<T> implements Observer<T>, LifecycleObserver {

    private Context context;
    private Lifecycle lifecycle;
    private Disposable disposable;

    /**
     * Registering here is what lets onDestroy run. The context is kept for toasts and for starting
     * the login screen.
     */
    public LifecycleCallback(Context context, Lifecycle lifecycle) {
        this.context = context;
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    public LifecycleCallback(Fragment fragment) {
        this(fragment.getContext(), fragment.getLifecycle());
    }

    public LifecycleCallback(FragmentActivity activity) {
        this(activity, activity.getLifecycle());
    }

    /**
     * 处理请求返回不报异常的情况
     * @param t
     */
    protected abstract void handleResult(T t);

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so that onDestroy can cancel the request.
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        handleResult(t);
    }

    /**
     * 处理网络异常或者接口异常统一在此方法中
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        LogUtil.error("LifecycleCallback", e.getMessage(), e.getCause());
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            ToastUtil.showToast(context, apiException.getMsg());
            // Code 1005 also clears the session through UserCenter.logout and opens the login
            // screen. CLEAR_TOP together with SINGLE_TOP reuses an existing login activity in the
            // task and removes the screens above it, instead of stacking a new one.
            if (apiException.getCode() == 1005) {
                UserCenter.logout();
                Intent intent = IntentFactory.loginIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        } else {
            // Any other failure, such as a network error, shows the throwable's own message.
            ToastUtil.showToast(context, e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        disposable.dispose();
        lifecycle.removeObserver(this);
        // Dropping the references after unregistering stops this callback from holding the
        // lifecycle and the subscription once the owner is gone.
        lifecycle = null;
        disposable = null;
    }
}

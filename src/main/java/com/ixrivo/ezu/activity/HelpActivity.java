/*
 * Fills the FAQ list from one API request on create. A null or empty reply shows the empty state
 * and a failure shows the error state. The title bar's right icon opens an input dialog preset to
 * PHONE_NUMBER, whose positive button opens the dialer with that number. Taps on the two buttons
 * are routed by view id to openWechat or copyWechatNumber. Taps on the logo are counted in
 * clickCount to switch ApiClient between environments. ButterKnife.bind runs before the adapter is
 * attached, because listView is a bound field.
 */
package com.ixrivo.ezu.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.adapter.FaqListAdapter;
import com.ixrivo.ezu.dataobject.FAQ;
import com.ixrivo.ezu.dialog.InputDialog;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.sylatix.module.common.ui.TitleBarActivity;
import com.sylatix.module.common.util.ToastUtil;
import com.sylatix.module.common.view.StateView;
import com.sylatix.module.common.widget.TitleBar;

import java.util.List;

/**
 * Help screen: dial the contact number, open WeChat, or copy the WeChat id shown on screen, above the
 * FAQ list.
 */
public class HelpActivity extends TitleBarActivity {

    /**
     * Both the dialog's preset text and the dialed tel: URI use this constant.
     */
    public static final String PHONE_NUMBER = "000-00000000";

    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_wechat_number)
    TextView tvWechatNumber;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.btn_copy)
    Button btnCopy;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.stateView)
    StateView stateView;

    private FaqListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        adapter = new FaqListAdapter(this);
        listView.setAdapter(adapter);
        loadFaq();

        TitleBar titleBar = this.getTitleBar();
        titleBar.setRightIcon(R.drawable.btn_call_contact);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputDialog.InputDialogBuilder(HelpActivity.this)
                        .setInputText(PHONE_NUMBER)
                        .setPositiveText("呼叫")
                        .setPositiveListener(new InputDialog.PositiveListener() {
                            @Override
                            public void onPositiveClick(String inputText, InputDialog dialog) {

                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call; inputText is not read, so the number dialed
                                // is always PHONE_NUMBER.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse(
                                        "tel:" + PHONE_NUMBER);
                                intent.setData(data);
                                startActivity(intent);
                            }
                        }).buildAndShow();
            }
        });
    }

    private void loadFaq() {
        // The request runs on the shared executor and the reply is handled on the main thread,
        // where the adapter and state view are updated.
        ApiClient.getApi()
                .faq()
                .map(new BaseEntityUnwrapper<List<FAQ>>())
                .onErrorResumeNext(new ErrorResultMapper<List<FAQ>>())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<List<FAQ>>(this) {
                    @Override
                    protected void handleResult(List<FAQ> faqs) {
                        if (faqs == null || faqs.size() == 0) {
                            stateView.showEmpty();
                        } else {
                            adapter.addItems(faqs);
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

    /**
     * 请开发者忽略
     */
    private int clickCount = 0;

    @OnClick({R.id.btn_ok, R.id.btn_copy})
    public void onViewClicked(View view) {
        // btn_ok and btn_copy share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.btn_ok:
                openWechat();//打开微信
                break;
            case R.id.btn_copy:
                // copyWechatNumber copies the text of tvWechatNumber to the clipboard.
                copyWechatNumber();//复制微信号
                break;
        }
    }

    /**
     * 请开发人员忽略
     */
    @OnClick(R.id.iv_logo)
    public void onViewClicked() {
        // Counts logo taps. The tenth tap resets the count to 0 and flips ApiClient's prod flag,
        // so taps 10, 20, 30 each toggle the environment again.
        clickCount++;
        if (clickCount == 10) {
            clickCount = 0;
            String toastStr;
            if (ApiClient.isProdEnv()) {
                ApiClient.setProdEnv(false);
                toastStr = "已切换到线上环境";
            } else {
                ApiClient.setProdEnv(true);
                toastStr = "已切换到测试环境";
            }
            ToastUtil.showToast(this, toastStr);
        }
    }

    private void copyWechatNumber() {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null, in which case nothing is copied and no toast is shown.
        if (null != cm) {
            // The text copied is whatever the view shows at that moment; it is used as both the
            // clip label and the plain text.
            String copyStr = tvWechatNumber.getText().toString();
            // 创建普通字符型ClipData
            ClipData data = ClipData.newPlainText(copyStr, copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(data);
            showToast("复制成功");
        }
    }

    private void openWechat() {
        try {
            // An explicit component with the launcher action and category starts that app's main
            // screen; FLAG_ACTIVITY_NEW_TASK starts it in a task of its own.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui"
                    + ".LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            // Throws ActivityNotFoundException when no activity matches the component, for example
            // when the app is not installed, and the catch turns that into a toast.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 打开微信失败
            showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}

/*
 * Lets the user view and edit the detail profile: email, occupation and a monthly income range.
 * onCreate fetches the current profile and fills the form. Tapping the income row opens a bottom
 * sheet whose picker writes the chosen range into minIncome and maxIncome. The OK button validates
 * the form and sends it with setDetail, and on success it posts UserInfoChangedEvent and closes.
 */
package com.ixrivo.ezu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.User;
import com.ixrivo.ezu.event.UserInfoChangedEvent;
import com.ixrivo.ezu.helper.PriceRangePicker;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.dataobject.request.SetDetailParam;
import com.sylatix.module.common.dialog.DialogHandle;
import com.sylatix.module.common.ui.TitleBarActivity;

import java.util.regex.Pattern;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class UserDetailActivity extends TitleBarActivity {

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_occupation)
    EditText etOccupation;
    @BindView(R.id.ff_income)
    FrameLayout ffIncome;
    @BindView(R.id.tv_income)
    TextView tvIncome;

    /**
     * -1 marks an income bound not chosen yet; saveDetail refuses to submit while either bound is
     * negative. Both bounds are overwritten by the loaded profile or by a pick.
     */
    private int minIncome = -1;
    private int maxIncome = -1;

    public static final String EMAIL_PATTERN = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    /**
     * Pattern.matches compiles the pattern and tests the whole string; a null argument would
     * throw, and saveDetail only passes non-null trimmed text.
     */
    public static boolean isValidEmail(String email) {
        return Pattern.matches(EMAIL_PATTERN, email);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        ButterKnife.bind(this);
        loadUserDetail();
    }

    @OnClick(R.id.ff_income)
    public void onViewClicked(View view) {
        // Hides the keyboard left open by the text fields before the sheet appears.
        hideKeyboard();
        DialogHandle.showBottomSheet(this, view, R.layout.bottomsheet_pick_single, new DialogHandle.ShowCallback() {
            @Override
            public void onShow(DialogHandle dialog, View sheetContentView) {

                PriceRangePicker priceRangePicker = new PriceRangePicker(new PriceRangePicker.PriceRangeListener() {
                    @Override
                    public void onRangeSelected(PriceRangePicker.PriceRange range) {
                        tvIncome.setText(range.toString());
                        minIncome = range.getMin();
                        maxIncome = range.getMax();
                    }
                });
                priceRangePicker.show(dialog, sheetContentView);
                // Called after show with the range currently held, either from the profile or from
                // an earlier pick, which may still be -1 and -1.
                priceRangePicker.selectRange(minIncome, maxIncome);
            }
        });
    }

    /**
     * Same name as the income handler but without a parameter; the binding calls this overload for
     * the OK button.
     */
    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        saveDetail();
    }

    private void loadUserDetail() {
        ApiClient.getApi().getSimpleInfo()
            .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
            .map(new BaseEntityUnwrapper<User>())
            .onErrorResumeNext(new ErrorResultMapper())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LifecycleCallback<User>(this) {

                @Override
                protected void handleResult(User user) {
                    etEmail.setText(user.getEmail());
                    // setText accepts a null value and shows empty text, but setSelection needs a
                    // length, hence the null checks; the caret goes to the end of the loaded text.
                    if (user.getEmail()!= null)
                        etEmail.setSelection(user.getEmail().length());
                    etOccupation.setText(user.getOccupation());
                    if (user.getOccupation()!= null)
                        etOccupation.setSelection(user.getOccupation().length());
                    // Fills both the label and the held bounds from the profile, so saving without
                    // re-picking sends the stored range.
                    tvIncome.setText(new PriceRangePicker.PriceRange(user.getMinIncome(), user.getMaxIncome()).toString());
                    minIncome = user.getMinIncome();
                    maxIncome = user.getMaxIncome();
                }
            });
    }

    private void saveDetail() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String email = etEmail.getText().toString().trim();
        String occupation = etOccupation.getText().toString().trim();
        // Checks run in order: empty email, malformed email, empty occupation, then missing
        // income. The first failure shows its toast, and nothing is sent.
        if (TextUtils.isEmpty(email)) {
            showToast("请输入您的邮箱");
            return;
        }
        if (!isValidEmail(email)) {
            showToast("请输入正确的邮箱");
            return;
        }
        if (TextUtils.isEmpty(occupation)) {
            showToast("请输入您的职业");
            return;
        }
        if (minIncome < 0 || maxIncome < 0) {
            showToast("请选择您的月收入水平");
            return;
        }

        SetDetailParam param = new SetDetailParam();
        param.setEmail(email);
        param.setOccupation(occupation);
        param.setMinIncome(minIncome);
        param.setMaxIncome(maxIncome);

        ApiClient.getApi().setDetail(param)
                .map(new BaseEntityUnwrapper<String>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<String>(this) {
                    @Override
                    protected void handleResult(String s) {
                        showToast("保存成功");
                        // Posted before finish so that subscribers of UserInfoChangedEvent can
                        // reload; the activity then closes.
                        EventBus.getDefault().post(new UserInfoChangedEvent());
                        finish();
                    }
                });
    }
}

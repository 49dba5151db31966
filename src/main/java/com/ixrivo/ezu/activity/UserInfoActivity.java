/*
 * Backs the profile screen: avatar and gender are changed through bottom sheets, and the nickname
 * through a separate screen started for a result. The PhotoPicker is created in onCreate, and the
 * activity forwards its saved state, restored state and activity results to it, so a pick handled
 * outside this activity can finish. A picked image is shown locally at once and then uploaded.
 * Every resume and every successful upload or gender change calls loadUserInfo, which stores the
 * returned User and refreshes the name, avatar and gender label.
 */
package com.ixrivo.ezu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.User;
import com.ixrivo.ezu.event.UserInfoChangedEvent;
import com.ixrivo.ezu.helper.GenderPicker;
import com.ixrivo.ezu.helper.PhotoPicker;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.dataobject.request.SetGenderParam;
import com.ixrivo.ezu.intent.IntentFactory;
import com.sylatix.module.common.dialog.DialogHandle;
import com.sylatix.module.common.ui.TitleBarActivity;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows and edits avatar, nickname and gender; each successful change reloads from the server and
 * posts a UserInfoChangedEvent.
 */
public class UserInfoActivity extends TitleBarActivity {
    @BindView(R.id.ff_head)
    FrameLayout ffHead;
    @BindView(R.id.ff_nickname)
    FrameLayout ffNickname;
    @BindView(R.id.ff_sex)
    FrameLayout ffSex;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    /**
     * Owns the photo pick flow and needs the save, restore and onActivityResult calls below to
     * complete it.
     */
    private PhotoPicker avatarPicker;
    /**
     * Null until the first load returns; the nickname row ignores taps while it is null.
     */
    private User user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        avatarPicker = new PhotoPicker(this);
        avatarPicker.setResultListener(new PhotoPicker.ImageResultListener() {
            @Override
            public void onImageReady(Uri uri, String filePath) {
                // Shows the picked local file immediately; after the upload succeeds, loadUserInfo
                // replaces it with the server's avatar through Glide.
                ivAvatar.setImageURI(uri);
                uploadAvatar(filePath);
            }
        });
        // Only a recreated activity has saved state, and handing that state to the picker lets a
        // pick started before recreation still complete.
        if (savedInstanceState != null) {
            avatarPicker.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        avatarPicker.saveState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, including the one from the nickname screen.
        avatarPicker.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also covers the return from the nickname screen: its result is not read here, and the
        // new nickname comes from this reload.
        loadUserInfo();
    }

    @OnClick({R.id.ff_head, R.id.ff_nickname, R.id.ff_sex})
    public void onViewClicked(View view) {
        // Only the avatar and gender rows set a callback; the nickname row leaves it null, so no
        // sheet opens for that row.
        int layoutId = 0;
        DialogHandle.ShowCallback callback = null;
        switch (view.getId()) {
            case R.id.ff_head:
                layoutId = R.layout.bottomsheet_pick_head;
                callback = new DialogHandle.ShowCallback() {
                    @Override
                    public void onShow(DialogHandle dialog, View sheetContentView) {
                        avatarPicker.showSourceMenu(dialog, sheetContentView);
                    }
                };
                break;
            case R.id.ff_nickname:
                if (user != null) {
                    // Passes the current nickname with request code 0; the reply is not read
                    // directly, because onResume reloads the profile afterwards.
                    startActivityForResult(IntentFactory.nickNameIntent(user.getNickname()), 0);
                }
                break;
            case R.id.ff_sex:
                layoutId = R.layout.bottomsheet_pick_sex;
                callback = new DialogHandle.ShowCallback() {
                    @Override
                    public void onShow(DialogHandle dialog, View sheetContentView) {
                        new GenderPicker(new GenderPicker.GenderListener() {
                            @Override
                            public void onGenderSelected(int index) {
                                updateGender(index);
                            }
                        }).show(dialog, sheetContentView);
                    }
                };
                break;
        }
        if (callback != null) {
            DialogHandle.showBottomSheet(this, view, layoutId, callback);
        }
    }

    /**
     * Maps the picker's index to the server code before sending: index 0 becomes 1, and any other
     * index becomes 2, so index 1 sends SetGenderParam(2).
     */
    private void updateGender(int index) {
        // gender code: 1 = male, 2 = female
        SetGenderParam param = new SetGenderParam(index == 0 ? 1 : 2);
        ApiClient.getApi().setGender(param)
            .map(new BaseEntityUnwrapper<String>())
            .onErrorResumeNext(new ErrorResultMapper())
            .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LifecycleCallback<String>(this) {
                @Override
                protected void handleResult(String s) {
                    // Reloads first so this screen shows the server's value, then notifies the
                    // other subscribers.
                    loadUserInfo();
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                }
            });
    }

    private void uploadAvatar(String imagePath) {
        File file = new File(imagePath);
        // The whole file goes into one part named "file", carrying the file's own name, so
        // /x/img.jpg is sent as img.jpg.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        ApiClient.getApi().uploadAvatar(body)
            .map(new BaseEntityUnwrapper<String>())
            .onErrorResumeNext(new ErrorResultMapper())
            .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new LifecycleCallback<String>(this) {
                @Override
                protected void handleResult(String s) {
                    loadUserInfo();
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                }
            });
    }

    private void loadUserInfo() {
        ApiClient.getApi().getSimpleInfo()
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .map(new BaseEntityUnwrapper<User>())
                .onErrorResumeNext(new ErrorResultMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<User>(this) {

                    @Override
                    protected void handleResult(User user) {
                        // Kept for the nickname row, which hands the current nickname to the next
                        // screen.
                        UserInfoActivity.this.user = user;
                        tvName.setText(user.getNickname());
                        Glide.with(UserInfoActivity.this).load(user.getAvatar()).into(ivAvatar);
                        // Code 1 shows the 男 label and any other value shows 女, matching the codes
                        // 1 and 2 that updateGender sends.
                        tvSex.setText(user.getGender() == 1 ? "男" : "女");
                    }
                });
    }
}

/*
 * Collects a user's identity details and photos of both sides of an ID card, then submits the
 * details. Tapping a card image requests camera and storage permission and launches the camera.
 * The photo then goes to the system crop screen, and the crop is shown and uploaded. A successful
 * front upload fills in the name, card number and address. The frontUploaded and backUploaded
 * flags record which sides the server already holds, either from an upload or from image URLs on
 * the stored user, and the save button will not submit until both are set. On start the current
 * user is fetched and copied into the form, and a verified user gets a read-only form.
 */
package com.ixrivo.ezu.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.User;
import com.ixrivo.ezu.dialog.InputDialog;
import com.ixrivo.ezu.http.api.ApiClient;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.http.api.rx.BaseEntityUnwrapper;
import com.ixrivo.ezu.http.api.rx.ErrorResultMapper;
import com.ixrivo.ezu.http.dataobject.request.SumitIdentityInfoParam;
import com.ixrivo.ezu.http.dataobject.response.UploadBackEntity;
import com.ixrivo.ezu.http.dataobject.response.UploadFrontEntity;
import com.ixrivo.ezu.manager.UserCenter;
import com.ixrivo.ezu.util.FileUtil;
import com.ixrivo.ezu.util.PermissionHelper;
import com.ixrivo.ezu.util.UriUtil;
import com.sylatix.module.common.ui.TitleBarActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IdentityActivity extends TitleBarActivity {
    @BindView(R.id.iv_upload_front)
    ImageView ivUploadFront;
    @BindView(R.id.iv_upload_back)
    ImageView ivUploadBack;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_cardid)
    EditText etCardid;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_modify_hint)
    TextView tvModifyHint;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Created in onCreate from this activity and used only when a card image is tapped, to request
     * camera and storage permission.
     */
    private RxPermissions rxPermissions;
    /**
     * File the camera writes its photo to; set by launchCamera and read in onActivityResult as the
     * crop source.
     */
    private Uri captureUri;
    /**
     * Crop output location; shown in the card image view once the crop finishes.
     */
    private Uri cropUri;
    /**
     * Holds the crop output file behind cropUri, despite its name, so its absolute path is what
     * gets uploaded.
     */
    private File captureFile;

    /**
     * Set true by a successful upload or by a non-empty image URL on the stored user, and reset to
     * false when an upload fails; onViewClicked() checks both flags before allowing a submit.
     */
    private boolean frontUploaded = false;
    private boolean backUploaded = false;

    /**
     * side is 1 for the front and 2 for the back, giving request code 101 or 102. The new capture
     * file is wrapped by UriUtil and passed as EXTRA_OUTPUT so the camera app writes the full
     * photo there instead of returning a thumbnail.
     */
    private void launchCamera(int side) {
        captureUri = UriUtil.getUriForFile(this, FileUtil.newCaptureFile());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        startActivityForResult(intent, REQUEST_CAMERA + side);
    }

    // request code = base + side (1 front, 2 back)
    private static final int REQUEST_CAMERA = 100;
    /**
     * Crop codes are 201 and 202. Keeping them 100 above the camera codes lets onActivityResult
     * tell the two steps apart and recover the side by subtracting the base.
     */
    private static final int REQUEST_CROP = REQUEST_CAMERA + 100;

    /**
     * Aspect ratio and output size are both 428 by 270, so the crop frame is fixed to that shape
     * and size. return-data false with EXTRA_OUTPUT makes the crop app write a JPEG to cropUri
     * instead of returning a bitmap. The grant flags let it read the camera file and write the
     * output.
     */
    private void cropImage(Uri sourceUri, Uri cropUri, int side) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        int sizeX = 428;
        int sizeY = 270;
        intent.putExtra("aspectX", sizeX);
        intent.putExtra("aspectY", sizeY);
        intent.putExtra("outputX", sizeX);
        intent.putExtra("outputY", sizeY);
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CROP + side);
    }

    /**
     * Sends the file as a multipart part named "file". BaseEntityUnwrapper unwraps the response
     * and ErrorResultMapper maps errors; the request runs on the AsyncExecutors executor and the
     * callback runs on the main thread so it can touch views.
     */
    private void uploadFrontImage(String filePath) {
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        ApiClient.getApi().uploadFront(image)
                .map(new BaseEntityUnwrapper<UploadFrontEntity>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<UploadFrontEntity>(IdentityActivity.this) {
                    @Override
                    protected void handleResult(UploadFrontEntity uploadFrontEntity) {

                        // The server-read name, card number and address overwrite whatever the
                        // user typed; the work unit field is left alone.
                        showToast("上传成功");
                        etName.setText(uploadFrontEntity.getName());
                        etCardid.setText(uploadFrontEntity.getNum());
                        etAddress.setText(uploadFrontEntity.getAddress());
                        frontUploaded = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload clears the flag and puts the placeholder back, so the
                        // preview never shows a photo the server does not have. The null check
                        // covers a view that is no longer bound.
                        super.onError(e);
                        frontUploaded = false;
                        if (ivUploadFront != null) {
                            ivUploadFront.setImageResource(R.drawable.btn_upload_face);
                        }
                    }
                });

    }

    /**
     * Called only from the confirmation dialog's save button. On success it reports RESULT_OK to
     * the caller and closes the screen.
     */
    private void submitIdentityInfo(String cardName, String idCardNo, String workAddress, String homeAddress) {

        SumitIdentityInfoParam param = new SumitIdentityInfoParam();
        param.cardName = cardName;
        param.idCardNo = idCardNo;
        param.workAddress = workAddress;
        param.homeAddress = homeAddress;
        ApiClient.getApi().sumitIdentityInfo(param)
                .map(new BaseEntityUnwrapper<String>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<String>(IdentityActivity.this) {
                    @Override
                    protected void handleResult(String s) {
                        showToast("保存成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Same request path as the front upload, but the response body is not used; success only sets
     * backUploaded.
     */
    private void uploadBackImage(String filePath) {
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        ApiClient.getApi().uploadBack(image)
                .map(new BaseEntityUnwrapper<UploadBackEntity>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<UploadBackEntity>(IdentityActivity.this) {
                    @Override
                    protected void handleResult(UploadBackEntity uploadBackEntity) {

                        showToast("上传成功");
                        backUploaded = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        backUploaded = false;
                        if (ivUploadBack != null) {
                            ivUploadBack.setImageResource(R.drawable.btn_upload_back);
                        }
                    }
                });

    }

    /**
     * Returns without a request when nobody is logged in, leaving the form empty and both flags
     * false. Otherwise the fetched user replaces the one in UserCenter before fillUserInfo reads
     * it back; a null result leaves everything unchanged.
     */
    private void loadUserInfo() {
        if (!UserCenter.isLoggedIn()) {
            return;
        }

        ApiClient.getApi().getSimpleInfo()
                .map(new BaseEntityUnwrapper<User>())
                .onErrorResumeNext(new ErrorResultMapper())
                .subscribeOn(Schedulers.from(AsyncExecutors.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LifecycleCallback<User>(IdentityActivity.this) {
                    @Override
                    protected void handleResult(User user) {
                        if (user != null) {
                            UserCenter.setCurrentUser(user);
                            fillUserInfo();
                        }
                    }
                });
    }

    /**
     * Reads the user from UserCenter rather than taking one as an argument, so the form always
     * reflects whatever user is stored at call time.
     */
    private void fillUserInfo() {
        User user = UserCenter.getCurrentUser();
        if (user != null) {

            etName.setText(user.getCardName());
            etCardid.setText(user.getIdCardNo());
            etUnit.setText(user.getWorkAddress());
            etAddress.setText(user.getHomeAddress());

            // A verified user cannot edit anything: all fields are disabled, the save button is
            // removed and the hint explaining this is shown.
            if (user.isPassed()) {
                etName.setEnabled(false);
                etCardid.setEnabled(false);
                etUnit.setEnabled(false);
                etAddress.setEnabled(false);
                btnOk.setVisibility(View.GONE);
                tvModifyHint.setVisibility(View.VISIBLE);
            }
            // A non-empty stored image URL counts as already uploaded, so the submit check passes
            // without retaking that photo.
            if (!TextUtils.isEmpty(user.getIdCardFrontImage())) {
                frontUploaded = true;
                Glide.with(this)
                        .load(user.getIdCardFrontImage())
                        .into(ivUploadFront);
            }
            if (!TextUtils.isEmpty(user.getIdCardBackImage())) {
                backUploaded = true;
                Glide.with(this)
                        .load(user.getIdCardBackImage())
                        .into(ivUploadBack);
            }

        }
    }

    /**
     * The positive button opens this app's system settings so camera permission can be granted;
     * the negative button only closes the dialog.
     */
    private void showPermissionDeniedDialog() {
        new InputDialog.InputDialogBuilder(IdentityActivity.this)
                .setInputText("权限被禁用，无法打开相机")
                .setPositiveText("去设置")
                .setPositiveListener(new InputDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick(String inputContent, InputDialog dialog) {
                        PermissionHelper.openAppSettings(IdentityActivity.this);
                    }
                })
                .setNegativeText("取消")
                .buildAndShow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or crop results fall through, keeping the previous image and flags.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA + 1 || requestCode == REQUEST_CAMERA + 2) {
                // Example: code 102 gives side 102 - 100 = 2, so the crop result later arrives as
                // 202 and is treated as the back.
                captureFile = FileUtil.newCropFile();
                cropUri = Uri.fromFile(captureFile);
                cropImage(captureUri, cropUri, requestCode - REQUEST_CAMERA);
            } else if (requestCode == REQUEST_CROP + 1) {
                // cropUri and captureFile point at the same crop file, so the image shown is
                // exactly the file uploaded.
                ivUploadFront.setImageURI(cropUri);
                uploadFrontImage(captureFile.getAbsolutePath());
            } else if (requestCode == REQUEST_CROP + 2) {
                ivUploadBack.setImageURI(cropUri);
                uploadBackImage(captureFile.getAbsolutePath());
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity);
        ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);
        // Restores the pending camera and crop targets so a result delivered to a recreated
        // activity still finds its files.
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable("captureUri");
            cropUri = savedInstanceState.getParcelable("cropUri");
            captureFile = (File) savedInstanceState.getSerializable("captureFile");
        }

        // Runs after ButterKnife.bind because fillUserInfo writes into the bound views.
        loadUserInfo();
    }

    /**
     * The camera and crop results may reach a recreated screen, so the files they write to are
     * kept.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("captureUri", captureUri);
        outState.putParcelable("cropUri", cropUri);
        outState.putSerializable("captureFile", captureFile);
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {

        // Fields are checked in on-screen order and the first empty one stops with its own toast.
        // The photo flags are checked only after all four text fields pass.
        final String name = etName.getText().toString();
        final String cardId = etCardid.getText().toString();
        final String unit = etUnit.getText().toString();
        final String address = etAddress.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入您的真实姓名");
            return;
        }
        if (TextUtils.isEmpty(cardId)) {
            showToast("请输入您的身份证号");
            return;
        }
        if (TextUtils.isEmpty(unit)) {
            showToast("请输入您的工作单位");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            showToast("请输入现居住地址");
            return;
        }

        if (!frontUploaded) {
            showToast("请上传身份证正面");
            return;
        }
        if (!backUploaded) {
            showToast("请上传身份证背面");
            return;
        }

        // Submission happens only from the dialog's positive button. The values captured in final
        // locals are the ones sent, even if the fields change while the dialog is open.
        new InputDialog.InputDialogBuilder(IdentityActivity.this)
                .setInputText("点击保存之后不能再次修改，请检查你的身份信息")
                .setPositiveText("保存")
                .setPositiveListener(new InputDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick(String inputContent, InputDialog dialog) {

                        submitIdentityInfo(name, cardId, unit, address);

                    }
                })
                .setNegativeText("取消")
                .buildAndShow();


    }

    /**
     * Does nothing when no user is stored. It also does nothing when the user is flagged as having
     * that side and has a non-empty image URL, so an existing image cannot be replaced.
     */
    @OnClick({R.id.iv_upload_front, R.id.iv_upload_back})
    public void onViewClicked(final View view) {
        final int viewId = view.getId();
        User user = UserCenter.getCurrentUser();
        if (user == null) {
            return;
        }
        if (viewId == R.id.iv_upload_front) {
            if (user.isIdCardFront() && !TextUtils.isEmpty(user.getIdCardFrontImage())) {
                return;
            }
        } else if (viewId == R.id.iv_upload_back) {
            if (user.isIdCardBack() && !TextUtils.isEmpty(user.getIdCardBackImage())) {
                return;
            }
        }

        // Both permissions are requested together and RxPermissions emits a single result, true
        // only when both are granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new LifecycleCallback<Boolean>(IdentityActivity.this) {
                    @Override
                    protected void handleResult(Boolean grant) {
                        // The side number passed here becomes the request code offset that
                        // onActivityResult uses for the camera and crop steps.
                        if (grant) {
                            switch (viewId) {
                                case R.id.iv_upload_front:
                                    launchCamera(1);
                                    break;
                                case R.id.iv_upload_back:
                                    launchCamera(2);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            showPermissionDeniedDialog();
                        }
                    }
                });
    }
}

/*
 * Obtains a square cropped image, from the camera or the gallery, and hands its URI and file path
 * to a listener. showSourceMenu opens PhotoSourceMenu, whose choice comes back to
 * onSourceSelected; that requests runtime permissions and then starts the camera or gallery. The
 * host activity must forward its activity results to handleActivityResult, which sends either
 * image to the crop screen and reports the crop. captureUri, cropUri and tempFile carry state
 * between these steps, and across screen recreation through saveState and restoreState.
 */
package com.ixrivo.ezu.helper;

import io.reactivex.Observable;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixrivo.ezu.http.api.LifecycleCallback;
import com.ixrivo.ezu.util.FileUtil;
import com.ixrivo.ezu.util.PermissionHelper;
import com.ixrivo.ezu.util.UriUtil;
import com.ixrivo.ezu.dialog.InputDialog;
import com.sylatix.module.common.dialog.DialogHandle;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class PhotoPicker implements PhotoSourceMenu.PhotoSourceListener {

    /**
     * Request codes passed to startActivityForResult and matched in handleActivityResult; they
     * must differ from each other and from any codes the host uses, since the host forwards its
     * results here.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    private static final int ALBUM_REQUEST_CODE = 101;
    private static final int CROP_REQUEST_CODE = 102;

    public interface ImageResultListener {
        void onImageReady(Uri uri, String filePath);
    }

    private Activity activity;
    private Uri cropUri;
    private Uri captureUri;
    private File tempFile;
    private ImageResultListener resultListener;

    private PhotoSourceMenu sourceMenu;
    private RxPermissions permissions;

    /**
     * The activity must be a FragmentActivity, because it is cast for RxPermissions here and for
     * the lifecycle callbacks in onSourceSelected.
     */
    public PhotoPicker(Activity activity) {
        this.activity = activity;
        sourceMenu = new PhotoSourceMenu(this);
        permissions = new RxPermissions((FragmentActivity) activity);
    }

    private void launchCamera() {
        // captureUri is kept because the camera writes the photo to the EXTRA_OUTPUT target;
        // handleActivityResult later crops from it.
        File file = FileUtil.newCaptureFile();
        captureUri = UriUtil.getUriForFile(activity, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    private void cropImage(Uri inUri, Uri outUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The grant flags let the crop activity read inUri, which may be a gallery content URI,
        // and write to outUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(inUri, "image/*");
        intent.putExtra("crop", "true");
        // Asks for a 1:1 crop scaled to 350 by 350; with return-data false the JPEG is written to
        // outUri rather than returned as a bitmap in the result.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 350);
        intent.putExtra("outputY", 350);
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * tool is inserted into the message naming what could not be opened; the positive button opens
     * the app's settings page, and the negative one only closes the dialog.
     */
    private void showPermissionDenied(String tool) {
        new InputDialog.InputDialogBuilder(activity)
                .setInputText("权限被禁用，无法打开" + tool)
                .setPositiveText("去设置")
                .setPositiveListener(new InputDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick(String content, InputDialog dialog) {
                        PermissionHelper.openAppSettings(activity);
                    }
                })
                .setNegativeText("取消")
                .buildAndShow();
    }

    private void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * Results other than RESULT_OK are ignored at every step. Camera and album results both go
     * through the crop step. The crop result is reported from the cropUri and tempFile fields set
     * just before cropping, so the same instance must handle the whole sequence, or one given
     * them by restoreState.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                // Each crop gets a fresh file from FileUtil; its file Uri is the crop output, and
                // tempFile's path is what the listener later receives.
                tempFile = FileUtil.newCropFile();
                cropUri = Uri.fromFile(tempFile);
                cropImage(captureUri, cropUri);
            }
            if (requestCode == ALBUM_REQUEST_CODE) {
                // The gallery returns the picked image's URI in the result data, and it replaces
                // captureUri as the crop input.
                captureUri = data.getData();
                tempFile = FileUtil.newCropFile();
                cropUri = Uri.fromFile(tempFile);
                cropImage(captureUri, cropUri);
            }
            if (requestCode == CROP_REQUEST_CODE) {
                // With no listener, or no tempFile because this instance neither started a crop
                // nor restored one, the crop result is dropped.
                if (resultListener != null && tempFile != null) {
                    resultListener.onImageReady(cropUri, tempFile.getPath());
                }
            }
        }
    }

    /**
     * The camera and crop results may reach a recreated screen, so the host keeps these fields in
     * its saved state.
     */
    public void saveState(Bundle outState) {
        outState.putParcelable("captureUri", captureUri);
        outState.putParcelable("cropUri", cropUri);
        outState.putSerializable("tempFile", tempFile);
    }

    /**
     * Expects a bundle written by saveState; keys missing from it come back null.
     */
    public void restoreState(Bundle savedState) {
        captureUri = savedState.getParcelable("captureUri");
        cropUri = savedState.getParcelable("cropUri");
        tempFile = (File) savedState.getSerializable("tempFile");
    }

    @Override
    public void onSourceSelected(int source) {
        // Source values other than the two constants request nothing.
        Observable<Boolean> permissionRequest = null;
        if (source == PhotoSourceMenu.SOURCE_CAPTURE) {
            // RxPermissions emits true only when every requested permission is granted, so a
            // partial grant is handled as a denial.
            permissionRequest = this.permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionRequest.subscribe(new LifecycleCallback<Boolean>((FragmentActivity) activity) {
                @Override
                protected void handleResult(Boolean granted) {
                    if (granted) {
                        launchCamera();
                    } else {
                        showPermissionDenied("相机");
                    }
                }
            });
        } else if (source == PhotoSourceMenu.SOURCE_ALBUM) {
            permissionRequest = this.permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionRequest.subscribe(new LifecycleCallback<Boolean>((FragmentActivity) activity) {
                @Override
                protected void handleResult(Boolean granted) {
                    if (granted) {
                        pickFromAlbum();
                    } else {
                        showPermissionDenied("相册");
                    }
                }
            });
        }
    }

    public void setResultListener(ImageResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void showSourceMenu(DialogHandle dialogHandle, View root) {
        sourceMenu.show(dialogHandle, root);
    }

}

/*
 * Creates uniquely timestamped jpg files in one shared image folder for camera capture and crop
 * output. Both public methods go through newImageFile and differ only in the file name prefix.
 */
package com.ixrivo.ezu.util;

import android.os.Environment;

import java.io.File;

/**
 * 拍照和裁剪使用的图片文件
 */
public class FileUtil {

    /**
     * On shared external storage, so the camera and crop apps can write there. res/xml/file_paths.xml
     * names the same folder.
     */
    private static final String IMAGE_DIR = "ezu/images";

    private static File newImageFile(String prefix) {
        File dir = new File(Environment.getExternalStorageDirectory(), IMAGE_DIR);
        // The result of mkdirs is not checked. It returns false when the folder already exists,
        // which is the usual case.
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    public static File newCaptureFile() {
        return newImageFile("capture_");
    }

    public static File newCropFile() {
        return newImageFile("crop_");
    }
}

/*
 * Turns a file into a uri that another app can open, choosing a FileProvider content uri or a
 * plain file uri by API level.
 */
package com.ixrivo.ezu.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class UriUtil {

    /**
     * From API 24 a file:// uri cannot leave the app, so it goes through the FileProvider.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus .fileprovider and must match the app's
            // declared provider. Otherwise getUriForFile throws.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}

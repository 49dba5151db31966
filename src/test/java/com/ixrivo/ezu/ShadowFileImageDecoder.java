/*
 * Registers an ImageDecoder shadow from API P onwards. It adds the file-descriptor entry point and
 * routes it to the inherited stream-based decoder.
 */
package com.ixrivo.ezu;

import android.graphics.ImageDecoder;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Robolectric's legacy ImageDecoder shadow has no SDK 35 nCreate(FileDescriptor, long, ...), so
 * ImageView.setImageURI(file uri) gets a null decoder; this decodes the file through the shadow's stream path.
 */
@Implements(value = ImageDecoder.class, minSdk = Build.VERSION_CODES.P)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

    /**
     * Applies only from API S. The length argument is ignored, and the stream reads from the
     * descriptor's current position with a 16 * 1024 = 16384 byte buffer.
     */
    @Implementation(minSdk = Build.VERSION_CODES.S)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }
}

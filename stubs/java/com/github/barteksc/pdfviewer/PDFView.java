// Stand-in for android-pdf-viewer's PDFView: no renderer; it reads the document and shows its size.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends TextView {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /**
     * The library's Configurator also takes pages, swipe and zoom settings and load or error
     * listeners before load(); this one offers load() alone, so no caller can learn when loading
     * ends.
     */
    public class Configurator {
        private final InputStream stream;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        /** Reads and closes the stream off the main thread, then shows the result on it. */
        public void load() {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String text;
                    try {
                        long size = 0;
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = stream.read(buffer)) != -1) {
                            size += read;
                        }
                        text = "PDF 文档已加载（" + size + " 字节）";
                    } catch (IOException e) {
                        text = "PDF 文档加载失败：" + e.getMessage();
                    } finally {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    final String shown = text;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setText(shown);
                        }
                    });
                }
            }, "PDFView-load").start();
        }
    }
}

/*
 * Shows a PDF fetched from a URL, using the title and URL passed in the launching Intent. onCreate
 * binds the PDFView, sets the title and calls loadPdf. loadPdf opens the connection on the shared
 * background executor and hands the resulting stream back to the main thread through handler. Any
 * failure while connecting or reading is shown as a toast with the exception message.
 */
package com.ixrivo.ezu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.http.api.AsyncExecutors;
import com.ixrivo.ezu.intent.IntentFactory;
import com.github.barteksc.pdfviewer.PDFView;
import com.sylatix.module.common.ui.TitleBarActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class PDFActivity extends TitleBarActivity {
    @BindView(R.id.pdfView)
    PDFView pdfView;

    /**
     * Created while the activity is built on the main thread, so posted runnables run there, where
     * pdfView may be used.
     */
    private Handler handler = new Handler();

    /**
     * The "title" and "url" keys must match the ones onCreate reads.
     */
    public static Intent createIntent(String title, String url) {
        Intent intent = IntentFactory.activityIntent(PDFActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    private void loadPdf(final String url) {
        // Network I/O runs on the executor, because opening a connection on the Android main
        // thread is rejected.
        AsyncExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL u = new URL(url);
                    URLConnection conn = u.openConnection();
                    final InputStream inputStream = conn.getInputStream();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The stream is opened on the background thread but reaches pdfView
                            // only on the main thread.
                            pdfView.fromStream(inputStream).load();
                        }
                    });
                } catch (final Exception e) {
                    // A malformed URL and a connection error both end up here, and the toast shows
                    // only the exception's message.
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showError(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private void showError(String error) {
        showToast(error);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);

        setTitle(getIntent().getStringExtra("title"));

        loadPdf(getIntent().getStringExtra("url"));
    }
}

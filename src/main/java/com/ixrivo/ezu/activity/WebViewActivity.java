/*
 * Shows one web page under a title bar. Callers build the launch intent with newIntent. onCreate
 * inflates the layout, sets up the WebView and a thin progress bar laid over it, then reads the
 * title and address back from the intent and loads the page. ProgressChromeClient shows, advances
 * and hides that bar while a page loads. LinkWebViewClient keeps ordinary links inside this view
 * and hands tel: links to the system. The WebView is resumed on every onResume and destroyed
 * together with the activity.
 */
package com.ixrivo.ezu.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.ixrivo.ezu.R;
import com.ixrivo.ezu.intent.IntentFactory;
import com.sylatix.module.common.ui.TitleBarActivity;

/**
 * web view activity.
 */

public class WebViewActivity extends TitleBarActivity {

    /**
     * Extra keys shared by newIntent and loadPageData. Both must use the same strings, or the
     * screen opens with a null title and a null address.
     */
    private static final String TITLE_EXTRA = "Title";
    private static final String URL_EXTRA = "Url";

    private String title;
    private String url;

    /**
     * Packs the title and address into the intent that starts this screen. loadPageData reads them
     * back under the same keys once the activity is created.
     */
    public static Intent newIntent(String title, String url) {
        Intent intent = IntentFactory.activityIntent(WebViewActivity.class);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(URL_EXTRA, url);
        return intent;
    }

    private WebView webView;
    private ProgressBar progressBar;
    private ProgressChromeClient chromeClient;

    /**
     * Silences warnings for the deprecated WebSettings calls below, such as the password and
     * form-data saving flags.
     */
    @SuppressWarnings("deprecation")
    private void initWebView() {
        // Must run after setContentView, because the WebView is looked up in the inflated layout.
        webView = findViewById(R.id.scheme_webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);//关闭内置缩放
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setLoadWithOverviewMode(true);//显示全部页面
        webSettings.setSavePassword(true);//是否保存密码
        webSettings.setSaveFormData(true);//保存表单数据
        webSettings.setJavaScriptEnabled(true);//启用js脚本
        webSettings.setGeolocationEnabled(true);//启用地理定位
        webSettings.setDomStorageEnabled(true);//启用DOM存储
        webSettings.setSupportMultipleWindows(false);//新窗口的链接在本页打开

        // 设置 Web 视图
        chromeClient = new ProgressChromeClient();
        // The chrome client writes to progressBar, which is created a few lines below. That still
        // happens before any load starts in loadPageData, so the first progress callback finds the
        // bar in place.
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new LinkWebViewClient());

        // A horizontal bar 10 pixels tall and full width, placed at offset (0, 0) with absolute
        // layout parameters. It is added as a child of the WebView, so it floats over the top edge
        // of the page content.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0));
        progressBar.setBackgroundColor(Color.WHITE);
        webView.addView(progressBar);
    }


    /**
     * Needs initWebView to have run first, so that webView and its clients exist. The launch title
     * is shown as given, and the address is loaded unchanged.
     */
    private void loadPageData() {
        title = getIntent().getStringExtra(TITLE_EXTRA);
        url = getIntent().getStringExtra(URL_EXTRA);
        setTitle(title);
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initWebView();
        loadPageData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView's internal resources when this screen is torn down.
        webView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers restarts JavaScript timers for every WebView in the process, not just this
        // one.
        webView.onResume();
        webView.resumeTimers();
        // 非横屏时固定为竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Mirrors page-load progress onto the overlay bar owned by the enclosing activity.
     */
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Worked example: at 100 the bar is hidden. At any lower value, such as 40, a hidden
            // bar is shown again and set to 40, so a new load after a finished one makes the bar
            // reappear.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Decides where clicked links go instead of leaving that to the default handling.
     */
    public class LinkWebViewClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 电话链接交给系统处理
            if(url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }else{
                view.loadUrl(url);
            }
            return true;
        }
    }
}

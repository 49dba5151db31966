/*
 * Checks the screens that only show documents or fixed notes. The PDF screen is tested with a
 * contract served by the stub server and with a missing file. The agreement is opened from the
 * rent spec sheet, and the re-rent and buy-off notes are checked by their opening words. content
 * finds the first text below the title bar to read those words.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.intent.IntentFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

public class StaticPagesTest extends AppTestCase {

    /** The first text shown below the title bar. */
    private static String content(Activity screen) {
        // Follows child 0 at each level, so only the first TextView in that chain is returned.
        View view = screen.findViewById(R.id.content_container);
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void contractPdfShowsTheDocumentOrTheLoadError() throws Exception {
        JsonObject lease = call("mall/api/contract/rawList", "{}").getAsJsonArray().get(0).getAsJsonObject();
        String url = lease.get("link").getAsString();
        // The document is downloaded byte by byte to count its size, which the PDF view reports in
        // its text, e.g. 1024 bytes gives PDF 文档已加载（1024 字节）.
        long size = 0;
        try (InputStream in = new URL(url).openStream()) {
            while (in.read() != -1) {
                size++;
            }
        }
        Activity pdf = open(PDFActivity.class, IntentFactory.pdfIntent(lease.get("name").getAsString(), url));
        assertEquals("租赁服务协议", text(pdf, R.id.titlebar_title));
        String shown = "PDF 文档已加载（" + size + " 字节）";
        waitFor(() -> shown.equals(text(pdf, R.id.pdfView)));

        String missing = server.getBaseUrl() + "pdf/missing.pdf";
        open(PDFActivity.class, IntentFactory.pdfIntent("缺失", missing));
        // A file that fails to load is reported by toasting its URL.
        waitFor(() -> missing.equals(latestToast()));
    }

    @Test
    public void agreementOpensFromTheSpecSheet() throws Exception {
        login();
        Activity goods = open(GoodsDetailActivity.class, GoodsDetailActivity.newIntent(1));
        waitFor(() -> ((ViewPager) goods.findViewById(R.id.viewPager)).getAdapter() != null);
        goods.findViewById(R.id.btn_rent).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's agreement link starts AgreementActivity, and that same intent is then used
        // to build the screen.
        sheet.findViewById(R.id.tv_agreement).performClick();
        Intent next = nextStarted();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());

        Activity agreement = open(AgreementActivity.class, next);
        assertEquals("租赁服务协议", text(agreement, R.id.titlebar_title));
        assertTrue(content(agreement).startsWith("租赁服务协议"));
    }

    @Test
    public void reRentAndBuyOffShowTheirNotes() {
        Activity reRent = open(ReRentActivity.class, IntentFactory.reRentIntent(1));
        assertEquals("续租", text(reRent, R.id.titlebar_title));
        assertTrue(content(reRent).startsWith("续租说明"));
        Activity buyOff = open(BuyOffActivity.class, IntentFactory.buyOffIntent(1));
        assertEquals("买断", text(buyOff, R.id.titlebar_title));
        assertTrue(content(buyOff).startsWith("买断说明"));
    }
}

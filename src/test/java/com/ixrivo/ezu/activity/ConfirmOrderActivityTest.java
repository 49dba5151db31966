/*
 * Tests the order confirmation screen. It takes a goods detail with a chosen product, period and
 * fee, and needs an address, an emergency contact with a relation, and the agreement box. It then
 * submits the order and shows a pay sheet that hands off to Alipay. Setup goes through the test
 * server's API, and the server's order status is read back to check each outcome. A contacts
 * provider declared here answers the contact pick, and PayTask's test result status decides
 * whether payment succeeds.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.ixrivo.ezu.AppTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.dataobject.CreateOrder;
import com.ixrivo.ezu.dataobject.GoodsDetail;
import com.ixrivo.ezu.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

public class ConfirmOrderActivityTest extends AppTestCase {

    @Test
    public void unpaidOrderStaysUnpaidAndClosingThePaySheetOpensItsDetail() throws Exception {
        // Goods 6 with its first product shows 358.00 for the first period, both here and later on
        // the pay sheet.
        ConfirmOrderActivity screen = readyScreen(6, 0);
        assertEquals("首期支付：￥358.00", text(screen, R.id.tv_first_pay));
        // Reading contacts needs the permission and a provider under the contacts authority, so
        // both are set up before the phone row is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        tap(screen, R.id.ll_phone);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a contact uri ending in 7 makes the screen query the provider, which answers
        // with 王五 and 13700000007.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("王五", text(screen, R.id.et_name));
        assertEquals("13700000007", text(screen, R.id.tv_phone));
        tap(screen, R.id.ll_relation);
        // Confirming the relation sheet without moving it keeps its initial choice, 朋友.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("朋友", text(screen, R.id.tv_relation));
        ((CheckBox) screen.findViewById(R.id.cb_select)).setChecked(true);

        Dialog pay = submit(screen);
        assertEquals("358.00", text(pay.getWindow().getDecorView(), R.id.tv_name));
        // Paying with no test status set ends in the 用户取消 toast. The order was created on submit
        // and stays UNPAID.
        pay.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "用户取消".equals(latestToast()));
        JsonArray orders = call("mall/api/tradeOrder/list", "{}").getAsJsonArray();
        assertEquals(1, orders.size());
        int orderId = orders.get(0).getAsJsonObject().get("orderId").getAsInt();
        assertEquals(StubServer.UNPAID, server.orderStatus(orderId));

        // Submitting again brings up the pay sheet without creating a second order. Closing the
        // sheet opens that order's detail and finishes this screen.
        submit(screen).findViewById(R.id.iv_close).performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getIntExtra("orderId", 0));
        assertTrue(screen.isFinishing());
        assertEquals(1, call("mall/api/tradeOrder/list", "{}").getAsJsonArray().size());
    }

    @Test
    public void paidOrderOpensPaySuccess() throws Exception {
        ConfirmOrderActivity screen = readyScreen(6, 1);
        fillContact(screen);
        ((CheckBox) screen.findViewById(R.id.cb_select)).setChecked(true);
        // Status 9000 makes the pay step succeed. The finally block restores both the status and
        // the locale even if an assertion fails, so later tests do not inherit them.
        PayTask.setTestResultStatus("9000");
        // A device whose locale writes decimals with a comma.
        Locale locale = Locale.getDefault();
        // The German locale writes 358.00 as 358,00, and the order must still be paid.
        Locale.setDefault(Locale.GERMANY);
        try {
            submit(screen).findViewById(R.id.btn_ok).performClick();
            Intent[] next = new Intent[1];
            // The intent is kept in a one-element array because a lambda can only capture
            // effectively final locals, and the intent nextStarted returned is needed after the
            // wait.
            waitFor(() -> (next[0] = nextStarted()) != null);
            assertEquals(PaySuccessActivity.class.getName(), next[0].getComponent().getClassName());
            // The intent's orderId must name an order that the server now holds as RENTING.
            assertEquals(StubServer.RENTING, server.orderStatus(next[0].getIntExtra("orderId", 0)));
            assertTrue(screen.isFinishing());
            // This is the test server, so Alipay runs in its sandbox.
            assertEquals(EnvUtils.EnvEnum.SANDBOX, ReflectionHelpers.getStaticField(EnvUtils.class, "env"));
        } finally {
            Locale.setDefault(locale);
            PayTask.setTestResultStatus("6001");
        }
    }

    @Test
    public void missingFieldsAreToastedInCheckOrder() throws Exception {
        login();
        // A logged-in user with no address, so the first screen stops on the address check.
        GoodsDetail detail = goodsDetail(6);
        Intent intent = ConfirmOrderActivity.newIntent(detail, order(detail, 0));
        assertEquals("请填写收货地址", tapOk(Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get()));
        addAddress();
        // A new screen is built after the address is added, because a screen reads the address
        // when it starts; waitFor covers that load.
        ConfirmOrderActivity screen = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        waitFor(() -> screen.findViewById(R.id.card_has_address).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.card_no_address).getVisibility());
        assertEquals("请选择紧急联系人", tapOk(screen));
        ((TextView) screen.findViewById(R.id.tv_phone)).setText("13700000007");
        assertEquals("请选择紧急联系人", tapOk(screen));
        ((TextView) screen.findViewById(R.id.et_name)).setText("王五");
        assertEquals("请选择关系", tapOk(screen));
        ((TextView) screen.findViewById(R.id.tv_relation)).setText("家人");
        assertEquals("请先同意协议", tapOk(screen));

        // Each agreement title opens its own document.
        TextView raw = screen.findViewById(R.id.tv_raw);
        // The agreement text is loaded after start, so the wait holds until it reads in full.
        waitFor(() -> raw.getText().toString().equals("点击确认下单代表已同意《租赁服务协议》《隐私政策》"));
        for (String title : new String[]{"租赁服务协议", "隐私政策"}) {
            tapText(raw, title);
            assertEquals(title, nextStarted().getStringExtra("title"));
        }
    }

    /** Taps this text as a finger does: the link under the finger runs, then the view's own click. */
    private static void tapText(TextView view, String text) {
        Spanned shown = (Spanned) view.getText();
        // Only the first occurrence is tapped, and a ClickableSpan must cover it, or the [0] index
        // throws.
        int at = shown.toString().indexOf(text);
        shown.getSpans(at, at + text.length(), ClickableSpan.class)[0].onClick(view);
        view.performClick();
        idle();
    }

    @Test
    public void refusedOrderReenablesTheButton() throws Exception {
        // Goods 1 with product 1 is refused by the server with 库存不足.
        ConfirmOrderActivity screen = readyScreen(1, 1);
        fillContact(screen);
        ((CheckBox) screen.findViewById(R.id.cb_select)).setChecked(true);
        View ok = screen.findViewById(R.id.btn_ok);
        ok.performClick();
        // The button is disabled while the submit runs and enabled again once the refusal is
        // toasted, and no order is left behind.
        assertFalse(ok.isEnabled());
        waitFor(() -> "库存不足".equals(latestToast()));
        assertTrue(ok.isEnabled());
        assertEquals(0, call("mall/api/tradeOrder/list", "{}").getAsJsonArray().size());
    }

    /** A verified user with a bank card and an address, on the confirm screen for this product of the goods. */
    private static ConfirmOrderActivity readyScreen(int goodsId, int product) throws Exception {
        // Follows the same setup order as orderingUser: login, identity, a bank card with the
        // login phone, then the address.
        String phone = login();
        verifyIdentity();
        bindBankCard(phone);
        addAddress();
        GoodsDetail detail = goodsDetail(goodsId);
        ConfirmOrderActivity screen = Robolectric.buildActivity(ConfirmOrderActivity.class,
                ConfirmOrderActivity.newIntent(detail, order(detail, product))).setup().get();
        // The screen loads the address after start, and waiting for its card keeps tests from
        // tapping a form that still shows no address.
        waitFor(() -> screen.findViewById(R.id.card_has_address).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The choice PickSpecHelper hands over: the product, its first period and the goods' first fee. */
    private static CreateOrder order(GoodsDetail detail, int product) {
        CreateOrder order = new CreateOrder();
        order.setGoodsId(detail.getId());
        // The product is picked by index, and the period and the fee are always the first entries
        // of their lists.
        order.setProductListBean(detail.getProductList().get(product));
        order.setFinanceRespDTOListBean(detail.getProductList().get(product).getFinanceRespDTOList().get(0));
        order.setFinaceListBean(detail.getFinaceList().get(0));
        return order;
    }

    private static void addAddress() throws Exception {
        call("user/userAddress/add", "{\"name\":\"李四\",\"mobile\":\"13800000000\",\"address\":\"天河路1号\","
                + "\"provinceId\":440000,\"cityId\":440100,\"areaId\":440106}");
    }

    /** Fills the contact fields the way handleContactPick and the relation sheet do. */
    private static void fillContact(ConfirmOrderActivity screen) {
        ((TextView) screen.findViewById(R.id.et_name)).setText("王五");
        ((TextView) screen.findViewById(R.id.tv_phone)).setText("13700000007");
        ((TextView) screen.findViewById(R.id.tv_relation)).setText("家人");
    }

    /** Taps 确认下单 and waits for the pay sheet. */
    private static Dialog submit(ConfirmOrderActivity screen) {
        // The latest dialog before the tap is kept, and the wait needs a different one that
        // contains ll_alipay, since the relation sheet or an earlier pay sheet may still be the
        // latest.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(screen, R.id.btn_ok);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.ll_alipay) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps 确认下单 on an incomplete form and returns the toast; the button is enabled again. */
    private static String tapOk(ConfirmOrderActivity screen) {
        // Resetting the toasts first means the returned toast belongs to this tap, or is null if
        // the tap made none.
        ShadowToast.reset();
        tap(screen, R.id.btn_ok);
        // Every failed check must leave the button enabled for the next tap.
        assertTrue(screen.findViewById(R.id.btn_ok).isEnabled());
        return latestToast();
    }

    /** Taps a view bound by ButterKnife, whose click guard lets the next tap through once the main looper has run. */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** The contacts app: contact 7 is 王五 with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone numbers are queried with the contact id in args[0]. Only id 7 has a number;
            // other ids get an empty cursor.
            if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{Phone.NUMBER});
                if ("7".equals(args[0])) {
                    phones.addRow(new Object[]{"13700000007"});
                }
                return phones;
            }
            // Any other uri is answered as the contact itself: one row with the id from the last
            // path segment, the name 王五 and HAS_PHONE_NUMBER 1.
            MatrixCursor contact = new MatrixCursor(new String[]{PhoneLookup._ID, PhoneLookup.DISPLAY_NAME, PhoneLookup.HAS_PHONE_NUMBER});
            contact.addRow(new Object[]{uri.getLastPathSegment(), "王五", "1"});
            return contact;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded, while the write methods change nothing
            // and report nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}

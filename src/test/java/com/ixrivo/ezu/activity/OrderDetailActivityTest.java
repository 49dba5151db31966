/*
 * Checks the order-detail screen in each state the stub server can put an order in. An unpaid
 * order shows its fields and can be cancelled through a confirm dialog, and it can be paid through
 * the stubbed PayTask. A renting order shows four operations, two collapsible panels and a
 * contract link, and another user's order shows the server's error. Orders are built with the
 * OrderTestCase helpers. Expected values are read from the same detail endpoint the screen uses,
 * so the assertions follow the server's data instead of fixed numbers.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.ixrivo.ezu.OrderTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Locale;

public class OrderDetailActivityTest extends OrderTestCase {

    /**
     * Returns only once ll_operation holds exactly the given number of buttons, which is the sign
     * that the detail answer has been rendered. Passing the wrong count means the waitFor
     * condition is never met.
     */
    private static OrderDetailActivity open(int orderId, int operations) {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, OrderDetailActivity.newIntent(orderId)).setup().get();
        waitFor(() -> operations(detail).getChildCount() == operations);
        return detail;
    }

    private static ViewGroup operations(OrderDetailActivity detail) {
        return detail.findViewById(R.id.ll_operation);
    }

    @Test
    public void unpaidOrderShowsItsDetailAndCancelsAfterConfirm() throws Exception {
        String phone = orderingUser();
        int orderId = submitOrder();
        // The server's own detail answer is fetched first, so the name and price assertions
        // compare against what the screen was given.
        JsonObject served = call("mall/api/tradeOrder/detail", "{\"orderId\":" + orderId + "}").getAsJsonObject();
        OrderDetailActivity detail = open(orderId, 2);
        assertEquals("待付款", text(detail, R.id.tv_orderStatusRemark));
        assertEquals(served.getAsJsonObject("tradeOrderGoodsRespDTO").get("goodsName").getAsString(), text(detail, R.id.tv_name));
        // Locale.US keeps a dot as the decimal separator whatever the JVM default is; an
        // orderPrice of 3828.0 is expected as ￥3828.00.
        assertEquals(String.format(Locale.US, "￥%.2f", served.get("orderPrice").getAsDouble()), text(detail, R.id.tv_order_price));
        // The term is shown as a count of months, e.g. periods 12 gives 共12个月.
        assertEquals("共" + served.get("periods").getAsInt() + "个月", text(detail, R.id.tv_rent_date));
        assertEquals(String.format(Locale.US, "￥%.2f", served.get("periodPrice").getAsDouble()), text(detail, R.id.tv_month_rent_money));
        assertEquals("张三 " + phone, text(detail, R.id.tv_contact));
        assertEquals("北京市北京市朝阳区建国路1号", text(detail, R.id.tv_address));
        assertEquals("《租赁服务协议》《隐私政策》", text(detail, R.id.tv_protocol));
        // An unpaid order offers exactly pay and cancel, in that order.
        assertEquals(Arrays.asList("立即支付", "取消订单"), operationTexts(operations(detail)));

        clickOperation(operations(detail), "取消订单");
        // Cancel asks for confirmation first, and nothing changes until the positive button of
        // that dialog is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要取消订单吗?", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> "已取消".equals(text(detail, R.id.tv_orderStatusRemark)));
        assertEquals("取消订单成功", latestToast());
        // A cancelled order keeps no operation buttons, and the server must also record it as
        // cancelled.
        assertEquals(0, operations(detail).getChildCount());
        assertEquals(StubServer.CANCELLED, server.orderStatus(orderId));
    }

    @Test
    public void payStaysUnpaidUntilAlipayAnswersPaid() throws Exception {
        orderingUser();
        int orderId = submitOrder();
        OrderDetailActivity detail = open(orderId, 2);

        clickOperation(operations(detail), "立即支付");
        // The payment sheet opens asynchronously, so the test waits until a dialog exists and is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // With the default PayTask result, the payment ends as cancelled: the screen stays,
        // nothing new is started and the order is still unpaid.
        waitFor(() -> "用户取消".equals(latestToast()));
        assertFalse(detail.isFinishing());
        assertNull(nextStarted());
        assertEquals(StubServer.UNPAID, server.orderStatus(orderId));

        // Makes the stubbed PayTask answer with the status the app treats as paid. The finally
        // block restores 6001 so that later tests get the cancelled outcome again.
        PayTask.setTestResultStatus("9000");
        try {
            clickOperation(operations(detail), "立即支付");
            // A dialog already exists from the first attempt, so only isShowing needs waiting for
            // here.
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            waitFor(detail::isFinishing);
            // A paid order closes the detail and opens the success screen for the same order, and
            // the server moves the order to renting.
            assertStarted(PaySuccessActivity.class, orderId);
            assertEquals(StubServer.RENTING, server.orderStatus(orderId));
        } finally {
            PayTask.setTestResultStatus("6001");
        }
    }

    @Test
    public void rentingOrderOpensItsOperationsPanelsAndContract() throws Exception {
        orderingUser();
        int orderId = submitOrder();
        // payFirst leaves the order renting, which gives the four-button layout that open waits
        // for.
        payFirst(orderId);
        OrderDetailActivity detail = open(orderId, 4);
        assertEquals("租用中", text(detail, R.id.tv_orderStatusRemark));
        assertEquals(Arrays.asList("缴纳租金", "续租", "买断", "归还设备"), operationTexts(operations(detail)));

        clickOperation(operations(detail), "缴纳租金");
        assertStarted(PayBalanceActivity.class, orderId);
        clickOperation(operations(detail), "续租");
        assertStarted(ReRentActivity.class, 0);
        clickOperation(operations(detail), "买断");
        assertStarted(BuyOffActivity.class, 0);
        clickOperation(operations(detail), "归还设备");
        assertStarted(ReturnDevice1Activity.class, orderId);

        // Both panels start collapsed and open on a tap.
        View serials = detail.findViewById(R.id.ll_serial_view);
        assertEquals(View.GONE, serials.getVisibility());
        detail.findViewById(R.id.ll_serial).performClick();
        assertEquals(View.VISIBLE, serials.getVisibility());
        // The serial line ends in -orderId-1, which shows the panel was filled from this order's
        // data.
        assertTrue(text(detail, R.id.tv_serial_info).endsWith("-" + orderId + "-1"));
        idle(); // the bound clicks are debounced until the main looper runs
        detail.findViewById(R.id.ll_trans).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_trans_view).getVisibility());
        assertEquals("顺丰速运", text(detail, R.id.tv_trans_name));
        assertTrue(text(detail, R.id.tv_trans_number).startsWith("SF"));

        // The protocol link opens the last contract.
        idle();
        detail.findViewById(R.id.tv_protocol).performClick();
        // The link text lists the lease agreement and then the privacy policy. The last one is
        // what opens, with a URL built on the stub server's base.
        Intent pdf = assertStarted(PDFActivity.class, 0);
        assertEquals("隐私政策", pdf.getStringExtra("title"));
        assertEquals(server.getBaseUrl() + "pdf/privacy.pdf", pdf.getStringExtra("url"));
    }

    @Test
    public void anOrderThatIsNotTheUsersShowsTheServerMessage() throws Exception {
        // login is used rather than orderingUser, so order 1 is not one of this user's orders and
        // the server answers with a business error.
        login();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, OrderDetailActivity.newIntent(1)).setup().get();
        waitFor(() -> "订单不存在".equals(latestToast()));
        // On that error the screen fills nothing: the order number stays empty and no operation
        // buttons are added.
        assertEquals("", text(detail, R.id.tv_sn));
        assertEquals(0, operations(detail).getChildCount());
    }
}

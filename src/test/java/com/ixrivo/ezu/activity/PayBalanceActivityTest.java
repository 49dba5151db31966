/*
 * Tests the rent-payment screen. It lists the order's unpaid plan periods, sums the selected ones
 * into the pay button and pays them through a bottom sheet and the stubbed PayTask. State is
 * prepared through the server API with call before the screen opens. row forces a layout so that
 * list rows exist as views, and shownState reports which message of the state view is visible, for
 * the empty and error cases.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrivo.ezu.OrderTestCase;
import com.ixrivo.ezu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

public class PayBalanceActivityTest extends OrderTestCase {

    private static PayBalanceActivity open(int orderId) {
        return Robolectric.buildActivity(PayBalanceActivity.class, PayBalanceActivity.createIntent(orderId)).setup().get();
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static JsonArray plans(int orderId) throws Exception {
        return call("mall/orderPlan/list", "{\"orderId\":" + orderId + "}").getAsJsonArray();
    }

    /**
     * A ListView creates its child views only during layout, so the list is measured and laid out
     * at a fixed 1080x1920 before getChildAt is used.
     */
    private static View row(PayBalanceActivity screen, int position) {
        ListView list = screen.findViewById(R.id.listView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /**
     * Returns the state_message of the first visible child of stateView, or null when no child is
     * visible.
     */
    private static String shownState(PayBalanceActivity screen) {
        ViewGroup stateView = screen.findViewById(R.id.stateView);
        for (int i = 0; i < stateView.getChildCount(); i++) {
            if (stateView.getChildAt(i).getVisibility() == View.VISIBLE) {
                return text(stateView.getChildAt(i), R.id.state_message);
            }
        }
        return null;
    }

    /** Taps pay, then Alipay in the sheet (the sheet's default), and returns the amount the sheet showed. */
    private static String payInSheet(PayBalanceActivity screen) {
        screen.findViewById(R.id.btn_ok).performClick();
        idle();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The sheet's tv_name holds the amount to pay. It is read before confirming, so callers
        // can compare it with the sum on the button.
        String amount = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        return amount;
    }

    @Test
    public void selectedPlansArePaidOnlyWhenAlipayAnswersPaid() throws Exception {
        orderingUser();
        int orderId = submitOrder();
        payFirst(orderId);
        // Period 2 is paid too, so the rows left start at period 3.
        JsonObject second = plans(orderId).get(0).getAsJsonObject();
        // The first remaining plan is paid straight through the API: an order string is created
        // for it and reported back with a paid status. This settles one more period than payFirst
        // does.
        String orderString = call("mall/api/pay/planAliPayCreate", "{\"tradeOrderId\":" + orderId + ",\"amount\":"
                + second.get("actualRepayAmount") + ",\"planIdList\":[" + second.get("id") + "],\"payInfo\":\"租金\"}").getAsString();
        call("mall/api/pay/alipayCheck", "{\"resultStatus\":\"9000\",\"result\":\"" + orderString + "\"}");
        // The list is read again after that payment. first and total are what row 0 and select-all
        // should show.
        JsonArray plans = plans(orderId);
        double first = plans.get(0).getAsJsonObject().get("actualRepayAmount").getAsDouble();
        double total = 0;
        for (int i = 0; i < plans.size(); i++) {
            total += plans.get(i).getAsJsonObject().get("actualRepayAmount").getAsDouble();
        }
        PayBalanceActivity screen = open(orderId);
        ListView list = screen.findViewById(R.id.listView);
        // The adapter count reaching the server's list size shows the load has finished.
        waitFor(() -> list.getAdapter().getCount() == plans.size());
        assertEquals("第3期", text(row(screen, 0), R.id.tv_period));
        assertEquals("￥" + money(first), text(row(screen, 0), R.id.tv_amount));

        // Paying with nothing selected is refused with a toast before any sheet opens.
        screen.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("请选择缴费项", latestToast());

        // A row tap toggles that plan; select-all takes every plan.
        row(screen, 0).performClick();
        assertEquals("立即缴费(" + money(first) + ")", text(screen, R.id.btn_ok));
        row(screen, 0).performClick();
        assertEquals("立即缴费", text(screen, R.id.btn_ok));
        ((CheckBox) screen.findViewById(R.id.cb_select_all)).setChecked(true);
        // money formats with two decimals under Locale.US, e.g. a total of 638.0 gives 638.00, the
        // text expected on the button and in the sheet.
        String sum = money(total);
        assertEquals("立即缴费(" + sum + ")", text(screen, R.id.btn_ok));

        assertEquals(sum, payInSheet(screen));
        waitFor(() -> "用户取消".equals(latestToast()));
        assertFalse(screen.isFinishing());
        // A cancelled payment leaves every plan unpaid on the server.
        assertEquals(plans.size(), plans(orderId).size());

        PayTask.setTestResultStatus("9000");
        try {
            payInSheet(screen);
            waitFor(screen::isFinishing);
            assertStarted(OrderDetailActivity.class, orderId);
            // After a paid result the screen closes to the order detail, and the server lists no
            // unpaid plans.
            assertEquals(0, plans(orderId).size());
        } finally {
            PayTask.setTestResultStatus("6001");
        }

        // With nothing left to pay the screen shows its empty state.
        PayBalanceActivity again = open(orderId);
        waitFor(() -> "暂无数据".equals(shownState(again)));
    }

    @Test
    public void aFailedLoadShowsTheErrorState() throws Exception {
        login();
        // Order 1 is not this user's, so the load fails: the error state is shown and the server's
        // message is toasted.
        PayBalanceActivity screen = open(1);
        waitFor(() -> "加载失败，请下拉重试".equals(shownState(screen)));
        assertEquals("订单不存在", latestToast());
    }
}

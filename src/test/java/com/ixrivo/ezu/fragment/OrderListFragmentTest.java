/*
 * Robolectric tests for the order list under the main screen's order tab, run against the
 * inherited server, whose order statuses they check after each action. openOrderTab builds
 * MainTabsActivity and returns the fragment's ListView. row forces a layout so rows exist as
 * children. operations and clickOperation read and press a row's buttons in ll_operation, and
 * stateMessage reads whichever state view child is showing. The tests cover row buttons and the
 * screens they open, cancelling with a confirmation, paying through PayTask, paging by pulling up,
 * and the logged-out and empty states.
 */
package com.ixrivo.ezu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixrivo.ezu.OrderTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.activity.BuyOffActivity;
import com.ixrivo.ezu.activity.MainTabsActivity;
import com.ixrivo.ezu.activity.OrderDetailActivity;
import com.ixrivo.ezu.activity.PayBalanceActivity;
import com.ixrivo.ezu.activity.PaySuccessActivity;
import com.ixrivo.ezu.activity.ReRentActivity;
import com.ixrivo.ezu.activity.ReturnDevice1Activity;
import com.ixrivo.ezu.event.LoginStateChangedEvent;
import com.ixrivo.ezu.manager.UserCenter;
import com.ixrivo.ezu.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class OrderListFragmentTest extends OrderTestCase {

    /** Opens the 订单 tab of the main screen and returns the fragment's list. */
    private static ListView openOrderTab() {
        MainTabsActivity main = Robolectric.buildActivity(MainTabsActivity.class).setup().get();
        // The tag lookup comes after idle() so the work queued by the tab click has run; if no
        // fragment is attached under "order", getView() below throws a NullPointerException.
        main.findViewById(R.id.tab_order).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("order").getView().findViewById(R.id.listView);
    }

    /** The row view at position, laid out as the list shows it. */
    private static View row(ListView list, int position) {
        // The list's parent is the refresh layout; measuring and laying it out at a fixed
        // 1080x1920 makes the ListView build its row views, which exist as children only after a
        // layout pass.
        View refresh = (View) list.getParent();
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1920);
        // getChildAt counts only on-screen rows, so the adapter position is shifted by the first
        // visible one: after setSelection(9) with row 5 first on screen, position 9 is child 4,
        // and an off-screen position gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static List<String> operations(View row) {
        return operationTexts(row.findViewById(R.id.ll_operation));
    }

    private static void clickOperation(ListView list, int position, String text) {
        clickOperation(row(list, position).findViewById(R.id.ll_operation), text);
    }

    private static String stateMessage(ListView list) {
        // The state view is a sibling of the refresh layout, so it is found from the list's
        // grandparent.
        View root = (View) list.getParent().getParent();
        View shown = null;
        ViewGroup stateView = root.findViewById(R.id.stateView);
        // Every visible child overwrites shown, so the last visible one wins; when none is visible
        // the method returns null without reading a message.
        for (int i = 0; i < stateView.getChildCount(); i++) {
            if (stateView.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown = stateView.getChildAt(i);
            }
        }
        return shown == null ? null : text(shown, R.id.state_message);
    }

    @Test
    public void rowsShowOrdersWithTheirOperations() throws Exception {
        orderingUser();
        int unpaid = submitOrder();
        int renting = submitOrder();
        payFirst(renting);

        ListView list = openOrderTab();
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 0 holds the second order submitted, the paid one, and row 1 the unpaid one.
        View first = row(list, 0);
        assertEquals("租用中", text(first, R.id.tv_status));
        assertEquals(Arrays.asList("缴纳租金", "续租", "买断", "归还设备"), operations(first));
        assertEquals(Arrays.asList("立即支付", "取消订单"), operations(row(list, 1)));

        // Every renting-row button is checked by the activity it starts; row() lays the list out
        // again before each click.
        clickOperation(list, 0, "缴纳租金");
        assertStarted(PayBalanceActivity.class, renting);
        clickOperation(list, 0, "续租");
        assertStarted(ReRentActivity.class, 0);
        clickOperation(list, 0, "买断");
        assertStarted(BuyOffActivity.class, 0);
        clickOperation(list, 0, "归还设备");
        assertStarted(ReturnDevice1Activity.class, renting);
        // A tap on the row itself, at position 1 with id 1, opens the detail screen of the unpaid
        // order.
        list.performItemClick(row(list, 1), 1, 1);
        assertStarted(OrderDetailActivity.class, unpaid);
    }

    @Test
    public void cancelAsksFirstThenCancelsOnTheServer() throws Exception {
        orderingUser();
        int orderId = submitOrder();
        ListView list = openOrderTab();
        waitFor(() -> list.getAdapter().getCount() == 1);

        clickOperation(list, 0, "取消订单");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要取消订单吗?", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // Dismissing with the negative button must leave the server's order unpaid.
        dialog.findViewById(R.id.btn_negative).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(StubServer.UNPAID, server.orderStatus(orderId));

        clickOperation(list, 0, "取消订单");
        // This time the positive button sends the cancel to the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> "取消订单成功".equals(latestToast()));
        // The reloaded order has another status, so it leaves the list.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(StubServer.CANCELLED, server.orderStatus(orderId));
    }

    @Test
    public void payGoesThroughAlipayAndStaysUnpaidUntilItSucceeds() throws Exception {
        orderingUser();
        int orderId = submitOrder();
        ListView list = openOrderTab();
        waitFor(() -> list.getAdapter().getCount() == 1);

        // The payment sheet does not open at once, so the test waits until a dialog is showing.
        clickOperation(list, 0, "立即支付");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The expected amount comes from the server's payAtOnce endpoint for the same order and is
        // compared as a number within 0.001, so 319 and 319.00 count as equal.
        String amount = call("mall/api/tradeOrder/payAtOnce", "{\"orderId\":" + orderId + "}").getAsJsonObject().get("amount").getAsString();
        assertEquals(Double.parseDouble(amount), Double.parseDouble(((TextView) sheet.findViewById(R.id.tv_name)).getText().toString()), 0.001);
        sheet.findViewById(R.id.ll_wechat).performClick();
        sheet.findViewById(R.id.btn_ok).performClick();
        assertEquals("暂不支持微信支付", latestToast());

        clickOperation(list, 0, "立即支付");
        // getLatestDialog keeps returning the first sheet until a new one is shown, so the wait is
        // for a different dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != sheet);
        // With PayTask at "6001" the toast matches its cancel memo, no screen starts and the order
        // stays unpaid.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "用户取消".equals(latestToast()));
        assertNull(nextStarted());
        assertEquals(StubServer.UNPAID, server.orderStatus(orderId));

        // PayTask's status is static, so finally sets it back to "6001" even when an assertion
        // fails, keeping later tests on the cancelled answer.
        PayTask.setTestResultStatus("9000");
        try {
            clickOperation(list, 0, "立即支付");
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            // A one-element array lets the lambda keep the intent it sees, since a lambda cannot
            // assign a local variable.
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = nextStarted()) != null);
            assertEquals(PaySuccessActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals(orderId, next[0].getIntExtra("orderId", 0));
            // The server now reports RENTING, so the successful pay result reached it.
            assertEquals(StubServer.RENTING, server.orderStatus(orderId));
        } finally {
            PayTask.setTestResultStatus("6001");
        }
    }

    /** Drags a finger up on the refresh layout far enough to release into loading the next page. */
    private static void pullUp(ViewGroup refresh) {
        // All events share the down time t and are 50 ms apart: the finger goes down at y 1500,
        // moves to 1400 then 900 and lifts at 900, a 600 px upward drag at x 500.
        long t = SystemClock.uptimeMillis();
        int[] ys = {1500, 1400, 900, 900};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 500, ys[i], 0);
            refresh.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilAShortPageEndsTheList() throws Exception {
        orderingUser();
        // Eleven orders give a first page of ten, as the wait below requires, and a second page of
        // one; that short page ends the list.
        for (int i = 0; i < 11; i++) {
            // Cancelled orders stay listed and give their stock back to the shared stand-in.
            call("mall/api/tradeOrder/cancel", "{\"orderId\":" + submitOrder() + "}");
        }
        ListView list = openOrderTab();
        waitFor(() -> list.getAdapter().getCount() == 10);
        ViewGroup refresh = (ViewGroup) list.getParent();
        TextView footer = null;
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof TextView) {
                footer = (TextView) refresh.getChildAt(i);
            }
        }
        assertEquals("上拉加载更多", footer.getText().toString());

        // A reload (the refresh event) while the next page is pending: that page's late answer is dropped.
        list.setSelection(9);
        row(list, 9);
        pullUp(refresh);
        // The event is posted right after the pull, before the next page answers; after settle()
        // the count is still 10, so the later page is never appended.
        EventBus.getDefault().post(new LoginStateChangedEvent());
        settle();
        assertEquals(10, list.getAdapter().getCount());

        list.setSelection(9);
        row(list, 9);
        // A second pull with nothing in between appends the eleventh order, and because fewer than
        // ten came back the footer changes.
        pullUp(refresh);
        waitFor(() -> list.getAdapter().getCount() == 11);
        assertEquals("没有更多数据了", footer.getText().toString());
    }

    @Test
    public void loggedOutAsksToLogInAndAnEmptyListSaysSo() throws Exception {
        ListView list = openOrderTab();
        // With nobody logged in, the login prompt shows at once, without waiting for a load.
        assertEquals("请先登录", stateMessage(list));

        login();
        // After login the load returns no orders, so the empty-state message replaces the prompt.
        waitFor(() -> "暂无数据".equals(stateMessage(list)));

        // A list that showed its empty state first, then asks to log in.
        ListView again = openOrderTab();
        waitFor(() -> "暂无数据".equals(stateMessage(again)));
        UserCenter.logout();
        // The event switches the state view back to the login prompt at once; the assertion below
        // uses no wait.
        EventBus.getDefault().post(new LoginStateChangedEvent());
        assertEquals("请先登录", stateMessage(again));
    }
}

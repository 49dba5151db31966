/*
 * Walks the two-step return of a renting device. Step one shows the order summary, and confirming
 * it finishes that step and starts step two. Step two shows the return address and takes a courier
 * name and a tracking number, checked in that order, before the server marks the order as
 * returning. Opening the steps again afterwards shows the sent data read-only, and a step one
 * whose summary failed to load must not move on.
 */
package com.ixrivo.ezu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixrivo.ezu.OrderTestCase;
import com.ixrivo.ezu.R;
import com.ixrivo.ezu.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

public class ReturnDeviceTest extends OrderTestCase {

    private static ReturnDevice1Activity stepOne(int orderId) {
        ReturnDevice1Activity one = Robolectric.buildActivity(ReturnDevice1Activity.class, ReturnDevice1Activity.newIntent(orderId)).setup().get();
        // tv_value2 holds the begin time and is filled only after the summary loads, so non-empty
        // text means the screen is ready.
        waitFor(() -> !text(one, R.id.tv_value2).isEmpty());
        return one;
    }

    /** Confirms step one; returns the intent of step two. */
    private static Intent confirm(ReturnDevice1Activity one) {
        one.findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(one.isFinishing());
        // Returns the started intent, so the caller builds step two from exactly what step one
        // sent.
        return assertStarted(ReturnDevice2Activity.class, 0);
    }

    private static void submit(ReturnDevice2Activity two) {
        two.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    @Test
    public void returnTakesCourierAndTrackingNumberAndMarksTheOrderReturning() throws Exception {
        orderingUser();
        int orderId = submitOrder();
        payFirst(orderId);
        // The detail is read from the server so the summary fields can be compared with the same
        // values.
        JsonObject detail = call("mall/api/tradeOrder/detail", "{\"orderId\":" + orderId + "}").getAsJsonObject();

        ReturnDevice1Activity one = stepOne(orderId);
        assertEquals(detail.getAsJsonObject("tradeOrderGoodsRespDTO").get("goodsName").getAsString(), text(one, R.id.tv_name));
        assertEquals(String.format(Locale.US, "￥%.2f", detail.get("orderPrice").getAsDouble()), text(one, R.id.tv_value1));
        assertEquals(detail.get("beginTime").getAsString(), text(one, R.id.tv_value2));
        assertEquals(detail.get("endTime").getAsString(), text(one, R.id.tv_value3));

        ReturnDevice2Activity two = Robolectric.buildActivity(ReturnDevice2Activity.class, confirm(one)).setup().get();
        assertEquals("租机售后中心", text(two, R.id.tv_name));
        assertEquals("518057", text(two, R.id.tv_zipcode));
        assertEquals("广东省深圳市南山区科技园路1号", text(two, R.id.tv_address));

        // The company is asked for before the tracking number.
        submit(two);
        // Each missing field is reported on its own submit, the company before the tracking
        // number.
        assertEquals("请填写物流公司", latestToast());
        ((EditText) two.findViewById(R.id.et_shipChannel)).setText("顺丰速运");
        submit(two);
        assertEquals("请填写运单编号", latestToast());
        // Failed validation sends nothing, so the order is still renting.
        assertEquals(StubServer.RENTING, server.orderStatus(orderId));
        ((EditText) two.findViewById(R.id.et_shipSn)).setText("SF1234567890");
        submit(two);
        waitFor(two::isFinishing);
        assertEquals("归还成功", latestToast());
        // On success the screen closes and the server moves the order to returning.
        assertEquals(StubServer.RETURNING, server.orderStatus(orderId));

        // Once the return is under way the second step only shows what was sent.
        ReturnDevice2Activity shown = Robolectric.buildActivity(ReturnDevice2Activity.class, confirm(stepOne(orderId))).setup().get();
        EditText shipSn = shown.findViewById(R.id.et_shipSn);
        assertEquals("SF1234567890", shipSn.getText().toString());
        // The fields are disabled and the submit button is gone, so a second return cannot be
        // sent.
        assertFalse(shipSn.isEnabled());
        assertFalse(shown.findViewById(R.id.et_shipChannel).isEnabled());
        assertEquals(View.GONE, shown.findViewById(R.id.btn_ok).getVisibility());
    }

    @Test
    public void withoutTheSummaryStepOneGoesNowhere() throws Exception {
        login();
        ReturnDevice1Activity one = Robolectric.buildActivity(ReturnDevice1Activity.class, ReturnDevice1Activity.newIntent(1)).setup().get();
        // Order 1 is not this user's, so the summary never loads and the server's message is
        // toasted.
        waitFor(() -> "订单不存在".equals(latestToast()));
        one.findViewById(R.id.btn_ok).performClick();
        idle();
        // Confirming without a summary starts nothing and keeps the screen open.
        assertNull(nextStarted());
        assertFalse(one.isFinishing());
    }
}

/*
 * Sets up orders on the test server by calling its API directly, so the order screens can be
 * tested against an order in a known state. It also gives helpers to read and drive those screens.
 * orderingUser must run first, because submitOrder reads the address it adds, and payFirst needs
 * the order id that submitOrder returns. The remaining helpers read an order view's operation row
 * and check which screen was started next, along with its order id.
 */
package com.ixrivo.ezu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts orders in a state on the backend stand-in, through its own endpoints, for the order screens' tests.
 */
public abstract class OrderTestCase extends AppTestCase {
    /** Logs a new user in with identity, bank card and address done, as the server's submit requires. */
    protected static String orderingUser() throws Exception {
        // The phone returned by login is needed again for the bank card and as the address's
        // mobile, so login has to come first.
        String phone = login();
        verifyIdentity();
        bindBankCard(phone);
        call("user/userAddress/add", "{\"name\":\"张三\",\"mobile\":\"" + phone + "\",\"address\":\"建国路1号\","
                + "\"provinceId\":110000,\"cityId\":110100,\"areaId\":110105}");
        return phone;
    }

    /** Submits an order of the product with the most stock left (the suite shares the stand-in's stock); unpaid. */
    protected static int submitOrder() throws Exception {
        JsonObject best = null, bestGoods = null;
        // Goods ids 1 to 6 are scanned, and every product of every goods competes on its "number"
        // field. The comparison is strict, so on a tie the earliest goods and product win: with 5
        // left on goods 2 and 5 on goods 6, goods 2 is ordered. At least one product must exist,
        // or bestGoods stays null.
        for (int id = 1; id <= 6; id++) {
            JsonObject goods = call("mall/api/mallGoods/detail", "{\"id\":" + id + "}").getAsJsonObject();
            for (JsonElement p : goods.getAsJsonArray("productList")) {
                if (best == null || p.getAsJsonObject().get("number").getAsInt() > best.get("number").getAsInt()) {
                    best = p.getAsJsonObject();
                    bestGoods = goods;
                }
            }
        }
        // The list answers with a single "address" object, the one orderingUser added, and its id
        // is used for delivery.
        int addressId = call("user/userAddress/list", "{}").getAsJsonObject().getAsJsonObject("address").get("id").getAsInt();
        // The product's first finance option and the first entry of the goods' finaceList are
        // always chosen, with a quantity of one. The orderId from the reply is returned.
        return call("mall/api/tradeOrder/submit", "{\"goodsId\":" + bestGoods.get("id").getAsInt()
                + ",\"productId\":" + best.get("id").getAsInt()
                + ",\"productFinanceId\":" + best.getAsJsonArray("financeRespDTOList").get(0).getAsJsonObject().get("id").getAsInt()
                + ",\"goodsAttachProductId\":" + bestGoods.getAsJsonArray("finaceList").get(0).getAsJsonObject().get("id").getAsInt()
                + ",\"num\":1,\"addressId\":" + addressId + "}").getAsJsonObject().get("orderId").getAsInt();
    }

    /** Pays the first period through the server's Alipay side with the order string it issues: the order is then renting. */
    protected static void payFirst(int orderId) throws Exception {
        // payAtOnce gives the amount due and a note. Both go into the alipayCreate body as
        // JsonElement text, so a string note keeps its JSON quotes and escaping.
        JsonObject due = call("mall/api/tradeOrder/payAtOnce", "{\"orderId\":" + orderId + "}").getAsJsonObject();
        String orderString = call("mall/api/pay/alipayCreate", "{\"tradeOrderId\":" + orderId + ",\"amount\":" + due.get("amount")
                + ",\"payInfo\":" + due.get("note") + "}").getAsString();
        // Sending resultStatus 9000 to alipayCheck, together with the order string that
        // alipayCreate issued, is what moves the order on; no client-side payment runs.
        call("mall/api/pay/alipayCheck", "{\"resultStatus\":\"9000\",\"result\":\"" + orderString + "\"}");
    }

    /** Clicks the child of the operation row that shows this text. */
    protected static void clickOperation(ViewGroup operations, String text) {
        // Children are compared in order, and the first exact text match is clicked. Every child
        // is cast to TextView, so a child that is not a TextView throws ClassCastException.
        for (int i = 0; i < operations.getChildCount(); i++) {
            if (((TextView) operations.getChildAt(i)).getText().toString().equals(text)) {
                operations.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no operation " + text);
    }

    /**
     * Returns the operation row's texts in child order, so a test can compare them with the
     * buttons it expects.
     */
    protected static List<String> operationTexts(ViewGroup operations) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < operations.getChildCount(); i++) {
            texts.add(((TextView) operations.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** Asserts the next started screen, and its "orderId" extra unless orderId is 0. */
    protected static Intent assertStarted(Class<?> screen, int orderId) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // An orderId of 0 skips the extra check. Because getIntExtra defaults to 0, a missing
        // extra could not be told apart from 0 anyway.
        if (orderId != 0) {
            assertEquals(orderId, next.getIntExtra("orderId", 0));
        }
        return next;
    }
}

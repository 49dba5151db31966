package com.ixrivo.ezu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrivo.ezu.manager.UserCenter;
import com.ixrivo.ezu.stub.server.StubServer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts orders in a state on the backend stand-in, through its own endpoints, for the order screens' tests.
 */
public abstract class OrderTestCase extends AppTestCase {
    private static final OkHttpClient http = new OkHttpClient();

    /** Logs a new user in with identity, bank card and address done, as the server's submit requires. */
    protected static String orderingUser() throws Exception {
        String phone = login();
        upload("user/userBase/idCard/front");
        upload("user/userBase/idCard/back");
        call("user/userBase/sumitIdentityInfo", "{\"cardName\":\"张三\",\"idCardNo\":\"110101199001011234\","
                + "\"workAddress\":\"易租科技\",\"homeAddress\":\"北京市朝阳区\"}");
        call("mall/api/bank/code", "{\"mobile\":\"" + phone + "\",\"name\":\"张三\"}");
        call("mall/api/bank/bind", "{\"mobile\":\"" + phone + "\",\"name\":\"张三\",\"bankCard\":\"6222020200112233445\","
                + "\"validateCode\":\"" + server.lastSmsCode(phone) + "\"}");
        call("user/userAddress/add", "{\"name\":\"张三\",\"mobile\":\"" + phone + "\",\"address\":\"建国路1号\","
                + "\"provinceId\":110000,\"cityId\":110100,\"areaId\":110105}");
        return phone;
    }

    /** Submits an order of the product with the most stock left (the suite shares the stand-in's stock); unpaid. */
    protected static int submitOrder() throws Exception {
        JsonObject best = null, bestGoods = null;
        for (int id = 1; id <= 6; id++) {
            JsonObject goods = call("mall/api/mallGoods/detail", "{\"id\":" + id + "}").getAsJsonObject();
            for (JsonElement p : goods.getAsJsonArray("productList")) {
                if (best == null || p.getAsJsonObject().get("number").getAsInt() > best.get("number").getAsInt()) {
                    best = p.getAsJsonObject();
                    bestGoods = goods;
                }
            }
        }
        int addressId = call("user/userAddress/list", "{}").getAsJsonObject().getAsJsonObject("address").get("id").getAsInt();
        return call("mall/api/tradeOrder/submit", "{\"goodsId\":" + bestGoods.get("id").getAsInt()
                + ",\"productId\":" + best.get("id").getAsInt()
                + ",\"productFinanceId\":" + best.getAsJsonArray("financeRespDTOList").get(0).getAsJsonObject().get("id").getAsInt()
                + ",\"goodsAttachProductId\":" + bestGoods.getAsJsonArray("finaceList").get(0).getAsJsonObject().get("id").getAsInt()
                + ",\"num\":1,\"addressId\":" + addressId + "}").getAsJsonObject().get("orderId").getAsInt();
    }

    /** Pays the first period through the server's Alipay side with the order string it issues: the order is then renting. */
    protected static void payFirst(int orderId) throws Exception {
        JsonObject due = call("mall/api/tradeOrder/payAtOnce", "{\"orderId\":" + orderId + "}").getAsJsonObject();
        String orderString = call("mall/api/pay/alipayCreate", "{\"tradeOrderId\":" + orderId + ",\"amount\":" + due.get("amount")
                + ",\"payInfo\":" + due.get("note") + "}").getAsString();
        call("mall/api/pay/alipayCheck", "{\"resultStatus\":\"9000\",\"result\":\"" + orderString + "\"}");
    }

    /** Clicks the child of the operation row that shows this text. */
    protected static void clickOperation(ViewGroup operations, String text) {
        for (int i = 0; i < operations.getChildCount(); i++) {
            if (((TextView) operations.getChildAt(i)).getText().toString().equals(text)) {
                operations.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no operation " + text);
    }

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
        if (orderId != 0) {
            assertEquals(orderId, next.getIntExtra("orderId", 0));
        }
        return next;
    }

    private static void upload(String path) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "card.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2}))
                .build();
        Request request = new Request.Builder().url(server.getBaseUrl() + path).post(body)
                .header(StubServer.TOKEN_HEADER, UserCenter.getAccessToken()).build();
        try (Response response = http.newCall(request).execute()) {
            if (!response.body().string().contains("\"ok\":true")) {
                throw new IllegalStateException(path);
            }
        }
    }
}

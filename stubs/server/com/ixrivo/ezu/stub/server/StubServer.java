// Stand-in for the app's backend (the endpoints of Api.java), with the SMS gateway's and the Alipay server side's part.
package com.ixrivo.ezu.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {
    public static final String TOKEN_HEADER = "X-Access-Token";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final String[] STATUS = {"", "待付款", "租用中", "归还中", "已取消"};
    public static final int UNPAID = 1, RENTING = 2, RETURNING = 3, CANCELLED = 4;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject catalogue;
    private final Map<Integer, JsonObject> goods = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> products = new HashMap<Integer, JsonObject>();
    private final Map<Integer, Integer> productGoods = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> stock = new HashMap<Integer, Integer>();
    private final Map<Integer, JsonObject> regions = new HashMap<Integer, JsonObject>();
    private final Map<Integer, Integer> regionParent = new HashMap<Integer, Integer>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Account> tokens = new HashMap<String, Account>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
    private final Map<Integer, Order> orders = new LinkedHashMap<Integer, Order>();
    private final Map<String, Payment> payments = new LinkedHashMap<String, Payment>();
    private int seq = 1000;

    private HttpServer server;
    private ExecutorService executor;
    private int port;

    /** Gson writes the non-transient fields as the app's User bean. */
    static class Account {
        String nickname, avatar;
        int gender;
        String cardName, idCardNo, workAddress, homeAddress;
        boolean passed;
        String idCardFrontImage, idCardBackImage;
        boolean idCardFront, idCardBack, detailCompleted, cardInfoFull;
        String email, occupation;
        int minIncome, maxIncome;
        transient String bankCard;
        transient JsonObject address;
        transient LinkedList<Integer> collects = new LinkedList<Integer>();
    }

    static class Order {
        Account owner;
        int id, status, goodsId, productId, num, periods, feeType;
        String sn, goodsName, pic, goodsSn, created, statusTime, begin, end, consignee, mobile, address, remark;
        String shipSn, backChannel, backSn;
        double periodPrice, fee, deposit;
        List<String> specs, serials;
        boolean[] paid;
    }

    static class Payment {
        Order order;
        List<Integer> plans;
        String orderString, sign;
    }

    static class ApiError extends Exception {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }

        ApiError(String msg) {
            this("1", msg);
        }
    }

    public StubServer() {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/catalogue.json");
        if (in == null) {
            throw new IllegalStateException("/stubserver/catalogue.json not on the class path");
        }
        catalogue = new JsonParser().parse(new InputStreamReader(in, UTF8)).getAsJsonObject();
        for (JsonElement e : catalogue.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            goods.put(g.get("id").getAsInt(), g);
            for (JsonElement p : g.getAsJsonArray("products")) {
                int pid = p.getAsJsonObject().get("id").getAsInt();
                products.put(pid, p.getAsJsonObject());
                productGoods.put(pid, g.get("id").getAsInt());
                stock.put(pid, p.getAsJsonObject().get("stock").getAsInt());
            }
        }
        JsonObject root = new JsonObject();
        root.addProperty("id", 0);
        root.addProperty("name", "全国");
        root.add("sublist", regionList(catalogue.getAsJsonArray("regions"), 0));
        regions.put(0, root);
    }

    private JsonArray regionList(JsonArray compact, int parent) {
        JsonArray list = new JsonArray();
        for (JsonElement e : compact) {
            JsonArray a = e.getAsJsonArray();
            JsonObject r = new JsonObject();
            int id = a.get(0).getAsInt();
            r.addProperty("id", id);
            r.addProperty("name", a.get(1).getAsString());
            if (a.size() > 2) {
                r.add("sublist", regionList(a.get(2).getAsJsonArray(), id));
            }
            regions.put(id, r);
            regionParent.put(id, parent);
            list.add(r);
        }
        return list;
    }

    public void start() throws IOException {
        start(0);
    }

    public void start(int wantedPort) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), wantedPort), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.start();
        port = server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The last code sent to this phone (login or bank card), or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** 1 unpaid, 2 renting, 3 being returned, 4 cancelled; -1 for an unknown order. */
    public synchronized int orderStatus(int orderId) {
        Order o = orders.get(orderId);
        return o == null ? -1 : o.status;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer listening on " + s.getBaseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", picture(path.substring(5, path.length() - 4)));
            } else if (path.startsWith("/upload/")) {
                byte[] data;
                synchronized (this) {
                    data = uploads.get(path.substring(8));
                }
                send(ex, data == null ? 404 : 200, isPng(data) ? "image/png" : "image/jpeg", data);
            } else if (path.startsWith("/pdf/") && path.endsWith(".pdf")) {
                JsonObject c = find(catalogue.getAsJsonArray("contracts"), "file", path.substring(5, path.length() - 4));
                send(ex, c == null ? 404 : 200, "application/pdf", c == null ? null : pdf(str(c, "title")));
            } else if (path.startsWith("/page/")) {
                JsonElement page = catalogue.getAsJsonObject("pages").get(path.substring(6));
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? null : html(page.getAsJsonArray()));
            } else {
                JsonObject reply = new JsonObject();
                try {
                    JsonElement result;
                    synchronized (this) {
                        result = api(path.substring(1), ex, body);
                    }
                    if (result == null) {
                        send(ex, 404, "text/plain", null);
                        return;
                    }
                    reply.addProperty("code", "0");
                    reply.addProperty("msg", "success");
                    reply.addProperty("ok", true);
                    reply.add("result", result);
                } catch (ApiError e) {
                    reply.addProperty("code", e.code);
                    reply.addProperty("msg", e.getMessage());
                    reply.addProperty("ok", false);
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(UTF8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", null);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        if (data == null) {
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- API

    private JsonElement api(String path, HttpExchange ex, byte[] body) throws ApiError {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject q = new JsonObject();
        if (body.length > 0 && type != null && type.startsWith("application/json")) {
            JsonElement e = new JsonParser().parse(new String(body, UTF8));
            if (e.isJsonObject()) {
                q = e.getAsJsonObject();
            }
        }
        String token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
        Account me = token == null ? null : tokens.get(token);
        boolean open = path.startsWith("mall/api/mallGoods/") || path.startsWith("mall/api/home/") || path.startsWith("mall/topic/")
                || path.startsWith("mall/api/mallCategory/") || path.startsWith("mall/api/region/") || path.startsWith("mall/api/contract/")
                || path.equals("user/userBase/login") || path.equals("user/userBase/sendMessage") || path.equals("mall/issue/list");
        if (!open && me == null) {
            throw new ApiError("1005", "登录状态过期");
        }
        switch (path) {
            case "mall/api/mallGoods/detail":
                return goodsDetail(goodsOf(num(q, "id")), me);
            case "mall/api/mallGoods/listByCategory": {
                List<JsonElement> all = new ArrayList<JsonElement>();
                for (JsonObject g : goods.values()) {
                    if (g.get("cat").getAsInt() == num(q, "categoryId")) {
                        all.add(goodsSummary(g));
                    }
                }
                return page(all, q);
            }
            case "mall/api/home/topic": {
                JsonArray list = new JsonArray();
                for (JsonElement t : catalogue.getAsJsonArray("topics")) {
                    list.add(topic(t.getAsJsonObject(), 0, 4));
                }
                return list;
            }
            case "mall/topic/detail": {
                JsonObject t = find(catalogue.getAsJsonArray("topics"), "id", String.valueOf(num(q, "id")));
                if (t == null) {
                    throw new ApiError("专题不存在");
                }
                int size = pageSize(q);
                return topic(t, (pageNum(q) - 1) * size, size);
            }
            case "mall/api/mallCategory/list": {
                List<JsonElement> all = new ArrayList<JsonElement>();
                for (JsonElement e : catalogue.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.get("id").getAsInt());
                    o.addProperty("name", str(c, "name"));
                    o.addProperty("picUrl", img(str(c, "pic")));
                    all.add(o);
                }
                return page(all, q);
            }
            case "mall/api/home/ad": {
                JsonArray list = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("ads")) {
                    JsonObject a = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("name", str(a, "name"));
                    o.addProperty("link", "127.0.0.1:" + port + "/page/" + str(a, "page"));
                    o.addProperty("picUrl", img(str(a, "pic")));
                    list.add(o);
                }
                return list;
            }
            case "mall/api/contract/rawList":
                return contracts();
            case "mall/issue/list":
                return catalogue.getAsJsonArray("faq");
            case "mall/api/region/treeData": {
                JsonObject r = regions.get(num(q, "rootId"));
                if (r == null) {
                    throw new ApiError("地区不存在");
                }
                return r;
            }
            case "user/userBase/sendMessage":
            case "mall/api/bank/code": {
                String mobile = str(q, "mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    throw new ApiError("请输入正确的手机号");
                }
                if (path.startsWith("mall") && me.cardInfoFull && !me.cardName.equals(str(q, "name"))) {
                    throw new ApiError("持卡人与实名信息不一致");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                // Unlike a real SMS gateway, nothing is delivered to the phone. The code shows up
                // only on standard output and through lastSmsCode.
                System.out.println("[StubServer] SMS to " + mobile + ": " + code);
                return path.startsWith("mall") ? gson.toJsonTree(true) : gson.toJsonTree("验证码已发送");
            }
            case "user/userBase/login": {
                String mobile = str(q, "mobile");
                checkCode(mobile, str(q, "code"));
                Account a = accounts.get(mobile);
                if (a == null) {
                    a = new Account();
                    a.nickname = "租机用户" + mobile.substring(7);
                    accounts.put(mobile, a);
                }
                String t = UUID.randomUUID().toString().replace("-", "");
                tokens.put(t, a);
                JsonObject o = new JsonObject();
                o.addProperty("accessToken", t);
                return o;
            }
            case "user/userBase/getSimpleInfo":
                return gson.toJsonTree(me);
            case "user/userBase/uploadAvatar":
                me.avatar = store(ex, body);
                return gson.toJsonTree(me.avatar);
            case "user/userBase/idCard/front":
            case "user/userBase/idCard/back": {
                if (me.passed) {
                    throw new ApiError("实名信息已认证，不能修改");
                }
                String url = store(ex, body);
                JsonObject o = new JsonObject();
                if (path.endsWith("front")) {
                    me.idCardFrontImage = url;
                    me.idCardFront = true;
                    o.addProperty("name", me.cardName == null ? "" : me.cardName);
                    o.addProperty("num", me.idCardNo == null ? "" : me.idCardNo);
                    o.addProperty("address", me.homeAddress == null ? "" : me.homeAddress);
                } else {
                    me.idCardBackImage = url;
                    me.idCardBack = true;
                }
                return o;
            }
            case "user/userBase/sumitIdentityInfo": {
                if (me.passed) {
                    throw new ApiError("实名信息已认证，不能修改");
                }
                String name = required(q, "cardName", "请输入您的真实姓名");
                String no = required(q, "idCardNo", "请输入您的身份证号");
                String work = required(q, "workAddress", "请输入您的工作单位");
                String home = required(q, "homeAddress", "请输入现居住地址");
                if (!me.idCardFront || !me.idCardBack) {
                    throw new ApiError("请上传身份证正反面");
                }
                me.cardName = name;
                me.idCardNo = no;
                me.workAddress = work;
                me.homeAddress = home;
                me.cardInfoFull = true;
                me.passed = true;
                return gson.toJsonTree("保存成功");
            }
            case "user/userBase/setNickname":
                me.nickname = required(q, "nickname", "请输入昵称");
                return gson.toJsonTree("修改成功");
            case "user/userBase/setGender":
                me.gender = num(q, "gender");
                return gson.toJsonTree("修改成功");
            case "user/userBase/setDetail":
                me.email = str(q, "email");
                me.occupation = str(q, "occupation");
                me.minIncome = num(q, "minIncome");
                me.maxIncome = num(q, "maxIncome");
                me.detailCompleted = !isEmpty(me.email) && !isEmpty(me.occupation) && me.maxIncome > 0;
                return gson.toJsonTree("保存成功");
            case "user/userBase/checkBankBind":
                return gson.toJsonTree(me.bankCard != null);
            case "mall/api/bank/bind":
                checkCode(str(q, "mobile"), str(q, "validateCode"));
                me.bankCard = required(q, "bankCard", "请输入银行卡号");
                return gson.toJsonTree(true);
            case "user/userAddress/list": {
                JsonObject o = new JsonObject();
                o.add("address", me.address);
                return o;
            }
            case "user/userAddress/add":
            case "user/userAddress/edit": {
                boolean edit = path.endsWith("edit");
                if (edit && (me.address == null || me.address.get("id").getAsInt() != num(q, "id"))) {
                    throw new ApiError("地址不存在");
                }
                int province = num(q, "provinceId"), city = num(q, "cityId"), area = num(q, "areaId");
                if (!Integer.valueOf(city).equals(regionParent.get(area)) || !Integer.valueOf(province).equals(regionParent.get(city))
                        || !Integer.valueOf(0).equals(regionParent.get(province))) {
                    throw new ApiError("请选择所在地区");
                }
                JsonObject a = new JsonObject();
                a.addProperty("id", edit ? num(q, "id") : ++seq);
                a.addProperty("name", required(q, "name", "请输入收货人"));
                a.addProperty("mobile", required(q, "mobile", "请输入手机号"));
                a.addProperty("address", required(q, "address", "请输入详细地址"));
                a.addProperty("provinceId", province);
                a.addProperty("cityId", city);
                a.addProperty("areaId", area);
                me.address = a;
                return gson.toJsonTree("保存成功");
            }
            case "mall/api/mallCollect/list": {
                List<JsonElement> all = new ArrayList<JsonElement>();
                for (int id : me.collects) {
                    JsonObject g = goods.get(id);
                    JsonObject s = new JsonObject();
                    s.addProperty("id", id);
                    s.addProperty("picUrl", img(pic(g, 1)));
                    s.addProperty("name", str(g, "name"));
                    s.addProperty("rentPrice", minRent(g));
                    JsonObject o = new JsonObject();
                    o.addProperty("id", id);
                    o.add("goodsSimpleRespDTO", s);
                    all.add(o);
                }
                return page(all, q);
            }
            case "mall/api/mallCollect/add": {
                int id = goodsOf(num(q, "valueId")).get("id").getAsInt();
                me.collects.remove(Integer.valueOf(id));
                me.collects.addFirst(id);
                return gson.toJsonTree("收藏成功");
            }
            case "mall/api/mallCollect/delete":
                if (!me.collects.remove(Integer.valueOf(num(q, "valueId")))) {
                    throw new ApiError("未收藏该商品");
                }
                return gson.toJsonTree("已取消收藏");
            case "mall/api/tradeOrder/submit":
                return submit(me, q);
            case "mall/api/tradeOrder/list": {
                List<JsonElement> rows = new ArrayList<JsonElement>();
                List<Order> allOrders = new ArrayList<Order>(orders.values());
                for (int i = allOrders.size() - 1; i >= 0; i--) {
                    Order o = allOrders.get(i);
                    if (o.owner == me && (num(q, "orderStatus") == 0 || num(q, "orderStatus") == o.status)) {
                        rows.add(orderRow(o));
                    }
                }
                return page(rows, q);
            }
            case "mall/api/tradeOrder/detail":
                return orderDetail(order(me, q));
            case "mall/api/tradeOrder/payAtOnce": {
                Order o = order(me, q);
                if (o.status != UNPAID) {
                    throw new ApiError("订单无需支付");
                }
                return due(o, Arrays.asList(0), "订单" + o.sn + "首期租金");
            }
            case "mall/api/tradeOrder/cancel": {
                Order o = order(me, q);
                if (o.status != UNPAID) {
                    throw new ApiError("订单当前不能取消");
                }
                stock.put(o.productId, stock.get(o.productId) + o.num);
                setStatus(o, CANCELLED);
                return gson.toJsonTree(true);
            }
            case "mall/orderPlan/list": {
                Order o = order(me, q);
                JsonArray list = new JsonArray();
                for (int i = 0; o.status == RENTING && i < o.periods; i++) {
                    if (!o.paid[i]) {
                        JsonObject b = new JsonObject();
                        b.addProperty("id", o.id * 100 + i + 1);
                        b.addProperty("actualRepayAmount", planAmount(o, i));
                        b.addProperty("period", i + 1);
                        list.add(b);
                    }
                }
                return list;
            }
            case "mall/orderPlan/payPlanList": {
                Order o = order(me, q);
                return due(o, plans(o, q), "订单" + o.sn + "租金");
            }
            case "mall/api/pay/alipayCreate":
            case "mall/api/pay/planAliPayCreate": {
                Order o = orders.get(num(q, "tradeOrderId"));
                if (o == null || o.owner != me) {
                    throw new ApiError("订单不存在");
                }
                List<Integer> plans;
                if (path.equals("mall/api/pay/alipayCreate")) {
                    if (o.status != UNPAID) {
                        throw new ApiError("订单无需支付");
                    }
                    plans = Arrays.asList(0);
                } else {
                    plans = plans(o, q);
                }
                double amount = 0;
                for (int i : plans) {
                    amount += planAmount(o, i);
                }
                if (q.get("amount") == null || Math.abs(q.get("amount").getAsDouble() - amount) > 0.005) {
                    throw new ApiError("支付金额有误");
                }
                return gson.toJsonTree(issue(o, plans, amount, str(q, "payInfo")));
            }
            case "mall/api/pay/alipayCheck":
                return gson.toJsonTree(check(str(q, "resultStatus"), str(q, "result"), str(q, "memo")));
            case "mall/api/tradeOrder/backInfo": {
                Order o = order(me, q);
                if (o.status != RENTING && o.status != RETURNING) {
                    throw new ApiError("订单当前不能归还");
                }
                double total = 0, paid = 0;
                for (int i = 0; i < o.periods; i++) {
                    total += planAmount(o, i);
                    paid += o.paid[i] ? planAmount(o, i) : 0;
                }
                JsonObject b = catalogue.getAsJsonObject("returnTo").deepCopy();
                b.add("tradeOrderGoodsRespDTO", orderGoods(o));
                b.addProperty("totalRentAmount", roundToCents(total));
                b.addProperty("totalPayAmount", roundToCents(paid));
                b.addProperty("penalAmount", 0);
                b.addProperty("overdueAmount", 0);
                b.addProperty("totalRepayAmount", roundToCents(total - paid));
                b.addProperty("beginTime", o.begin);
                b.addProperty("endTime", o.end);
                b.addProperty("backing", o.status == RETURNING);
                b.addProperty("shipSn", o.backSn);
                b.addProperty("shipChannel", o.backChannel);
                b.addProperty("orderId", o.id);
                return b;
            }
            case "mall/api/tradeOrder/back": {
                Order o = order(me, q);
                if (o.status != RENTING) {
                    throw new ApiError("订单当前不能归还");
                }
                o.backChannel = required(q, "shipChannel", "请填写物流公司");
                o.backSn = required(q, "shipSn", "请填写运单编号");
                setStatus(o, RETURNING);
                return gson.toJsonTree("提交成功");
            }
            default:
                return null;
        }
    }

    private void checkCode(String mobile, String code) throws ApiError {
        if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) {
            throw new ApiError("验证码错误");
        }
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject goodsOf(int id) throws ApiError {
        JsonObject g = goods.get(id);
        if (g == null) {
            throw new ApiError("商品不存在");
        }
        return g;
    }

    private static String pic(JsonObject g, int k) {
        return "goods" + g.get("id").getAsInt() + "-" + k;
    }

    private double minRent(JsonObject g) {
        double min = Double.MAX_VALUE;
        for (JsonElement p : g.getAsJsonArray("products")) {
            for (JsonElement r : p.getAsJsonObject().getAsJsonArray("rent")) {
                min = Math.min(min, r.getAsDouble());
            }
        }
        return min;
    }

    private JsonObject goodsSummary(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.get("id").getAsInt());
        o.addProperty("name", str(g, "name"));
        o.addProperty("brief", str(g, "brief"));
        o.addProperty("goodsSn", str(g, "sn"));
        o.addProperty("periodUnit", "月");
        o.addProperty("picUrl", img(pic(g, 1)));
        o.addProperty("rentPrice", minRent(g));
        o.addProperty("retailPrice", g.get("retail").getAsDouble());
        o.add("tagList", g.get("tags"));
        return o;
    }

    private JsonObject goodsDetail(JsonObject g, Account me) {
        JsonObject o = goodsSummary(g);
        int id = g.get("id").getAsInt();
        o.addProperty("categoryId", g.get("cat").getAsInt());
        o.addProperty("unit", "台");
        o.addProperty("isOnSale", true);
        o.addProperty("isCollect", me != null && me.collects.contains(id));
        JsonArray gallery = new JsonArray(), desc = new JsonArray(), attrs = new JsonArray(), specs = new JsonArray();
        for (int k = 1; k <= g.get("pics").getAsInt(); k++) {
            gallery.add(img(pic(g, k)));
        }
        for (int k = 1; k <= g.get("desc").getAsInt(); k++) {
            desc.add(img("goods" + id + "-d" + k));
        }
        for (JsonElement e : g.getAsJsonArray("attrs")) {
            JsonObject a = new JsonObject();
            a.addProperty("attribute", e.getAsJsonArray().get(0).getAsString());
            a.addProperty("value", e.getAsJsonArray().get(1).getAsString());
            attrs.add(a);
        }
        for (JsonElement e : g.getAsJsonArray("specs")) {
            JsonObject s = new JsonObject();
            s.addProperty("name", e.getAsJsonArray().get(0).getAsString());
            s.add("specificationList", e.getAsJsonArray().get(1));
            specs.add(s);
        }
        o.add("gallery", gallery);
        o.add("description", desc);
        o.add("attributeList", attrs);
        o.add("specificationList", specs);
        JsonArray periodNames = new JsonArray();
        JsonArray periods = g.getAsJsonArray("periods");
        for (JsonElement e : periods) {
            periodNames.add(e.getAsInt() + "个月");
        }
        JsonObject fs = new JsonObject();
        fs.addProperty("name", "租期");
        fs.add("goodsFinanceSpecificationList", periodNames);
        JsonArray fsList = new JsonArray();
        fsList.add(fs);
        o.add("financeSpecificationList", fsList);
        JsonArray productList = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            int pid = p.get("id").getAsInt();
            JsonObject b = new JsonObject();
            b.addProperty("id", pid);
            b.add("specifications", p.get("specs"));
            b.addProperty("number", stock.get(pid));
            b.addProperty("price", p.get("price").getAsDouble());
            b.addProperty("url", img(pic(g, 1)));
            JsonArray fin = new JsonArray();
            for (int i = 0; i < periods.size(); i++) {
                JsonObject f = new JsonObject();
                f.addProperty("id", pid * 10 + i);
                f.addProperty("periodType", 1);
                f.addProperty("periods", periods.get(i).getAsInt());
                f.addProperty("price", p.getAsJsonArray("rent").get(i).getAsDouble());
                f.addProperty("specification", periodNames.get(i).getAsString());
                fin.add(f);
            }
            b.add("financeRespDTOList", fin);
            productList.add(b);
        }
        o.add("productList", productList);
        JsonArray fees = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("fees")) {
            JsonArray a = e.getAsJsonArray();
            JsonObject f = new JsonObject();
            f.addProperty("id", a.get(0).getAsInt());
            f.addProperty("feeType", a.get(1).getAsInt());
            f.addProperty("feeName", a.get(2).getAsString());
            f.addProperty("amount", a.get(3).getAsDouble());
            fees.add(f);
        }
        o.add("finaceList", fees);
        return o;
    }

    private JsonObject topic(JsonObject t, int from, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.get("id").getAsInt());
        o.addProperty("title", str(t, "title"));
        o.addProperty("subtitle", str(t, "subtitle"));
        o.addProperty("picUrl", img(str(t, "pic")));
        JsonArray list = new JsonArray();
        JsonArray ids = t.getAsJsonArray("goods");
        for (int i = from; i < Math.min(ids.size(), from + count); i++) {
            list.add(goodsSummary(goods.get(ids.get(i).getAsInt())));
        }
        o.add("goodsList", list);
        return o;
    }

    private JsonArray contracts() {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("contracts")) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(e.getAsJsonObject(), "name"));
            o.addProperty("link", getBaseUrl() + "pdf/" + str(e.getAsJsonObject(), "file") + ".pdf");
            list.add(o);
        }
        return list;
    }

    // ---------------------------------------------------------------- orders

    private JsonElement submit(Account me, JsonObject q) throws ApiError {
        if (!me.cardInfoFull) {
            throw new ApiError("请先完成实名认证");
        }
        if (me.bankCard == null) {
            throw new ApiError("请先绑定银行卡");
        }
        JsonObject g = goodsOf(num(q, "goodsId"));
        int pid = num(q, "productId");
        JsonObject p = products.get(pid);
        if (p == null || productGoods.get(pid) != g.get("id").getAsInt()) {
            throw new ApiError("请选择规格");
        }
        int periodIndex = num(q, "productFinanceId") - pid * 10;
        JsonArray periods = g.getAsJsonArray("periods");
        if (num(q, "productFinanceId") / 10 != pid || periodIndex < 0 || periodIndex >= periods.size()) {
            throw new ApiError("请选择租期");
        }
        JsonArray fee = null;
        for (JsonElement e : g.getAsJsonArray("fees")) {
            if (e.getAsJsonArray().get(0).getAsInt() == num(q, "goodsAttachProductId")) {
                fee = e.getAsJsonArray();
            }
        }
        if (fee == null) {
            throw new ApiError("请选择意外保障");
        }
        if (me.address == null || me.address.get("id").getAsInt() != num(q, "addressId")) {
            throw new ApiError("请填写收货地址");
        }
        int n = Math.max(1, num(q, "num"));
        if (stock.get(pid) < n) {
            throw new ApiError("库存不足");
        }
        stock.put(pid, stock.get(pid) - n);
        Order o = new Order();
        o.owner = me;
        o.id = ++seq;
        o.sn = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + o.id;
        o.created = now();
        o.goodsId = g.get("id").getAsInt();
        o.goodsName = str(g, "name");
        o.goodsSn = str(g, "sn");
        o.pic = img(pic(g, 1));
        o.productId = pid;
        o.num = n;
        o.specs = new ArrayList<String>();
        for (JsonElement e : p.getAsJsonArray("specs")) {
            o.specs.add(e.getAsString());
        }
        o.periods = periods.get(periodIndex).getAsInt();
        o.periodPrice = p.getAsJsonArray("rent").get(periodIndex).getAsDouble() * n;
        o.feeType = fee.get(1).getAsInt();
        o.fee = fee.get(3).getAsDouble() * n;
        o.deposit = p.get("price").getAsDouble() * n;
        o.paid = new boolean[o.periods];
        JsonObject a = me.address;
        o.consignee = str(a, "name");
        o.mobile = str(a, "mobile");
        o.address = str(regions.get(a.get("provinceId").getAsInt()), "name") + str(regions.get(a.get("cityId").getAsInt()), "name")
                + str(regions.get(a.get("areaId").getAsInt()), "name") + str(a, "address");
        o.remark = str(q, "remark");
        orders.put(o.id, o);
        setStatus(o, UNPAID);
        JsonObject r = new JsonObject();
        r.addProperty("orderId", o.id);
        return r;
    }

    private Order order(Account me, JsonObject q) throws ApiError {
        Order o = orders.get(num(q, "orderId"));
        if (o == null || o.owner != me) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    private void setStatus(Order o, int status) {
        o.status = status;
        o.statusTime = now();
    }

    /** Plan i (0-based): the month's rent, the per-period fee, and for the first plan the one-off fee. */
    private static double planAmount(Order o, int i) {
        return roundToCents(o.periodPrice + (o.feeType == 2 || i == 0 ? o.fee : 0));
    }

    private List<Integer> plans(Order o, JsonObject q) throws ApiError {
        List<Integer> list = new ArrayList<Integer>();
        JsonElement ids = q.get("planIdList");
        if (o.status == RENTING && ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) {
                int i = e.getAsInt() - o.id * 100 - 1;
                if (i < 0 || i >= o.periods || o.paid[i] || list.contains(i)) {
                    throw new ApiError("缴费项有误");
                }
                list.add(i);
            }
        }
        if (list.isEmpty()) {
            throw new ApiError("请选择缴费项");
        }
        return list;
    }

    private JsonObject due(Order o, List<Integer> plans, String note) {
        double amount = 0;
        for (int i : plans) {
            amount += planAmount(o, i);
        }
        JsonObject e = new JsonObject();
        e.addProperty("amount", roundToCents(amount));
        e.addProperty("note", note);
        return e;
    }

    private JsonArray operations(Order o) {
        JsonArray ops = new JsonArray();
        if (o.status == UNPAID) {
            op(ops, 1, "立即支付");
            op(ops, 2, "取消订单");
        } else if (o.status == RENTING) {
            for (boolean paid : o.paid) {
                if (!paid) {
                    op(ops, 7, "缴纳租金");
                    break;
                }
            }
            op(ops, 4, "续租");
            op(ops, 5, "买断");
            op(ops, 3, "归还设备");
        } else if (o.status == RETURNING) {
            op(ops, 3, "归还进度");
        }
        return ops;
    }

    private static void op(JsonArray ops, int id, String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("remark", remark);
        ops.add(o);
    }

    private JsonObject orderGoods(Order o) {
        JsonObject g = new JsonObject();
        g.addProperty("goodsName", o.goodsName);
        g.addProperty("picUrl", o.pic);
        g.add("specifications", gson.toJsonTree(o.specs));
        return g;
    }

    private JsonObject orderRow(Order o) {
        JsonObject r = new JsonObject();
        r.addProperty("orderId", o.id);
        r.addProperty("orderSn", o.sn);
        r.addProperty("orderStatus", o.status);
        r.addProperty("orderRemark", STATUS[o.status]);
        r.addProperty("statusTime", o.statusTime);
        r.addProperty("goodsName", o.goodsName);
        r.addProperty("picUrl", o.pic);
        r.add("specifications", gson.toJsonTree(o.specs));
        r.addProperty("note", String.format(Locale.US, "月租￥%.2f × %d期", o.periodPrice, o.periods));
        r.add("operationList", operations(o));
        return r;
    }

    private JsonObject orderDetail(Order o) {
        JsonObject d = new JsonObject();
        double total = 0;
        for (int i = 0; i < o.periods; i++) {
            total += planAmount(o, i);
        }
        d.addProperty("id", o.id);
        d.addProperty("orderStatus", o.status);
        d.addProperty("orderStatusRemark", STATUS[o.status]);
        d.add("operationList", operations(o));
        d.addProperty("address", o.address);
        d.addProperty("consignee", o.consignee);
        d.addProperty("mobile", o.mobile);
        d.addProperty("orderPrice", roundToCents(total));
        d.addProperty("deposit", o.deposit);
        d.addProperty("freeDeposit", o.deposit);
        d.addProperty("actualDeposit", 0);
        d.addProperty("periodPrice", o.periodPrice);
        d.addProperty("periods", o.periods);
        d.addProperty("remark", o.remark);
        d.addProperty("orderSn", o.sn);
        d.addProperty("createTime", o.created);
        d.addProperty("beginTime", o.begin);
        d.addProperty("endTime", o.end);
        d.addProperty("shipChannel", o.shipSn == null ? null : str(catalogue, "shipChannel"));
        d.addProperty("shipSn", o.shipSn);
        d.add("deviceSerial", gson.toJsonTree(o.serials == null ? new ArrayList<String>() : o.serials));
        d.add("tradeOrderGoodsRespDTO", orderGoods(o));
        JsonObject attach = new JsonObject();
        attach.addProperty("feeType", o.feeType);
        attach.addProperty("actualPrice", roundToCents(o.feeType == 1 ? o.fee : o.fee * o.periods));
        attach.addProperty("periodPrice", o.feeType == 2 ? o.fee : 0);
        d.add("tradeOrderAttachRespDTO", attach);
        d.add("contractList", contracts());
        return d;
    }

    // ---------------------------------------------------------------- Alipay (server side)

    private String issue(Order o, List<Integer> plans, double amount, String subject) {
        String no = "EZU" + (++seq);
        byte[] sign = new byte[16];
        random.nextBytes(sign);
        StringBuilder hex = new StringBuilder();
        for (byte b : sign) {
            hex.append(String.format("%02x", b));
        }
        Payment p = new Payment();
        p.order = o;
        p.plans = plans;
        p.sign = hex.toString();
        try {
            // A real Alipay order string carries charset, sign_type, timestamp, version and a
            // biz_content JSON, and is signed with the merchant's RSA key. Here the fields sit at
            // top level, and the sign is 16 random bytes written as hex.
            p.orderString = "app_id=ezu-stub&method=alipay.trade.app.pay&out_trade_no=" + no
                    + "&total_amount=" + String.format(Locale.US, "%.2f", amount)
                    + "&subject=" + URLEncoder.encode(subject == null ? "" : subject, "UTF-8") + "&sign=" + hex;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        payments.put(no, p);
        return p.orderString;
    }

    private String check(String status, String result, String memo) throws ApiError {
        if (!"9000".equals(status)) {
            throw new ApiError(!isEmpty(memo) ? memo : "6001".equals(status) ? "支付已取消" : "支付未完成");
        }
        String no = null;
        for (Map.Entry<String, Payment> e : payments.entrySet()) {
            Payment p = e.getValue();
            // Real Alipay results are verified against Alipay's RSA signature. This stub accepts
            // any result text that contains the issued order string, or else both its trade number
            // and its random sign.
            if (result != null && (result.contains(p.orderString) || result.contains(e.getKey()) && result.contains(p.sign))) {
                no = e.getKey();
            }
        }
        if (no == null) {
            throw new ApiError("支付结果校验失败");
        }
        Payment p = payments.remove(no);
        Order o = p.order;
        if (p.plans.equals(Arrays.asList(0)) && o.status == UNPAID) {
            o.paid[0] = true;
            Calendar c = Calendar.getInstance();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            o.begin = day.format(c.getTime());
            c.add(Calendar.MONTH, o.periods);
            o.end = day.format(c.getTime());
            o.shipSn = String.format(Locale.US, "SF%010d", o.id * 7919L);
            o.serials = new ArrayList<String>();
            for (int k = 1; k <= o.num; k++) {
                o.serials.add(o.goodsSn + "-" + o.id + "-" + k);
            }
            setStatus(o, RENTING);
        } else if (o.status == RENTING && !p.plans.contains(0)) {
            for (int i : p.plans) {
                if (o.paid[i]) {
                    throw new ApiError("该期租金已缴纳");
                }
            }
            for (int i : p.plans) {
                o.paid[i] = true;
            }
        } else {
            throw new ApiError("订单状态已变更");
        }
        return "支付成功";
    }

    // ---------------------------------------------------------------- files

    private String store(HttpExchange ex, byte[] body) throws ApiError {
        byte[] file = filePart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        if (file == null || file.length == 0) {
            throw new ApiError("请选择图片");
        }
        String key = "u" + (++seq) + (isPng(file) ? ".png" : ".jpg");
        uploads.put(key, file);
        return getBaseUrl() + "upload/" + key;
    }

    /** The body of the multipart part named "file". */
    private static byte[] filePart(String type, byte[] body) {
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] next = ("\r\n--" + boundary).getBytes(LATIN1);
        int pos = indexOf(body, ("--" + boundary).getBytes(LATIN1), 0);
        while (pos >= 0) {
            int head = indexOf(body, "\r\n\r\n".getBytes(LATIN1), pos);
            int end = head < 0 ? -1 : indexOf(body, next, head + 4);
            if (end < 0) {
                return null;
            }
            if (new String(body, pos, head - pos, UTF8).contains("name=\"file\"")) {
                return Arrays.copyOfRange(body, head + 4, end);
            }
            pos = end + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static boolean isPng(byte[] data) {
        return data != null && data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
    }

    private String img(String name) {
        return getBaseUrl() + "img/" + name + ".png";
    }

    /** A solid-colour PNG whose colour follows from the name. */
    private synchronized byte[] picture(String name) throws IOException {
        byte[] data = pictures.get(name);
        if (data == null) {
            BufferedImage image = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            data = out.toByteArray();
            pictures.put(name, data);
        }
        return data;
    }

    /** A one-page PDF showing the title (ASCII). */
    private static byte[] pdf(String title) {
        String content = "BT /F1 20 Tf 60 760 Td (" + title.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            sb.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(LATIN1);
    }

    private static byte[] html(JsonArray page) {
        String title = page.get(0).getAsString();
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + page.get(1).getAsString() + "</p></body></html>").getBytes(UTF8);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonArray page(List<JsonElement> all, JsonObject q) {
        int size = pageSize(q);
        JsonArray list = new JsonArray();
        for (int i = (pageNum(q) - 1) * size; i < Math.min(all.size(), pageNum(q) * size); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    private static int pageNum(JsonObject q) {
        return Math.max(1, num(q, "pageNum"));
    }

    private static int pageSize(JsonObject q) {
        return q.has("pageSize") && num(q, "pageSize") > 0 ? num(q, "pageSize") : 10;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int num(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String str(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String required(JsonObject q, String key, String msg) throws ApiError {
        String s = str(q, key);
        if (isEmpty(s)) {
            throw new ApiError(msg);
        }
        return s;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double roundToCents(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}

/*
 * The API server stand-in's shop paths: the tools on sale (the "shopitems" section of data.json,
 * as the operator publishes them), and per user the cart, the orders, the payment charges, the
 * wallet balance and the delivery addresses. A card charge (alipay, wx) is only created here: the
 * payment service that would confirm it is a stand-in that answers unpaid unless a test set it
 * paid; a paid charge reaches chargePaid through that service's webhook (registered by
 * WalletRoutes), and the order is paid. The wallet pays at once from the balance (WalletRoutes
 * records it in the wallet's history).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ShopRoutes {
    private static final Map<ApiServer, ShopRoutes> OF = new IdentityHashMap<ApiServer, ShopRoutes>();

    public final List<JsonObject> items = new ArrayList<JsonObject>();
    public final Map<Long, List<JsonObject>> carts = new HashMap<Long, List<JsonObject>>();
    public final Map<Long, List<JsonObject>> orders = new HashMap<Long, List<JsonObject>>();
    public final Map<Long, List<JsonObject>> charges = new HashMap<Long, List<JsonObject>>();
    public final Map<Long, List<JsonObject>> addresses = new HashMap<Long, List<JsonObject>>();
    /** Per user; read and change these under synchronized (server.store). Balances are in yuan. */
    public final Map<Long, Double> balances = new HashMap<Long, Double>();

    /** The shop state of a started server. */
    public static synchronized ShopRoutes of(ApiServer s) {
        return OF.get(s);
    }

    private static <T> List<T> rows(Map<Long, List<T>> m, long uid) {
        List<T> l = m.get(uid);
        if (l == null) {
            l = new ArrayList<T>();
            m.put(uid, l);
        }
        return l;
    }

    private JsonObject item(long id) throws ApiServer.Failure {
        for (JsonObject o : items) {
            if (o.get("id").getAsLong() == id) {
                return o;
            }
        }
        throw new ApiServer.Failure("画材不存在");
    }

    private static JsonObject find(List<JsonObject> l, long id, String missing) throws ApiServer.Failure {
        for (JsonObject o : l) {
            if (o.get("id").getAsLong() == id) {
                return o;
            }
        }
        throw new ApiServer.Failure(missing);
    }

    private static float money(double v) {
        return Math.round(v * 100) / 100f;
    }

    /** The payment service says this order charge is paid: its order is paid. */
    void chargePaid(String id) {
        for (Map.Entry<Long, List<JsonObject>> user : charges.entrySet()) {
            for (JsonObject charge : user.getValue()) {
                if (charge.get("id").getAsString().equals(id) && !charge.get("paid").getAsBoolean()) {
                    charge.addProperty("paid", true);
                    for (JsonObject order : rows(orders, user.getKey())) {
                        if (order.get("orderno").getAsString().equals(charge.get("order_no").getAsString())) {
                            order.addProperty("tradestatus", 1);
                            order.addProperty("paid", Store.now());
                        }
                    }
                }
            }
        }
    }

    /** Reads the shop items from data.json; photo names become picture URLs on this host. */
    private void load(ApiServer s) {
        JsonObject data;
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/server/data.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : data.getAsJsonArray("shopitems")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("photos", photos(s, o.getAsJsonArray("photos")));
            o.addProperty("photodes", photos(s, o.getAsJsonArray("photodes")));
            o.addProperty("status", 1);
            items.add(o);
        }
    }

    private static String photos(ApiServer s, JsonArray names) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", i + 1);
            p.addProperty("url", "http://" + s.host() + "/shop/" + names.get(i).getAsString() + ".png");
            out.add(p);
        }
        return out.toString();
    }

    static void register(final ApiServer s) {
        final ShopRoutes shop = new ShopRoutes();
        shop.load(s);
        synchronized (ShopRoutes.class) {
            OF.put(s, shop);
        }

        // 画材列表
        s.route("/GetShopItemList", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) {
                return ApiServer.list(ApiServer.page(shop.items, c.optInt("page", 1), c.optInt("pagesize", 10)));
            }
        });

        // 加入购物车: 同一画材累加数量
        s.route("/AddToCart", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long uid = c.myId();
                JsonObject item = shop.item(c.paramLong("shopitemid"));
                int count = c.optInt("count", 0);
                if (count < 1) {
                    throw new ApiServer.Failure("数量错误");
                }
                List<JsonObject> cart = rows(shop.carts, uid);
                for (JsonObject row : cart) {
                    if (row.get("shopitemid").getAsLong() == item.get("id").getAsLong()) {
                        row.addProperty("count", row.get("count").getAsInt() + count);
                        return row;
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", s.store.nextId());
                row.addProperty("shopitemid", item.get("id").getAsLong());
                row.addProperty("count", count);
                row.addProperty("creator", uid);
                row.addProperty("created", Store.now());
                row.addProperty("status", 1);
                row.add("shopitem", item);
                cart.add(row);
                return row;
            }
        });

        s.route("/GetCartList", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                return ApiServer.list(ApiServer.page(rows(shop.carts, c.myId()), 1, Integer.MAX_VALUE));
            }
        });

        // 购物车中的几项下单: 取出这些项, 收货地址用第一个地址
        s.route("/CreateOrder", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long uid = c.myId();
                List<JsonObject> cart = rows(shop.carts, uid);
                List<JsonObject> picked = new ArrayList<JsonObject>();
                for (String id : c.opt("cartids", "").split(",")) {
                    if (!id.trim().isEmpty()) {
                        try {
                            picked.add(find(cart, Long.parseLong(id.trim()), "购物车中没有这项"));
                        } catch (NumberFormatException e) {
                            throw new ApiServer.Failure("参数错误cartids");
                        }
                    }
                }
                if (picked.isEmpty()) {
                    throw new ApiServer.Failure("请选择要购买的画材");
                }
                long orderId = s.store.nextId();
                String orderno = Store.now().replaceAll("[^0-9]", "") + orderId;
                JsonObject order = new JsonObject();
                JsonArray lines = new JsonArray();
                double sum = 0;
                float delivery = 0;
                for (JsonObject row : picked) {
                    JsonObject item = row.getAsJsonObject("shopitem");
                    float promo = item.get("promoprice").getAsFloat();
                    float price = promo != 0 ? promo : item.get("price").getAsFloat();
                    int count = row.get("count").getAsInt();
                    JsonObject line = new JsonObject();
                    line.addProperty("id", s.store.nextId());
                    line.addProperty("orderid", orderId);
                    line.addProperty("orderno", orderno);
                    line.addProperty("shopitemid", item.get("id").getAsLong());
                    line.addProperty("title", item.get("title").getAsString());
                    line.addProperty("cover", JsonParser.parseString(item.get("photos").getAsString())
                            .getAsJsonArray().get(0).getAsJsonObject().get("url").getAsString());
                    line.addProperty("count", count);
                    line.addProperty("price", price);
                    line.addProperty("sum", money(price * count));
                    line.addProperty("creator", uid);
                    line.addProperty("created", Store.now());
                    lines.add(line);
                    sum += price * count;
                    delivery = Math.max(delivery, item.get("delivery").getAsFloat());
                    cart.remove(row);
                }
                order.addProperty("id", orderId);
                order.addProperty("orderno", orderno);
                order.addProperty("title", lines.get(0).getAsJsonObject().get("title").getAsString()
                        + (lines.size() > 1 ? " 等" + lines.size() + "件" : ""));
                List<JsonObject> addr = rows(shop.addresses, uid);
                if (!addr.isEmpty()) {
                    order.addProperty("addressid", addr.get(0).get("id").getAsLong());
                    order.addProperty("address", addr.get(0).get("namepath").getAsString() + " " + addr.get(0).get("street").getAsString());
                    order.addProperty("contact", addr.get(0).get("contact").getAsString());
                }
                order.addProperty("deliveryfee", delivery);
                order.addProperty("paysum", money(sum + delivery));
                order.addProperty("tradestatus", 0);
                order.addProperty("creator", uid);
                order.addProperty("created", Store.now());
                order.addProperty("status", 1);
                order.add("orderitems", lines);
                rows(shop.orders, uid).add(0, order);
                return order;
            }
        });

        // 订单, 新的在前
        s.route("/GetOrderList", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                return ApiServer.list(ApiServer.page(rows(shop.orders, c.myId()), c.optInt("page", 1), c.optInt("pagesize", 10)));
            }
        });

        // 支付: 钱包立即从余额扣款; 支付宝、微信生成一笔待支付的 charge 交给支付页
        s.route("/PayOrder", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long uid = c.myId();
                JsonObject order = find(rows(shop.orders, uid), c.paramLong("orderid"), "订单不存在");
                if (order.get("tradestatus").getAsInt() != 0) {
                    throw new ApiServer.Failure("订单已支付");
                }
                String channel = c.param("channel");
                double paysum = order.get("paysum").getAsDouble();
                if ("wallet".equals(channel)) {
                    double balance = shop.balances.containsKey(uid) ? shop.balances.get(uid) : 0;
                    if (balance + 1e-6 < paysum) {
                        throw new ApiServer.Failure("余额不足");
                    }
                    WalletRoutes.of(s).change(uid, -paysum, WalletRoutes.PAY, order.get("orderno").getAsString(), null);
                    order.addProperty("tradestatus", 1);
                    order.addProperty("paid", Store.now());
                    return "";
                }
                if (!"alipay".equals(channel) && !"wx".equals(channel)) {
                    throw new ApiServer.Failure("不支持的支付方式");
                }
                JsonObject charge = new JsonObject();
                charge.addProperty("id", "ch_" + s.store.nextId());
                charge.addProperty("object", "charge");
                charge.addProperty("livemode", false);
                charge.addProperty("paid", false);
                charge.addProperty("channel", channel);
                charge.addProperty("order_no", order.get("orderno").getAsString());
                charge.addProperty("amount", Math.round(paysum * 100));
                charge.addProperty("currency", "cny");
                charge.addProperty("subject", order.get("title").getAsString());
                rows(shop.charges, uid).add(charge);
                return charge;
            }
        });

        s.route("/GetBalance", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long uid = c.myId();
                JsonObject o = new JsonObject();
                o.addProperty("balance", shop.balances.containsKey(uid) ? shop.balances.get(uid) : 0);
                return o;
            }
        });

        s.route("/GetAddressList", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                return ApiServer.list(ApiServer.page(rows(shop.addresses, c.myId()), 1, Integer.MAX_VALUE));
            }
        });

        // 新增(id 为 0)或修改地址
        s.route("/EditAddress", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long uid = c.myId();
                String[] required = {"name", "contact", "namepath", "street"};
                for (String key : required) {
                    if (c.opt(key, "").trim().isEmpty()) {
                        throw new ApiServer.Failure("请填写完整的地址");
                    }
                }
                List<JsonObject> list = rows(shop.addresses, uid);
                long id = c.paramLong("id");
                JsonObject a;
                if (id == 0) {
                    a = new JsonObject();
                    a.addProperty("id", s.store.nextId());
                    a.addProperty("creator", uid);
                    list.add(a);
                } else {
                    a = find(list, id, "地址不存在");
                }
                String[] keys = {"name", "contact", "province", "city", "area", "namepath", "street", "postcode"};
                for (String key : keys) {
                    a.addProperty(key, c.opt(key, "").trim());
                }
                return a;
            }
        });

        s.route("/DeleteAddress", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                List<JsonObject> list = rows(shop.addresses, c.myId());
                list.remove(find(list, c.paramLong("id"), "地址不存在"));
                return "";
            }
        });
    }
}

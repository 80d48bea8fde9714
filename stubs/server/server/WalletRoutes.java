/*
 * The API server stand-in's wallet paths: recharges, withdrawals and the wallet's history. The
 * balance is the shop's one store (ShopRoutes.balances: /GetBalance reads it, a wallet payment of
 * /PayOrder takes from it); every change of it goes through change(), which writes the history row
 * (type 1 recharge, 2 withdrawal, 3 payment, as the app names them). A recharge only creates a
 * charge; the balance grows when the payment service tells the server that the charge is paid,
 * through the webhook registered here with the payment stand-in (which answers unpaid unless a
 * test set the result paid).
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingplusplus.android.PaymentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class WalletRoutes {
    static final int RECHARGE = 1;
    static final int WITHDRAW = 2;
    static final int PAY = 3;

    private static final Map<ApiServer, WalletRoutes> OF = new IdentityHashMap<ApiServer, WalletRoutes>();

    private final ApiServer s;
    private final ShopRoutes shop;
    /** Per user, newest first; read and change under synchronized (server.store). */
    public final Map<Long, List<JsonObject>> histories = new HashMap<Long, List<JsonObject>>();
    /** Recharge charges by id, and the user each is for. */
    public final Map<String, JsonObject> charges = new HashMap<String, JsonObject>();
    private final Map<String, Long> chargeUser = new HashMap<String, Long>();

    private WalletRoutes(ApiServer s) {
        this.s = s;
        this.shop = ShopRoutes.of(s);
    }

    /** The wallet state of a started server. */
    public static synchronized WalletRoutes of(ApiServer s) {
        return OF.get(s);
    }

    private static List<JsonObject> rows(Map<Long, List<JsonObject>> m, long uid) {
        List<JsonObject> l = m.get(uid);
        if (l == null) {
            l = new ArrayList<JsonObject>();
            m.put(uid, l);
        }
        return l;
    }

    private static double cents(double v) {
        return Math.round(v * 100) / 100.0;
    }

    double balance(long uid) {
        Double b = shop.balances.get(uid);
        return b == null ? 0 : b;
    }

    /** Changes the user's balance by amount (yuan) and records it in the history. */
    JsonObject change(long uid, double amount, int type, String excode, JsonObject data) {
        shop.balances.put(uid, cents(balance(uid) + amount));
        JsonObject row = new JsonObject();
        row.addProperty("id", s.store.nextId());
        row.addProperty("walletid", uid);
        row.addProperty("type", type);
        row.addProperty("amount", cents(amount));
        row.addProperty("excode", excode);
        if (data != null) {
            row.add("data", data);
        }
        row.addProperty("created", Store.now());
        row.addProperty("creator", uid);
        row.addProperty("status", 1);
        rows(histories, uid).add(0, row);
        return row;
    }

    /** The payment service says this charge is paid: a recharge is credited once. */
    void chargePaid(String id) {
        JsonObject charge = charges.get(id);
        if (charge == null) {
            shop.chargePaid(id);
        } else if (!charge.get("paid").getAsBoolean()) {
            charge.addProperty("paid", true);
            change(chargeUser.get(id), charge.get("amount").getAsLong() / 100.0, RECHARGE, id, null);
        }
    }

    private static double amount(ApiServer.Call c) throws ApiServer.Failure {
        try {
            double a = cents(Double.parseDouble(c.param("amount").trim()));
            if (a > 0 && a < 1e8) {
                return a;
            }
        } catch (NumberFormatException e) {
            // below
        }
        throw new ApiServer.Failure("金额错误");
    }

    static void register(final ApiServer s) {
        final WalletRoutes wallet = new WalletRoutes(s);
        synchronized (WalletRoutes.class) {
            OF.put(s, wallet);
        }
        PaymentActivity.setWebhook(new PaymentActivity.Webhook() {
            @Override
            public void chargeSucceeded(String charge) {
                String id = JsonParser.parseString(charge).getAsJsonObject().get("id").getAsString();
                synchronized (s.store) {
                    wallet.chargePaid(id);
                }
            }
        });

        // 充值: 生成一笔待支付的 charge 交给支付页
        s.route("/Recharge", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long uid = c.myId();
                String channel = c.opt("channel", "");
                if (!"alipay".equals(channel) && !"wx".equals(channel)) {
                    throw new ApiServer.Failure("不支持的支付方式");
                }
                double amount = amount(c);
                long id = s.store.nextId();
                JsonObject charge = new JsonObject();
                charge.addProperty("id", "ch_" + id);
                charge.addProperty("object", "charge");
                charge.addProperty("livemode", false);
                charge.addProperty("paid", false);
                charge.addProperty("channel", channel);
                charge.addProperty("order_no", "R" + Store.now().replaceAll("[^0-9]", "") + id);
                charge.addProperty("amount", Math.round(amount * 100));
                charge.addProperty("currency", "cny");
                charge.addProperty("subject", "钱包充值");
                wallet.charges.put("ch_" + id, charge);
                wallet.chargeUser.put("ch_" + id, uid);
                return charge;
            }
        });

        // 提现到支付宝账号: 从余额扣除, 账号信息随流水记下
        s.route("/Withdraw", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                long uid = c.myId();
                JsonObject data = new JsonObject();
                String[] keys = {"account", "realname", "contact"};
                for (String key : keys) {
                    String v = c.opt(key, "").trim();
                    if (v.isEmpty()) {
                        throw new ApiServer.Failure("请填写完整的提现信息");
                    }
                    data.addProperty(key, v);
                }
                double amount = amount(c);
                if (amount > wallet.balance(uid) + 1e-6) {
                    throw new ApiServer.Failure("余额不足");
                }
                wallet.change(uid, -amount, WITHDRAW, "wd_" + s.store.nextId(), data);
                return "";
            }
        });

        s.route("/GetWalletHistory", new ApiServer.Route() {
            @Override
            public Object handle(ApiServer.Call c) throws ApiServer.Failure {
                return ApiServer.list(ApiServer.page(rows(wallet.histories, c.myId()), c.optInt("page", 1), c.optInt("pagesize", 10)));
            }
        });
    }
}

/*
 * Backs the shop: items, cart, orders, payment, wallet balance and courses. Each fetch queues a
 * request and, on a success status, writes the parsed rows into a local table, replacing it on
 * page 1. It then posts an event, whose data is usually the page loaded or -1 when the page was
 * empty. The cart is mirrored both in its table and in CartUtils by shop item id. Local lists are
 * read back through queryOrdered.
 */
package com.sollatro.im.ace.data.center;

import com.sollatro.im.ace.data.dao.BaseDao;
import com.sollatro.im.ace.data.dao.CourseDao;
import com.sollatro.im.ace.data.dao.DAddressDao;
import com.sollatro.im.ace.data.dao.MyCartItemDao;
import com.sollatro.im.ace.data.dao.MyOrderDao;
import com.sollatro.im.ace.data.dao.ShopItemDao;
import com.sollatro.im.ace.data.entity.ActInfo;
import com.sollatro.im.ace.data.entity.OrderitemsEntity;
import com.sollatro.im.ace.data.sp.SpAct;
import com.sollatro.im.ace.data.table.Course;
import com.sollatro.im.ace.data.table.DAddress;
import com.sollatro.im.ace.data.table.MyCartItem;
import com.sollatro.im.ace.data.table.MyOrder;
import com.sollatro.im.ace.data.table.ShopItem;
import com.sollatro.im.ace.data.util.CartUtils;
import com.sollatro.im.ace.data.util.DbUtils;
import com.sollatro.im.ace.data.util.GsonUtils;
import com.sollatro.im.ace.data.util.JSONUtils;
import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.data.volley.JGet;
import com.sollatro.im.ace.data.volley.JPost;
import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.net.pair.ResultPair;
import com.sollatro.im.ace.util.VolleyUtils;
import com.sollatro.im.common.utils.RvHelper;
import com.android.volley.Response;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 画材商城: 画材、购物车、订单、支付与钱包余额
 */
public class TradeCenter extends DataCenter {
    /**
     * Page size for shop items and orders; courses use CourseCenter's page size.
     */
    public static final int PAGE_SIZE = 6;

    public static final String SHOP_ITEM_LIST_PATH = "/GetShopItemList";
    public static final String ADD_TO_CART_PATH = "/AddToCart";
    public static final String CART_LIST_PATH = "/GetCartList";
    public static final String CREATE_ORDER_PATH = "/CreateOrder";
    public static final String ORDER_LIST_PATH = "/GetOrderList";
    public static final String PAY_ORDER_PATH = "/PayOrder";
    public static final String BALANCE_PATH = "/GetBalance";

    /**
     * 本地表按列排序取出
     */
    static <T> List<T> queryOrdered(BaseDao<T> dao, String column, boolean ascending) {
        // On SQLException the error is logged and an empty list is returned, so callers never
        // receive null from here.
        try {
            return dao.getDao().queryBuilder().orderBy(column, ascending).query();
        } catch (SQLException e) {
            LogUtils.e(e);
            return new ArrayList<T>();
        }
    }

    /**
     * 启动时预取购物车, 角标由此得到数量
     */
    public static void preload() {
        // Fetches the cart at startup so the badge count is filled before the cart screen opens.
        loadCart();
    }

    public static List getShopItems() {
        return queryOrdered(new ShopItemDao(), "id", true);
    }

    /**
     * 画材列表(2005): 第1页替换本地表; data 为取到的页码, 没有更多时为 -1
     */
    public static boolean fetchShopItems(final int page) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(2005);
        }
        VolleyUtils.addRequest(new JGet(buildApiUrl(SHOP_ITEM_LIST_PATH), pageParams(page, PAGE_SIZE), new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                // A failed status leaves the stored items as they were.
                if (!isSuccessResult(result.getStatus())) {
                    postResultEvent(2005, result.getStatus(), result.getMessage());
                    return;
                }
                Type type = new TypeToken<List<ShopItem>>() {
                }.getType();
                List<ShopItem> items = JSONUtils.fromJson(JSONUtils.getString(result.getMessage(), "list"), type);
                // Page 1 clears the table before saving, so stale items disappear. Later pages are
                // added or updated.
                if (page == 1) {
                    new ShopItemDao().deleteAll();
                }
                DbUtils.saveAllOrUpdate(new ShopItemDao(), items);
                // The message is replaced by "" and data is the page, or -1 when no items came
                // back. An empty page 1 therefore also reports -1.
                postResultEventWithData(2005, result.getStatus(), "", RvHelper.getSize(items) > 0 ? page : -1);
            }
        }, 2005));
        return true;
    }

    /**
     * 加入购物车(2007)
     */
    public static boolean addToCart(long shopItemId, int count) {
        // Only posts the result. Neither the cart table nor CartUtils is changed here; loadCart
        // refreshes both.
        if (NetUtils.isOffline()) {
            return postNoNetEvent(2007);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("shopitemid", shopItemId));
        params.add(new ParamPair("count", count));
        VolleyUtils.addRequest(new JPost(buildApiUrl(ADD_TO_CART_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                postResultEvent(2007, result.getStatus(), result.getMessage());
            }
        }, 2007));
        return true;
    }

    public static List getCartItems() {
        return queryOrdered(new MyCartItemDao(), "id", true);
    }

    /**
     * 取回购物车(2004): 替换本地表与角标计数
     */
    public static boolean loadCart() {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(2004);
        }
        // Takes no parameters; the server returns the whole cart at once.
        VolleyUtils.addRequest(new JGet(buildApiUrl(CART_LIST_PATH), new ArrayList<ParamPair>(), new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (isSuccessResult(result.getStatus())) {
                    Type type = new TypeToken<List<MyCartItem>>() {
                    }.getType();
                    List<MyCartItem> items = JSONUtils.fromJson(JSONUtils.getString(result.getMessage(), "list"), type);
                    List<Long> ids = new ArrayList<Long>();
                    // A missing list is treated as an empty cart, so the table and the id set are
                    // cleared rather than left stale.
                    if (items == null) {
                        items = new ArrayList<MyCartItem>();
                    }
                    for (MyCartItem item : items) {
                        // The nested shop item is kept as JSON text so it can be stored in a
                        // single column.
                        item.setShopitemStr(GsonUtils.getInstance().toJson(item.getShopitem(), ShopItem.class));
                        ids.add(item.getShopitemid());
                    }
                    // Deletes and then saves, so the table ends up holding exactly the server's
                    // cart.
                    new MyCartItemDao().deleteAll();
                    DbUtils.saveAllOrUpdate(new MyCartItemDao(), items);
                    // Gives CartUtils the shop item ids the badge count comes from.
                    CartUtils.setItems(ids);
                }
                // Posted whether or not the fetch succeeded.
                postResultEvent(2004, result.getStatus(), result.getMessage());
            }
        }, 2004));
        return true;
    }

    /**
     * 购物车中的几项下单(2008, data 为订单); 成功后这几项移出购物车(2015)
     */
    public static boolean createOrder(final List<MyCartItem> items) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(2008);
        }
        StringBuilder ids = new StringBuilder();
        for (MyCartItem item : items) {
            // Builds a comma list with no leading comma: cart ids 4, 7 and 9 become "4,7,9".
            ids.append(ids.length() == 0 ? "" : ",").append(item.getId());
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("cartids", ids.toString()));
        VolleyUtils.addRequest(new JPost(buildApiUrl(CREATE_ORDER_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (!isSuccessResult(result.getStatus())) {
                    postResultEvent(2008, result.getStatus(), result.getMessage());
                    return;
                }
                MyOrder order = JSONUtils.fromJson(result.getMessage(), MyOrder.class);
                // Items leave the local table and CartUtils only after the server has created the
                // order.
                for (MyCartItem item : items) {
                    new MyCartItemDao().deleteByAttr("id", item.getId());
                    CartUtils.removeItem(item.getShopitemid());
                }
                // 2008, carrying the parsed order, is posted before 2015, so the order arrives
                // ahead of the cart-changed notice.
                postResultEventWithData(2008, result.getStatus(), "", order);
                postCodeEvent(2015);
            }
        }, 2008));
        return true;
    }

    public static List getOrders() {
        // Descending id, so higher ids come first.
        return queryOrdered(new MyOrderDao(), "id", false);
    }

    /**
     * 订单列表(2010): 第1页替换本地表; data 为取到的页码, 没有更多时为 -1
     */
    public static boolean loadOrders(final int page) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(2010);
        }
        VolleyUtils.addRequest(new JGet(buildApiUrl(ORDER_LIST_PATH), pageParams(page, PAGE_SIZE), new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (!isSuccessResult(result.getStatus())) {
                    postResultEvent(2010, result.getStatus(), result.getMessage());
                    return;
                }
                Type type = new TypeToken<List<MyOrder>>() {
                }.getType();
                List<MyOrder> orders = JSONUtils.fromJson(JSONUtils.getString(result.getMessage(), "list"), type);
                if (orders != null) {
                    Type itemsType = new TypeToken<List<OrderitemsEntity>>() {
                    }.getType();
                    for (MyOrder order : orders) {
                        // Each order's items are stored as JSON text alongside the order. A
                        // missing list skips this step.
                        order.setOrderitemsStr(JSONUtils.toJson(order.getOrderitems(), itemsType));
                    }
                }
                // Page 1 clears stored orders only after a success status.
                if (page == 1) {
                    new MyOrderDao().deleteAll();
                }
                DbUtils.saveAllOrUpdate(new MyOrderDao(), orders);
                postResultEventWithData(2010, result.getStatus(), "", RvHelper.getSize(orders) > 0 ? page : -1);
            }
        }, 2010));
        return true;
    }

    /**
     * 支付订单(2013): 钱包直接扣款; 其它渠道的 message 是交给支付页的 charge
     */
    public static boolean pay(long orderId, String channel) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(2013);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("orderid", orderId));
        params.add(new ParamPair("channel", channel));
        VolleyUtils.addRequest(new JPost(buildApiUrl(PAY_ORDER_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                // The message is passed on unchanged, so a payment screen can take the charge from
                // it for non-wallet channels.
                postResultEvent(2013, result.getStatus(), result.getMessage());
            }
        }, 2013));
        return true;
    }

    /**
     * 取回钱包余额, 存入 SpAct (2016)
     */
    public static boolean refreshBalance() {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(2016);
        }
        VolleyUtils.addRequest(new JGet(buildApiUrl(BALANCE_PATH), new ArrayList<ParamPair>(), new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                // The balance is stored only when the message parses to a non-null ActInfo. The
                // event is still posted either way.
                if (isSuccessResult(result.getStatus())) {
                    ActInfo info = JSONUtils.fromJson(result.getMessage(), ActInfo.class);
                    if (info != null) {
                        SpAct.saveActInfo(info);
                    }
                }
                postResultEvent(2016, result.getStatus(), result.getMessage());
            }
        }, 2016));
        return true;
    }

    /**
     * 只存本地地址表, 不发请求(测试模式下的编辑页用)
     */
    public static boolean saveAddress(DAddress address) {
        // Writes only the local address table and returns safeSave's result; no event is posted.
        return new DAddressDao().safeSave(address);
    }
    /**
     * 从服务器取第page页我的教程存入教程表(第1页替换全部), 结果以2301事件发出, data为页码
     */
    public static boolean loadCourses(final int page) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(2301);
        }
        // Uses CourseCenter's page size and path, but stores rows in the course table here.
        List<ParamPair> params = pageParams(page, CourseCenter.PAGE_SIZE);
        VolleyUtils.addRequest(new JGet(buildApiUrl(CourseCenter.COURSE_LIST_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (isSuccessResult(result.getStatus())) {
                    List<Course> list = JSONUtils.fromJson(JSONUtils.getString(result.getMessage(), "list"),
                            new TypeToken<List<Course>>() {
                            }.getType());
                    CourseDao courseDao = new CourseDao();
                    // The table is cleared on page 1 only after a success status.
                    if (page == 1) {
                        courseDao.deleteAll();
                    }
                    DbUtils.saveAllOrUpdate(courseDao, list);
                }
                // data is always the requested page, even on failure or an empty page; it is never
                // -1, unlike the other paged fetches here.
                postResultEventWithData(2301, result.getStatus(), result.getMessage(), page);
            }
        }, 2301));
        return true;
    }

}

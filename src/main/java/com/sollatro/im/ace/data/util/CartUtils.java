/*
 * Tracks which shop item ids are in the cart in one static set shared by every caller. Each method
 * that reads or changes the set is synchronized on the class. setItems replaces the whole content
 * in one step.
 */
package com.sollatro.im.ace.data.util;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 购物车中的画材(按画材id), 供角标计数; 取回购物车时整体替换
 */
public class CartUtils {
    /**
     * A LinkedHashSet drops duplicate ids, so adding the same item twice still counts once, and it
     * keeps the order in which ids were added.
     */
    private static final Set<Long> ITEMS = new LinkedHashSet<Long>();

    public static synchronized int getCount() {
        return ITEMS.size();
    }

    public static String getCountText() {
        // getCount takes the lock, so the count is a snapshot and may change before the text is
        // built.
        int count = getCount();
        // Counts above 99 collapse to the text 99+: for example 100 items shows 99+, while 99
        // items shows 99.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static synchronized boolean isInCart(long shopItemId) {
        return ITEMS.contains(shopItemId);
    }

    public static synchronized void addItem(long shopItemId) {
        ITEMS.add(shopItemId);
    }

    public static synchronized void removeItem(long shopItemId) {
        ITEMS.remove(shopItemId);
    }

    public static synchronized void setItems(Collection<Long> shopItemIds) {
        ITEMS.clear();
        ITEMS.addAll(shopItemIds);
    }
}

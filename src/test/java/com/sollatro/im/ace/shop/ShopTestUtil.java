package com.sollatro.im.ace.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.sollatro.im.ace.TestEnv;

import java.util.List;
import java.util.Map;

import server.ApiServer;
import server.ShopRoutes;


/** What the shop tests share: list layout, toasts, a signed-in user, the server's shop state. */
final class ShopTestUtil {
    private ShopTestUtil() {
    }

    static ApiServer server() {
        return TestEnv.server();
    }

    static ShopRoutes shop() {
        return ShopRoutes.of(server());
    }

    /** A new user on the server stand-in, signed in on the app. */
    static long signedIn(String nickname) {
        JsonObject u = TestEnv.newUser(nickname);
        TestEnv.signIn(u);
        return u.get("id").getAsLong();
    }

    /** Lays the list out at the given height so its rows exist. */
    static RecyclerView layout(RecyclerView rv, int height) {
        // Exactly 1080 wide at the given height. Holders exist only for rows that fit, so rows off
        // screen have none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        // Relaid at 1920 first, which undoes an earlier short layout such as the 300 used while
        // scrolling. A position that still does not fit gives a null holder and a
        // NullPointerException.
        layout(rv, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Reads the server's rows of a user under its lock. */
    static List<JsonObject> rows(Map<Long, List<JsonObject>> of, long uid) {
        // Null when the user has no rows of that kind.
        synchronized (server().store) {
            return of.get(uid);
        }
    }
}

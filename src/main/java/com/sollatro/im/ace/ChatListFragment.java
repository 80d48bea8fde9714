/*
 * Shows the current user's notification list from the local database and refreshes it from the
 * notifications endpoint. On creation it fetches from the server only when syncdao.shouldSync(3)
 * is true and the network is available, and otherwise shows the stored rows only. A 200 reply
 * calls deleteByField for notifytype im and inserts the new rows with the user's uid as owner. The
 * list is then rebuilt by querying rows owned by that uid. Pull-down repeats the refetch, pull-up
 * requests the next page without deleting, and a receiver registered while attached forwards
 * incoming messages to the adapter.
 */
package com.sollatro.im.ace;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sollatro.im.ace.data.Notification;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 聊天列表界面
 *
 */
public class ChatListFragment extends Fragment {

    /**
     * Created with the fragment, and registered only between onAttach and onDetach.
     */
    private BroadcastReceiver receiver = new MessageReceiver();

    ChatListAdapter adapter;
    PullToRefreshListView listView;

    private Activity activity;
    /**
     * Taken from the application when the fragment is constructed, and set to null in onDetach.
     */
    private RequestQueue requestQueue = AceApp.getInstance().getRequestQueue();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 注册广播接受信息
        IntentFilter filter = new IntentFilter();
        // Must match the action checked in MessageReceiver.onReceive.
        filter.addAction("get.a.message");
        // Runs after super.onAttach, so getActivity() already returns the host.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDetach() {
        // 注销广播
        getActivity().unregisterReceiver(receiver);
        requestQueue = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_main_chatlist,
                container, false);
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.discussListView);

        adapter = new ChatListAdapter(inflater.getContext(), requestQueue);
        listView.setAdapter(adapter);
        this.activity = this.getActivity();

        // BOTH enables pull-down and pull-up. Both callbacks run the same task, which checks
        // getCurrentMode to choose between refreshing and loading the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Set a listener to be invoked when the list should be refreshed.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The task does no background work. It exists so the request is issued from
                // onPostExecute on the main thread, after this callback has returned.
                new RefreshTask().execute(null, null, null);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                new RefreshTask().execute(null, null, null);
            }
        });

        final SyncDao syncdao = new SyncDao(activity);
        final NotificationDao dao = new NotificationDao(activity);

        // Key 3 is also passed to save and updateTimestamp, so the initial load and later
        // refreshes all touch this sync record. When offline or when no sync is due, the else
        // branch reads from the database only.
        if (syncdao.shouldSync(3) && VolleyHelper.isNetworkAvailable(activity)) {
            // The loading indicator is used only when the host is a NavbarActivity. Inside the
            // callbacks getActivity() can be null after detaching, and instanceof null is false,
            // so the call is then skipped.
            if (getActivity() instanceof NavbarActivity)
                ((NavbarActivity) getActivity()).showLoading();

            FormPostRequest request = new FormPostRequest(Request.Method.POST, ApiUrls.getNotificationsUrl(), null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                // The code is compared as a string ignoring case. Any other value
                                // shows the server's msg in a toast.
                                if (jsonObject.getString("code").equalsIgnoreCase("200")) {

                                    // The sync record is saved as soon as the code is 200, before
                                    // any rows are parsed or stored.
                                    syncdao.save(new SyncAceApi(3));

                                    JSONArray arr = jsonObject.getJSONArray("notifications");
                                    // BaseDao.deleteByField removes the first stored row whose
                                    // notifytype is im, and then the fresh rows are inserted.
                                    dao.deleteByField("notifytype", "im");

                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject row = arr.getJSONObject(i);
                                        Notification notif = new Notification(row);
                                        // The owner is set to the current user's uid so that the
                                        // owner query below picks these rows up.
                                        notif.setOwner(AceApp.getInstance().getUser()
                                                .getUid());
                                        dao.insert(notif);
                                    }

                                    // The list is rebuilt from the database rather than from the
                                    // reply. So it shows every stored row owned by the user,
                                    // including rows not in this reply.
                                    final List<Object> data = new ArrayList<Object>();
                                    List<Notification> notifys = dao.queryByField("owner",
                                            AceApp.getInstance().getUser().getUid());
                                    for (Notification notif : notifys)
                                        data.add(notif);

                                    // The adapter takes a List<Object>, which is why each
                                    // Notification was added to data individually.
                                    adapter.setItems(data);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    VolleyHelper.toast(activity, "加载失败："
                                            + jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {

                            } catch (SQLException e) {
                                Log.e("LobbyFragment", Log.getStackTraceString(e));
                            } catch (ParamMismatchException e) {
                                Log.e("LobbyFragment", Log.getStackTraceString(e));
                            } finally {
                                // Runs after success and after every caught failure, so the
                                // loading indicator is hidden. The empty view is attached only
                                // once the first load has ended, so it does not show while the
                                // request is pending.
                                if (getActivity() instanceof NavbarActivity)
                                    ((NavbarActivity) getActivity()).hideLoading();

                                listView.setEmptyView(rootView.findViewById(R.id.emptyview));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network failure the same cleanup runs as in the finally block above,
                    // after a log entry and a toast.
                    Log.e("LobbyActivity", Log.getStackTraceString(error));
                    VolleyHelper.toast(activity, "加载失败：请检查网络连接");
                    if (getActivity() instanceof NavbarActivity)
                        ((NavbarActivity) getActivity()).hideLoading();

                    listView.setEmptyView(rootView.findViewById(R.id.emptyview));
                }
            });
            requestQueue.add(request);
        } else {
            final List<Object> data = new ArrayList<Object>();

            // A database failure is logged, and the list is then set to the empty data list.
            try {
                List<Notification> notifys = dao.queryByField("owner",
                        AceApp.getInstance().getUser().getUid());
                for (Notification notif : notifys) {
                    data.add(notif);
                }
            } catch (SQLException e) {
                Log.e("LobbyFragment",
                        Log.getStackTraceString(e));
            }

            adapter.setItems(data);
            adapter.notifyDataSetChanged();

            if (getActivity() instanceof NavbarActivity)
                ((NavbarActivity) getActivity()).hideLoading();

            listView.setEmptyView(rootView.findViewById(R.id.emptyview));
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("chatlist");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("chatlist");
    }

    /**
     * The background step is empty. All the work happens in onPostExecute, so the list, the mode
     * check and the request queue are used on the main thread.
     */
    class RefreshTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            final SyncDao syncdao = new SyncDao(activity);
            final NotificationDao dao = new NotificationDao(activity);

            // getCurrentMode tells which edge was pulled. PULL_FROM_START means refresh from the
            // top, and any other mode means load more.
            if (PullToRefreshBase.Mode.PULL_FROM_START.equals(listView
                    .getCurrentMode())) {
                FormPostRequest request = new FormPostRequest(Request.Method.POST, ApiUrls.getNotificationsUrl(), null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                // onRefreshComplete is called first in both callbacks, so the pull
                                // header resets even when parsing fails.
                                listView.onRefreshComplete();
                                try {
                                    if (jsonObject.getString("code")
                                            .equalsIgnoreCase("200")) {
                                        JSONArray arr = jsonObject
                                                .getJSONArray("notifications");
                                        dao.deleteByField("notifytype", "im");

                                        for (int i = 0; i < arr.length(); i++) {
                                            JSONObject row = arr.getJSONObject(i);
                                            Notification notif = new Notification(row);
                                            notif.setOwner(AceApp.getInstance()
                                                    .getUser().getUid());
                                            dao.insert(notif);
                                        }

                                        // Records the refresh time in whole seconds since the
                                        // epoch, cast to int, under the same key 3.
                                        syncdao.updateTimestamp(3,
                                                (int) (System.currentTimeMillis() / 1000));

                                        final List<Object> data = new ArrayList<Object>();
                                        List<Notification> notifys = dao
                                                .queryByField(
                                                        "owner",
                                                        AceApp.getInstance()
                                                                .getUser().getUid());
                                        for (Notification notif : notifys) {
                                            data.add(notif);
                                        }

                                        adapter.setItems(data);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        VolleyHelper.toast(activity,
                                                "加载失败："
                                                        + jsonObject.getString("msg"));
                                    }
                                } catch (JSONException e) {

                                } catch (SQLException e) {
                                    Log.e("LobbyFragment", Log.getStackTraceString(e));
                                } catch (ParamMismatchException e) {
                                    Log.e("LobbyFragment", Log.getStackTraceString(e));
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listView.onRefreshComplete();
                        Log.e("LobbyActivity", Log.getStackTraceString(error));
                        VolleyHelper.toast(activity,
                                "加载失败：请检查网络连接");
                    }
                });
                requestQueue.add(request);
            } else { // 加载更多
                // The page counter lives in the adapter and is advanced before the request is
                // sent. For example, page 1 becomes 2 and page=2 is posted.
                int page = adapter.page + 1;
                adapter.page = page;

                List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
                formparams.add(new BasicNameValuePair("page", Integer.toString(page)));
                FormPostRequest request = new FormPostRequest(Request.Method.POST, ApiUrls.getNotificationsUrl(), formparams,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                listView.onRefreshComplete();
                                try {
                                    if (jsonObject.getString("code")
                                            .equalsIgnoreCase("200")) {
                                        JSONArray arr = jsonObject
                                                .getJSONArray("notifications");

                                        // Nothing is deleted here, so the new page's rows are
                                        // added to those already stored.
                                        for (int i = 0; i < arr.length(); i++) {
                                            JSONObject row = arr
                                                    .getJSONObject(i);
                                            Notification notif = new Notification(
                                                    row);
                                            notif.setOwner(AceApp
                                                    .getInstance().getUser().getUid());
                                            dao.insert(notif);
                                        }

                                        syncdao.updateTimestamp(3,
                                                (int) (System.currentTimeMillis() / 1000));

                                        final List<Object> data = new ArrayList<Object>();
                                        List<Notification> notifys = dao
                                                .queryByField(
                                                        "owner",
                                                        AceApp.getInstance()
                                                                .getUser().getUid());
                                        for (Notification notif : notifys) {
                                            data.add(notif);
                                        }

                                        // The adapter's items are replaced with the full
                                        // re-queried owner list rather than appended to, so the
                                        // order follows the database query.
                                        adapter.setItems(data);
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {

                                } catch (SQLException e) {
                                    Log.e("LobbyFragment", Log.getStackTraceString(e));
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure only resets the pull footer.
                        listView.onRefreshComplete();
                    }
                });
                requestQueue.add(request);
            }

            super.onPostExecute(result);
        }
    }

    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits actions to this one. The check keeps the handler tied to
            // get.a.message.
            if (intent.getAction().equals("get.a.message")) {
                String uid = intent.getStringExtra("uid");
                String msg = intent.getStringExtra("msg");

                // uid and msg come from the broadcast's extras and are passed on as given;
                // getStringExtra yields null when an extra is absent.
                adapter.updateLastMessage(uid, msg);
            }
        }
    }
}

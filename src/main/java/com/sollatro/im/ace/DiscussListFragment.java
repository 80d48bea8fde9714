/*
 * Shows the discussion list. On each view creation it binds a DiscussItemHolder adapter to the
 * list view and refreshes the host's navbar when the host is a NavbarActivity. It then queues a
 * request whose success and error listeners receive this fragment, and the success listener also
 * gets the adapter and views. Page start and end events are reported to Umeng in onResume and
 * onPause.
 */
package com.sollatro.im.ace;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class DiscussListFragment extends Fragment {

    private RequestQueue requestQueue;

    /**
     * The shared Volley queue is taken from the AceApp singleton once per instance here, and
     * cleared again in onDetach.
     */
    public DiscussListFragment() {
        requestQueue = AceApp.getInstance().getRequestQueue();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        requestQueue = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_discuss, container, false);

        ListView listView = (ListView) rootView.findViewById(R.id.discussListView);

        DiscussItemHolder adapter = new DiscussItemHolder(inflater.getContext(), requestQueue);
        listView.setAdapter(adapter);

        if (this.getActivity() instanceof NavbarActivity) {
            ((NavbarActivity) this.getActivity()).refreshNavbar();
        }

        // The response listener holds the adapter, list view and root view so it can fill them
        // when the reply arrives after onCreateView has returned.
        Response.Listener<JSONObject> listener = new DiscussResponseListener(this, adapter, listView, rootView);

        // Form POST to the discuss list URL with null parameters.
        FormPostRequest request = new FormPostRequest(Request.Method.POST, ApiUrls.getDiscussListUrl(), null, listener, new DiscussErrorListener(this));
        requestQueue.add(request);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name "discusslist" must match the onPageEnd name in onPause so that Umeng pairs the
        // two calls.
        MobclickAgent.onPageStart("discusslist");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("discusslist");
    }
}

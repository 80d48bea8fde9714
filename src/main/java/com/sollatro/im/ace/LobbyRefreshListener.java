package com.sollatro.im.ace;

import android.widget.ListView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;

/**
 * A pull on the lobby loads its albums again into the list's adapter. The list pulls from its
 * start only (its default mode), so both directions do the same.
 */
class LobbyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final NotebookActivity activity;
	final PullToRefreshListView listView;

	LobbyRefreshListener(NotebookActivity activity, PullToRefreshListView listView) {
		super();
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		reload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		reload();
	}

	private void reload() {
		// The inner list's adapter must be a LobbyAdapter, or this cast throws.
		LobbyAdapter adapter = (LobbyAdapter) listView.getRefreshableView().getAdapter();
		// The body is null: the lobby request carries no parameters.
		activity.requestQueue.add(new FormPostRequest<JSONObject>(Request.Method.POST,
				ApiUrls.getLobbyUrl(), null,
				new LobbyResponseListener(activity, adapter),
				new LobbyErrorListener(activity)));
		// The pull spinner closes as soon as the request is queued, not when the response arrives.
		// The list itself changes later, in LobbyResponseListener.
		listView.onRefreshComplete();
	}
}

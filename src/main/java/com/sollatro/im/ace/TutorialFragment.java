/*
 * Shows the list of goals from the goal list URL. On view creation it attaches a TutorialAdapter
 * and a pull-to-refresh listener, then posts a request without form parameters.
 * TutorialSuccessListener receives the adapter and the loading bar for the reply.
 */
package com.sollatro.im.ace;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class TutorialFragment extends Fragment {

	private RequestQueue requestQueue;

	public TutorialFragment() {
		// The fragment starts with the application's shared request queue.
		this.requestQueue = AceApp.getInstance().getRequestQueue();

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The queue is released on detach; onCreateView uses it without a null check.
		requestQueue = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View tutorialView = inflater.inflate(R.layout.fragment_main_tutorial,
				container, false);
		PullToRefreshListView lobbyListView = (PullToRefreshListView) tutorialView
				.findViewById(R.id.lobbylistView);
		ProgressBar loadingLobby = (ProgressBar) tutorialView
				.findViewById(R.id.loadinglobby);
		TutorialAdapter dataListAdapter = new TutorialAdapter(inflater.getContext());
		lobbyListView.setAdapter(dataListAdapter);
		lobbyListView.setEmptyView(tutorialView.findViewById(R.id.emptyview));
		lobbyListView
				.setOnRefreshListener(new TutorialRefreshListener(this, lobbyListView));
		FormPostRequest jsObjRequest = new FormPostRequest(Request.Method.POST,
				ApiUrls.getGoalListUrl(), null, new TutorialSuccessListener(this,
						dataListAdapter, loadingLobby), new TutorialErrorListener(this));
		requestQueue.add(jsObjRequest);
		return tutorialView;
	}
}

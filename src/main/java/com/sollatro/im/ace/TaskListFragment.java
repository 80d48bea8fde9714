/*
 * Shows the user's task list with a grid of status filters above it. On view creation it fills the
 * filter grid from Entry.userTaskFilters, marks the filter saved under the "user_task_pressed"
 * preference, and wires pull-to-refresh. It then posts that saved status to the task list URL, and
 * FilterSuccessListener fills the adapter and progress bar from the reply. The request queue is
 * dropped on detach and rebuilt in onCreateView if it is missing.
 */
package com.sollatro.im.ace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.sollatro.im.ace.data.Entry;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TaskListFragment extends Fragment {

	/**
	 * May be null after detach; onCreateView restores a queue before anything is sent.
	 */
	private RequestQueue requestQueue;

	@SuppressLint("ValidFragment")
	public TaskListFragment(RequestQueue requestQueue) {
		this.requestQueue = requestQueue;
	}

	/**
	 * The no-argument constructor lets the framework recreate the fragment and takes the
	 * application's shared queue.
	 */
	public TaskListFragment() {
		this.requestQueue = AceApp.getInstance().getRequestQueue();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Releasing the queue on detach is the reason onCreateView checks for null and builds a
		// new one.
		requestQueue = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (requestQueue == null) {
			requestQueue = VolleyHelper.newRequestQueue(getActivity()
					.getApplicationContext(), null);
		}

		View taskView = inflater.inflate(R.layout.fragment_main_task,
				container, false);
		PullToRefreshListView taskListView = (PullToRefreshListView) taskView
				.findViewById(R.id.tasklistView);
		GridView filterGrid = (GridView) taskView
				.findViewById(R.id.filterGrid);
		ProgressBar progressBar = (ProgressBar) taskView
				.findViewById(R.id.loadingTask);
		TaskAdapter dataListAdapter = new TaskAdapter(inflater.getContext());
		taskListView.setAdapter(dataListAdapter);
		taskListView.setEmptyView(taskView.findViewById(R.id.emptyview));
		setupFilters(filterGrid, dataListAdapter, progressBar);
		filterGrid.setVisibility(View.VISIBLE);
		taskListView.setOnRefreshListener(new TaskRefreshListener(this,
				filterGrid, taskListView));
		// Loading comes after the filters are set up, so the saved selection and the first request
		// both use the same preference key.
		loadTaskStatus(dataListAdapter, progressBar);
		return taskView;
	}

	private void setupFilters(GridView filterGrid,
			TaskAdapter dataListAdapter, ProgressBar progressBar) {
		List<Map<String, Object>> filterPrototype = new ArrayList<Map<String, Object>>();

		// Each filter becomes a map with icon, name and link, but only "ItemText" is bound to a
		// view through the from/to arrays below.
		for (Entry filter : Entry.userTaskFilters()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", filter.getIcon());
			map.put("ItemText", filter.getName());
			map.put("Link", filter.getLink());
			filterPrototype.add(map);
		}
		String pressedFilter = getActivity()
				.getSharedPreferences("config", Activity.MODE_PRIVATE)
				.getString("user_task_pressed", "no-data");
		FilterAdapter simpleAdapter = new FilterAdapter(getActivity(),
				filterPrototype, R.layout.widget_filter_item,
				new String[] { "ItemText" }, new int[] { R.id.ItemText },
				pressedFilter);
		filterGrid.setAdapter(simpleAdapter);
		filterGrid.setOnItemClickListener(new FilterItemClickListener2(
				this, simpleAdapter, dataListAdapter, progressBar));
	}

	final void loadTaskStatus(TaskAdapter dataListAdapter,
			ProgressBar loadingBar) {
		// Defaults to "started" here, so the first load without a saved choice asks for started
		// tasks even though no filter is highlighted.
		String taskStatus = getActivity()
				.getSharedPreferences("config", Activity.MODE_PRIVATE)
				.getString("user_task_pressed", "started");

		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// The status goes to the server under the single form key "s".
		formparams.add(new BasicNameValuePair("s", taskStatus));
		FormPostRequest jsObjRequest = new FormPostRequest(Request.Method.POST,
				ApiUrls.getTaskListUrl(), formparams,
				new FilterSuccessListener(this, dataListAdapter, loadingBar),
				new FilterErrorListener(this));
		requestQueue.add(jsObjRequest);
	}
}

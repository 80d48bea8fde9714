package com.sollatro.im.ace;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The notebook could not be had from the server: the loading bar goes and the user is told.
 */
class NotebookErrorListener implements Response.ErrorListener {

	final NotebookActivity activity;

	NotebookErrorListener(NotebookActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("notebook", Log.getStackTraceString(error));
		// The bar is hidden on failure as well as on success. The list keeps its earlier content.
		activity.loadingIndicator.hide();
		Toast.makeText(activity, "连接错误", Toast.LENGTH_SHORT).show();
	}
}

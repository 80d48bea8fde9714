/*
 * Handles a tap on the follow button of a notebook screen: it flips the button's label and
 * background at once, stores the new follow flag on the cached feed row for that user, then posts
 * the user id to the follow or unfollow endpoint through the activity's shared request queue. The
 * response and error listeners are given this listener.
 */
package com.sollatro.im.ace;

import com.sollatro.im.ace.ui.app.DrawApp;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sollatro.im.ace.data.Feed;
import com.android.volley.Request;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class FollowClickListener implements View.OnClickListener {
	
	final NotebookActivity activity;
	
	FollowClickListener(NotebookActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onClick(View view) {	
		String folUrl = ApiUrls.getFollowUrl();
		boolean isFollowing = false;
		// The label is the only state read here: 已关注 means the user is followed now, so this tap
		// unfollows; any other text follows.
		if(((TextView) view.findViewById(R.id.fol)).getText().equals("已关注")){
			view.setBackgroundResource(R.drawable.all_button);
			((TextView) view.findViewById(R.id.fol)).setText("关注");
			folUrl = ApiUrls.getUnfollowUrl();
		}else{
			view.setBackgroundResource(R.drawable.all_grey_button);
			((TextView) view.findViewById(R.id.fol)).setText("已关注");
			folUrl = ApiUrls.getFollowUrl();
			isFollowing = true;
		}
		FeedDao feedDao = new FeedDao(DrawApp.get().getApplicationContext());
		
		try {
			// Looks up the cached feed row whose id equals the notebook owner's id.
			Feed theFeed = feedDao.queryFirstByField("id", activity.userId);
			if(theFeed != null){
				theFeed.setFollowing(isFollowing);
			}
			feedDao.save(theFeed);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e("E",
					Log.getStackTraceString(e));
		}
		
		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		formParams.add(new BasicNameValuePair("uid", activity.userId));
		FormPostRequest notebookRequest = new FormPostRequest(Request.Method.POST, folUrl, formParams,
				new FollowResponseListener(this), 
				new FollowErrorListener(FollowClickListener.this));
		activity.requestQueue.add(notebookRequest);
	}  
}

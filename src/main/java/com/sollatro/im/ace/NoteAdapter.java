/*
 * Adapter for a dated list of notes: each row shows a formatted date above a four-column grid, and
 * the grid is filled by a new NoteItemAdapter holding that note's items. bindProfile separately
 * fills a profile header view from the public feed field and makes its avatar open an
 * AccountFragment. Rows keep their views in a DateGridHolder stored as the view tag, so recycled
 * rows skip the lookups.
 */
package com.sollatro.im.ace;

import com.sollatro.im.ace.data.util.ApiUtils;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollatro.im.ace.data.Feed;
import com.sollatro.im.ace.data.Note;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NoteAdapter extends DataListAdapter {
	/**
	 * Must be set before bindProfile is called; when null the header views are found but left
	 * unchanged.
	 */
	public Feed feed;
	
	public NoteAdapter(Context context) {
		super(context);
	}

	@Override
	public long getItemId(int position) {
		// Always 0, so item ids cannot tell rows apart.
		return 0;
	}
	
	
    public void bindProfile(View v) {
    	// A new holder is built on every call and never stored, so each call repeats the view
    	// lookups.
    	ProfileHolder holder = new ProfileHolder();
    	
		holder.nicknameView = (TextView) v.findViewById(R.id.nickname);
		holder.posView = (TextView) v.findViewById(R.id.pos);
		holder.fansView = (TextView) v.findViewById(R.id.fansnum);
		holder.followingView = (TextView) v.findViewById(R.id.following);
		holder.worksView = (TextView) v.findViewById(R.id.worknum);
		holder.avatarView = (ImageView) v.findViewById(R.id.avatar);
		
		if (feed != null) {

			holder.nicknameView.setText(feed.getNickname());
			holder.posView.setText(feed.getPos());

			holder.fansView.setText(feed.getNumOfFans().toString());
			holder.followingView.setText(feed.getNumOfFollowing().toString());
			holder.worksView.setText(feed.getNumOfWorks().toString());

			// An empty avatar string skips loading, leaving the ImageView with whatever it already
			// shows; otherwise the path is turned into a full URL and the default avatar is shown
			// as a placeholder.
			if (!"".equals(feed.getAvatar())) {
				ImageLoader.getInstance().displayImage(
					ApiUtils.buildUrl(feed.getAvatar()),
					holder.avatarView,
					DisplayOptions.withPlaceholder(R.drawable.default_avatara));
			}

			holder.avatarView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AccountFragment f = new AccountFragment();

					// The swap happens only when the adapter's context is a FragmentActivity;
					// commitAllowingStateLoss lets it go through even after the activity has saved
					// its state.
					if (context instanceof FragmentActivity) {
						((FragmentActivity) context)
							.getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.container, f)
							.commitAllowingStateLoss();
					}
				}

			});

		}
    }
	
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		Note note = (Note) items.get(position);
		
		View v = convertView;
		DateGridHolder holder = null;
		
		if (v == null) {
			v = inflater.inflate(R.layout.widget_listitem_note, parent, false);
			
			holder = new DateGridHolder();
			holder.dateView = (TextView) v.findViewById(R.id.datedesc);
			holder.itemGrid = (GridView) v.findViewById(R.id.itemgrid);
			
		} else {
			// Recycled rows carry the holder set by the setTag call below, which runs on both the
			// new and the recycled path.
			holder = (DateGridHolder) v.getTag();
		}
		
		// Four columns: for a 480px grid each cell is 120px. A new row's grid is not laid out
		// yet, so its width is the list's less the row's padding.
		int itemSize = (parent.getWidth() - v.getPaddingLeft() - v.getPaddingRight()) / 4;
		// Set on every call because a recycled row may have shown a different note's date.
		holder.dateView.setText(VolleyHelper.formatDate(note.getDate()));
		
		// A fresh grid adapter is made for each bind; itemSize must be assigned before the grid
		// asks it for cells, since it sets their width and height.
		NoteItemAdapter adapter = new NoteItemAdapter(context);
		adapter.itemSize = itemSize;
		
		ArrayList<Object> ds = new ArrayList<Object>();
		// The note's items are copied into a new list of Object before being handed to the grid
		// adapter.
		ds.addAll(note.getItems());
		adapter.setItems(ds);
		holder.itemGrid.setAdapter(adapter);
		v.setTag(holder);
		
		return v;
	}
    
    
    static class ProfileHolder {
		TextView nicknameView;
		TextView posView;
		TextView extraView;
		TextView fansView;
		TextView followingView;
		TextView worksView;
		ImageView avatarView;
    }
    
    static class DateGridHolder {
    	TextView dateView;
    	GridView itemGrid;
    }
}

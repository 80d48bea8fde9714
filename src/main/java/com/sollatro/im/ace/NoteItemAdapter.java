/*
 * Grid adapter for a note's items: each cell is an itemSize-square image loaded from the item's
 * URL. Tapping a cell opens the album page with the item's details as extras. A flag with a
 * one-second reset thread debounces taps, so a double tap does not open the page twice.
 */
package com.sollatro.im.ace;

import com.sollatro.im.ace.data.util.ApiUtils;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.sollatro.im.ace.data.NoteItem;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NoteItemAdapter extends DataListAdapter {
	/**
	 * Cell edge in pixels, applied as both width and height; left at 0, every cell would be
	 * zero-sized.
	 */
	public int itemSize;
	
	public NoteItemAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Shared by every cell of this adapter: one tap disables all of them until the cooldown thread
	 * sets it back to true.
	 */
	boolean clickable = true;
	final synchronized void disableClicks() {
		clickable = false;
	}
	
	// 一秒后重新允许点击
	class ClickCooldownThread extends Thread {
		@Override
		public void run() {
			try {
				// After the sleep the flag is set back; a tap at 400 ms is ignored and one at 1200
				// ms goes through.
				Thread.sleep(1000);
				clickable = true ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NoteItem item = (NoteItem) items.get(position);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// A fresh cell is inflated on every call, so convertView is not reused and no holder is
		// needed.
		View v = inflater.inflate(R.layout.widget_listitem_noteitem, parent, false);
		
		ImageView iv = (ImageView) v.findViewById(R.id.noteitem);
		
		String imgUri = ApiUtils.buildUrl(item.getUrl());
		ImageLoader.getInstance().displayImage(imgUri, iv, new ImageLoadListener(this));
		// Equal width and height make the cell square, so an itemSize of 120 gives 120×120.
		v.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
		
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(clickable){
					disableClicks();
				Intent i = new Intent();
				
				i.putExtra("msgimg",item.getUrl());
				i.putExtra("nickname", item.getNickname());
				i.putExtra("avatar",item.getAvatar());
                i.putExtra("msg",item.getMsg());
				i.putExtra("uid",item.getUid());
				i.putExtra("likes", item.getLikes());
				// The numeric item id is passed as a string under "albumid".
				i.putExtra("albumid", Integer.toString(item.getId()));//传递微作id
				i.putExtra("comments", item.getComments());
				// "homework" is the mode value this adapter passes to the album page.
				i.putExtra("mode", "homework");
				
				OldPages.startAlbum(context, i);
				Log.e("one:",Integer.toString(item.getId()));
                
                // A new thread per accepted tap re-enables clicks after one second.
                ClickCooldownThread clickCooldownThread = new ClickCooldownThread();
            	clickCooldownThread.start();
				}
				
			}
			
		});
		
		return v;
	}
	
	
	
	static class ItemHolder {
		ImageView imageView;
		
	}
}

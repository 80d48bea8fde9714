/*
 * Binds a list of Task objects to rows that show the title and a short HTML preview of the
 * content. Each row stores its task id as a tag, and a tap opens TaskActivity for that id with
 * request code 0.
 */
package com.sollatro.im.ace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollatro.im.ace.data.Task;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends BaseAdapter {
	/**
	 * Holds Object so callers can hand over a raw list, but getView casts every element to Task.
	 */
	private List<Object> items = new ArrayList<Object>(); 
	private Context context;
	public TaskAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return getItems().get(position);
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the id cannot be used to tell rows apart.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final Task task = (Task) getItems().get(position);
		View rowView = convertView;
		// A recycled row is reused without reinflating, so every field below is rewritten on each
		// bind.
		if (null == convertView) {
			rowView = layoutInflater.inflate(R.layout.widget_listitem_task,
					parent, false);
		}
		TextView titleTextView = (TextView) rowView
				.findViewById(R.id.tasktitle);
		titleTextView.setText(task.getTitle());
		TextView contentTextView = (TextView) rowView
				.findViewById(R.id.taskcontent);
		// The preview is capped at 10 characters: content of 25 characters shows its first 10,
		// content of 4 shows all 4, and empty content shows nothing.
		int showcontent = 10;
		if (task.getContent().length() <= 10) {
			showcontent = task.getContent().length();
		}
		String content = task.getContent().substring(
				0, showcontent);
		contentTextView.setText(Html.fromHtml(content));
		// The listener reads the id back from the tag, so a recycled row always opens the task it
		// was last bound to.
		rowView.setTag(task.getId());
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Intent i = new Intent();
				i.putExtra("id", v.getTag().toString());
				i.setClass(v.getContext(), TaskActivity.class);
				((Activity) v.getContext()).startActivityForResult(i, 0);
			}
		});
		return rowView;
	}

	public List<Object> getItems() {
		return items;
	}

	public void setItems(List<Object> items) {
		this.items = items;
	}
}

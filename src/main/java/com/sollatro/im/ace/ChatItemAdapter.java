/*
 * A ListView adapter for chat rows, where each item's isByMe flag picks the right-hand or
 * left-hand bubble layout. A ViewHolder stored in the row's tag avoids repeated findViewById
 * calls. getView loads the avatar through Universal Image Loader, reformats the stored date and
 * renders the text as HTML, turning numeric image sources into scaled resource drawables. When the
 * text carries an embedded image tag, the image URL is stored on the content view and may open an
 * album page on click. The items list is held by reference, so callers add to getItems() and then
 * call notifyDataSetChanged.
 */
package com.sollatro.im.ace;

import com.sollatro.im.ace.data.util.ApiUtils;
import com.sollatro.im.ace.ui.app.DrawApp;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollatro.im.ace.data.ChatItem;
import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatItemAdapter extends BaseAdapter {

	private static final String TAG = ChatItemAdapter.class.getSimpleName();

	/**
	 * 定义消息ViewHolder
	 */
	static class ViewHolder {
		public boolean isMine = true;
		public TextView timeView;
		public TextView titleView;
		public TextView contentView;
		public ImageView avatarView;
	}

	/**
	 * 无需每次生成都去获取资源
	 */
	static Map<String, Drawable> drawableCache = new HashMap<String, Drawable>();

	public List<ChatItem> getItems() {
		return items;
	}

	/**
	 * Stores the reference, not a copy, so later changes by the caller show up after
	 * notifyDataSetChanged.
	 */
	public void setItems(List<ChatItem> items) {
		this.items = items;
	}

	private List<ChatItem> items = new ArrayList<ChatItem>();
	Context context;

	public ChatItemAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

	}

	public ChatItemAdapter(Context context, List<ChatItem> items) {
		this.context = context;
		this.setItems(items);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return this.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when rows are inserted before it.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// With getViewTypeCount returning 2, ListView recycles a left view only for another left
		// item and a right view only for a right item. So the layout chosen when a view was
		// inflated still fits the row it is reused for.
		return this.getItems().get(position).isByMe() ? ViewType.TYPE_SELF
				: ViewType.TYPE_OTHER;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	private LayoutInflater inflater;
	RequestQueue requestQueue;

	/**
	 * 定义ViewType接口
	 */
	public static interface ViewType {
		/**
		 * 定义数据类型常量
		 */
		int TYPE_SELF = 0;
		int TYPE_OTHER = 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (requestQueue == null)
			requestQueue = DrawApp.get().getQueue();

		final ChatItem item = this.getItems().get(position);
		boolean isMine = true;

		// Layout and holder are set up only for a fresh view, because a recycled view already
		// carries both in its tag.
		if (null == convertView) {
			// 根据数据源的isMine来加载不同的布局
			if (!item.isByMe()) {
				convertView = inflater.inflate(R.layout.widget_chat_item_left,
						null);
				isMine = false;
			} else {
				convertView = inflater.inflate(R.layout.widget_chat_item_right,
						null);
			}
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.tv_sendtime);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.tv_chatcontent);
			viewHolder.isMine = isMine;
			viewHolder.avatarView = (ImageView) convertView
					.findViewById(R.id.iv_userhead);

			convertView.setTag(viewHolder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		DisplayImageOptions options = DisplayOptions.withPlaceholder(R.drawable.default_avatara);
		ImageLoader.getInstance().displayImage(
				ApiUtils.buildUrl(item.getAvatar()),
				holder.avatarView, options);

		// A non-empty date is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown through
		// VolleyHelper.formatDate. A ParseException prints a stack trace instead of propagating.
		if (item.getDate() != null && item.getDate().length() > 0) {
			holder.timeView.setVisibility(View.VISIBLE);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date sendDate = sdf.parse(item.getDate());
				holder.timeView.setText(VolleyHelper.formatDate(sendDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		} else {
			holder.timeView.setVisibility(View.GONE);
		}

		setHtmlText(item.getText(), holder.contentView);

		// Looks for the marker <br/><img src=" in the raw text. For hi<br/><img src="p.jpg"/>,
		// indexOf is 2, the extracted URL is p.jpg and the message passed on is hi.
		final int indexOf = item.getText().indexOf("<br/><img src=\"");
		// Recycled views may carry a previous row's listener, clickable state and tag, so all
		// three are reset before this row is handled.
		holder.contentView.setOnClickListener(null);
		holder.contentView.setClickable(false);
		holder.contentView.setTag(null);
		if (indexOf >= 0) {
			String temp = item.getText().substring(
					indexOf + "<br/><img src=\"".length());
			final String imgUrl = temp.substring(0, temp.indexOf("\"/>"));
			holder.contentView.setClickable(true);
			holder.contentView.setTag(imgUrl);
			holder.contentView.setMovementMethod(LinkMovementMethod
					.getInstance());
			// Album ids of "null" or "" both mean no album, and then no click listener is set.
			if (!item.getAlbumid().equals("null")
					&& !item.getAlbumid().equals("")) {
				holder.contentView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// The URL is read back from the view's tag, which was set to this row's
						// imgUrl just above.
						intent.putExtra("msgimg", v.getTag().toString());
						intent.putExtra("nickname", item.getName());
						intent.putExtra("avatar", item.getAvatar());
						intent.putExtra("msg",
								item.getText().substring(0, indexOf));
						intent.putExtra("uid", item.getUid());
						intent.putExtra("likes", "0");
						intent.putExtra("comments", "0");
						intent.putExtra("albumid", item.getAlbumid());
						intent.putExtra("mode", "homework");
						OldPages.startAlbum(context, intent);
					}
				});
			}

		}

		return convertView;
	}

	final void setHtmlText(String html, TextView textView) {
		textView.setText(Html.fromHtml(html, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// Cached drawables are reused, so each source string is loaded and scaled once.
				// The cache is static, so this holds across all adapters.
				Drawable d = drawableCache.get(source);
				if (null == d) {
					try {
						// Only numeric sources are treated as resource ids. Anything else leaves d
						// null, which is returned uncached and looked up again next time.
						int resId = Integer.parseInt(source);
						d = context.getResources().getDrawable(resId);
					} catch (NumberFormatException e) {
						// Not an int
					}
					if (d != null) {
						// Scales to three fifths with integer math. For example, a 48 by 48 icon
						// becomes 28 by 28, since 144 / 5 = 28.8 is truncated.
						d.setBounds(0, 0, d.getIntrinsicWidth() * 3 / 5,
								d.getIntrinsicHeight() * 3 / 5);
						drawableCache.put(source, d);
					}

				}
				return d;
			}
		}, null));
	}
}

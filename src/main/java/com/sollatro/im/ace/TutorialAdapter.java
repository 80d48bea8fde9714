/*
 * Binds Goal objects to rows that show the title, targets, cost and return, period, up to ten
 * numbered tasks, five recruitment icons and a memo. The join button is either wired to open
 * GoalJoinActivity with the goal's details or disabled when the user is already a member. A
 * TutorialViewHolder is stored as the row's tag and read back when a row is recycled, and every
 * part of the row is rewritten on each bind so no data from another goal is left behind.
 */
package com.sollatro.im.ace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollatro.im.ace.data.Goal;

import org.json.JSONArray;
import org.json.JSONException;

public class TutorialAdapter extends DataListAdapter {
	public TutorialAdapter(Context context) {
		super(context);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final Goal goal = (Goal) items.get(position);
		TutorialViewHolder holder = null;
		View rowView = convertView;
		if (null == convertView) {
			rowView = layoutInflater.inflate(R.layout.widget_listitem_goal,
					parent, false);
			holder = new TutorialViewHolder();
		} else
			holder = (TutorialViewHolder) convertView.getTag();
		// Views are looked up again on every bind, even when the holder came from a recycled row.
		holder.titleView = (TextView) rowView.findViewById(R.id.goaltitle);
		holder.targetsView = (TextView) rowView.findViewById(R.id.goaltargets);
		holder.expenseView = (TextView) rowView.findViewById(R.id.goalexpense);
		holder.returnsView = (TextView) rowView.findViewById(R.id.goalreturns);
		holder.periodView = (TextView) rowView.findViewById(R.id.goalperiod);
		holder.tasksLayout = (LinearLayout) rowView
				.findViewById(R.id.goaltasks);
		holder.waitingLayout = (LinearLayout) rowView
				.findViewById(R.id.goalwaiting);
		holder.memoView = (TextView) rowView.findViewById(R.id.goalmemo);
		holder.joinButton = (Button) rowView.findViewById(R.id.goaljoin);
		holder.titleView.setText(goal.getTitle());
		holder.targetsView.setText(goal.getTargets());
		// Expense and returns are shown as float values followed by the currency suffix.
		holder.expenseView.setText(goal.getExpense().floatValue() + "元");
		holder.returnsView.setText(goal.getReturns().floatValue() + "元");
		holder.periodView.setText(goal.getPeriod());
		// Clearing the layout first stops a recycled row from keeping task lines from its previous
		// goal.
		holder.tasksLayout.removeAllViews();
		// An empty tasks string skips the list, leaving the layout blank.
		if (!"".equals(goal.getTasks())) {
			try {
				JSONArray ja = new JSONArray(goal.getTasks());
				// At most 10 tasks are listed: 3 tasks give 3 lines, and 12 tasks give 10 lines
				// plus a "..." line.
				int count = 10;
				if (ja.length() < 10) {
					count = ja.length();
				}
				for (int j = 0; j < count; j++) {
					// escape sequence for the numbered list marker of this row
					String t = "\\u" + (2460 + j);
					char[] hexChar = t.toCharArray();
					String nums = VolleyHelper.unescape(hexChar, 0, t.length());
					TextView tv = new TextView(rowView.getContext());
					tv.setText(nums.toString() + ja.getString(j));
					tv.setSingleLine(true);
					holder.tasksLayout.addView(tv);
				}
				// The ellipsis line appears only when some tasks were left out.
				if (count < ja.length()) {
					TextView tv = new TextView(rowView.getContext());
					tv.setText("...");
					tv.setSingleLine(true);
					holder.tasksLayout.addView(tv);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// This layout is also cleared, so the label and five icons are never added twice.
		holder.waitingLayout.removeAllViews();
		TextView tv = new TextView(rowView.getContext());
		tv.setText("招        募：");
		tv.setTextColor(Color.rgb(153, 153, 153));
		holder.waitingLayout.addView(tv);
		ImageView egg;
		// Always five icons, and the first getMembers() of them are active: 3 members give 3
		// active and 2 plain icons, and 5 or more make all five active.
		for (int k = 0; k < 5; k++) {
			egg = new ImageView(rowView.getContext());
			if (k < goal.getMembers()) {
				egg.setImageResource(R.drawable.egg_active);
			} else {
				egg.setImageResource(R.drawable.egg);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 10, 0);
			egg.setLayoutParams(lp);
			holder.waitingLayout.addView(egg);
		}
		holder.memoView.setText(goal.getMemo());
		// Only an ismember value of 0 enables joining; both branches reset enabled, clickable and
		// text because rows are recycled.
		if (goal.getIsmember() == 0) {
			holder.joinButton.setClickable(true);
			holder.joinButton.setEnabled(true);
			holder.joinButton.setText("我要加入");
			// The goal's details travel on view tags, which the click handler reads back from the
			// tapped view.
			holder.joinButton.setTag(R.id.tag_goalid, goal.getId());
			holder.joinButton.setTag(R.id.tag_expense, goal.getExpense());
			holder.joinButton.setTag(R.id.tag_goaltitle, goal.getTitle());
			holder.joinButton.setTag(R.id.tag_returns, goal.getReturns());
			holder.joinButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					Intent i = new Intent();
					i.putExtra("goalid", (String) v.getTag(R.id.tag_goalid));
					i.putExtra("goaltitle",
							(String) v.getTag(R.id.tag_goaltitle));
					// The casts need the expense and returns tags to hold Float objects and the id
					// and title tags to hold Strings.
					i.putExtra("expense", (Float) v.getTag(R.id.tag_expense));
					i.putExtra("returns", (Float) v.getTag(R.id.tag_returns));
					i.setClass(v.getContext(), GoalJoinActivity.class);
					((Activity) v.getContext()).startActivityForResult(i, 3300);
				}
			});
		} else {
			// Members get a disabled button with the waiting text.
			holder.joinButton.setClickable(false);
			holder.joinButton.setEnabled(false);
			holder.joinButton.setText("已加入，等待其他学员");
		}
		// Storing the holder here is what lets a recycled row be bound through getTag.
		rowView.setTag(holder);
		return rowView;
	}

	static class TutorialViewHolder {
		TextView titleView;
		TextView targetsView;
		TextView expenseView;
		TextView returnsView;
		TextView periodView;
		LinearLayout tasksLayout;
		LinearLayout waitingLayout;
		TextView memoView;
		Button joinButton;
	}
}

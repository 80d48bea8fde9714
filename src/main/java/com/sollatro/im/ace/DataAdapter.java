/*
 * Binds each Goal into a card showing its title, targets, expense and returns in 元, period, up to
 * ten numbered tasks parsed from a JSON string, and a memo. The goal's status picks the buttons.
 * Status 0 is recruiting and shows five egg icons plus either a disabled waiting label or a start
 * button that posts the goal id. Status 1 opens the current task, and statuses 2 and 3 show
 * disabled result labels. Recycled rows carry a ViewHolder in their tag, and the request queue is
 * made on the first start click and kept for later ones.
 */
package com.sollatro.im.ace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollatro.im.ace.data.Goal;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class DataAdapter extends DataListAdapter {
    /**
     * Created lazily by the first start-button click and shared by every row of this adapter.
     */
    RequestQueue requestQueue;

    public DataAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);

        final Goal goal = (Goal) items.get(position);
        final ViewHolder holder;

        View view;
        // A new row gets a fresh holder, while a recycled row brings back the holder stored in its
        // tag at the end of an earlier bind.
        if (convertView == null) {
            view = inflater.inflate(R.layout.widget_listitem_goal, parent, false);
            holder = new ViewHolder();
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The views are looked up again on every bind, even when the holder came from a recycled
        // row.
        holder.titleView = (TextView) view.findViewById(R.id.goaltitle);
        holder.targetsView = (TextView) view.findViewById(R.id.goaltargets);
        holder.expenseView = (TextView) view.findViewById(R.id.goalexpense);
        holder.returnsView = (TextView) view.findViewById(R.id.goalreturns);
        holder.periodView = (TextView) view.findViewById(R.id.goalperiod);
        holder.tasksContainer = (LinearLayout) view.findViewById(R.id.goaltasks);
        holder.waitingContainer = (LinearLayout) view.findViewById(R.id.goalwaiting);
        holder.memoView = (TextView) view.findViewById(R.id.goalmemo);
        holder.joinButton = (Button) view.findViewById(R.id.goaljoin);
        holder.startButton = (Button) view.findViewById(R.id.goalstart);

        holder.titleView.setText(goal.getTitle());
        holder.targetsView.setText(goal.getTargets());
        // floatValue() prints with a decimal point, so an expense of 100 shows as "100.0元".
        holder.expenseView.setText(goal.getExpense().floatValue() + "元");
        holder.returnsView.setText(goal.getReturns().floatValue() + "元");
        holder.periodView.setText(goal.getPeriod());

        // A recycled row still holds task lines from the goal it showed before, so the container
        // is emptied first.
        holder.tasksContainer.removeAllViews();
        if (!"".equals(goal.getTasks())) {
            try {
                JSONArray tasks = new JSONArray(goal.getTasks());
                // At most ten tasks are listed. With twelve tasks, loopTimes is 10 and the two
                // left over become a single "..." line below.
                int loopTimes = tasks.length() < 10 ? tasks.length() : 10;
                for (int i = 0; i < loopTimes; i++) {

                    // circled digit prefix, built from the escape "\u2460" + i
                    String unicode = "\\u" + (2460 + i);
                    String icon = VolleyHelper.decodeUnicode(unicode.toCharArray(), 0, unicode.length());
                    TextView txtTask = new TextView(view.getContext());
                    txtTask.setText(icon.toString() + tasks.getString(i));

                    txtTask.setSingleLine(true);

                    holder.tasksContainer.addView(txtTask);
                }
                if (loopTimes < tasks.length()) {
                    TextView txtTask = new TextView(view.getContext());
                    txtTask.setText("...");
                    txtTask.setSingleLine(true);
                    holder.tasksContainer.addView(txtTask);
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and any task lines added before the error stay
                // shown.
                e.printStackTrace();
            }
        }

        holder.memoView.setText(goal.getMemo());

        // Cleared for the same reason as the task list, since status 0 refills it.
        holder.waitingContainer.removeAllViews();

        if (goal.getStatus() == 0) {
            TextView tview = new TextView(view.getContext());
            tview.setText("招        募：");
            tview.setTextColor(Color.rgb(0x99, 0x99, 0x99));
            holder.waitingContainer.addView(tview);

            // Always shows five eggs, and the first getMembers() of them are active: with 3
            // members, eggs 0 to 2 are active and eggs 3 and 4 are plain.
            for (int i = 0; i < 5; i++) {
                ImageView imgView = new ImageView(view.getContext());
                if (i < goal.getMembers()) {
                    imgView.setImageResource(R.drawable.egg_active);
                } else {
                    imgView.setImageResource(R.drawable.egg);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels, giving 10 px to the right of each egg.
                lp.setMargins(0, 0, 10, 0);
                imgView.setLayoutParams(lp);
                holder.waitingContainer.addView(imgView);
            }

            // Below five members, the join button appears only as a disabled label and the start
            // button is hidden.
            if (goal.getMembers() < 5) {
                holder.startButton.setVisibility(View.GONE);
                holder.joinButton.setVisibility(View.VISIBLE);
                holder.joinButton.setClickable(false);
                holder.joinButton.setEnabled(false);
                holder.joinButton.setText("请等待满5个学员");
            } else {
                holder.joinButton.setVisibility(View.GONE);
                holder.startButton.setText("开始做任务");
                holder.startButton.setVisibility(View.VISIBLE);
                holder.startButton.setEnabled(true);

                holder.startButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.d("Goal", "started by you.");

                        // The button is disabled at once, so further taps send no second request
                        // until the row is bound again; binding re-enables it.
                        v.setEnabled(false);
                        v.setClickable(false);

                        if (requestQueue == null) {
                            requestQueue = VolleyHelper.newRequestQueue(context);
                        }

                        ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
                        BasicNameValuePair pair = new BasicNameValuePair("id", goal.getId());
                        data.add(pair);

                        // Sends a form POST that carries only the goal id, and both response
                        // listeners receive this click listener.
                        FormPostRequest request = new FormPostRequest(Request.Method.POST, ApiUrls.startGoalUrl(), data, new ResponseListener(this), new ResponseErrorListener(this));
                        requestQueue.add(request);
                    }
                });
            }

        } else if (goal.getStatus() == 1) {
            holder.joinButton.setVisibility(View.GONE);
            holder.startButton.setText("去做任务");
            holder.startButton.setVisibility(View.VISIBLE);
            holder.startButton.setEnabled(true);
            holder.startButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("Goal", "started by you.");

                    Intent intent = new Intent();
                    // TaskActivity receives the goal's current task id under "id", not the goal
                    // id.
                    intent.putExtra("id", goal.getCurrentTask());
                    intent.setClass(v.getContext(), TaskActivity.class);
                    ((Activity) v.getContext()).startActivityForResult(intent, 0);
                }
            });
        } else if (goal.getStatus() == 2) {
            // Statuses 2 and 3 reuse the join button as a disabled label that holds the result
            // text.
            holder.startButton.setVisibility(View.GONE);
            holder.joinButton.setVisibility(View.VISIBLE);
            holder.joinButton.setClickable(false);
            holder.joinButton.setEnabled(false);
            holder.joinButton.setText("达成目标!");
        } else if (goal.getStatus() == 3) {
            holder.startButton.setVisibility(View.GONE);
            holder.joinButton.setVisibility(View.VISIBLE);
            holder.joinButton.setClickable(false);
            holder.joinButton.setEnabled(false);
            holder.joinButton.setText("未能达成目标");
        }

        // Tapping anywhere else on the card opens GoalActivity for this goal with request code 0,
        // so the row's context must be an Activity.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("id", goal.getId());
                intent.setClass(v.getContext(), GoalActivity.class);
                ((Activity) v.getContext()).startActivityForResult(intent, 0);
            }
        });
        // Stored last so that the next bind of a recycled view finds its holder.
        view.setTag(holder);
        return view;
    }

    /**
     * Holds a row's views between binds of a recycled row.
     */
    static class ViewHolder {
        TextView titleView;
        TextView targetsView;
        TextView expenseView;
        TextView returnsView;
        TextView periodView;
        LinearLayout tasksContainer;
        LinearLayout waitingContainer;
        TextView memoView;
        Button joinButton;
        Button startButton;
    }
}

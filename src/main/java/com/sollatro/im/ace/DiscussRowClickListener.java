/*
 * Handles a click on a discussion row by reading a type and an id from view tags, then opening the
 * matching screen with request code 0. Type 1 opens GoalActivity, type 2 opens TaskActivity, and
 * any other type does nothing.
 */
package com.sollatro.im.ace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class DiscussRowClickListener implements View.OnClickListener {

    final  DiscussItemHolder holder;

    DiscussRowClickListener(DiscussItemHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {

        TextView titleView =  ((TextView) v.findViewById(R.id.title));
        // The title tag must be an integer string. A tag of "2" with msg tagged "15" opens
        // TaskActivity with id "15", while a non-numeric tag throws NumberFormatException.
        int type = new Integer(titleView.getTag().toString()).intValue();
        String id = ((TextView) v.findViewById(R.id.msg)).getTag().toString();
        if (type == 1) {
            Intent intent = new Intent();
            intent.putExtra("id", id);
            intent.setClass(v.getContext(), GoalActivity.class);
            ((Activity) v.getContext()).startActivityForResult(intent, 0);

        } else if (type == 2) {
            Intent intent = new Intent();
            intent.putExtra("id", id);
            intent.setClass(v.getContext(), TaskActivity.class);
            ((Activity) v.getContext()).startActivityForResult(intent, 0);
        }

    }
}

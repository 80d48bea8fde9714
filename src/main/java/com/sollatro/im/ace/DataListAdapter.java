/*
 * Abstract list adapter that holds the context and a list of items, leaving getView and getItemId
 * to subclasses. setItems swaps in the caller's list by reference, and addItems appends to
 * whichever list is current. getItem throws for a position outside the list.
 */
package com.sollatro.im.ace;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataListAdapter extends BaseAdapter {
        protected List<Object> items=new ArrayList<Object>();
        protected Context context;

        public  DataListAdapter(Context context) {
                this.context=context;
        }

        public void setItems(final List<Object> items) {
                this.items=items;
        }
        public void addItems(final List<Object> items) {
                this.items.addAll(items);
        }

        @Override
        public int getCount() {
                return items.size();
        }

        @Override
        public Object getItem(int position) {
                return items.get(position);
        }

}

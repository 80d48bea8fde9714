/*
 * Shows the pasters string array in a grid with sticky section headers and reports a tapped item's
 * position to the host activity, which must implement OnPasterSelectedListener and also be an
 * OperateActivity. onAttach stores the host as the listener, and onDetach swaps in a no-op one, so
 * clicks after detach go nowhere. onViewCreated builds the grid, restores the scroll position and
 * checked item that onSaveInstanceState wrote, and asks the host to show its full panel. Header
 * taps and long presses only show a toast, and both handlers share one Toast. Analytics page
 * timing runs from onResume to onPause.
 */
package com.sollatro.im.ace;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleArrayAdapter;
import com.umeng.analytics.MobclickAgent;

public class PasterFragment extends Fragment
		implements AdapterView.OnItemClickListener,
		StickyGridHeadersGridView.OnHeaderClickListener,
		StickyGridHeadersGridView.OnHeaderLongClickListener {

	/**
	 * Bundle keys written by onSaveInstanceState and read in onViewCreated; the activated key is
	 * written only when an item is checked.
	 */
	private static final String KEY_LIST_POSITION      = "key_list_position";
    private static final String ACTIVATED_POSITION = "activated_position";

	/**
	 * The grid's first visible position. It is captured on save and passed to setSelection when
	 * the view is built, and it stays 0 on a fresh start, so the grid opens at the top.
	 */
	private int                      listPosition;
	private GridView                 gridView;
	private Toast                    toast;
    /**
     * Starts as the no-op listener, so onItemClick never calls through null before onAttach or
     * after onDetach.
     */
    private OnPasterSelectedListener callbacks       = DUMMY_CALLBACKS;
    /**
     * AdapterView.INVALID_POSITION means no item is checked.
     */
    private int                      activatedPosition = AdapterView.INVALID_POSITION;

	private OperateActivity operateActivity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Activities containing this fragment must implement its callbacks.
		if (!(activity instanceof OnPasterSelectedListener)) {
			// A host without the interface fails here on attach instead of at the first item tap.
			throw new IllegalStateException("Activity must implement fragment's callbacks.");
		}
		
		callbacks = (OnPasterSelectedListener) activity;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment framework; onViewCreated then
		// looks up the grid inside it.
		return inflater.inflate(R.layout.fragment_operate_paster, container, false);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		
		// Reset the active callbacks interface to the dummy implementation.
		callbacks = DUMMY_CALLBACKS;
	}

	@Override
	public void onHeaderClick(AdapterView<?> parent, View view, long id) {
		// Header views must hold a TextView with id android.R.id.text1; without it the lookup
		// returns null and getText throws.
		String text = "Header " + ((TextView) view.findViewById(android.R.id.text1)).getText() + " was tapped.";
		// The toast is created once and only has its text swapped afterwards, and
		// onHeaderLongClick shares it.
		if (toast == null) {
			toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	@Override
	public boolean onHeaderLongClick(AdapterView<?> parent, View view, long id) {
		String text = "Header "+ ((TextView) view.findViewById(android.R.id.text1)).getText() + " was long pressed.";
		if (toast == null) {
			toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
		// Reports the long press as handled.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is checked before the host is told, so the grid already shows the choice while
		// the callback runs.
		setActivatedPosition(position);
		callbacks.onPasterSelected(position);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// gridView is null until onViewCreated. In that case the value last restored or saved in
		// listPosition is written again.
		if (gridView != null) {
			listPosition = gridView.getFirstVisiblePosition();
		}
		outState.putInt(KEY_LIST_POSITION, listPosition);
        // INVALID_POSITION is not written, so onViewCreated finds no key and checks nothing.
        if (activatedPosition != AdapterView.INVALID_POSITION) {
            outState.putInt(ACTIVATED_POSITION, activatedPosition);
        }
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes asset_grid is a GridView; further down it is cast again to
        // StickyGridHeadersGridView to attach the header listeners.
        gridView = (GridView) view.findViewById(R.id.asset_grid);
        gridView.setVisibility(View.VISIBLE);
		gridView.setOnItemClickListener(this);
		// The adapter is built from the pasters array with the application context and separate
		// header and item layouts.
		gridView.setAdapter(new StickyGridHeadersSimpleArrayAdapter<String>(
		        getActivity().getApplicationContext(),
                getResources().getStringArray(R.array.pasters),
                R.layout.widget_paster_header,
                R.layout.widget_paster_item
        ));
		gridView.setSelector(R.drawable.grid_item_bg);

		if (savedInstanceState != null) {
			// onSaveInstanceState writes the grid's first visible position under KEY_LIST_POSITION.
			listPosition = savedInstanceState.getInt(KEY_LIST_POSITION);
		}

		// This runs with or without saved state. If the fragment instance outlives its view,
		// listPosition still holds the position saved last time.
		gridView.setSelection(listPosition);

        // The containsKey check matters because getInt returns 0 for a missing key, which would
        // check the first item.
        if (savedInstanceState != null && savedInstanceState.containsKey(ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState.getInt(ACTIVATED_POSITION));
        }

		((StickyGridHeadersGridView)gridView).setOnHeaderClickListener(this);
		((StickyGridHeadersGridView)gridView).setOnHeaderLongClickListener(this);

        // This throws ClassCastException if the host is not an OperateActivity, because onAttach
        // checks only for the listener interface.
        operateActivity = (OperateActivity) getActivity();
        operateActivity.showFullPanel();

		setHasOptionsMenu(true);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setSingleChoiceMode(boolean singleChoice) {
		// setChoiceMode exists only from Honeycomb on, so older devices skip it. gridView must
		// already be set, which means calling this only after onViewCreated.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			gridView.setChoiceMode(singleChoice ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_NONE);
		}
	}

	public interface OnPasterSelectedListener {

        public void onPasterSelected(int id);
    }
	
	/**
	 * A dummy implementation of the {@link OnPasterSelectedListener} interface that does nothing.
	 */
	private static OnPasterSelectedListener DUMMY_CALLBACKS = new NoOpPasterCallbacks();

	@SuppressLint("NewApi")
	private void setActivatedPosition(int position){
        // INVALID_POSITION unchecks the previously activated item, and any other value checks the
        // given one. Whether the mark shows depends on the grid's choice mode (see
        // setSingleChoiceMode).
        if (position == AdapterView.INVALID_POSITION) {
        	gridView.setItemChecked(activatedPosition, false);
        } else {
        	gridView.setItemChecked(position, true);
        }

        // An invalid position is recorded too, so a later save stores no activated position.
        activatedPosition = position;
    }

	@Override
	public void onResume() {
		super.onResume();
		// The page name matches the one ended in onPause, so the analytics session covers the time
		// on screen.
		MobclickAgent.onPageStart("paster");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("paster");
	}
}

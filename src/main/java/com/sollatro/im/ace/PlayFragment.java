package com.sollatro.im.ace;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The play drawer: its layout's ProgressWebView (play_web) shows the page at getUrl().
 */
public abstract class PlayFragment extends Fragment {

	private DrawerLayout drawerLayout;
	private View drawerView;

	/**
	 * What the hosting activity is told of the play page.
	 */
	public interface OnPlayEventListener {
		void onPlayEvent(String message, String argument);
	}

	protected abstract String getUrl();

	protected abstract int getLayoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout from getLayoutId must hold a ProgressWebView with id play_web. Loading starts
		// as soon as the view is made.
		View rootView = inflater.inflate(getLayoutId(), container, false);
		((ProgressWebView) rootView.findViewById(R.id.play_web)).loadUrl(getUrl());
		return rootView;
	}

	/**
	 * Must run after the activity has its views, since the drawer's id is looked up there.
	 */
	public void setUp(int fragmentId, int contentId, DrawerLayout drawerLayout) {
		// drawerView stays null until setUp has run.
		this.drawerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;
	}

	/**
	 * False until setUp has supplied a drawer layout.
	 */
	public boolean isDrawerOpen() {
		return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
	}
}

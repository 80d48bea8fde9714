/*
 * Navigation drawer content with two grids of entries, one from Entry.accessByPublics and one from
 * Entry.accessByPrivates; each cell shows an icon and a name and carries a link code. Picking a
 * cell, or one of three action-bar items, closes the drawer and passes the link and label to the
 * host, which must implement NavigationDrawerCallbacks. The "2logout" link instead logs out and
 * relaunches the app. The host creates the view first and then calls setUp with its DrawerLayout,
 * which is where the drawer view, layout and toggle are set. onConfigurationChanged and the menu
 * handling rely on those fields.
 */
package com.sollatro.im.ace;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.sollatro.im.ace.data.Entry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EntryFragment extends Fragment {

    /**
     * Bundle key under which selectedPosition is saved and restored.
     */
    private static final String KEY_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Shared-preference key read in onCreate; when its value is true, setUp does not open the
     * drawer by itself.
     */
    private static final String KEY_DRAWER_LEARNED = "navigation_drawer_learned";

    private int selectedPosition = 0;
    private boolean fromSavedState;
    ActionBarDrawerToggle drawerToggle;
    boolean drawerLearned;

    private DrawerLayout drawerLayout;

    private View drawerView;

    View contentView;

    View rootView;

    private GridView gridView;
    private GridView gridView2;

    private NavigationDrawerCallbacks callbacks;

    /**
     * Drawer回调接口.
     */
    public static interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(String link, String text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        drawerLearned = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(KEY_DRAWER_LEARNED, false);
        if (savedInstanceState != null) {
            // A restored instance is marked so that setUp does not force the drawer open again
            // after rotation or process restore.
            selectedPosition = savedInstanceState.getInt(KEY_SELECTED_POSITION);
            fromSavedState = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Required for this fragment's onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_drawer, container, false);

        ArrayList<HashMap<String, Object>> imageItems = new ArrayList<HashMap<String, Object>>();

        List<Entry> entries = Entry.accessByPublics();

        for (Entry entry : entries) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // "ItemImage" and "ItemText" are bound to the cell views by the adapter below; "Link"
            // is not displayed and is read back only on click.
            map.put("ItemImage", entry.getIcon());
            map.put("ItemText", entry.getName());
            map.put("Link", entry.getLink());
            imageItems.add(map);
        }

        // 生成适配器的Item和动态数组对应的元素
        SimpleAdapter gridViewAdapter = new SimpleAdapter(this.getActivity()
                , imageItems
                , R.layout.widget_entry_image_item
                , new String[]{"ItemImage", "ItemText"}     // 动态数组与ImageItem对应的子项
                , new int[]{R.id.ItemImage, R.id.ItemText}
        );
        // 添加并且显示
        gridView = (GridView) rootView.findViewById(R.id.gridView);

        gridView.setAdapter(gridViewAdapter);
        // Both grids share the same click logic, because each row map has the same keys.
        gridView.setOnItemClickListener(new DrawerItemClickListener());

        // 第二个
        ArrayList<HashMap<String, Object>> imageItems2 = new ArrayList<HashMap<String, Object>>();

        List<Entry> entries2 = Entry.accessByPrivates();

        for (Entry entry : entries2) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", entry.getIcon());
            map.put("ItemText", entry.getName());
            map.put("Link", entry.getLink());
            imageItems2.add(map);
        }

        // 生成适配器的Item和动态数组对应的元素
        SimpleAdapter gridViewAdapter2 = new SimpleAdapter(this.getActivity()
                , imageItems2
                , R.layout.widget_entry_image_item
                , new String[]{"ItemImage", "ItemText"}     // 动态数组与ImageItem对应的子项
                , new int[]{R.id.ItemImage, R.id.ItemText}
        );
        // 添加并且显示
        gridView2 = (GridView) rootView.findViewById(R.id.gridView2);

        gridView2.setAdapter(gridViewAdapter2);
        gridView2.setOnItemClickListener(new DrawerItemClickListener());

        return rootView;
    }

    /**
     * Returns false before setUp, since drawerLayout is still null then.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    /**
     * fragmentId and contentId are looked up in the activity's view tree, so the activity's
     * content view must already be set when the host calls this.
     */
    public void setUp(int fragmentId, int contentId, DrawerLayout drawerLayout) {
        this.drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        this.contentView = getActivity().findViewById(contentId);

        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        ActionBar bar = getActionBarCompat();
        bar.c(true);
        bar.f(true);

        // DrawerToggle receives this fragment along with the activity, layout, icon and the open
        // and close description strings.
        drawerToggle = new DrawerToggle(this, getActivity(), this.drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // The drawer opens by itself only on a fresh start before the preference is set; for
        // example, on a first launch with no saved state, drawerLearned and fromSavedState are
        // both false.
        if (!drawerLearned && !fromSavedState) {
            this.drawerLayout.openDrawer(drawerView);
        }

        // The runnable is posted to the layout's message queue, so it runs after the current setup
        // has finished rather than immediately.
        this.drawerLayout.post(new OpenDrawerRunnable(this));

        // The toggle becomes the drawer listener, so it receives the drawer's open and close
        // events.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the callback interface fails here at attach time with
            // an explicit message.
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_POSITION, selectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on setUp having created drawerToggle before any configuration change arrives.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The global menu is added only while the drawer is open; with the drawer closed, this
        // fragment contributes no items.
        if (drawerLayout != null && isDrawerOpen()) {
            inflater.inflate(R.menu.global, menu);
            showGlobalActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance to handle the item, which is how the home icon opens
        // and closes the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        else if (item.getItemId() == R.id.action_discuss) {
            this.drawerLayout.closeDrawer(this.drawerView);
            callbacks.onNavigationDrawerItemSelected("2discuss", "讨论");
            return true;
        }
        else if (item.getItemId() == R.id.action_my) {
            this.drawerLayout.closeDrawer(this.drawerView);
            callbacks.onNavigationDrawerItemSelected("2mynote", "画画日记");
            return true;
        }
        else if (item.getItemId() == R.id.action_chat) {
            this.drawerLayout.closeDrawer(this.drawerView);
            callbacks.onNavigationDrawerItemSelected("2chat", "私信");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 导航Item点击响应类.
     */
    class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is the HashMap built in onCreateView, so its keys are ItemImage, ItemText
            // and Link.
            HashMap<String, Object> selectItem = (HashMap<String, Object>) parent.getItemAtPosition(position);
            // Compared without regard to case against the Link value's string form.
            if ("2logout".equalsIgnoreCase(selectItem.get("Link").toString())) {
                AceApp.getInstance().logout();
                // Starts the package's launch intent with CLEAR_TOP and then finishes this
                // activity, so the app restarts at its launcher screen after logout.
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            } else {
                drawerLayout.closeDrawer(drawerView);
                Log.d("O:", selectItem.get("ItemText").toString());
                callbacks.onNavigationDrawerItemSelected(selectItem.get("Link").toString(), selectItem.get("ItemText").toString());
            }
        }
    }

    /**
     * Called only from onCreateOptionsMenu while the drawer is open.
     */
    private void showGlobalActionBar() {
        ActionBar actionBar = getActionBarCompat();
        actionBar.d(true);
        actionBar.h(0);
        actionBar.e(R.string.app_name);
    }

    /**
     * The host must be an ActionBarActivity, or this cast throws ClassCastException.
     */
    private ActionBar getActionBarCompat() {
        return ((ActionBarActivity) getActivity()).a();
    }

}

/* Stand-in for the crosswall Android-Photo-Picker's PickConfig: Builder(...).build() opens the
 * stand-in picker screen PickPhotosActivity for request code PICK_REQUEST_CODE; the chosen file
 * paths come back with RESULT_OK as an ArrayList<String> under EXTRA_STRING_ARRAY_LIST. */
package me.crosswall.photo.pick;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public final class PickConfig {

    public static final int MODE_SINGLE_PICK = 1;
    public static final int MODE_MULTIP_PICK = 2;
    public static final int PICK_REQUEST_CODE = 10607;
    public static final String EXTRA_STRING_ARRAY_LIST = "extra_string_array_list";

    static final String EXTRA_SPAN_COUNT = "me.crosswall.photo.pick.SPAN_COUNT";
    static final String EXTRA_PICK_MODE = "me.crosswall.photo.pick.PICK_MODE";
    static final String EXTRA_MAX_PICK_SIZE = "me.crosswall.photo.pick.MAX_PICK_SIZE";
    static final String EXTRA_TOOLBAR_COLOR = "me.crosswall.photo.pick.TOOLBAR_COLOR";

    private PickConfig() {
    }

    public static class Builder {

        private final Activity activity;
        private final Fragment fragment;
        private int spanCount = 3;
        private int pickMode = MODE_MULTIP_PICK;
        private int maxPickSize = 9;
        private int toolbarColor;

        public Builder(Activity activity) {
            this.activity = activity;
            this.fragment = null;
        }

        public Builder(Fragment fragment) {
            this.activity = fragment.getActivity();
            this.fragment = fragment;
        }

        public Builder spanCount(int count) {
            spanCount = count;
            return this;
        }

        public Builder pickMode(int mode) {
            pickMode = mode;
            return this;
        }

        public Builder maxPickSize(int size) {
            maxPickSize = size;
            return this;
        }

        /** A colour resource id of the app. */
        public Builder toolbarColor(int colorRes) {
            toolbarColor = colorRes;
            return this;
        }

        public void build() {
            Intent intent = new Intent(activity, PickPhotosActivity.class);
            intent.putExtra(EXTRA_SPAN_COUNT, spanCount);
            intent.putExtra(EXTRA_PICK_MODE, pickMode);
            intent.putExtra(EXTRA_MAX_PICK_SIZE, maxPickSize);
            intent.putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor);
            if (fragment != null) {
                fragment.startActivityForResult(intent, PICK_REQUEST_CODE);
            } else {
                activity.startActivityForResult(intent, PICK_REQUEST_CODE);
            }
        }
    }
}

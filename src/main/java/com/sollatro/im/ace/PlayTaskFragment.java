/*
 * A PlayFragment that loads the task URL into the fragment_play_task layout.
 */
package com.sollatro.im.ace;

public class PlayTaskFragment extends PlayFragment {

    @Override
    protected String getUrl() {
        return ApiUrls.getTaskUrl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_task;
    }
}
